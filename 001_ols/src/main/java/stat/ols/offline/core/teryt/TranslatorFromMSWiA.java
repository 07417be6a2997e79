/*
 * Translates integer codes read from an MSWiA card into target codes by looking them up in two
 * fixed tables, one for obywatelstwo and one for kraj. The constructor fills both tables, and
 * afterwards they are only read. translateObyw reads dicObw and translateKraj reads dicKraj. Both
 * return 0 for a code that is not in the table. The two tables share most pairs and differ in a
 * few entries, noted where they are filled.
 */
package stat.ols.offline.core.teryt;

import java.util.Hashtable;

/**
 * Odpowiednio tworzone hashtable pozwalają tłumaczyć kody z MSWiA na kody docelowe
 */
public class TranslatorFromMSWiA {
    /**
     * Dictionary that translates obywatelstwo from mswia card
     */
    private Hashtable<Integer, Integer> dicObw;
    /**
    * Dictionary that translates kraj from mswia card
    */
    private Hashtable<Integer, Integer> dicKraj;

    /**
     * Fills both tables before any lookup can happen. The fields are assigned only here, so every
     * instance has both tables ready and translate calls never see a null field. The two init
     * calls do not depend on each other, so their order does not matter.
     */
    public TranslatorFromMSWiA(){
    	initDicObw();
    	initDicKraj();
    }
    
    /**
     * Translates an obywatelstwo code from MSWiA
     * @param MSWiA code from MSWiA card
     * @return translated code, or 0 if the code is unknown
     */
    public int translateObyw(int MSWiA)
    {
    	// The containsKey check is needed because Hashtable.get returns null for an absent key,
    	// and unboxing that null to the int return type would throw NullPointerException. Instead,
    	// an unknown code such as 123 returns 0. The int argument is autoboxed to Integer for both
    	// lookups. A known code returns its mapped value, for example 601 gives 4.
    	if(dicObw.containsKey(MSWiA)) return dicObw.get(MSWiA);
    	else return 0;
    }
    
    /**
     * Same lookup as translateObyw but against dicKraj, returning 0 when the code is absent.
     * Because dicKraj holds extra keys and one different value, the two methods can disagree on
     * the same input: 522 gives 276 here but 0 from translateObyw.
     */
    public int translateKraj(int MSWiA)
    {
    	// The containsKey check avoids unboxing the null that get would return for a missing key.
    	// Example: 641 gives 344 here, while translateObyw(641) gives 0.
    	if(dicKraj.containsKey(MSWiA)) return dicKraj.get(MSWiA);
    	else return 0;
    }
    
    /**
     * Builds dicObw with a fresh Hashtable on each call, replacing any earlier table. Keys are
     * MSWiA card codes and values are target codes. Several keys may map to the same value, and a
     * repeated put of the same key would keep only the last value.
     */
    private void initDicObw()
    {
    	// 50 is only the starting capacity. Hashtable grows and rehashes itself as the entries
    	// below are added, so the table size does not limit how many codes it can hold.
    	dicObw = new Hashtable<Integer,Integer>(50);
    	dicObw.put(601, 4);
    	dicObw.put(501,8);
    	dicObw.put(701,12);
    	dicObw.put(502,20);
    	dicObw.put(743,24);
    	dicObw.put(834,28);
    	dicObw.put(602,682);
    	dicObw.put(801,32);
    	dicObw.put(534,51);
    	dicObw.put(901,36);
    	dicObw.put(503,40);
    	dicObw.put(535,31);
    	dicObw.put(827,44);
    	dicObw.put(603,48);
    	dicObw.put(604,50);
    	dicObw.put(802,52);
    	dicObw.put(504,56);
    	dicObw.put(833,84);
    	dicObw.put(706,204);
    	dicObw.put(605,64);
    	dicObw.put(536,112);
    	dicObw.put(803,68);
    	dicObw.put(560,70);
    	dicObw.put(703,72);
    	dicObw.put(804,76);
    	dicObw.put(642,96);
    	dicObw.put(506,100);
    	dicObw.put(711,854);
    	dicObw.put(704,108);
    	dicObw.put(805,152);
    	dicObw.put(607,156);
    	dicObw.put(561,191);
    	dicObw.put(608,196);
    	dicObw.put(705,148);
    	dicObw.put(550,203);
    	dicObw.put(508,208);
    	dicObw.put(740,180);
    	dicObw.put(830,212);
    	dicObw.put(806,214);
    	dicObw.put(747,262);
    	dicObw.put(702,818);
    	dicObw.put(807,218);
    	dicObw.put(752,232);
    	dicObw.put(537,233);
    	dicObw.put(707,231);
    	dicObw.put(902,242);
    	dicObw.put(610,608);
    	dicObw.put(509,246);
    	dicObw.put(510,250);
    	dicObw.put(708,266);
    	dicObw.put(709,270);
    	dicObw.put(710,288);
    	dicObw.put(511,300);
    	dicObw.put(828,308);
    	dicObw.put(538,268);
    	dicObw.put(808,328);
    	dicObw.put(809,320);
    	dicObw.put(712,324);
    	dicObw.put(744,624);
    	dicObw.put(713,226);
    	dicObw.put(810,332);
    	dicObw.put(512,724);
    	dicObw.put(513,528);
    	dicObw.put(811,340);
    	// This key is present but maps to 0, so translateObyw(641) returns the same 0 as an
    	// unknown code. Callers cannot tell this code apart from a missing one by the result
    	// alone. dicKraj maps the same key to 344 instead.
    	dicObw.put(641,0);
    	dicObw.put(611,356);
    	dicObw.put(612,360);
    	dicObw.put(613,368);
    	dicObw.put(614,364);
    	dicObw.put(514,372);
    	dicObw.put(515,352);
    	dicObw.put(615,376);
    	dicObw.put(812,388);
    	dicObw.put(617,887);
    	dicObw.put(618,400);
    	dicObw.put(563,891);
    	dicObw.put(619,116);
    	dicObw.put(714,120);
    	dicObw.put(813,124);
    	dicObw.put(620,634);
    	dicObw.put(539,398);
    	dicObw.put(715,404);
    	dicObw.put(540,417);
    	dicObw.put(910,296);
    	dicObw.put(814,170);
    	dicObw.put(745,174);
    	dicObw.put(719,178);
    	dicObw.put(621,408);
    	dicObw.put(815,188);
    	dicObw.put(816,192);
    	dicObw.put(623,414);
    	dicObw.put(624,418);
    	dicObw.put(716,426);
    	dicObw.put(625,422);
    	dicObw.put(717,430);
    	dicObw.put(718,434);
    	dicObw.put(517,438);
    	dicObw.put(541,440);
    	dicObw.put(518,442);
    	dicObw.put(542,428);
    	dicObw.put(562,807);
    	dicObw.put(727,450);
    	dicObw.put(720,454);
    	dicObw.put(628,462);
    	dicObw.put(627,458);
    	dicObw.put(721,466);
    	dicObw.put(519,470);
    	dicObw.put(722,504);
    	dicObw.put(723,478);
    	dicObw.put(724,480);
    	dicObw.put(817,484);
    	dicObw.put(606,104);
    	dicObw.put(543,498);
    	dicObw.put(520,492);
    	dicObw.put(629,496);
    	dicObw.put(746,508);
    	dicObw.put(753,516);
    	dicObw.put(903,520);
    	dicObw.put(630,524);
    	dicObw.put(521,276);
    	dicObw.put(725,562);
    	dicObw.put(726,566);
    	dicObw.put(818,558);
    	dicObw.put(523,578);
    	dicObw.put(904,554);
    	dicObw.put(631,512);
    	dicObw.put(632,586);
    	dicObw.put(819,591);
    	dicObw.put(907,598);
    	dicObw.put(820,600);
    	dicObw.put(821,604);
    	dicObw.put(524,620);
    	dicObw.put(622,410);
    	dicObw.put(728,710);
    	dicObw.put(729,140);
    	dicObw.put(750,132);
    	dicObw.put(544,643);
    	dicObw.put(525,642);
    	dicObw.put(730,646);
    	dicObw.put(835,659);
    	dicObw.put(831,662);
    	dicObw.put(832,670);
    	dicObw.put(822,222);
    	dicObw.put(905,882);
    	dicObw.put(526,674);
    	dicObw.put(731,686);
    	dicObw.put(748,690);
    	dicObw.put(732,694);
    	dicObw.put(634,702);
    	dicObw.put(551,703);
    	dicObw.put(564,705);
    	dicObw.put(733,706);
    	dicObw.put(635,144);
    	dicObw.put(823,840);
    	dicObw.put(734,748);
    	dicObw.put(735,729);
    	dicObw.put(829,740);
    	dicObw.put(636,760);
    	dicObw.put(527,756);
    	dicObw.put(528,752);
    	dicObw.put(545,762);
    	dicObw.put(644,158);
    	dicObw.put(637,764);
    	dicObw.put(742,834);
    	dicObw.put(736,768);
    	dicObw.put(906,776);
    	dicObw.put(824,780);
    	dicObw.put(737,788);
    	dicObw.put(638,792);
    	dicObw.put(546,795);
    	dicObw.put(909,798);
    	dicObw.put(738,800);
    	dicObw.put(547,804);
    	dicObw.put(825,858);
    	dicObw.put(548,860);
    	dicObw.put(529,336);
    	dicObw.put(826,862);
    	dicObw.put(530,348);
    	dicObw.put(531,826);
    	dicObw.put(639,704);
    	dicObw.put(532,380);
    	dicObw.put(739,384);
    	dicObw.put(908,90);
    	dicObw.put(749,678);
    	dicObw.put(741,894);
    	dicObw.put(751,716);
    	dicObw.put(640,784);
    	// These two keys map to themselves, so 999 and 616 pass through translateObyw unchanged.
    	// The same two identity pairs are repeated at the end of dicKraj.
    	dicObw.put(999,999);
    	dicObw.put(616,616);
    }
    
    /**
     * Builds dicKraj the same way as dicObw and with the same pairs, except for 641 (which maps to
     * 344 here) and the two extra keys at the end. A change to a shared pair must be made in both
     * methods, or translateObyw and translateKraj will start to disagree on that code.
     */
    private void initDicKraj()
    {
    	// As in initDicObw, 50 is only the initial capacity, and Hashtable grows as needed while
    	// the entries are added.
    	dicKraj = new Hashtable<Integer,Integer>(50);
    	dicKraj.put(601, 4);
    	dicKraj.put(501,8);
    	dicKraj.put(701,12);
    	dicKraj.put(502,20);
    	dicKraj.put(743,24);
    	dicKraj.put(834,28);
    	dicKraj.put(602,682);
    	dicKraj.put(801,32);
    	dicKraj.put(534,51);
    	dicKraj.put(901,36);
    	dicKraj.put(503,40);
    	dicKraj.put(535,31);
    	dicKraj.put(827,44);
    	dicKraj.put(603,48);
    	dicKraj.put(604,50);
    	dicKraj.put(802,52);
    	dicKraj.put(504,56);
    	dicKraj.put(833,84);
    	dicKraj.put(706,204);
    	dicKraj.put(605,64);
    	dicKraj.put(536,112);
    	dicKraj.put(803,68);
    	dicKraj.put(560,70);
    	dicKraj.put(703,72);
    	dicKraj.put(804,76);
    	dicKraj.put(642,96);
    	dicKraj.put(506,100);
    	dicKraj.put(711,854);
    	dicKraj.put(704,108);
    	dicKraj.put(805,152);
    	dicKraj.put(607,156);
    	dicKraj.put(561,191);
    	dicKraj.put(608,196);
    	dicKraj.put(705,148);
    	dicKraj.put(550,203);
    	dicKraj.put(508,208);
    	dicKraj.put(740,180);
    	dicKraj.put(830,212);
    	dicKraj.put(806,214);
    	dicKraj.put(747,262);
    	dicKraj.put(702,818);
    	dicKraj.put(807,218);
    	dicKraj.put(752,232);
    	dicKraj.put(537,233);
    	dicKraj.put(707,231);
    	dicKraj.put(902,242);
    	dicKraj.put(610,608);
    	dicKraj.put(509,246);
    	dicKraj.put(510,250);
    	dicKraj.put(708,266);
    	dicKraj.put(709,270);
    	dicKraj.put(710,288);
    	dicKraj.put(511,300);
    	dicKraj.put(828,308);
    	dicKraj.put(538,268);
    	dicKraj.put(808,328);
    	dicKraj.put(809,320);
    	dicKraj.put(712,324);
    	dicKraj.put(744,624);
    	dicKraj.put(713,226);
    	dicKraj.put(810,332);
    	dicKraj.put(512,724);
    	dicKraj.put(513,528);
    	dicKraj.put(811,340);
    	// Differs from dicObw, where 641 maps to 0. Here translateKraj(641) returns 344, a value
    	// that can be told apart from the unknown-code result.
    	dicKraj.put(641,344);
    	dicKraj.put(611,356);
    	dicKraj.put(612,360);
    	dicKraj.put(613,368);
    	dicKraj.put(614,364);
    	dicKraj.put(514,372);
    	dicKraj.put(515,352);
    	dicKraj.put(615,376);
    	dicKraj.put(812,388);
    	dicKraj.put(617,887);
    	dicKraj.put(618,400);
    	dicKraj.put(563,891);
    	dicKraj.put(619,116);
    	dicKraj.put(714,120);
    	dicKraj.put(813,124);
    	dicKraj.put(620,634);
    	dicKraj.put(539,398);
    	dicKraj.put(715,404);
    	dicKraj.put(540,417);
    	dicKraj.put(910,296);
    	dicKraj.put(814,170);
    	dicKraj.put(745,174);
    	dicKraj.put(719,178);
    	dicKraj.put(621,408);
    	dicKraj.put(815,188);
    	dicKraj.put(816,192);
    	dicKraj.put(623,414);
    	dicKraj.put(624,418);
    	dicKraj.put(716,426);
    	dicKraj.put(625,422);
    	dicKraj.put(717,430);
    	dicKraj.put(718,434);
    	dicKraj.put(517,438);
    	dicKraj.put(541,440);
    	dicKraj.put(518,442);
    	dicKraj.put(542,428);
    	dicKraj.put(562,807);
    	dicKraj.put(727,450);
    	dicKraj.put(720,454);
    	dicKraj.put(628,462);
    	dicKraj.put(627,458);
    	dicKraj.put(721,466);
    	dicKraj.put(519,470);
    	dicKraj.put(722,504);
    	dicKraj.put(723,478);
    	dicKraj.put(724,480);
    	dicKraj.put(817,484);
    	dicKraj.put(606,104);
    	dicKraj.put(543,498);
    	dicKraj.put(520,492);
    	dicKraj.put(629,496);
    	dicKraj.put(746,508);
    	dicKraj.put(753,516);
    	dicKraj.put(903,520);
    	dicKraj.put(630,524);
    	dicKraj.put(521,276);
    	dicKraj.put(725,562);
    	dicKraj.put(726,566);
    	dicKraj.put(818,558);
    	dicKraj.put(523,578);
    	dicKraj.put(904,554);
    	dicKraj.put(631,512);
    	dicKraj.put(632,586);
    	dicKraj.put(819,591);
    	dicKraj.put(907,598);
    	dicKraj.put(820,600);
    	dicKraj.put(821,604);
    	dicKraj.put(524,620);
    	dicKraj.put(622,410);
    	dicKraj.put(728,710);
    	dicKraj.put(729,140);
    	dicKraj.put(750,132);
    	dicKraj.put(544,643);
    	dicKraj.put(525,642);
    	dicKraj.put(730,646);
    	dicKraj.put(835,659);
    	dicKraj.put(831,662);
    	dicKraj.put(832,670);
    	dicKraj.put(822,222);
    	dicKraj.put(905,882);
    	dicKraj.put(526,674);
    	dicKraj.put(731,686);
    	dicKraj.put(748,690);
    	dicKraj.put(732,694);
    	dicKraj.put(634,702);
    	dicKraj.put(551,703);
    	dicKraj.put(564,705);
    	dicKraj.put(733,706);
    	dicKraj.put(635,144);
    	dicKraj.put(823,840);
    	dicKraj.put(734,748);
    	dicKraj.put(735,729);
    	dicKraj.put(829,740);
    	dicKraj.put(636,760);
    	dicKraj.put(527,756);
    	dicKraj.put(528,752);
    	dicKraj.put(545,762);
    	dicKraj.put(644,158);
    	dicKraj.put(637,764);
    	dicKraj.put(742,834);
    	dicKraj.put(736,768);
    	dicKraj.put(906,776);
    	dicKraj.put(824,780);
    	dicKraj.put(737,788);
    	dicKraj.put(638,792);
    	dicKraj.put(546,795);
    	dicKraj.put(909,798);
    	dicKraj.put(738,800);
    	dicKraj.put(547,804);
    	dicKraj.put(825,858);
    	dicKraj.put(548,860);
    	dicKraj.put(529,336);
    	dicKraj.put(826,862);
    	dicKraj.put(530,348);
    	dicKraj.put(531,826);
    	dicKraj.put(639,704);
    	dicKraj.put(532,380);
    	dicKraj.put(739,384);
    	dicKraj.put(908,90);
    	dicKraj.put(749,678);
    	dicKraj.put(741,894);
    	dicKraj.put(751,716);
    	dicKraj.put(640,784);
    	dicKraj.put(999,999);
    	dicKraj.put(616,616);
    	
    	// These two keys exist only in dicKraj. Each maps to a value that another key already has:
    	// 521 also gives 276 and 617 also gives 887. So translateKraj(522) and translateKraj(521)
    	// both return 276, while translateObyw(522) returns 0.
    	dicKraj.put(522, 276);
    	dicKraj.put(626, 887);
    }
}
