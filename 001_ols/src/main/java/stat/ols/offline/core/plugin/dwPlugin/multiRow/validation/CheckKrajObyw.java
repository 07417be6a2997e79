/*
 * Checks that the integer code in the constructor-given field is accepted by KrajObyw.isKrajValid,
 * raising or clearing one error under the obyw suffix.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;
import stat.ols.offline.core.teryt.KrajObyw;

public class CheckKrajObyw extends DWMultiRowValidationRule {

	private String field;
	
	public CheckKrajObyw(String field) {
		this.field = field;
	}
	
	@Override
	public void doTest() {
		
		IDWPluginData dataO = (IDWPluginData) val.getDane();
		
		String pn = getName(dataO.getLPUE(), field);
		
		// The value is unboxed to int, so the field must hold an Integer.
		int toCheck = (int) dataO.getValue(field);
		
		KrajObyw ko = new KrajObyw();
	
		if(ko.isKrajValid(toCheck)){
			clearErrorList(pn, pn+"obyw");

		}
		else {
			addIfNot(pn, "Błędny kod kraju", pn+"obyw", false);	
		}
		
	}

}
