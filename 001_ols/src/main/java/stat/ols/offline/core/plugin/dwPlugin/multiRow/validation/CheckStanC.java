/*
 * Checks the STANC civil-status code for range and, for codes above 1, against PLEC and an age
 * taken as ROK_FORMUALRZA minus the DATAUR birth year.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckStanC extends DWMultiRowValidationRule {

	private static int ROK_FORMUALRZA = 2020;

	private String field = "STANC";

	@Override
	public void doTest() {
		
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);

		int stanc = (int)dataO.getValue(field);
		int plec = (int)dataO.getValue("PLEC");
		String rokur = (String)dataO.getValue("DATAUR");

		/*
		 * stanc -1 lub 0-4
		 */
		if(stanc!=-1 && (stanc < 0 || stanc > 4) ){
			addIfNot(pn, "Nie wypełniony stan cywilny", pn+"wart", false);
		}
		else{
			clearErrorList(pn, pn+"wart");
		}

		/*
		 * stanc <= 1 OK
		 * stanc > 1 >> plec warunek wieku
		 * 
		 */
		int wiek; 
		// A birth year that does not parse returns here, leaving stan as it was.
		try {
			int roku = Integer.parseInt(rokur.substring(4));
			wiek = ROK_FORMUALRZA - roku;
		} catch (Exception ex) {

			return;
		}

		if(stanc > 1){
			// Cleared before the age tests: a row born in 2005 (age 15) is flagged for either
			// PLEC, one born in 2003 (age 17) only for PLEC 1.
			clearErrorList(pn, pn+"stan");
			if(plec==1 && wiek < 18){
				addIfNot(pn, "Stan cywilny niezgodny dla mężczyzny o wieku < 18", pn+"stan", false);
			}
			if(plec==2 && wiek<16){
				addIfNot(pn, "Stan cywilny niezgodny dla kobiety o wieku < 16", pn+"stan", false);
			}
		}
		else{
			clearErrorList(pn, pn+"stan");
		}


	}
	
}
