/*
 * Builds a fixed table of countries, each a KrajKod pairing an integer code with a Polish country
 * name, and stores it in the kraje list inherited from Kraj. All the work happens in the
 * no-argument constructor, so the table is complete as soon as an instance exists and no other
 * call is needed first. Entries are added in Polish alphabetical order of name, not in order of
 * code. Two special entries are appended after the alphabetical run.
 */
package stat.ols.offline.core.teryt;

import java.util.ArrayList;

/**
 * Adds no fields or methods of its own and only fills the inherited kraje field, so any reading of
 * the table relies on members declared in Kraj.
 */
public class KrajZamel extends Kraj {

    /**
     * Assigns a brand-new list to kraje every time an instance is built, replacing whatever the
     * field held before. Each KrajZamel therefore has its own list, and adding to or removing from
     * one instance's list leaves other instances unchanged.
     */
    public KrajZamel() {
        // The initial capacity of 100 is smaller than the 204 entries added below, so the
        // ArrayList grows its backing array while filling. This affects only memory allocation,
        // never the content or order of the entries.
        this.kraje = new ArrayList<KrajKod>(100);

        // Order follows the Polish names, not the codes. For example, Arabia Saudyjska (682) sits
        // between Antigua i Barbuda (28) and Argentyna (32). No code appears twice in the list. A
        // new country keeps both properties only if it is inserted at its alphabetical place with
        // a code not already used.
        this.kraje.add(new KrajKod(4, "Afganistan"));
        this.kraje.add(new KrajKod(8, "Albania"));
        this.kraje.add(new KrajKod(12, "Algieria"));
        this.kraje.add(new KrajKod(20, "Andora"));
        this.kraje.add(new KrajKod(24, "Angola"));
        this.kraje.add(new KrajKod(28, "Antigua i Barbuda"));
        // The codes jump here from 28 to 682 and back to 32, which shows that reading the list in
        // sequence gives names in order but codes in no particular order.
        this.kraje.add(new KrajKod(682, "Arabia Saudyjska"));
        this.kraje.add(new KrajKod(32, "Argentyna"));
        this.kraje.add(new KrajKod(51, "Armenia"));
        this.kraje.add(new KrajKod(533, "Aruba"));
        this.kraje.add(new KrajKod(36, "Australia"));
        this.kraje.add(new KrajKod(40, "Austria"));
        this.kraje.add(new KrajKod(31, "Azerbejdżan"));
        this.kraje.add(new KrajKod(44, "Bahamy"));
        this.kraje.add(new KrajKod(48, "Bahrajn"));
        this.kraje.add(new KrajKod(50, "Bangladesz"));
        this.kraje.add(new KrajKod(52, "Barbados"));
        this.kraje.add(new KrajKod(56, "Belgia"));
        this.kraje.add(new KrajKod(84, "Belize"));
        this.kraje.add(new KrajKod(204, "Benin"));
        this.kraje.add(new KrajKod(64, "Bhutan"));
        this.kraje.add(new KrajKod(112, "Białoruś"));
        this.kraje.add(new KrajKod(68, "Boliwia"));
        // Bośnia i Hercegowina precedes Botswana because Polish places ś between s and t. A plain
        // String.compareTo sort would swap these two, since the char ś has a higher value than t.
        this.kraje.add(new KrajKod(70, "Bośnia i Hercegowina"));
        this.kraje.add(new KrajKod(72, "Botswana"));
        this.kraje.add(new KrajKod(76, "Brazylia"));
        this.kraje.add(new KrajKod(96, "Brunei"));
        this.kraje.add(new KrajKod(100, "Bułgaria"));
        this.kraje.add(new KrajKod(854, "Burkina Faso"));
        this.kraje.add(new KrajKod(108, "Burundi"));
        this.kraje.add(new KrajKod(152, "Chile"));
        this.kraje.add(new KrajKod(156, "Chiny"));
        this.kraje.add(new KrajKod(191, "Chorwacja"));
        // Names such as Curaçao, Czarnogóra and Dżibuti contain non-ASCII letters. The source must
        // be compiled with the encoding it is saved in, otherwise these string literals end up
        // with different characters.
        this.kraje.add(new KrajKod(531, "Curaçao"));
        this.kraje.add(new KrajKod(196, "Cypr"));
        this.kraje.add(new KrajKod(148, "Czad"));
        this.kraje.add(new KrajKod(499, "Czarnogóra"));
        this.kraje.add(new KrajKod(203, "Czechy"));
        this.kraje.add(new KrajKod(208, "Dania"));
        this.kraje.add(new KrajKod(180, "Demokratyczna Republika Konga"));
        this.kraje.add(new KrajKod(212, "Dominika"));
        this.kraje.add(new KrajKod(214, "Dominikana"));
        this.kraje.add(new KrajKod(262, "Dżibuti"));
        this.kraje.add(new KrajKod(818, "Egipt"));
        this.kraje.add(new KrajKod(218, "Ekwador"));
        this.kraje.add(new KrajKod(232, "Erytrea"));
        this.kraje.add(new KrajKod(233, "Estonia"));
        // The bracketed alternative name is part of the same string rather than a separate field,
        // so this entry's name is the whole text "Eswatini (Suasi)".
        this.kraje.add(new KrajKod(748, "Eswatini (Suasi)"));
        this.kraje.add(new KrajKod(231, "Etiopia"));
        this.kraje.add(new KrajKod(242, "Fidżi"));
        this.kraje.add(new KrajKod(608, "Filipiny"));
        this.kraje.add(new KrajKod(246, "Finlandia"));
        this.kraje.add(new KrajKod(250, "Francja"));
        this.kraje.add(new KrajKod(266, "Gabon"));
        this.kraje.add(new KrajKod(270, "Gambia"));
        this.kraje.add(new KrajKod(288, "Ghana"));
        this.kraje.add(new KrajKod(300, "Grecja"));
        this.kraje.add(new KrajKod(308, "Grenada"));
        this.kraje.add(new KrajKod(268, "Gruzja"));
        this.kraje.add(new KrajKod(328, "Gujana"));
        this.kraje.add(new KrajKod(320, "Gwatemala"));
        this.kraje.add(new KrajKod(324, "Gwinea"));
        this.kraje.add(new KrajKod(624, "Gwinea Bissau"));
        this.kraje.add(new KrajKod(226, "Gwinea Równikowa"));
        this.kraje.add(new KrajKod(332, "Haiti"));
        this.kraje.add(new KrajKod(724, "Hiszpania"));
        this.kraje.add(new KrajKod(528, "Holandia"));
        this.kraje.add(new KrajKod(340, "Honduras"));
        this.kraje.add(new KrajKod(356, "Indie"));
        this.kraje.add(new KrajKod(360, "Indonezja"));
        this.kraje.add(new KrajKod(368, "Irak"));
        this.kraje.add(new KrajKod(364, "Iran"));
        this.kraje.add(new KrajKod(372, "Irlandia"));
        this.kraje.add(new KrajKod(352, "Islandia"));
        this.kraje.add(new KrajKod(376, "Izrael"));
        this.kraje.add(new KrajKod(388, "Jamajka"));
        this.kraje.add(new KrajKod(392, "Japonia"));
        this.kraje.add(new KrajKod(887, "Jemen"));
        // Entries are not limited to sovereign states. Jersey, Wyspa Man, Aruba, Curaçao and Sint
        // Maarten each get their own code alongside the countries.
        this.kraje.add(new KrajKod(832, "Jersey"));
        this.kraje.add(new KrajKod(400, "Jordania"));
        this.kraje.add(new KrajKod(116, "Kambodża"));
        this.kraje.add(new KrajKod(120, "Kamerun"));
        this.kraje.add(new KrajKod(124, "Kanada"));
        this.kraje.add(new KrajKod(634, "Katar"));
        this.kraje.add(new KrajKod(398, "Kazachstan"));
        this.kraje.add(new KrajKod(404, "Kenia"));
        this.kraje.add(new KrajKod(417, "Kirgistan"));
        this.kraje.add(new KrajKod(296, "Kiribati"));
        this.kraje.add(new KrajKod(170, "Kolumbia"));
        this.kraje.add(new KrajKod(174, "Komory"));
        this.kraje.add(new KrajKod(178, "Kongo"));
        this.kraje.add(new KrajKod(410, "Korea Południowa"));
        this.kraje.add(new KrajKod(408, "Korea Północna"));
        this.kraje.add(new KrajKod(567, "Kosowo"));
        this.kraje.add(new KrajKod(188, "Kostaryka"));
        this.kraje.add(new KrajKod(192, "Kuba"));
        this.kraje.add(new KrajKod(414, "Kuwejt"));
        this.kraje.add(new KrajKod(418, "Laos"));
        this.kraje.add(new KrajKod(426, "Lesotho"));
        this.kraje.add(new KrajKod(422, "Liban"));
        this.kraje.add(new KrajKod(430, "Liberia"));
        this.kraje.add(new KrajKod(434, "Libia"));
        this.kraje.add(new KrajKod(438, "Liechtenstein"));
        this.kraje.add(new KrajKod(440, "Litwa"));
        this.kraje.add(new KrajKod(442, "Luksemburg"));
        // Łotwa comes after Luksemburg because Ł follows L in the Polish alphabet. Sorting by char
        // value would instead move it after every name beginning with Z.
        this.kraje.add(new KrajKod(428, "Łotwa"));
        this.kraje.add(new KrajKod(807, "Macedonia Północna"));
        this.kraje.add(new KrajKod(450, "Madagaskar"));
        this.kraje.add(new KrajKod(454, "Malawi"));
        this.kraje.add(new KrajKod(462, "Malediwy"));
        this.kraje.add(new KrajKod(458, "Malezja"));
        this.kraje.add(new KrajKod(466, "Mali"));
        this.kraje.add(new KrajKod(470, "Malta"));
        this.kraje.add(new KrajKod(504, "Maroko"));
        this.kraje.add(new KrajKod(478, "Mauretania"));
        this.kraje.add(new KrajKod(480, "Mauritius"));
        this.kraje.add(new KrajKod(484, "Meksyk"));
        this.kraje.add(new KrajKod(583, "Mikronezja"));
        // As with Eswatini, the alternative name in parentheses is stored inside the single name
        // string, so the stored name is "Mjanma (Birma)".
        this.kraje.add(new KrajKod(104, "Mjanma (Birma)"));
        this.kraje.add(new KrajKod(498, "Mołdawia"));
        this.kraje.add(new KrajKod(492, "Monako"));
        this.kraje.add(new KrajKod(496, "Mongolia"));
        this.kraje.add(new KrajKod(508, "Mozambik"));
        this.kraje.add(new KrajKod(516, "Namibia"));
        this.kraje.add(new KrajKod(520, "Nauru"));
        this.kraje.add(new KrajKod(524, "Nepal"));
        this.kraje.add(new KrajKod(276, "Niemcy"));
        this.kraje.add(new KrajKod(562, "Niger"));
        this.kraje.add(new KrajKod(566, "Nigeria"));
        this.kraje.add(new KrajKod(558, "Nikaragua"));
        this.kraje.add(new KrajKod(578, "Norwegia"));
        this.kraje.add(new KrajKod(554, "Nowa Zelandia"));
        this.kraje.add(new KrajKod(512, "Oman"));
        this.kraje.add(new KrajKod(586, "Pakistan"));
        this.kraje.add(new KrajKod(585, "Palau"));
        this.kraje.add(new KrajKod(275, "Palestyna"));
        this.kraje.add(new KrajKod(591, "Panama"));
        this.kraje.add(new KrajKod(598, "Papua-Nowa Gwinea"));
        this.kraje.add(new KrajKod(600, "Paragwaj"));
        this.kraje.add(new KrajKod(604, "Peru"));
        this.kraje.add(new KrajKod(620, "Portugalia"));
        this.kraje.add(new KrajKod(710, "Republika Południowej Afryki"));
        this.kraje.add(new KrajKod(140, "Republika Środkowoafrykańska"));
        this.kraje.add(new KrajKod(132, "Republika Zielonego Przylądka"));
        this.kraje.add(new KrajKod(643, "Rosja"));
        this.kraje.add(new KrajKod(642, "Rumunia"));
        this.kraje.add(new KrajKod(646, "Rwanda"));
        this.kraje.add(new KrajKod(732, "Sahara Zachodnia"));
        this.kraje.add(new KrajKod(659, "Saint Kitts i Nevis"));
        this.kraje.add(new KrajKod(662, "Saint Lucia"));
        this.kraje.add(new KrajKod(670, "Saint Vincent i Grenadyny"));
        this.kraje.add(new KrajKod(222, "Salwador"));
        this.kraje.add(new KrajKod(882, "Samoa"));
        this.kraje.add(new KrajKod(674, "San Marino"));
        this.kraje.add(new KrajKod(686, "Senegal"));
        this.kraje.add(new KrajKod(688, "Serbia"));
        this.kraje.add(new KrajKod(690, "Seszele"));
        this.kraje.add(new KrajKod(694, "Sierra Leone"));
        this.kraje.add(new KrajKod(702, "Singapur"));
        this.kraje.add(new KrajKod(534, "Sint Maarten"));
        this.kraje.add(new KrajKod(703, "Słowacja"));
        this.kraje.add(new KrajKod(705, "Słowenia"));
        this.kraje.add(new KrajKod(706, "Somalia"));
        this.kraje.add(new KrajKod(144, "Sri Lanka"));
        this.kraje.add(new KrajKod(840, "Stany Zjednoczone"));
        this.kraje.add(new KrajKod(729, "Sudan"));
        this.kraje.add(new KrajKod(728, "Sudan Południowy"));
        this.kraje.add(new KrajKod(740, "Surinam"));
        this.kraje.add(new KrajKod(760, "Syria"));
        this.kraje.add(new KrajKod(756, "Szwajcaria"));
        this.kraje.add(new KrajKod(752, "Szwecja"));
        this.kraje.add(new KrajKod(762, "Tadżykistan"));
        this.kraje.add(new KrajKod(764, "Tajlandia"));
        this.kraje.add(new KrajKod(158, "Tajwan"));
        this.kraje.add(new KrajKod(834, "Tanzania"));
        this.kraje.add(new KrajKod(626, "Timor Wschodni"));
        this.kraje.add(new KrajKod(768, "Togo"));
        this.kraje.add(new KrajKod(776, "Tonga"));
        this.kraje.add(new KrajKod(780, "Trynidad i Tobago"));
        this.kraje.add(new KrajKod(788, "Tunezja"));
        this.kraje.add(new KrajKod(792, "Turcja"));
        this.kraje.add(new KrajKod(795, "Turkmenistan"));
        this.kraje.add(new KrajKod(798, "Tuvalu"));
        this.kraje.add(new KrajKod(800, "Uganda"));
        this.kraje.add(new KrajKod(804, "Ukraina"));
        this.kraje.add(new KrajKod(858, "Urugwaj"));
        this.kraje.add(new KrajKod(860, "Uzbekistan"));
        this.kraje.add(new KrajKod(548, "Vanuatu"));
        this.kraje.add(new KrajKod(336, "Watykan"));
        this.kraje.add(new KrajKod(862, "Wenezuela"));
        // Węgry follows Wenezuela because ę comes after e in Polish, so the comparison is decided
        // at the third letter.
        this.kraje.add(new KrajKod(348, "Węgry"));
        this.kraje.add(new KrajKod(826, "Wielka Brytania"));
        this.kraje.add(new KrajKod(704, "Wietnam"));
        this.kraje.add(new KrajKod(380, "Włochy"));
        this.kraje.add(new KrajKod(384, "Wybrzeże Kości Słoniowej"));
        this.kraje.add(new KrajKod(833, "Wyspa Man"));
        this.kraje.add(new KrajKod(584, "Wyspy Marshalla"));
        this.kraje.add(new KrajKod(90, "Wyspy Salomona"));
        this.kraje.add(new KrajKod(678, "Wyspy Świętego Tomasza i Książęca"));
        this.kraje.add(new KrajKod(894, "Zambia"));
        this.kraje.add(new KrajKod(716, "Zimbabwe"));
        this.kraje.add(new KrajKod(784, "Zjednoczone Emiraty Arabskie"));
        // The last two entries sit outside the alphabetical run and use codes 997 and 999. Their
        // names read "stateless person" and "country not established", so they describe a person's
        // status rather than a place. Keeping them at the end separates them from real countries
        // in any sequential walk of the list.
        this.kraje.add(new KrajKod(997, "Bezpaństwowiec"));
        this.kraje.add(new KrajKod(999, "Kraj nieustalony"));
    }
}
