/*
 * Builds a fixed table that pairs numeric country codes with Polish country names and stores it in
 * the kraje list inherited from Kraj. All of the work happens in the constructor. It runs the Kraj
 * constructor, gives kraje a new list, and then appends 191 code and name pairs in a set order.
 * The class declares no methods or fields of its own, so its only effect is what kraje holds once
 * construction ends. Code that reads kraje through Kraj sees these entries in exactly the order
 * they are added here.
 */
package stat.ols.offline.core.teryt;

import java.util.ArrayList;

public class KrajObywMSWiA extends Kraj{
	
	/**
	 * Every call builds the whole list again from nothing. Two instances therefore start with
	 * equal contents but are filled by separate add calls. No entry depends on any other, so an
	 * entry can be inserted or removed without changing the rest.
	 */
	public KrajObywMSWiA() {
		super();
		// The assignment runs after super(), so any list that the Kraj constructor may have put
		// into kraje is replaced, not added to. The capacity of 100 is only the starting size of
		// the backing array. The 191 entries that follow make the ArrayList grow past it, which
		// affects allocation but not the contents or their order.
		kraje = new ArrayList<KrajKod>(100);
		// Each KrajKod takes the numeric code first and the display name second. From here until
		// the entry for code 999, the pairs mostly follow the alphabetical order of the Polish
		// names. Letters such as Ł and Ś are placed as Polish ordering places them, for example
		// Łotwa after Luksemburg. A few pairs break the order: Myanmar comes before Mołdowa, and
		// Tajwan comes before Tajlandia. Some names carry an older or alternative name in
		// parentheses as part of the same string.
		kraje.add(new KrajKod(601, "Afganistan"));
		kraje.add(new KrajKod(501, "Albania"));
		kraje.add(new KrajKod(701, "Algieria"));
		kraje.add(new KrajKod(502, "Andora"));
		kraje.add(new KrajKod(743, "Angola"));
		kraje.add(new KrajKod(834, "Antigua i Barbuda"));
		kraje.add(new KrajKod(602, "Arabia Saudyjska"));
		kraje.add(new KrajKod(801, "Argentyna"));
		kraje.add(new KrajKod(534, "Armenia"));
		kraje.add(new KrajKod(901, "Australia"));
		kraje.add(new KrajKod(503, "Austria"));
		kraje.add(new KrajKod(535, "Azerbejdżan"));
		kraje.add(new KrajKod(827, "Bahamy"));
		kraje.add(new KrajKod(603, "Bahrajn"));
		kraje.add(new KrajKod(604, "Bangladesz"));
		kraje.add(new KrajKod(802, "Barbados"));
		kraje.add(new KrajKod(504, "Belgia"));
		kraje.add(new KrajKod(833, "Belize"));
		kraje.add(new KrajKod(706, "Benin"));
		kraje.add(new KrajKod(605, "Bhutan"));
		kraje.add(new KrajKod(536, "Białoruś"));
		kraje.add(new KrajKod(803, "Boliwia"));
		kraje.add(new KrajKod(560, "Bośnia i Hercegowina"));
		kraje.add(new KrajKod(703, "Botswana"));
		kraje.add(new KrajKod(804, "Brazylia"));
		kraje.add(new KrajKod(642, "Brunei"));
		kraje.add(new KrajKod(506, "Bułgaria"));
		kraje.add(new KrajKod(711, "Burkina Faso (dawna Górna Wolta)"));
		kraje.add(new KrajKod(704, "Burundi"));
		kraje.add(new KrajKod(805, "Chile"));
		kraje.add(new KrajKod(607, "Chiny"));
		kraje.add(new KrajKod(561, "Chorwacja"));
		kraje.add(new KrajKod(608, "Cypr"));
		kraje.add(new KrajKod(705, "Czad"));
		kraje.add(new KrajKod(550, "Czechy"));
		kraje.add(new KrajKod(508, "Dania"));
		kraje.add(new KrajKod(740, "Demokratyczna Republika Konga (d.Zair)"));
		kraje.add(new KrajKod(830, "Dominika"));
		kraje.add(new KrajKod(806, "Dominikana"));
		kraje.add(new KrajKod(747, "Dżibuti"));
		kraje.add(new KrajKod(702, "Egipt"));
		kraje.add(new KrajKod(807, "Ekwador"));
		kraje.add(new KrajKod(752, "Erytrea"));
		kraje.add(new KrajKod(537, "Estonia"));
		kraje.add(new KrajKod(707, "Etiopia"));
		kraje.add(new KrajKod(902, "Fidżi"));
		kraje.add(new KrajKod(610, "Filipiny"));
		kraje.add(new KrajKod(509, "Finlandia"));
		kraje.add(new KrajKod(510, "Francja"));
		kraje.add(new KrajKod(708, "Gabon"));
		kraje.add(new KrajKod(709, "Gambia"));
		kraje.add(new KrajKod(710, "Ghana"));
		kraje.add(new KrajKod(511, "Grecja"));
		kraje.add(new KrajKod(828, "Grenada"));
		kraje.add(new KrajKod(538, "Gruzja"));
		kraje.add(new KrajKod(808, "Gujana"));
		kraje.add(new KrajKod(809, "Gwatemala"));
		kraje.add(new KrajKod(712, "Gwinea (Gwinea Konakry)"));
		kraje.add(new KrajKod(744, "Gwinea Bissau"));
		kraje.add(new KrajKod(713, "Gwinea Równikowa"));
		kraje.add(new KrajKod(810, "Haiti"));
		kraje.add(new KrajKod(512, "Hiszpania"));
		kraje.add(new KrajKod(513, "Holandia"));
		kraje.add(new KrajKod(811, "Honduras"));
		kraje.add(new KrajKod(641, "Hongkong (Hong Kong)"));
		kraje.add(new KrajKod(611, "Indie"));
		kraje.add(new KrajKod(612, "Indonezja"));
		kraje.add(new KrajKod(613, "Irak"));
		kraje.add(new KrajKod(614, "Iran"));
		kraje.add(new KrajKod(514, "Irlandia"));
		kraje.add(new KrajKod(515, "Islandia"));
		kraje.add(new KrajKod(615, "Izrael"));
		kraje.add(new KrajKod(812, "Jamajka"));
		kraje.add(new KrajKod(617, "Jemen"));
		kraje.add(new KrajKod(618, "Jordania"));
		kraje.add(new KrajKod(563, "Jugosławia (Serbia i Czarnogóra)"));
		kraje.add(new KrajKod(619, "Kambodża (Kampucza)"));
		kraje.add(new KrajKod(714, "Kamerun"));
		kraje.add(new KrajKod(813, "Kanada"));
		kraje.add(new KrajKod(620, "Katar"));
		kraje.add(new KrajKod(539, "Kazachstan"));
		kraje.add(new KrajKod(715, "Kenia"));
		kraje.add(new KrajKod(540, "Kirgistan (Kyrgystan,Kirgizja)"));
		kraje.add(new KrajKod(910, "Kiribati"));
		kraje.add(new KrajKod(814, "Kolumbia"));
		kraje.add(new KrajKod(745, "Komory"));
		kraje.add(new KrajKod(719, "Kongo"));
		kraje.add(new KrajKod(621, "Koreańska Republika Ludowo-Demokratyczna"));
		kraje.add(new KrajKod(815, "Kostaryka"));
		kraje.add(new KrajKod(816, "Kuba"));
		kraje.add(new KrajKod(623, "Kuwejt"));
		kraje.add(new KrajKod(624, "Laos"));
		kraje.add(new KrajKod(716, "Lesotho"));
		kraje.add(new KrajKod(625, "Liban"));
		kraje.add(new KrajKod(717, "Liberia"));
		kraje.add(new KrajKod(718, "Libia"));
		kraje.add(new KrajKod(517, "Liechtenstein"));
		kraje.add(new KrajKod(541, "Litwa"));
		kraje.add(new KrajKod(518, "Luksemburg"));
		kraje.add(new KrajKod(542, "Łotwa"));
		kraje.add(new KrajKod(562, "Macedonia"));
		kraje.add(new KrajKod(727, "Madagaskar"));
		kraje.add(new KrajKod(720, "Malawi"));
		kraje.add(new KrajKod(628, "Malediwy"));
		kraje.add(new KrajKod(627, "Malezja"));
		kraje.add(new KrajKod(721, "Mali"));
		kraje.add(new KrajKod(519, "Malta"));
		kraje.add(new KrajKod(722, "Maroko"));
		kraje.add(new KrajKod(723, "Mauretania"));
		kraje.add(new KrajKod(724, "Mauritius"));
		kraje.add(new KrajKod(817, "Meksyk"));
		kraje.add(new KrajKod(606, "Myanmar (Birma)"));
		kraje.add(new KrajKod(543, "Mołdowa (Mołdawia)"));
		kraje.add(new KrajKod(520, "Monako"));
		kraje.add(new KrajKod(629, "Mongolia"));
		kraje.add(new KrajKod(746, "Mozambik"));
		kraje.add(new KrajKod(753, "Namibia"));
		kraje.add(new KrajKod(903, "Nauru"));
		kraje.add(new KrajKod(630, "Nepal"));
		kraje.add(new KrajKod(521, "Niemcy"));
		kraje.add(new KrajKod(725, "Niger"));
		kraje.add(new KrajKod(726, "Nigeria"));
		kraje.add(new KrajKod(818, "Nikaragua"));
		kraje.add(new KrajKod(523, "Norwegia"));
		kraje.add(new KrajKod(904, "Nowa Zelandia"));
		kraje.add(new KrajKod(631, "Oman"));
		kraje.add(new KrajKod(632, "Pakistan"));
		kraje.add(new KrajKod(819, "Panama"));
		kraje.add(new KrajKod(907, "Papua - Nowa Gwinea"));
		kraje.add(new KrajKod(820, "Paragwaj"));
		kraje.add(new KrajKod(821, "Peru"));
		kraje.add(new KrajKod(524, "Portugalia"));
		kraje.add(new KrajKod(622, "Republika Korei (Korea Południowa)"));
		kraje.add(new KrajKod(728, "Republika Południowej Afryki (RPA)"));
		kraje.add(new KrajKod(729, "Republika Środkowoafrykańska"));
		kraje.add(new KrajKod(750, "Republika Zielonego Przylądka"));
		kraje.add(new KrajKod(544, "Rosja"));
		kraje.add(new KrajKod(525, "Rumunia"));
		kraje.add(new KrajKod(730, "Rwanda (Ruanda)"));
		kraje.add(new KrajKod(835, "Saint Kitts i Nevis (Saint Christ.i Nevis)"));
		kraje.add(new KrajKod(831, "Saint Lucia"));
		kraje.add(new KrajKod(832, "Saint Vincent i Grenadyny"));
		kraje.add(new KrajKod(822, "Salwador"));
		kraje.add(new KrajKod(905, "Samoa Zachodnie"));
		kraje.add(new KrajKod(526, "San Marino"));
		kraje.add(new KrajKod(731, "Senegal"));
		kraje.add(new KrajKod(748, "Seszele"));
		kraje.add(new KrajKod(732, "Sierra Leone"));
		kraje.add(new KrajKod(634, "Singapur"));
		kraje.add(new KrajKod(551, "Słowacja"));
		kraje.add(new KrajKod(564, "Słowenia"));
		kraje.add(new KrajKod(733, "Somalia"));
		kraje.add(new KrajKod(635, "Sri Lanka"));
		kraje.add(new KrajKod(823, "Stany Zjednoczone Ameryki"));
		kraje.add(new KrajKod(734, "Suazi (dawne Ngwane)"));
		kraje.add(new KrajKod(735, "Sudan"));
		kraje.add(new KrajKod(829, "Surinam"));
		kraje.add(new KrajKod(636, "Syria"));
		kraje.add(new KrajKod(527, "Szwajcaria"));
		kraje.add(new KrajKod(528, "Szwecja"));
		kraje.add(new KrajKod(545, "Tadżykistan"));
		kraje.add(new KrajKod(644, "Tajwan (Taiwan)"));
		kraje.add(new KrajKod(637, "Tajlandia"));
		kraje.add(new KrajKod(742, "Tanzania"));
		kraje.add(new KrajKod(736, "Togo"));
		kraje.add(new KrajKod(906, "Tonga"));
		kraje.add(new KrajKod(824, "Trynidad i Tobago"));
		kraje.add(new KrajKod(737, "Tunezja"));
		kraje.add(new KrajKod(638, "Turcja"));
		kraje.add(new KrajKod(546, "Turkmenistan"));
		kraje.add(new KrajKod(909, "Tuvalu"));
		kraje.add(new KrajKod(738, "Uganda"));
		kraje.add(new KrajKod(547, "Ukraina"));
		kraje.add(new KrajKod(825, "Urugwaj"));
		kraje.add(new KrajKod(548, "Uzbekistan"));
		kraje.add(new KrajKod(529, "Watykan"));
		kraje.add(new KrajKod(826, "Wenezuela"));
		kraje.add(new KrajKod(530, "Węgry"));
		kraje.add(new KrajKod(531, "Wielka Brytania"));
		kraje.add(new KrajKod(639, "Wietnam"));
		kraje.add(new KrajKod(532, "Włochy"));
		kraje.add(new KrajKod(739, "Wybrzeże Kości Słoniowej"));
		kraje.add(new KrajKod(908, "Wyspy Salomona"));
		kraje.add(new KrajKod(749, "Wyspy Świętego Tomasza i Książęca"));
		kraje.add(new KrajKod(741, "Zambia"));
		kraje.add(new KrajKod(751, "Zimbabwe"));
		kraje.add(new KrajKod(640, "Zjednoczone Emiraty Arabskie"));
		// This entry names an unset value rather than a country. It closes the mostly alphabetical
		// run, and the three entries after it are appended out of that order.
		kraje.add(new KrajKod(999, "Nie ustalone"));
		// Polska appears only here, near the end of the list, not in its alphabetical place before
		// Portugalia. Any code that walks kraje in order reaches it after every other country
		// except the two repeated names below.
		kraje.add(new KrajKod(616, "Polska"));
		// The name Niemcy was already added with code 521, so it now maps to two codes, 521 and
		// 522. Each code still appears once in the list. Looking an entry up by code gives one
		// result, but looking it up by name can match twice, and which code comes back depends on
		// how the search treats the earlier of the two entries.
		kraje.add(new KrajKod(522, "Niemcy"));
		// Jemen repeats in the same way: it was added earlier with code 617 and now also gets 626.
		// These two pairs are the only names that occur twice in the list.
		kraje.add(new KrajKod(626, "Jemen"));
	}

}
