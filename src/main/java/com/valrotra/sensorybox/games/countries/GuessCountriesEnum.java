/*
 * Maps each country in the guessing game to one IGuessResourceDisplayItem built from a name text
 * and four resource ids, and does the same for a few sound-only entries and an unknown fallback.
 * Each constant builds its item once, in the constructor, when the enum class is initialised, and
 * keeps it in a final field. getGuessResourceDisplayItem hands back that same instance on every
 * call. A value of -1 marks any id slot an entry does not fill, as in the win, lose, btn and
 * unknown entries.
 */
package com.valrotra.sensorybox.games.countries;

import com.valrotra.sensorybox.concepts.guess_game_with_choices.GuessResourceDisplayItem;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.IGuessResourceDisplayItem;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.IGuessResourceDisplayItemEnum;

/**
* This enum acts as a lookup for each of the guess items on this concept
*/
public enum GuessCountriesEnum implements IGuessResourceDisplayItemEnum
{
	/**
	 * Arguments run name text, arc id, country-name string id, raw sound id, landmark string id;
	 * the arc and landmark ids are string resources, not drawables. values() returns constants in
	 * declaration order, so inserting one in the middle shifts the ordinal of every later
	 * constant.
	 */
	palestine("Palestine", R.string.palestine_arc, R.string.palestine,R.raw.palestine,R.string.LF_PALESTINE_Landmarks),
	argentina("Argentina", R.string.argentina_arc,R.string.argentina,R.raw.argentina,R.string.LF_ARGENTINA_Landmarks),
	algeria("Algeria", R.string.algeria_arch,R.string.algeria,R.raw.algeria,R.string.LF_ALGERIA_Landmarks),
	/**
	 * The constant name carries a suffix while its name text stays Australia, so the name text
	 * cannot be assumed to match the constant name.
	 */
	australia_country("Australia", R.string.australia_arc,R.string.australia_country,R.raw.australia,R.string.LF_AUSTRALIACITY_Landmarks),
	brazil("Brazil", R.string.brazil_arc, R.string.brazil,R.raw.brazil,R.string.LF_BRAZIL_Landmarks),
	canada("Canada", R.string.canada_arc, R.string.canada,R.raw.canada,R.string.LF_CANADA_Landmarks),
	china("China", R.string.china_arc, R.string.china,R.raw.china,R.string.LF_CHINA_Landmarks),
	egypt("Egypt", R.string.egypt_arc, R.string.egypt,R.raw.egypt,R.string.LF_EGYPT_Landmarks),
	france("France", R.string.france_arc, R.string.france,R.raw.france,R.string.LF_FRANCE_Landmarks),
	germany("Germany", R.string.germany_arc, R.string.germany,R.raw.germany,R.string.LF_GERMANY_Landmarks),
	india("India", R.string.india_arc, R.string.india,R.raw.india,R.string.LF_INDIA_Landmarks),
	iraq("Iraq", R.string.iraq_arc, R.string.iraq,R.raw.iraq,R.string.LF_IRAQ_Landmarks),
	italy("Italy", R.string.italy_arc, R.string.italy,R.raw.italy,R.string.LF_ITALY_Landmarks),
	japan("Japan", R.string.japan_arc, R.string.japan,R.raw.japan,R.string.LF_JAPAN_Landmarks),
	jordan("Jordan", R.string.jordan_arc, R.string.jordan,R.raw.jordan,R.string.LF_JORDAN_Landmarks),
	kuwait("Kuwait", R.string.kuwait_arc, R.string.kuwait,R.raw.kuwait,R.string.LF_KUWAIT_Landmarks),
	lebanon("Lebanon", R.string.lebanon_arc, R.string.lebanon,R.raw.lebanon,R.string.LF_LEBANON_Landmarks),
	lithuania("Lithuania", R.string.lithuania_arc, R.string.lithuania,R.raw.lithuania,R.string.LF_LITHUANIA_Landmarks),
	malaysia("Malaysia", R.string.malaysia_arc, R.string.malaysia,R.raw.malaysia,R.string.LF_MALAYSIA_Landmarks),
	/**
	 * The name text keeps a hyphen where the constant has an underscore, and the raw sound key is
	 * spelled differently from both, so each column has to be checked on its own when adding or
	 * renaming an entry.
	 */
	marshall_islands("Marshall-Islands", R.string.marshall_islands_arc, R.string.marshall_islands,R.raw.marshall_island,R.string.LF_MARSHALL_ISLAND_Landmarks),
	morocco("Morocco", R.string.moroco_arc, R.string.morocco,R.raw.morocco,R.string.LF_MOROCCO_Landmarks),
	mexico("Mexico", R.string.mexico_arcjpg, R.string.mexico,R.raw.mexico,R.string.LF_MEXICO_Landmarks),
	russia("Russia", R.string.russia_arc, R.string.russia,R.raw.russia,R.string.LF_RUSSIA_Landmarks),
	saudi_arabia("SaudiArabia", R.string.saudi_arc, R.string.saudi_arabia,R.raw.saudi_arabia,R.string.LF_SAUDI_ARABIA_Landmarks),
	spain("Spain", R.string.spain_arc, R.string.spain,R.raw.spain,R.string.LF_SPAIN_Landmarks),
	sudan("Sudan", R.string.sudan_arc, R.string.sudan,R.raw.sudan,R.string.LF_SUDAN_Landmarks),
	syria("Syria", R.string.syria_arc, R.string.syria,R.raw.syria,R.string.LF_SYRIA_Landmarks),
	thailand("Thailand", R.string.thailand_arc, R.string.thailand,R.raw.thailand,R.string.LF_THAILAND_Landmarks),
	tunisia("Tunisia", R.string.tunisia_arc, R.string.tunisia,R.raw.tunis,R.string.LF_TUNISIA_Landmarks),
	turkey("Turkey", R.string.turky_arc, R.string.turkey,R.raw.turkey,R.string.LF_TURKEY_Landmarks),
	/**
	 * In this entry and the next two, the name text is a shorter or differently cased form rather
	 * than the constant name.
	 */
	united_arab_emirates("Emirates", R.string.emirate_arc, R.string.united_arab_emirates,R.raw.united_arab_emirat,R.string.LF_UNITED_ARAB_EMIRATES_Landmarks),
	united_kingdom("united-kingdom", R.string.united_kingdom_arc, R.string.united_kingdom,R.raw.united_kingdom, R.string.LF_UNITED_KINGDOM_Landmarks),
	united_states_of_america("America" , R.string.america_arc, R.string.united_states_of_america,R.raw.united_states,R.string.LF_UNITED_STATES_OF_AMERICA_Landmarks),
	/**
	 * From this entry on, the second argument comes from *_landmark string ids instead of *_arc
	 * ones, and constant names mix capitalised and lower-case forms; the constructor treats both
	 * groups alike.
	 */
	Ireland("Ireland" , R.string.ireland_landmark, R.string.irlean, R.raw.ireland, R.string.LF_Ireland_Landmark),
	Albania("Albania" , R.string.albania_landmark, R.string.albania, R.raw.albania, R.string.LF_Albania_LandMark),
	andorra("Andorra" , R.string.andorra_landmark, R.string.andorra, R.raw.andorra, R.string.LF_andorra_LandMark),
	angola("Angola" , R.string.angola_landmark, R.string.angola, R.raw.angola, R.string.LF_angola_LandMark),
	Belarus("Belarus" , R.string.belarus_landmark, R.string.belarus, R.raw.belarus, R.string.LF_Belarus_LandMark),
	Belgium("Belgium" , R.string.belgium_landmark, R.string.belgium, R.raw.belgium, R.string.LF_Belgium_LandMark),
	BosniaAndHerzegovina("BosniaAndHerzegovina" , R.string.bosniaandherzegovina_landmark, R.string.bosnia_and_herzegovina, R.raw.bosnia_herzegovina, R.string.LF_BosniaAndHerzegovina_LandMark),
	Bulgaria("Bulgaria" , R.string.bulgaria_landmark, R.string.bulgaria, R.raw.bulgaria, R.string.LF_Bulgarian_LandMark),
	CzechRepublic("CzechRepubic" , R.string.czechrepublic_landmark, R.string.czech_republic, R.raw.czech_republic, R.string.LF_CzechRepublic_LandMark),
	Denmark("Denmark" , R.string.denmark_landmark, R.string.denmark, R.raw.denmark, R.string.LF_Denmark_LandMark),
	Estonia("Estonia" , R.string.estonia_landmark, R.string.estonia, R.raw.estonia, R.string.LF_Estonia_LandMark),
	Austria("Austria" , R.string.austria_landmark, R.string.austria, R.raw.austria, R.string.LF_Austria_LandMark),
	Greece("Greece" , R.string.greece_landmark, R.string.greece, R.raw.greece, R.string.LF_Greece_LandMark),
	Iceland("Iceland" , R.string.iceland_landmark, R.string.iceland, R.raw.iceland, R.string.LF_iceland_LandMark),
	/**
	 * Kosovo shares R.raw.btn with the btn entry below, so changing that sound changes both.
	 */
	Kosovo("Kosovo" , R.string.kosovo_landmark, R.string.kosovo_state_flag, R.raw.btn, R.string.LF_Kosovo_LandMark),
	Croatia("Croatia" , R.string.croatia_landmark, R.string.croatia, R.raw.croatia, R.string.LF_Croatia_LandMark),
	Latvia("Latvia" , R.string.latvia_landmark, R.string.latvia, R.raw.latvia, R.string.LF_Latvia_LandMark),
	Poland("Poland" , R.string.poland_landmark, R.string.poland, R.raw.poland, R.string.LF_Poland_LandMark),
	Lichtenstein("Lichtenstein" , R.string.liechtenstein_landmark, R.string.liechtenstein, R.raw.liechtenstein, R.string.LF_Lichtenstein_LandMark),
	Malta("Malta" , R.string.malta_landmark, R.string.malta, R.raw.malta, R.string.LF_malta_LandMark),
	Moldova("Moldova" , R.string.moldova_landmark, R.string.moldova, R.raw.moldova, R.string.LF_moldova_LandMark),
	Monaco("Monaco" , R.string.monaco_landmark, R.string.monaco, R.raw.monaco, R.string.LF_monaco_LandMark),
	Norway("Norway" , R.string.norway_landmark, R.string.norway, R.raw.norway, R.string.LF_norway_LandMark),
	Netherlands("Netherlands" , R.string.netherlands_landmark, R.string.netherlands, R.raw.netherlands, R.string.LF_Netherlands_LandMark),
	Portugal("Portugal" , R.string.portugal_landmark, R.string.portugal, R.raw.portugal, R.string.LF_Portugal_LandMark),
	Romania("Romania" , R.string.romania_landmark, R.string.romania, R.raw.romania, R.string.LF_romania_LandMark),
	SanMarino("SanMarino" , R.string.sanmarino_landmark, R.string.san_marino, R.raw.san_marino, R.string.LF_SanMarino_LandMark),
	Slovak("Slovakia" , R.string.slovakia_landmark, R.string.slovakia, R.raw.slovakia, R.string.LF_Slovak_LandMark),
	Slovenia("Slovenia" , R.string.slovenia_landmark, R.string.slovenia, R.raw.slovenia, R.string.LF_slovenija_LandMark),
	Finland("Finland" , R.string.finland_landmark, R.string.finland, R.raw.finland, R.string.LF_Finland_LandMark),
	Swedish("Sweden" , R.string.sweden_landmark, R.string.sweden, R.raw.sweden, R.string.LF_swedish_LandMark),
	Switzerland("Switzerland" , R.string.switzerland_landmark, R.string.switzerland, R.raw.switzerland, R.string.LF_Switzerland_LandMark),
	Ukraine("Ukraine" , R.string.ukraine_landmark, R.string.ukraine, R.raw.ukraine, R.string.LF_ukraine_LandMark),
	Luxembourg("Luxembourg" , R.string.luxembourg_landmark, R.string.luxembourg, R.raw.luxembourg, R.string.LF_Luxembourg_LandMark),
	Serbia("Serbia" , R.string.serbia_landmark, R.string.serbia, R.raw.serbia, R.string.LF_Serbia_LandMark),
	Cyprus("Cyprus" , R.string.cyprus_landmark, R.string.cyprus, R.raw.cyprus, R.string.LF_Cyprus_LandMark),
	/**
	 * Hungary shares R.raw.silence with macdonia, so replacing that resource affects both entries.
	 */
	Hungary("Hungary" , R.string.hungary_landmark, R.string.hungary, R.raw.silence, R.string.LF_Hungary_LandMark),
	Montenegro("Montenegro" , R.string.montenegro_landmark, R.string.montenegro, R.raw.montenegro, R.string.LF_Montenegro_LandMark),
	vatican("VaticanCity" , R.string.vaticancity_landmark, R.string.vatican, R.raw.vatican_city, R.string.LF_VaccationCiy_LandMark),
	macdonia("Macdonia" , R.string.macedonia_landmark, R.string.macdonia, R.raw.silence, R.string.LF_Macedonia_LandMark),
	kazakhestan("kazakhstan" , R.string.kazakhstan_landmark, R.string.kazakhestan, R.raw.kazakhstan, R.string.LF_Kazakhstan_LandMark),
	georgia("Georgia" , R.string.georgia_landmark, R.string.georgia, R.raw.georgia, R.string.LF_Georgia__LandMark),
	armenia("Armenia" , R.string.armenia_landmark, R.string.armenia, R.raw.armenia, R.string.LF_Armenia_LandMark),
	/**
	 * Last country entry; values() also returns win, lose, btn and unknown, so code that iterates
	 * it for countries must leave those four out.
	 */
	azrabijan("Azerbaijan" , R.string.azerbaijan_landmark, R.string.azrabijan, R.raw.azerbaijan, R.string.LF_Azerbaijan_LandMark),
		// sound-only entries
		win("win",-1,-1,R.raw.all_shapes_win,-1),
		/**
		 * Like win, lose and btn carry only a raw sound; their name, arc and landmark ids are all
		 * -1.
		 */
		lose("lose",-1,-1,R.raw.animals_lose_all,-1),
		btn("btn",-1,-1,R.raw.btn_sound,-1),

		/**
		 * unknown is the fallback entry, with -1 in every id slot; the semicolon after it ends the
		 * constant list, so new constants go before it.
		 */
		unknown("",-1,-1,-1,-1);

	/**
	 * Built once per constant and never reassigned, so every caller shares the same display item
	 * for a given entry.
	 */
	private final IGuessResourceDisplayItem guessResourceDisplayItem;

	/**
	 * Parameters list nameResId before rawResid; the entries above follow this order.
	 */
	GuessCountriesEnum(String name,int arcResId,int nameResId,int rawResid,int landmarkId)
	{
		// The raw id goes in third and the name id fourth, the reverse of this constructor's own
		// parameter order, so entries must be written against this constructor's list, not
		// GuessResourceDisplayItem's.
		this.guessResourceDisplayItem = new GuessResourceDisplayItem(name,arcResId,rawResid,nameResId,landmarkId);
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public IGuessResourceDisplayItem getGuessResourceDisplayItem() {
		return guessResourceDisplayItem;
	}
}
