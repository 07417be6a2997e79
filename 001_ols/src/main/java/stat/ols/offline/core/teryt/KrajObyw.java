/*
 * Fills the inherited kraje list with 205 pairs of a three-digit code and a Polish name, so every
 * lookup in Kraj works on this table. Entries go in the order of the Polish alphabet by name, not
 * by code, and that order carries through to getKrajVector and to the prefix and substring
 * searches. The last two entries are status entries rather than names, and they sit after the
 * alphabetical run. The list is built fresh for each new instance, and nothing here changes it
 * after the constructor returns.
 */
package stat.ols.offline.core.teryt;

import java.util.ArrayList;

public class KrajObyw extends Kraj {
    public KrajObyw(){
        // The initial capacity of 100 is below the 205 entries added, so the ArrayList grows on
        // its own while the constructor fills it.
        kraje= new ArrayList<KrajKod>(100);
        // Codes under 100 are zero-padded by getKodS, so this entry shows in getKrajVector as "004
        // Afganistan", and isKrajValid(4) returns true.
        kraje.add(new KrajKod(   4, "Afganistan" ));
        kraje.add(new KrajKod(   8, "Albania" ));
        kraje.add(new KrajKod(  12, "Algieria" ));
        kraje.add(new KrajKod(  20, "Andora" ));
        kraje.add(new KrajKod(  24, "Angola" ));
        kraje.add(new KrajKod(  28, "Antigua i Barbuda" ));
        // The entry is placed by its name among the A names, even though its code 682 is far from
        // its neighbours; lookups match by code, so this position only affects the order of the
        // display lists.
        kraje.add(new KrajKod( 682, "Arabia Saudyjska" ));
        kraje.add(new KrajKod(  32, "Argentyna" ));
        kraje.add(new KrajKod(  51, "Armenia" ));
        kraje.add(new KrajKod( 533, "Aruba" ));
        kraje.add(new KrajKod(  36, "Australia" ));
        kraje.add(new KrajKod(  40, "Austria" ));
        // getNazwaLK keeps diacritics when it lowercases, so a search for "azerbejdżan" finds this
        // entry but "azerbejdzan" does not. The same holds for Curaçao and for every other name
        // with Polish letters.
        kraje.add(new KrajKod(  31, "Azerbejdżan" ));
        kraje.add(new KrajKod(  44, "Bahamy" ));
        kraje.add(new KrajKod(  48, "Bahrajn" ));
        kraje.add(new KrajKod(  50, "Bangladesz" ));
        kraje.add(new KrajKod(  52, "Barbados" ));
        kraje.add(new KrajKod(  56, "Belgia" ));
        kraje.add(new KrajKod(  84, "Belize" ));
        kraje.add(new KrajKod( 204, "Benin" ));
        kraje.add(new KrajKod(  64, "Bhutan" ));
        kraje.add(new KrajKod( 112, "Białoruś" ));
        kraje.add(new KrajKod(  68, "Boliwia" ));
        // getKrajContainsVector("hercegowina") finds this entry, while getKrajStartVector with the
        // same text does not, because the name starts with "bośnia".
        kraje.add(new KrajKod(  70, "Bośnia i Hercegowina" ));
        kraje.add(new KrajKod(  72, "Botswana" ));
        kraje.add(new KrajKod(  76, "Brazylia" ));
        kraje.add(new KrajKod(  96, "Brunei" ));
        kraje.add(new KrajKod( 100, "Bułgaria" ));
        kraje.add(new KrajKod( 854, "Burkina Faso" ));
        kraje.add(new KrajKod( 108, "Burundi" ));
        kraje.add(new KrajKod( 152, "Chile" ));
        kraje.add(new KrajKod( 156, "Chiny" ));
        kraje.add(new KrajKod( 191, "Chorwacja" ));
        // The C names follow Polish order letter by letter, with Chile, Chiny and Chorwacja before
        // Curaçao, Cypr and Czad.
        kraje.add(new KrajKod( 531, "Curaçao" ));
        kraje.add(new KrajKod( 196, "Cypr" ));
        kraje.add(new KrajKod( 148, "Czad" ));
        kraje.add(new KrajKod( 499, "Czarnogóra" ));
        kraje.add(new KrajKod( 203, "Czechy" ));
        kraje.add(new KrajKod( 208, "Dania" ));
        kraje.add(new KrajKod( 180, "Demokratyczna Republika Konga" ));
        kraje.add(new KrajKod( 212, "Dominika" ));
        kraje.add(new KrajKod( 214, "Dominikana" ));
        kraje.add(new KrajKod( 262, "Dżibuti" ));
        kraje.add(new KrajKod( 818, "Egipt" ));
        kraje.add(new KrajKod( 218, "Ekwador" ));
        kraje.add(new KrajKod( 232, "Erytrea" ));
        kraje.add(new KrajKod( 233, "Estonia" ));
        // Text in parentheses is part of the name, so a substring search for "suasi" or "birma"
        // still finds these entries.
        kraje.add(new KrajKod( 748, "Eswatini (Suasi)" ));
        kraje.add(new KrajKod( 231, "Etiopia" ));
        kraje.add(new KrajKod( 242, "Fidżi" ));
        kraje.add(new KrajKod( 608, "Filipiny" ));
        kraje.add(new KrajKod( 246, "Finlandia" ));
        kraje.add(new KrajKod( 250, "Francja" ));
        kraje.add(new KrajKod( 266, "Gabon" ));
        kraje.add(new KrajKod( 270, "Gambia" ));
        kraje.add(new KrajKod( 288, "Ghana" ));
        kraje.add(new KrajKod( 300, "Grecja" ));
        kraje.add(new KrajKod( 308, "Grenada" ));
        kraje.add(new KrajKod( 268, "Gruzja" ));
        kraje.add(new KrajKod( 328, "Gujana" ));
        kraje.add(new KrajKod( 320, "Gwatemala" ));
        // getKrajStartVector("gwinea") returns the three entries starting with Gwinea, while
        // getKrajContainsVector("gwinea") also returns "598 Papua-Nowa Gwinea".
        kraje.add(new KrajKod( 324, "Gwinea" ));
        kraje.add(new KrajKod( 624, "Gwinea Bissau" ));
        kraje.add(new KrajKod( 226, "Gwinea Równikowa" ));
        kraje.add(new KrajKod( 332, "Haiti" ));
        kraje.add(new KrajKod( 724, "Hiszpania" ));
        kraje.add(new KrajKod( 528, "Holandia" ));
        kraje.add(new KrajKod( 340, "Honduras" ));
        kraje.add(new KrajKod( 356, "Indie" ));
        kraje.add(new KrajKod( 360, "Indonezja" ));
        kraje.add(new KrajKod( 368, "Irak" ));
        kraje.add(new KrajKod( 364, "Iran" ));
        kraje.add(new KrajKod( 372, "Irlandia" ));
        kraje.add(new KrajKod( 352, "Islandia" ));
        kraje.add(new KrajKod( 376, "Izrael" ));
        kraje.add(new KrajKod( 388, "Jamajka" ));
        kraje.add(new KrajKod( 392, "Japonia" ));
        kraje.add(new KrajKod( 887, "Jemen" ));
        kraje.add(new KrajKod( 832, "Jersey" ));
        kraje.add(new KrajKod( 400, "Jordania" ));
        kraje.add(new KrajKod( 116, "Kambodża" ));
        kraje.add(new KrajKod( 120, "Kamerun" ));
        kraje.add(new KrajKod( 124, "Kanada" ));
        kraje.add(new KrajKod( 634, "Katar" ));
        kraje.add(new KrajKod( 398, "Kazachstan" ));
        kraje.add(new KrajKod( 404, "Kenia" ));
        kraje.add(new KrajKod( 417, "Kirgistan" ));
        kraje.add(new KrajKod( 296, "Kiribati" ));
        kraje.add(new KrajKod( 170, "Kolumbia" ));
        kraje.add(new KrajKod( 174, "Komory" ));
        kraje.add(new KrajKod( 178, "Kongo" ));
        // A prefix search for "korea" returns both Korea entries, in this order, with codes 410
        // and 408.
        kraje.add(new KrajKod( 410, "Korea Południowa" ));
        kraje.add(new KrajKod( 408, "Korea Północna" ));
        kraje.add(new KrajKod( 567, "Kosowo" ));
        kraje.add(new KrajKod( 188, "Kostaryka" ));
        kraje.add(new KrajKod( 192, "Kuba" ));
        kraje.add(new KrajKod( 414, "Kuwejt" ));
        kraje.add(new KrajKod( 418, "Laos" ));
        kraje.add(new KrajKod( 426, "Lesotho" ));
        kraje.add(new KrajKod( 422, "Liban" ));
        kraje.add(new KrajKod( 430, "Liberia" ));
        kraje.add(new KrajKod( 434, "Libia" ));
        kraje.add(new KrajKod( 438, "Liechtenstein" ));
        kraje.add(new KrajKod( 440, "Litwa" ));
        kraje.add(new KrajKod( 442, "Luksemburg" ));
        // Łotwa follows Luksemburg as it does in the Polish alphabet. Sorting the list with
        // String.compareTo would move it after every plain Latin name, because Ł has a higher char
        // value than Z.
        kraje.add(new KrajKod( 428, "Łotwa" ));
        kraje.add(new KrajKod( 807, "Macedonia Północna" ));
        kraje.add(new KrajKod( 450, "Madagaskar" ));
        kraje.add(new KrajKod( 454, "Malawi" ));
        kraje.add(new KrajKod( 462, "Malediwy" ));
        kraje.add(new KrajKod( 458, "Malezja" ));
        kraje.add(new KrajKod( 466, "Mali" ));
        kraje.add(new KrajKod( 470, "Malta" ));
        kraje.add(new KrajKod( 504, "Maroko" ));
        kraje.add(new KrajKod( 478, "Mauretania" ));
        kraje.add(new KrajKod( 480, "Mauritius" ));
        kraje.add(new KrajKod( 484, "Meksyk" ));
        kraje.add(new KrajKod( 583, "Mikronezja" ));
        kraje.add(new KrajKod( 104, "Mjanma (Birma)" ));
        kraje.add(new KrajKod( 498, "Mołdawia" ));
        kraje.add(new KrajKod( 492, "Monako" ));
        kraje.add(new KrajKod( 496, "Mongolia" ));
        kraje.add(new KrajKod( 508, "Mozambik" ));
        kraje.add(new KrajKod( 516, "Namibia" ));
        kraje.add(new KrajKod( 520, "Nauru" ));
        kraje.add(new KrajKod( 524, "Nepal" ));
        kraje.add(new KrajKod( 276, "Niemcy" ));
        kraje.add(new KrajKod( 562, "Niger" ));
        kraje.add(new KrajKod( 566, "Nigeria" ));
        kraje.add(new KrajKod( 558, "Nikaragua" ));
        kraje.add(new KrajKod( 578, "Norwegia" ));
        kraje.add(new KrajKod( 554, "Nowa Zelandia" ));
        kraje.add(new KrajKod( 512, "Oman" ));
        kraje.add(new KrajKod( 586, "Pakistan" ));
        kraje.add(new KrajKod( 585, "Palau" ));
        kraje.add(new KrajKod( 275, "Palestyna" ));
        kraje.add(new KrajKod( 591, "Panama" ));
        kraje.add(new KrajKod( 598, "Papua-Nowa Gwinea" ));
        kraje.add(new KrajKod( 600, "Paragwaj" ));
        kraje.add(new KrajKod( 604, "Peru" ));
        // getNameByKod(616) returns "Polska", and getKrajHashTable maps 616 to the same name.
        kraje.add(new KrajKod( 616, "Polska" ));
        kraje.add(new KrajKod( 620, "Portugalia" ));
        kraje.add(new KrajKod( 710, "Republika Południowej Afryki" ));
        kraje.add(new KrajKod( 140, "Republika Środkowoafrykańska" ));
        kraje.add(new KrajKod( 132, "Republika Zielonego Przylądka" ));
        kraje.add(new KrajKod( 643, "Rosja" ));
        kraje.add(new KrajKod( 642, "Rumunia" ));
        kraje.add(new KrajKod( 646, "Rwanda" ));
        kraje.add(new KrajKod( 732, "Sahara Zachodnia" ));
        kraje.add(new KrajKod( 659, "Saint Kitts i Nevis" ));
        kraje.add(new KrajKod( 662, "Saint Lucia" ));
        kraje.add(new KrajKod( 670, "Saint Vincent i Grenadyny" ));
        kraje.add(new KrajKod( 222, "Salwador"));
        kraje.add(new KrajKod( 882, "Samoa" ));
        kraje.add(new KrajKod( 674, "San Marino" ));
        kraje.add(new KrajKod( 686, "Senegal" ));
        kraje.add(new KrajKod( 688, "Serbia" ));
        kraje.add(new KrajKod( 690, "Seszele" ));
        kraje.add(new KrajKod( 694, "Sierra Leone" ));
        kraje.add(new KrajKod( 702, "Singapur" ));
        kraje.add(new KrajKod( 534, "Sint Maarten" ));
        kraje.add(new KrajKod( 703, "Słowacja" ));
        kraje.add(new KrajKod( 705, "Słowenia" ));
        kraje.add(new KrajKod( 706, "Somalia" ));
        kraje.add(new KrajKod( 144, "Sri Lanka" ));
        kraje.add(new KrajKod( 840, "Stany Zjednoczone" ));
        // Sudan, with code 729, comes before Sudan Południowy, with code 728, because order is by
        // name. A prefix search for "sudan" returns both entries.
        kraje.add(new KrajKod( 729, "Sudan" ));
        kraje.add(new KrajKod( 728, "Sudan Południowy" ));
        kraje.add(new KrajKod( 740, "Surinam" ));
        kraje.add(new KrajKod( 760, "Syria" ));
        kraje.add(new KrajKod( 756, "Szwajcaria" ));
        kraje.add(new KrajKod( 752, "Szwecja" ));
        kraje.add(new KrajKod( 762, "Tadżykistan" ));
        kraje.add(new KrajKod( 764, "Tajlandia" ));
        kraje.add(new KrajKod( 158, "Tajwan" ));
        kraje.add(new KrajKod( 834, "Tanzania"));
        kraje.add(new KrajKod( 626, "Timor Wschodni" ));
        kraje.add(new KrajKod( 768, "Togo" ));
        kraje.add(new KrajKod( 776, "Tonga" ));
        kraje.add(new KrajKod( 780, "Trynidad i Tobago" ));
        kraje.add(new KrajKod( 788, "Tunezja" ));
        kraje.add(new KrajKod( 792, "Turcja" ));
        kraje.add(new KrajKod( 795, "Turkmenistan" ));
        kraje.add(new KrajKod( 798, "Tuvalu" ));
        kraje.add(new KrajKod( 800, "Uganda" ));
        kraje.add(new KrajKod( 804, "Ukraina" ));
        kraje.add(new KrajKod( 858, "Urugwaj" ));
        kraje.add(new KrajKod( 860, "Uzbekistan" ));
        kraje.add(new KrajKod( 548, "Vanuatu" ));
        kraje.add(new KrajKod( 336, "Watykan" ));
        kraje.add(new KrajKod( 862, "Wenezuela" ));
        // Węgry follows Wenezuela because ę comes after e in Polish, and in char values too.
        kraje.add(new KrajKod( 348, "Węgry" ));
        kraje.add(new KrajKod( 826, "Wielka Brytania" ));
        kraje.add(new KrajKod( 704, "Wietnam" ));
        kraje.add(new KrajKod( 380, "Włochy" ));
        kraje.add(new KrajKod( 384, "Wybrzeże Kości Słoniowej" ));
        kraje.add(new KrajKod( 833, "Wyspa Man" ));
        kraje.add(new KrajKod( 584, "Wyspy Marshalla" ));
        // This code has two digits, so getKodS pads it to "090", giving the display string "090
        // Wyspy Salomona".
        kraje.add(new KrajKod( 90, "Wyspy Salomona" ));
        kraje.add(new KrajKod( 678, "Wyspy Świętego Tomasza i Książęca" ));
        kraje.add(new KrajKod( 894, "Zambia" ));
        kraje.add(new KrajKod( 716, "Zimbabwe" ));
        kraje.add(new KrajKod( 784, "Zjednoczone Emiraty Arabskie" ));
        // The entries with codes 997 and 999 come after Zjednoczone Emiraty Arabskie, so they end
        // every full display list. isKrajValid accepts both codes like any other.
        kraje.add(new KrajKod( 997, "Bezpaństwowiec"));
        kraje.add(new KrajKod( 999, "Kraj nieustalony"));
    }
}
