/*
 * Validates a row's DO value, a six-character mmrrrr month and year, against fixed limits and
 * against the row's OD value. Each check pairs addIfNot with clearErrorList under its own suffix
 * on the key built from LPUE and the field name, so a passing check clears its key.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckDO extends DWMultiRowValidationRule {
	
	private static int ROK_FORMUALRZA = 2020;

	private String field = "DO";
	private int mounths_diff = 3;
	
	public CheckDO(int mounths_diff){
		this.mounths_diff = mounths_diff;
	}

	@Override
	public void doTest() {
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);

		String f = (String)dataO.getValue("DO");
		String rod = (String)dataO.getValue("OD");

		// Length is checked first and returns early, so the substrings below always see six
		// characters; every other key keeps its state.
		if( f==null || f.isEmpty() || f.length()!=6 ) {
			addIfNot(pn, "Zla długość pola DO", pn+"dl", false);
			return;
		}
		clearErrorList(pn, pn+"dl");


		try {
			int mcdo   = Integer.parseInt(f.substring(0, 2));	//mm
			int rokdo   = Integer.parseInt(f.substring(2));	//rrrr
			clearErrorList(pn, pn+"fo");

			if(mcdo < 1 || mcdo > 12){
				addIfNot(pn, "Miesiąc pola DO spoza zakresu 01-12", pn+"mc", false);
			}
			else{
				clearErrorList(pn, pn+"mc");
			}
			
			if(rokdo==ROK_FORMUALRZA && mcdo!=12){
				addIfNot(pn, "Błędny zakres pola DO < 12"+ROK_FORMUALRZA, pn+"rr", false);
			}
			else{
				clearErrorList(pn, pn+"rr");
			}

			if(rokdo<ROK_FORMUALRZA){
				addIfNot(pn, "Błędny zakres pola DO < 12"+ROK_FORMUALRZA, pn+"rr2", false);
			}
			else{
				clearErrorList(pn, pn+"rr2");
			}

			//rrrr
			if(rokdo>=2100){
				addIfNot(pn, "Błędny rok w polu DO > 2099", pn+"rs", false);
			}
			else{
				clearErrorList(pn, pn+"rs");
			}

			try {
				
				int mcod   = Integer.parseInt(rod.substring(0, 2));	//mm
				int rokod   = Integer.parseInt(rod.substring(2));	//rrrr
				
				// Months from OD to DO: OD 012020 and DO 042020 give 4-1+12*0 = 3, which passes
				// when mounths_diff is 3; a missing or malformed OD ends in the empty catch and
				// leaves rt untouched.
				if( (mcdo   - mcod + 12*(rokdo-rokod)) < mounths_diff){
					addIfNot(pn, String.format("Różnica pobytu (do-od) < od %d miesięcy", mounths_diff ), pn+"rt", false);
				}
				else{
					clearErrorList(pn, pn+"rt");
				}
				
			} catch (Exception ex) {
				
			}
					
		} catch (Exception ex) {

			addIfNot(pn, "Zły format pola DO", pn+"fo", false);

		}

	}

}
