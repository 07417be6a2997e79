/*
 * Validates the STERST residence code: 1111111 and 0000616 get fixed messages, a 0000 prefix marks
 * a country code checked by KrajObyw, and any other code must pass TerytFace.isTerytValid, differ
 * from the row's teryt value and not end in 3.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;
import stat.ols.offline.core.teryt.KrajObyw;
import stat.ols.offline.core.teryt.TerytFace;

public class CheckTeryt extends DWMultiRowValidationRule {
	
	public String field="STERST";

	@Override
	public void doTest() {
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);
		String ppn = pn+"teryt";

		String teryt = (String)dataO.getValue(field);
		String gm = (String)dataO.getValue("teryt");
		
		// Both fixed codes call clearErrorList on ppn before addIfNot, and only this branch passes
		// true as the last argument.
		if(teryt.equals("1111111")){
			clearErrorList(pn, ppn); 
			
			addIfNot(pn, "Należy ustalić i uzupełnić ostatni pobyt stały", ppn, true); 
			return;
		}
		/*
		 * STERST
		 * 0000nnn - kod kraju
		 * pozostale - kod TERYT gminy
		 */
		if(teryt.equals("0000616")){
			clearErrorList(pn, ppn); 
			
			addIfNot(pn, "Niepoprawny kod zameldowania stałego. Gmina stałego zameldowania nie może być = 0000616", ppn, false); 
			return;
		}
		
		// 0000616 returned above, so it never reaches this country lookup.
		if(teryt.startsWith("0000")){ // kraj
			// Characters after 0000 that are not numeric leave -1, which is no country's code.
			int kod = -1;
			try {
				kod = Integer.parseInt(teryt.substring(4));
			} catch (NumberFormatException ex) {
			}
			
			KrajObyw ko = new KrajObyw();
			
			if(ko.isKrajValid(kod)){
				clearErrorList(pn, ppn); 
			}
			else{
				addIfNot(pn, "Niepoprawny kod zameldowania stałego", ppn, false); 
			}

		}
		else{

			TerytFace tt = TerytFace.getInstance();
			if(tt.isTerytValid(teryt)){ // teryt
				
				// A match with the row's teryt value raises an error without clearing first; the
				// ends-in-3 test runs only when they differ.
				if(gm.equals(teryt)){
					
					addIfNot(pn, "Gmina stałego zameldowania musi być różna od gminy czasowego zameldowania", ppn, false); 
				}
				else {
					/* miejsko-wiejskie */
					if(teryt.endsWith("3")){
						
						addIfNot(pn, "Niepoprawny kod zameldowania stałego. Dla gmin miejsko-wiejskich należy podać kod dla miasta lub obszaru wiejskiego", ppn, false); 
					}
					else{
						clearErrorList(pn, ppn); 
					}
				}
				
			}
			else {
				// Invalid codes of one to three characters, such as 12, get the hint to prefix
				// 0000.
				if(teryt.length()<=3 && teryt.length()>0){
					addIfNot(pn, "Niepoprawny kod zameldowania stałego. Jeśli wpisujesz kod kraju poprzedź go 0000", ppn, false); 
				}
				else {
					addIfNot(pn, "Niepoprawny kod zameldowania stałego", ppn, false); 
				}
			}
		}
		
	}

}
