/*
 * Validates the OD value, a six-character mmrrrr month and year, on its own and against DO and
 * DATAUR. The length check returns early, and a parse failure raises fo and skips every later
 * check. The DO and DATAUR comparisons run in their own try blocks, so a missing or malformed
 * partner value leaves those keys as they were.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckOD extends DWMultiRowValidationRule {
	
	private static int ROK_FORMUALRZA = 2020;

	private String field = "OD";
	private int mounths_diff = 3;
	
	public CheckOD(int mounths_diff){
		this.mounths_diff = mounths_diff;
	}

	@Override
	public void doTest() {
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);

		String f = (String)dataO.getValue("OD");
		String rdo = (String)dataO.getValue("DO");
		String rur = (String)dataO.getValue("DATAUR");

		if( f==null || f.isEmpty() || f.length()!=6 ) {
			addIfNot(pn, "Zla długość pola OD", pn+"dl", false);
			return;
		}
		clearErrorList(pn, pn+"dl");
			
		try {
			int mcod   = Integer.parseInt(f.substring(0, 2));	//mm
			int rokod   = Integer.parseInt(f.substring(2));	//rrrr
			// fo is cleared only once both parts parse.
			clearErrorList(pn, pn+"fo");
			
			/*
			 * Rok OD nie moze byc wiekszy niz ROK_FORMUALRZA
			 */
			if(rokod > ROK_FORMUALRZA) {
				addIfNot(pn, "Błędny rok w polu OD > "+ROK_FORMUALRZA, pn+"rok", false);
			}
			else{
				clearErrorList(pn, pn+"rok");
			}
		
			/*
			 * Month correct
			 */
			if(mcod < 1 || mcod > 12){
				addIfNot(pn, "Miesiąc pola OD spoza zakresu 01-12", pn+"mc", false);
			}
			else{
				clearErrorList(pn, pn+"mc");
			}
		
			/*
			 * Time of stay (DO - OD) at least mounths_diff months
			 */
			try {
				
				int mcdo   = Integer.parseInt(rdo.substring(0, 2));	//mm
				int rokdo   = Integer.parseInt(rdo.substring(2));	//rrrr
				
				// Same month count as CheckDO, but keyed on the OD name: OD 112019 and DO 012020
				// give 1-11+12 = 2, below a mounths_diff of 3.
				if( (mcdo   - mcod + 12*(rokdo-rokod)) < mounths_diff){
					addIfNot(pn, String.format("Różnica pobytu (do-od) < od %d miesięcy", mounths_diff ), pn+"rt", false);
				}
				else{
					clearErrorList(pn, pn+"rt");
				}
				
			} catch (Exception ex) {
				
			}
				
			/*
			 * OD >= DATAUR
			 */
			try {
				// DATAUR is ddmmrrrr, so characters 2-4 are the month and the rest the year.
				int mcur   = Integer.parseInt(rur.substring(2, 4));	//mm
				int rokur   = Integer.parseInt(rur.substring(4));	//rrrr

				if(rokur>rokod){
					addIfNot(pn, "Rok pobytu OD < od roku urodzenia", pn+"ur", false);
				}
				else{
					clearErrorList(pn, pn+"ur");

					// Months are compared only within one year: DATAUR 15062000 with OD 032000
					// raises um; when the birth year is later, um keeps its state.
					if( rokur==rokod && mcur>mcod){
						addIfNot(pn, "Miesiąc pobytu OD < od miesiąca urodzenia", pn+"um", false);
					}
					else{
						clearErrorList(pn, pn+"um");
					}
						
				}
				
			} catch (Exception ex) {
				
			}

		} catch (Exception ex) {

			addIfNot(pn, "Zły format pola OD", pn+"fo", false);
	
		}

		
		
	}
	
}
