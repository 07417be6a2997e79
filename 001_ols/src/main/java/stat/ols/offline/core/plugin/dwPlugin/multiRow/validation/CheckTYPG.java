/*
 * Checks TYPG against the STERST digits from index 6 onward: codes 1, 4, 8 and 9 need TYPG 1,
 * codes 2 and 5 need TYPG 2, and any other code sets no rule.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckTYPG extends DWMultiRowValidationRule {

	private String field = "TYPG";

	@Override
	public void doTest() {
		IDWPluginData dataO = (IDWPluginData) val.getDane();
		
		String pn = getName(dataO.getLPUE(), field);
		
		String sterst = (String)dataO.getValue("STERST");
		int typg = (int)dataO.getValue(field);
		
		int st = -1;
		
		try {
			st = Integer.parseInt(sterst.substring(6));	
		} catch (Exception ex) {
			// An STERST shorter than seven characters, or not numeric from index 6, returns
			// without touching typg.
			return;

		}
		
		/*
		 * 0000nnn - kod kraju, typ gminy nie jest sprawdzany
		 */
		if(sterst.substring(0,4).equals("0000")){
			st=0; 
		}
		
		// Cleared before the 1111111 return, so for that code only the clear call runs.
		clearErrorList(pn, pn+"typg"); 
		if(sterst.equals("1111111")){ // ostatni pobyt nieustalony
			return;
		}
		
		if( (st == 1 || st == 4 || st == 8 || st==9) && typg!=1 ){
			addIfNot(pn, "Błędny typ gminy", pn+"typg", false);
		}

		if( (st == 2 || st == 5) && typg!=2 ){
			addIfNot(pn, "Błędny typ gminy", pn+"typg", false);
		}
		
	}

}
