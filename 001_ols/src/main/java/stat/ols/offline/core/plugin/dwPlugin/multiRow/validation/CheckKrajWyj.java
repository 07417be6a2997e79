/*
 * Checks that the integer code in the constructor-given field is accepted by KrajWyj.isKrajValid,
 * raising or clearing one error under the wypad suffix.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;
import stat.ols.offline.core.teryt.KrajWyj;

public class CheckKrajWyj extends DWMultiRowValidationRule {

	private String field;
	
	public CheckKrajWyj(String field) {
		this.field = field;
	}
	
	@Override
	public void doTest() {
		IDWPluginData dataO = (IDWPluginData) val.getDane();
		
		String pn = getName(dataO.getLPUE(), field);
		
		// The value is unboxed to int, so the field must hold an Integer.
		int toCheck = (int) dataO.getValue(field);
	
		KrajWyj ko = new KrajWyj();

		if(ko.isKrajValid(toCheck)){
			clearErrorList(pn, pn+"wypad");

		}
		else {
			addIfNot(pn, "Błędny kod kraju", pn+"wypad", false);	
		}

	}

}
