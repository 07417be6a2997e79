/*
 * Validates the DATAUR birth date, an eight-character ddmmrrrr string: its length, a numeric
 * parse, a year between 1850 and ROK_FORMUALRZA, and a day that fits the month, with February
 * following the leap-year rule.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckDataUR extends DWMultiRowValidationRule {
	
	private static int ROK_FORMUALRZA = 2020;

	private String field = "DATAUR";

	@Override
	public void doTest() {
		int du=-1,mu=-1,ru=-1;
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);

		String f = (String)dataO.getValue("DATAUR");

		// The length error does not stop the checks; a seven-character 0101199 still parses to day
		// 1, month 1, year 199 and also fails the year range.
		if(f==null || f.isEmpty() || f.length()!=8){
			addIfNot(pn, "Błędna długość pola daty urodzenia", pn+"urb", false);
		} 
		else{
			clearErrorList(pn, pn+"urb");
		}

		try {
			du = Integer.parseInt(f.substring(0, 2));	//dd
			mu = Integer.parseInt(f.substring(2, 4));	//mm
			ru = Integer.parseInt(f.substring(4));	//rrrr
		} catch (Exception ex) {
			addIfNot(pn, "Błędny zapis w polu data urodzenia", pn+"urc", false); 
			return;
		}

		clearErrorList(pn, pn+"urc");
		
		if((ru >=1850 && ru <= ROK_FORMUALRZA)){
			clearErrorList(pn, pn+"urr");
		}
		else{
			addIfNot(pn, "Rok spoza zakresu 1850-"+ROK_FORMUALRZA, pn+"urr", false);
		}
		
		switch (mu) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12: 	if(du >=1 && du<=31){
			clearErrorList(pn, pn+"uuu");
		}
			else{
				addIfNot(pn, "Niepoprawny format daty (ddmmrrrr)", pn+"uuu", false);
			}
			break;
		case 4:	
		case 6:
		case 9:
		case 11:	if(du >=1 && du <=30){
			clearErrorList(pn, pn+"uuu");
		}
			else{
				addIfNot(pn, "Niepoprawny format daty (ddmmrrrr)", pn+"uuu", false);
			}
			break;
		case 2:		
					if( (isLeapYear(ru)==false && du>=1 && du<=28) ||
						(isLeapYear(ru) && du >=1 && du<=29)
					){
						clearErrorList(pn, pn+"uuu");
					}
					else{
						addIfNot(pn, "Niepoprawny format daty (ddmmrrrr)", pn+"uuu", false);
					}
					break;
		// Any month outside 1-12 lands here.
		default: 
					addIfNot(pn, "Niepoprawny format daty (ddmmrrrr)", pn+"uuu", false);
					break;
		}
		
	}

	/**
	 * Read as (divisible by 4 and not by 100) or divisible by 400: 1900 gives false and 2000 gives
	 * true, so 29021900 raises uuu while 29022000 clears it.
	 */
	private Boolean isLeapYear(int year){
		if( (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)){
			return true;
		}
		else{
			return false;
		}
	}
	
}
