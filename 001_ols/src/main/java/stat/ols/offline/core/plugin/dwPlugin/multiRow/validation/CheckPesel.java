/*
 * Cross-checks the PESEL value with OBYW, OD, DATAUR and PLEC. Emptiness and length are judged
 * first; only an eleven-character value with a leading digit that parses as a long goes on to the
 * check digit, the encoded birth date and the sex digit. When those deeper checks cannot run,
 * their keys are cleared rather than left as they were.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class CheckPesel extends DWMultiRowValidationRule {
	
	private static int ROK_FORMUALRZA = 2020;
	
	private String field = "PESEL";
	/**
	 * dwForm 2 is the only value that enables the pes_a3 check on OD.
	 */
	private int dwForm = 2;
	
	public CheckPesel(int dwForm){
		this.dwForm = dwForm;
	}

	@Override
	public void doTest() {
		long pe = -1;
		IDWPluginData dataO = (IDWPluginData) val.getDane();

		String pn = getName(dataO.getLPUE(), field);

		String f = (String)dataO.getValue("PESEL");
		String fod = (String)dataO.getValue("OD");
		// Null, blank or a lone 0 all count as empty.
		Boolean emptyF = f==null || f.trim().isEmpty() || f.trim().equalsIgnoreCase("0");
		
		Integer obyw = (Integer) dataO.getValue("OBYW");
		// A missing OBYW becomes 0, which the pes_g check counts as no citizenship.
		if(obyw==null) {
			obyw=0;
		}
		
		/*
		 * PESEL
		 */
		if(obyw==616 && emptyF){ /* pol && empty */
			addIfNot(pn, "Obywatelstwo polskie a brak numeru PESEL", pn+"pes_a1", false);
		}
		else{ 
			clearErrorList(pn, pn+"pes_a1"); 
		}

		// The untrimmed length is used, so any non-empty value other than exactly eleven
		// characters raises pes_a2.
		if( emptyF==false  && ((f.length() > 0 && f.length() < 11) || f.length() > 11) ){
			addIfNot(pn, "Błędna długość pola PESEL", pn+"pes_a2", false);
		}
		else{
			clearErrorList(pn, pn+"pes_a2");
		}
		
		/*
		 * 	zamelodwanie na pobyt staly - OD
		 *  OD:  rrrr > 2017
		 *  
		 */
		if(dwForm==2 && fod!=null && fod.isEmpty()==false && fod.length()==6 ){ 
			// rokOd stays 0 when the year does not parse, which never passes the 2017 test.
			int rokOd=0;
			try {
				rokOd=Integer.parseInt(fod.substring(2));
				
			} catch (Exception exRokOd) {
			}
			
			if(rokOd>2017 && emptyF) {
				addIfNot(pn, "Zameldowanie po 12.2017 a brak numeru PESEL", pn+"pes_a3", false);
			}
			else {
				clearErrorList(pn, pn+"pes_a3");
			}
				
		}
		else{
			clearErrorList(pn, pn+"pes_a3");
		}

		
		/*
		 * PESEL a brak obywatelstwa
		 */
		if( (obyw==999 || obyw==0) && emptyF==false) {
			addIfNot(pn, "PESEL wypełniony a brak obywatelstwa", pn+"pes_g", false);
		}
		else{ 
			clearErrorList(pn, pn+"pes_g"); 
		}
		
		
		if( (emptyF==false && f.length() == 11)){

			clearErrorList(pn, pn+"pes_b");

			try {
				// A leading sign, which Long.parseLong accepts, is no digit of a PESEL.
				if (!Character.isDigit(f.charAt(0))) {
					throw new NumberFormatException(f);
				}
				pe = Long.parseLong(f);
			} catch (Exception ex) {
				addIfNot(pn, "Błędny zapis w polu PESEL", pn+"pes_b", false);
			}

			// pe stays -1 only when the parse failed, since an eleven-digit value with a leading
			// digit cannot be -1.
			if(pe != -1){ // dane OK
				int p1 = Integer.parseInt(f.substring(0, 1));
				int p2 = Integer.parseInt(f.substring(1, 2));
				int p3 = Integer.parseInt(f.substring(2, 3));
				int p4 = Integer.parseInt(f.substring(3, 4));
				int p5 = Integer.parseInt(f.substring(4, 5));
				int p6 = Integer.parseInt(f.substring(5, 6));
				int p7 = Integer.parseInt(f.substring(6, 7));
				int p8 = Integer.parseInt(f.substring(7, 8));
				int p9 = Integer.parseInt(f.substring(8, 9));
				int p10= Integer.parseInt(f.substring(9, 10));
				int p11= Integer.parseInt(f.substring(10, 11));
				
				/*
				 * s=9*p1+7*p2+3*p3+p4+9*p5+7*p6+3*p7+p8+9*p9+7*p10
				 * ((s)%10)=p11
				 */
				if( ((9*p1+7*p2+3*p3+1*p4+9*p5+7*p6+3*p7+1*p8+9*p9+7*p10)%10) != p11){
					addIfNot(pn, "Błędny numer PESEL - nieprawidłowa cyfra kontrolna", pn+"pes_c", false);
				}
				else{
					clearErrorList(pn, pn+"pes_c");
				}
				
				/*
				 * PESEL a data urodzenia
				 * yymmdd=f.substring(0,6)
				 * mm zakres z 20
				 */
				int rr=Integer.parseInt(f.substring(0, 2)); //rr
				int mm=Integer.parseInt(f.substring(2, 4)); //mm
				int dd=Integer.parseInt(f.substring(4, 6)); //dd
				/*
				 *  80-99 : 18000000-18991231
				 *  60-79 : 22000000-22991231
				 *  40-59 : 21000000-21991231
				 *  20-39 : 20000000-20991231
				 *  00-19 : 19000000-19991231
				 */
				if(mm>80){
					mm = mm-80;
					rr = rr+1800;
				}
				else if(mm>60){
					mm = mm-60;
					rr = rr+2200;
				}
				else if(mm>40){
					mm = mm-40;
					rr = rr+2100;
				}
				else if(mm>20){
					mm = mm-20;
					rr = rr+2000;
				}
				else
				{
					rr = rr+1900;
				}
				
				// Packs into ddmmrrrr: day 15, month 1, year 2002 give 15012002, and %08d keeps a
				// leading zero for days below 10, as in 05011990.
				String ddmmrrrr = String.format("%08d",dd*1000000+mm*10000+rr);
				
				String fUr = (String)dataO.getValue("DATAUR");
	
				if( !(fUr!=null && fUr.isEmpty()==false && fUr.length()==8 && ddmmrrrr.equals(fUr)) ){
					addIfNot(pn, "Data urodzenia niezgodna z numerem PESEL", pn+"pes_d", false);
				}
				else{
					clearErrorList(pn, pn+"pes_d");
				}	
				
				
				/*
				 * PLEC a PESEL
				 * p10: PPFFF (F- nieistotne) - zakres 0-9
				 * plec: 
				 * 	&1 - M
				 *  &2 - K
				 */
				Integer plec = (Integer) dataO.getValue("PLEC");
				// p10 is the tenth digit; the error is raised when an even p10 meets PLEC 1 or an
				// odd one meets PLEC 2, while a null PLEC or one outside 1-2 clears pes_f.
				if( (plec!=null && plec>0 && plec<3 && (( (p10%2==0) && plec==1 )|| ((p10%2==1) && plec==2 ) ) ) ){
					addIfNot(pn, "Plec niezgodna z numerem PESEL", pn+"pes_f", false);
				}
				else{
					clearErrorList(pn, pn+"pes_f");
				}	

			}
			else{ 
				clearErrorList(pn, pn+"pes_c");
				clearErrorList(pn, pn+"pes_d");
				clearErrorList(pn, pn+"pes_f");
			}
			
		}
		else{
			clearErrorList(pn, pn+"pes_b");
			clearErrorList(pn, pn+"pes_c");
			clearErrorList(pn, pn+"pes_d");
			clearErrorList(pn, pn+"pes_f");
		}

	}
	

	
	private Boolean isLeapYear(int year){
		if( (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)){
			return true;
		}
		else{
			return false;
		}
	}
	
}
