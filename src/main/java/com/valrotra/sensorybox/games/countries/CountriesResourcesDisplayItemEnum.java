/*
 * Holds the display data for each country in the countries game and, when the enum class
 * initializes, builds two prebuilt views of every constant: a guess item for guessing and a learn
 * item for learning screens. The constructor takes the country's name-sound and capital-sound ids
 * from the matching CountriesResourcesNameSoundsEnum constant and builds the guess item from them.
 * It packs the image and text resource ids into a GameDrawableAndTextIDWithMultipleUI, then wraps
 * that bundle and the guess item into the learn item, so both views share one guess object.
 * Callers reach these objects only through the two getters, which return the same instances on
 * every call.
 */
package com.valrotra.sensorybox.games.countries;

import com.valrotra.sensorybox.concepts.guess.GuessResourceDisplayItem;
import com.valrotra.sensorybox.concepts.guess.IGuessResourceDisplayItem;
import com.valrotra.sensorybox.concepts.guess.IGuessResourceDisplayItemEnum;
import com.valrotra.sensorybox.concepts.learn.FontSizesEnum;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayItem;
import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayItemEnum;
import com.valrotra.sensorybox.concepts.learn.LearnResourceType;
import com.valrotra.sensorybox.games.countries.learn.CountriesLearnResourceDisplayItem;
import com.valrotra.sensorybox.games.countries.learn.GameDrawableAndTextIDWithMultipleUI;

/**
 * Display metadata for each country, exposed as a guess item and a learn item.
 * <p/>
 * For Display concerns only.
 */
public enum CountriesResourcesDisplayItemEnum implements ILearnResourceDisplayItemEnum, IGuessResourceDisplayItemEnum {

    /**
     * Arguments follow the constructor's order: arc image resource, country name text, asset file
     * name, capital name text, country info text, landmarks resource, display category, intro
     * animation, name-sound constant, then font sizes. For this entry the asset file name and the
     * info and landmark ids all share the LF_PALESTINE stem, and the sound comes from
     * CountriesResourcesNameSoundsEnum.palestine.
     */
    palestine(R.string.palestine_arc, R.string.palestine, "LF_PALESTINE", R.string.LF_Jerusalem,
            R.string.LF_PALESTINE, R.string.LF_PALESTINE_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.palestine,
            FontSizesEnum.Default),

    /**
     * Every constant, this one included, passes R.anim.scale_fade_in_acc_dec and
     * FontSizesEnum.Default. Giving one country a different animation or font size therefore means
     * editing only that entry, because the constructor copies no shared default.
     */
    algeria(R.string.algeria_arch, R.string.algeria, "LF_ALGERIA", R.string.LF_Algiers,
            R.string.LF_ALGERIA, R.string.LF_ALGERIA_Landmarks,
            CountriesResourcesDisplayCategoryEnum.Africa, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.algeria,
            FontSizesEnum.Default),

    /**
     * Argentina and brazil are the only two constants given the South_America category. As in the
     * other entries, the capital id passed here is a string resource; the capital's sounds come
     * separately from the sound constant.
     */
    argentina(R.string.argentina_arc, R.string.argentina, "LF_ARGENTINA",
            R.string.LF_Buenos_Aires, R.string.LF_ARGENTINA, R.string.LF_ARGENTINA_Landmarks,
            CountriesResourcesDisplayCategoryEnum.South_America, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.argentina, FontSizesEnum.Default),

    /**
     * The arc id and the name id are both passed on. The arc id goes to the guess item and to the
     * drawable bundle, and the name id goes only into the bundle.
     */
    brazil(R.string.brazil_arc, R.string.brazil, "LF_BRAZIL", R.string.LF_Brasilia,
            R.string.LF_BRAZIL, R.string.LF_BRAZIL_Landmarks, CountriesResourcesDisplayCategoryEnum.South_America,
            R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.brazil, FontSizesEnum.Default),

    /**
     * The constant is australia_country, its asset name is "LF_AUSTRALIACITY" and its sound
     * constant is australia. Code that looks this country up by constant name, asset name or sound
     * must use each of these exact spellings, since they do not match one another.
     */
    australia_country(R.string.australia_arc, R.string.australia_country,
            "LF_AUSTRALIACITY", R.string.LF_Canberra, R.string.LF_AUSTRALIACITY,
            R.string.LF_AUSTRALIACITY_Landmarks, CountriesResourcesDisplayCategoryEnum.Australia, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.australia,
            FontSizesEnum.Default),

    /**
     * Here the fifth argument, which becomes the country info text in the drawable bundle, is
     * R.string.LF_CANADA_Landmarks_Dongle instead of a plain R.string.LF_CANADA id. Malaysia,
     * mexico, spain and thailand, and further down Albania, CzechRepublic, Denmark and Estonia,
     * also pass their own dongle-named ids in this slot.
     */
    canada(R.string.canada_arc, R.string.canada, "LF_CANADA", R.string.LF_Ottawa,
            R.string.LF_CANADA_Landmarks_Dongle,R.string.LF_CANADA_Landmarks, CountriesResourcesDisplayCategoryEnum.North_America,
            R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.canada, FontSizesEnum.Default),

    /**
     * This entry uses the standard pattern: an arc id ending in _arc, an asset name "LF_" plus the
     * upper-case country, and the matching LF_ info and _Landmarks ids.
     */
    china(R.string.china_arc, R.string.china, "LF_CHINA", R.string.LF_Beijing,
            R.string.LF_CHINA, R.string.LF_CHINA_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.china, FontSizesEnum.Default),

    egypt(R.string.egypt_arc, R.string.egypt, "LF_EGYPT", R.string.LF_Cairo,
            R.string.LF_EGYPT, R.string.LF_EGYPT_Landmarks, CountriesResourcesDisplayCategoryEnum.Africa,
            R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.egypt, FontSizesEnum.Default),

    /**
     * France is one of the Europe entries; the category enum value is one of the constructor's
     * inputs.
     */
    france(R.string.france_arc, R.string.france, "LF_FRANCE", R.string.LF_Paris,
            R.string.LF_FRANCE,R.string.LF_FRANCE_Landmarks,  CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.france, FontSizesEnum.Default),

    germany(R.string.germany_arc, R.string.germany, "LF_GERMANY", R.string.LF_Berlin,
            R.string.LF_GERMANY, R.string.LF_GERMANY_Landmarks, CountriesResourcesDisplayCategoryEnum.Europe,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.germany,
            FontSizesEnum.Default),

    india(R.string.india_arc, R.string.india, "LF_INDIA", R.string.LF_New_Delhi,
            R.string.LF_INDIA, R.string.LF_INDIA_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.india,
            FontSizesEnum.Default),

    iraq(R.string.iraq_arc, R.string.iraq, "LF_IRAQ", R.string.LF_Baghdad,
            R.string.LF_IRAQ, R.string.LF_IRAQ_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.iraq,
            FontSizesEnum.Default),

    italy(R.string.italy_arc, R.string.italy, "LF_ITALY", R.string.LF_Rome,
            R.string.LF_ITALY, R.string.LF_ITALY_Landmarks, CountriesResourcesDisplayCategoryEnum.Europe,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.italy,
            FontSizesEnum.Default),

    /**
     * The sound constant has the same name as this enum constant. The guess item therefore
     * receives CountriesResourcesNameSoundsEnum.japan's country-name sound id and capital sound
     * ids.
     */
    japan(R.string.japan_arc, R.string.japan, "LF_JAPAN", R.string.LF_Tokyo,
            R.string.LF_JAPAN, R.string.LF_JAPAN_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.japan,
            FontSizesEnum.Default),

    jordan(R.string.jordan_arc, R.string.jordan, "LF_JORDAN", R.string.LF_AMMAN,
            R.string.LF_JORDAN, R.string.LF_JORDAN_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.jordan,
            FontSizesEnum.Default),

    /**
     * The capital id R.string.LF_Kuwait and the info id R.string.LF_KUWAIT are separate resources
     * that differ only in case, so a change to one must not be copied onto the other by mistake.
     */
    kuwait(R.string.kuwait_arc, R.string.kuwait, "LF_KUWAIT", R.string.LF_Kuwait,
            R.string.LF_KUWAIT, R.string.LF_KUWAIT_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.kuwait,
            FontSizesEnum.Default),

    lebanon(R.string.lebanon_arc, R.string.lebanon, "LF_LEBANON", R.string.LF_Beirut,
            R.string.LF_LEBANON, R.string.LF_LEBANON_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.lebanon,
            FontSizesEnum.Default),

    /**
     * The asset file name "LF_LITHUANIA" is handed both to the guess item and to the learn item,
     * so both views refer to the same asset name.
     */
    lithuania(R.string.lithuania_arc, R.string.lithuania, "LF_LITHUANIA", R.string.LF_Vilnius,
            R.string.LF_LITHUANIA, R.string.LF_LITHUANIA_Landmarks, CountriesResourcesDisplayCategoryEnum.Europe,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.lithuania,
            FontSizesEnum.Default),

    /**
     * Malaysia passes R.string.LF_MALAYSIA_Landmarks_Dongle as its info text and
     * CountriesResourcesDisplayCategoryEnum.Australia as its category.
     */
    malaysia(R.string.malaysia_arc, R.string.malaysia, "LF_MALAYSIA", R.string.LF_Kuala_Lumpur,
            R.string.LF_MALAYSIA_Landmarks_Dongle,R.string.LF_MALAYSIA_Landmarks,  CountriesResourcesDisplayCategoryEnum.Australia, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.malaysia, FontSizesEnum.Default),

    /**
     * The sound constant is marshall_island in the singular, while this constant is
     * marshall_islands. The asset name is likewise "LF_MARSHALL_ISLAND".
     */
    marshall_islands(R.string.marshall_islands_arc, R.string.marshall_islands, "LF_MARSHALL_ISLAND",
            R.string.LF_Majuro, R.string.LF_MARSHALL_ISLAND,
            R.string.LF_MARSHALL_ISLAND_Landmarks, CountriesResourcesDisplayCategoryEnum.Australia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.marshall_island,
            FontSizesEnum.Default),

    /**
     * The arc id for this entry is R.string.mexico_arcjpg rather than the _arc form the
     * neighbouring entries use, and its info text is the dongle-named id.
     */
    mexico(R.string.mexico_arcjpg, R.string.mexico, "LF_MEXICO", R.string.LF_Mexico,
            R.string.LF_MEXICO_Landmarks_Dongle,R.string.LF_MEXICO_Landmarks,  CountriesResourcesDisplayCategoryEnum.North_America, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.mexico, FontSizesEnum.Default),

    /**
     * The arc id is R.string.moroco_arc, spelled differently from the constant name morocco, so
     * searches for this country's resources need both spellings.
     */
    morocco(R.string.moroco_arc, R.string.morocco, "LF_MOROCCO", R.string.LF_Rabat,
            R.string.LF_MOROCCO, R.string.LF_MOROCCO_Landmarks, CountriesResourcesDisplayCategoryEnum.Africa,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.morocco,
            FontSizesEnum.Default),

    russia(R.string.russia_arc, R.string.russia, "LF_RUSSIA", R.string.LF_Moscow,
            R.string.LF_RUSSIA, R.string.LF_RUSSIA_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.russia,
            FontSizesEnum.Default),

    /**
     * The arc id is R.string.saudi_arc, not one built from the full saudi_arabia name, while the
     * text ids use SAUDI_ARABIA.
     */
    saudi_arabia(R.string.saudi_arc, R.string.saudi_arabia, "LF_SAUDI_ARABIA", R.string.LF_Riyadh,
            R.string.LF_SAUDI_ARABIA, R.string.LF_SAUDI_ARABIA_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.saudi_arabia,
            FontSizesEnum.Default),

    /**
     * Spain's info text slot takes R.string.LF_SPAIN_DONGLE, written in upper case, unlike the
     * _Dongle spelling that canada and mexico use.
     */
    spain(R.string.spain_arc, R.string.spain, "LF_SPAIN", R.string.LF_Madrid,
            R.string.LF_SPAIN_DONGLE,R.string.LF_SPAIN_Landmarks,  CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.spain, FontSizesEnum.Default),

    sudan(R.string.sudan_arc, R.string.sudan, "LF_SUDAN", R.string.LF_Khartoum,
            R.string.LF_SUDAN,R.string.LF_SUDAN_Landmarks,  CountriesResourcesDisplayCategoryEnum.Africa,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.sudan,
            FontSizesEnum.Default),

    syria(R.string.syria_arc, R.string.syria, "LF_SYRIA", R.string.LF_Damascus,
            R.string.LF_SYRIA,R.string.LF_SYRIA_Landmarks,  CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.syria,
            FontSizesEnum.Default),

    /**
     * Thailand passes a dongle-named info id and the Africa category.
     */
    thailand(R.string.thailand_arc, R.string.thailand, "LF_THAILAND", R.string.LF_Bangkok,
            R.string.LF_THAILAND_Landmarks_Dongle,R.string.LF_THAILAND_Landmarks, CountriesResourcesDisplayCategoryEnum.Africa, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.thailand, FontSizesEnum.Default),

    /**
     * The sound constant for tunisia is CountriesResourcesNameSoundsEnum.tunis, so the guess
     * item's country and capital sounds come from that constant.
     */
    tunisia(R.string.tunisia_arc, R.string.tunisia, "LF_TUNISIA", R.string.LF_Tunis,
            R.string.LF_TUNISIA,  R.string.LF_TUNISIA_Landmarks, CountriesResourcesDisplayCategoryEnum.Africa,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.tunis,
            FontSizesEnum.Default),

    /**
     * The arc id is R.string.turky_arc while the constant and the name id use turkey; keep the arc
     * spelling when renaming.
     */
    turkey(R.string.turky_arc, R.string.turkey, "LF_TURKEY", R.string.LF_Ankara,
            R.string.LF_TURKEY, R.string.LF_TURKEY_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.turkey,
            FontSizesEnum.Default),

    /**
     * The arc id is R.string.emirate_arc and the sound constant is united_arab_emirat. Neither
     * matches the constant's own name, but both are the values the guess item is built from.
     */
    united_arab_emirates(R.string.emirate_arc, R.string.united_arab_emirates,
            "LF_UNITED_ARAB_EMIRATES", R.string.LF_Abu_Dhabi, R.string.LF_UNITED_ARAB_EMIRATES,
            R.string.LF_UNITED_ARAB_EMIRATES_Landmarks, CountriesResourcesDisplayCategoryEnum.Asia,
            R.anim.scale_fade_in_acc_dec, CountriesResourcesNameSoundsEnum.united_arab_emirat,
            FontSizesEnum.Default),

    /**
     * This entry follows the same pattern: asset "LF_UNITED_KINGDOM" and the matching LF_ info and
     * _Landmarks ids.
     */
    united_kingdom(R.string.united_kingdom_arc, R.string.united_kingdom, "LF_UNITED_KINGDOM", R.string.LF_London,
            R.string.LF_UNITED_KINGDOM, R.string.LF_UNITED_KINGDOM_Landmarks,
            CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.united_kingdom,
            FontSizesEnum.Default),

    /**
     * The arc id is R.string.america_arc and the sound constant is united_states, while the asset
     * and text ids use the full UNITED_STATES_OF_AMERICA stem.
     */
    united_states_of_america(R.string.america_arc, R.string.united_states_of_america,
            "LF_UNITED_STATES_OF_AMERICA", R.string.LF_Washington,
            R.string.LF_UNITED_STATES_OF_AMERICA, R.string.LF_UNITED_STATES_OF_AMERICA_Landmarks,
            CountriesResourcesDisplayCategoryEnum.North_America, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.united_states,
            FontSizesEnum.Default),

    /**
     * From this entry on, the arc slot takes ids ending in _landmark instead of _arc, and the
     * landmark ids end in _Landmark or _LandMark. Ireland's name id is R.string.irlean and its
     * asset file name is "Ireland", with no LF_ prefix.
     */
    Ireland(R.string.ireland_landmark, R.string.irlean, "Ireland", R.string.LF_Ireland_Capital,
            R.string.LF_Ireland,  R.string.LF_Ireland_Landmark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Ireland, FontSizesEnum.Default),

    /**
     * Albania's info text slot takes R.string.LF_albania_dongle, while its capital and landmark
     * ids use the capitalised Albania stem.
     */
    Albania(R.string.albania_landmark, R.string.albania, "LF_Albania", R.string.LF_Albania_Capital,
            R.string.LF_albania_dongle,  R.string.LF_Albania_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Albania, FontSizesEnum.Default),

    andorra(R.string.andorra_landmark, R.string.andorra, "LF_andorra", R.string.LF_andorra_Capital,
            R.string.LF_andorra,  R.string.LF_andorra_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.andorra, FontSizesEnum.Default),

    /**
     * Angola is given the Europe category. Its ids use the lower-case angola stem throughout.
     */
    angola(R.string.angola_landmark, R.string.angola, "LF_angola", R.string.LF_angola_Capital,
            R.string.LF_angola,  R.string.LF_angola_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.angola, FontSizesEnum.Default),

    Belarus(R.string.belarus_landmark, R.string.belarus, "LF_Belarus", R.string.LF_Belarus_Capital,
            R.string.LF_Belarus,  R.string.LF_Belarus_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Belarus, FontSizesEnum.Default),

    Belgium(R.string.belgium_landmark, R.string.belgium, "LF_Belgium", R.string.LF_Belgium_Capital,
            R.string.LF_Belgium,  R.string.LF_Belgium_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Belgium, FontSizesEnum.Default),

    /**
     * The name id uses underscores (bosnia_and_herzegovina) while the arc, asset and LF_ ids use
     * the joined BosniaAndHerzegovina form.
     */
    BosniaAndHerzegovina(R.string.bosniaandherzegovina_landmark, R.string.bosnia_and_herzegovina, "LF_BosniaAndHerzegovina", R.string.LF_BosniaAndHerzegovina_Capital,
            R.string.LF_BosniaAndHerzegovina,  R.string.LF_BosniaAndHerzegovina_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.BosniaAndHerzegovina, FontSizesEnum.Default),

    /**
     * The constant is Bulgaria but its asset name and LF_ ids use the Bulgarian stem, so lookups
     * by asset name must use "LF_Bulgarian".
     */
    Bulgaria(R.string.bulgaria_landmark, R.string.bulgaria, "LF_Bulgarian", R.string.LF_Bulgarian_Capital,
            R.string.LF_Bulgarian,  R.string.LF_Bulgarian_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Bulgaria, FontSizesEnum.Default),

    /**
     * The info text slot takes R.string.LF_czechRepubic_dongle, whose spelling differs from the
     * CzechRepublic stem of the other ids here.
     */
    CzechRepublic(R.string.czechrepublic_landmark, R.string.czech_republic, "LF_CzechRepublic", R.string.LF_CzechRepublic_Capital,
            R.string.LF_czechRepubic_dongle,  R.string.LF_CzechRepublic_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.CzechRepublic, FontSizesEnum.Default),

    Denmark(R.string.denmark_landmark, R.string.denmark, "LF_Denmark", R.string.LF_Denmark_Capital,
            R.string.LF_denmark_dongle,  R.string.LF_Denmark_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Denmark, FontSizesEnum.Default),

    /**
     * Estonia, like Denmark just above, puts a dongle-named id in the info text slot.
     */
    Estonia(R.string.estonia_landmark, R.string.estonia, "LF_Estonia", R.string.LF_Estonia_Capital,
            R.string.LF_estonia_dongle,  R.string.LF_Estonia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Estonia, FontSizesEnum.Default),

    Austria(R.string.austria_landmark, R.string.austria, "LF_Austria", R.string.LF_Austria_Capital,
            R.string.LF_Austria,  R.string.LF_Austria_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Austria, FontSizesEnum.Default),

    Greece(R.string.greece_landmark, R.string.greece, "LF_Greece", R.string.LF_Greece_Capital,
            R.string.LF_Greece,  R.string.LF_Greece_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Greece, FontSizesEnum.Default),

    /**
     * Iceland's asset name and LF_ ids use the lower-case iceland stem, although the enum constant
     * is capitalised.
     */
    Iceland(R.string.iceland_landmark, R.string.iceland, "LF_iceland", R.string.LF_iceland_Capital,
            R.string.LF_iceland,  R.string.LF_iceland_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Iceland, FontSizesEnum.Default),

    /**
     * Kosovo's name text id is R.string.kosovo_state_flag rather than one named after the country
     * alone.
     */
    Kosovo(R.string.kosovo_landmark, R.string.kosovo_state_flag, "LF_Kosovo", R.string.LF_Kosovo_Capital,
            R.string.LF_Kosovo,  R.string.LF_Kosovo_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Kosovo, FontSizesEnum.Default),

    Croatia(R.string.croatia_landmark, R.string.croatia, "LF_Croatia", R.string.LF_Croatia_Capital,
            R.string.LF_Croatia,  R.string.LF_Croatia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Croatia, FontSizesEnum.Default),

    Latvia(R.string.latvia_landmark, R.string.latvia, "LF_Latvia", R.string.LF_Latvia_Capital,
            R.string.LF_Latvia,  R.string.LF_Latvia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Latvia, FontSizesEnum.Default),

    Poland(R.string.poland_landmark, R.string.poland, "LF_Poland", R.string.LF_Poland_Capital,
            R.string.LF_Poland,  R.string.LF_Poland_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Poland, FontSizesEnum.Default),

    /**
     * The constant and asset use Lichtenstein, while the arc id, name id and sound constant use
     * Liechtenstein. Both spellings must be kept as they are for the resources to resolve.
     */
    Lichtenstein(R.string.liechtenstein_landmark, R.string.liechtenstein, "LF_Lichtenstein", R.string.LF_Lichtenstein_Capital,
            R.string.LF_Lichtenstein,  R.string.LF_Lichtenstein_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Liechtenstein, FontSizesEnum.Default),

    Malta(R.string.malta_landmark, R.string.malta, "LF_malta", R.string.LF_malta_Capital,
            R.string.LF_malta,  R.string.LF_malta_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Malta, FontSizesEnum.Default),

    Moldova(R.string.moldova_landmark, R.string.moldova, "LF_moldova", R.string.LF_moldova_Capital,
            R.string.LF_moldova,  R.string.LF_moldova_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Moldova, FontSizesEnum.Default),

    Monaco(R.string.monaco_landmark, R.string.monaco, "LF_monaco", R.string.LF_monaco_Capital,
            R.string.LF_monaco,  R.string.LF_monaco_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Monaco, FontSizesEnum.Default),

    /**
     * Norway's asset name and ids use the lower-case norway stem, and its sound constant is
     * CountriesResourcesNameSoundsEnum.Norway.
     */
    Norway(R.string.norway_landmark, R.string.norway, "LF_norway", R.string.LF_norway_Capital,
            R.string.LF_norway,  R.string.LF_norway_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Norway, FontSizesEnum.Default),

    Netherlands(R.string.netherlands_landmark, R.string.netherlands, "LF_Netherlands", R.string.LF_Netherlands_Capital,
            R.string.LF_Netherlands,  R.string.LF_Netherlands_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Netherlands, FontSizesEnum.Default),

    Portugal(R.string.portugal_landmark, R.string.portugal, "LF_Portugal", R.string.LF_Portugal_Capital,
            R.string.LF_Portugal,  R.string.LF_Portugal_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Portugal, FontSizesEnum.Default),

    Romania(R.string.romania_landmark, R.string.romania, "LF_romania", R.string.LF_romania_Capital,
            R.string.LF_romania,  R.string.LF_romania_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Romania, FontSizesEnum.Default),

    SanMarino(R.string.sanmarino_landmark, R.string.san_marino, "LF_SanMarino", R.string.LF_SanMarino_Capital,
            R.string.LF_SanMarino,  R.string.LF_SanMarino_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.SanMarino, FontSizesEnum.Default),

    /**
     * The constant and its LF_ ids use Slovak, while the arc and name ids use slovakia.
     */
    Slovak(R.string.slovakia_landmark, R.string.slovakia, "LF_Slovak", R.string.LF_Slovak_Capital,
            R.string.LF_Slovak,  R.string.LF_Slovak_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Slovak, FontSizesEnum.Default),

    /**
     * Slovenia's asset and LF_ ids use the slovenija stem, while the arc and name ids use
     * slovenia.
     */
    Slovenia(R.string.slovenia_landmark, R.string.slovenia, "LF_slovenija", R.string.LF_slovenija_Capital,
            R.string.LF_slovenija,  R.string.LF_slovenija_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Slovenia, FontSizesEnum.Default),

    Finland(R.string.finland_landmark, R.string.finland, "LF_Finland", R.string.LF_Finland_Capital,
            R.string.LF_Finland,  R.string.LF_Finland_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Finland, FontSizesEnum.Default),

    /**
     * The constant is Swedish and its sound constant is Swedish, while the arc and name ids use
     * sweden and the LF_ ids use swedish.
     */
    Swedish(R.string.sweden_landmark, R.string.sweden, "LF_swedish", R.string.LF_swedish_Capital,
            R.string.LF_swedish,  R.string.LF_swedish_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Swedish, FontSizesEnum.Default),

    Switzerland(R.string.switzerland_landmark, R.string.switzerland, "LF_Switzerland", R.string.LF_Switzerland_Capital,
            R.string.LF_Switzerland,  R.string.LF_Switzerland_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Switzerland, FontSizesEnum.Default),

    Ukraine(R.string.ukraine_landmark, R.string.ukraine, "LF_ukraine", R.string.LF_ukraine_Capital,
            R.string.LF_ukraine,  R.string.LF_ukraine_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Ukraine, FontSizesEnum.Default),

    Luxembourg(R.string.luxembourg_landmark, R.string.luxembourg, "LF_Luxembourg", R.string.LF_Luxembourg_Capital,
            R.string.LF_Luxembourg,  R.string.LF_Luxembourg_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Luxembourg, FontSizesEnum.Default),

    Serbia(R.string.serbia_landmark, R.string.serbia, "LF_Serbia", R.string.LF_Serbia_Capital,
            R.string.LF_Serbia,  R.string.LF_Serbia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Serbia, FontSizesEnum.Default),

    Cyprus(R.string.cyprus_landmark, R.string.cyprus, "LF_Cyprus", R.string.LF_Cyprus_Capital,
            R.string.LF_Cyprus,  R.string.LF_Cyprus_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Cyprus, FontSizesEnum.Default),

    Hungary(R.string.hungary_landmark, R.string.hungary, "LF_Hungary", R.string.LF_Hungary_Capital,
            R.string.LF_Hungary,  R.string.LF_Hungary_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Hungary, FontSizesEnum.Default),

    Montenegro(R.string.montenegro_landmark, R.string.montenegro, "LF_Montenegro", R.string.LF_Montenegro_Capital,
            R.string.LF_Montenegro,  R.string.LF_Montenegro_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.Montenegro, FontSizesEnum.Default),

    /**
     * The asset and most ids use the VaticanCiy stem, but the landmark id is
     * R.string.LF_VaccationCiy_LandMark. Refer to each resource by its exact id.
     */
    vatican(R.string.vaticancity_landmark, R.string.vatican, "LF_VaticanCiy", R.string.LF_VaticanCiy_Capital,
            R.string.LF_VaticanCiy,  R.string.LF_VaccationCiy_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.vatican, FontSizesEnum.Default),

    /**
     * The constant, name id and sound constant are spelled macdonia, while the arc, asset and LF_
     * ids use Macedonia.
     */
    macdonia(R.string.macedonia_landmark, R.string.macdonia, "LF_Macedonia", R.string.LF_Macedonia_Capital,
            R.string.LF_Macedonia,  R.string.LF_Macedonia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.macdonia, FontSizesEnum.Default),

    /**
     * The landmark id R.string.LF_Georgia__LandMark has a double underscore, unlike the other ids
     * in this entry.
     */
    georgia(R.string.georgia_landmark, R.string.georgia, "LF_Georgia", R.string.LF_Georgia_Capital,
            R.string.LF_Georgia,  R.string.LF_Georgia__LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.georgia, FontSizesEnum.Default),

    armenia(R.string.armenia_landmark, R.string.armenia, "LF_Armenia", R.string.LF_Armenia_Capital,
            R.string.LF_Armenia,  R.string.LF_Armenia_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.armenia, FontSizesEnum.Default),

    /**
     * The constant, name id and sound constant use azrabijan, while the arc, asset and LF_ ids use
     * Azerbaijan.
     */
    azrabijan(R.string.azerbaijan_landmark, R.string.azrabijan, "LF_Azerbaijan", R.string.LF_Azerbaijan_Capital,
            R.string.LF_Azerbaijan,  R.string.LF_Azerbaijan_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.azrabijan, FontSizesEnum.Default),

    /**
     * The constant, name id and sound constant use kazakhestan, while the arc, asset and LF_ ids
     * use Kazakhstan.
     */
    kazakhestan(R.string.kazakhstan_landmark, R.string.kazakhestan, "LF_Kazakhstan", R.string.LF_Kazakhstan_Capital,
            R.string.LF_Kazakhstan,  R.string.LF_Kazakhstan_LandMark, CountriesResourcesDisplayCategoryEnum.Europe, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.kazakhestan, FontSizesEnum.Default),


    /**
     * The fallback constant passes -1 in place of the arc and name resource ids and an empty asset
     * file name. It uses R.string.unknown for the capital, info and landmark slots, the Unknown
     * category and the unknown sound constant. Its guess item is still built from
     * CountriesResourcesNameSoundsEnum.unknown's sound ids, so that sound constant must supply
     * them like any other.
     */
    unknown(-1, -1, "", R.string.unknown, R.string.unknown, R.string.unknown,
            CountriesResourcesDisplayCategoryEnum.Unknown, R.anim.scale_fade_in_acc_dec,
            CountriesResourcesNameSoundsEnum.unknown,
            FontSizesEnum.Default);


    /**
     * This field is assigned only in the constructor, and the same object is also handed to the
     * learn item. The guess view and the learn view of a country therefore share one
     * GuessResourceDisplayItem.
     */
    private GuessResourceDisplayItem guessResourceDisplayItem;
    /**
     * This field is built once per constant in the constructor and returned as is by
     * getLearnResourceDisplayItem.
     */
    private final ILearnResourceDisplayItem learnResourceDisplayItem;


    /**
     * The constructor runs once for each constant when the enum class is first initialized, so
     * every resource id passed to it is read at that moment. The guess item is built first, then
     * the drawable and text bundle, then the learn item that wraps both.
     */
    @SuppressWarnings("UnusedParameters")
    private CountriesResourcesDisplayItemEnum(int arcResId, int nameTextResourceId, String assetFileName,
                                              int capitalName, int countryInfoText, int landmarksPhotoResId,
                                              CountriesResourcesDisplayCategoryEnum countriesResourcesDisplayCategoryEnum,
                                              int introAbsolutePositionAnimatedResourceId,
                                              CountriesResourcesNameSoundsEnum currentItemSound, FontSizesEnum fontSizes) {
        // The guess item takes the country-name sound id and the capital-name sound ids from the
        // sound constant, along with the asset file name and the arc id. For the palestine entry,
        // for example, both sounds come from CountriesResourcesNameSoundsEnum.palestine.
        this.guessResourceDisplayItem = new GuessResourceDisplayItem(currentItemSound.getCountryNameSoundRawId(), assetFileName, currentItemSound.getCapitalNameSoundsRawIds(), arcResId);
        // This bundles the arc image, country name, capital name, info text and landmarks ids in
        // that order. It is the only place where the capital, info and landmarks arguments are
        // used.
        GameDrawableAndTextIDWithMultipleUI gameDrawableAndTextIDWithUI = new GameDrawableAndTextIDWithMultipleUI(arcResId, nameTextResourceId, capitalName, countryInfoText,landmarksPhotoResId);
        // The learn item is built after the guess item because it receives that object. If the two
        // statements were swapped, the learn item would be given a null guess item. The sound
        // constant itself is passed too, along with the drawable bundle, the font sizes and a
        // trailing empty string.
        this.learnResourceDisplayItem = new CountriesLearnResourceDisplayItem(
                guessResourceDisplayItem, LearnResourceType.Countries,
                assetFileName, introAbsolutePositionAnimatedResourceId, currentItemSound, gameDrawableAndTextIDWithUI, fontSizes, "");
    }

    /**
     * This returns the learn item built in the constructor. Each call on the same constant returns
     * the same instance, so any state kept inside it is shared by all callers.
     */
    @Override
    public ILearnResourceDisplayItem getLearnResourceDisplayItem() {
        return learnResourceDisplayItem;
    }

    /**
     * This returns the guess item built in the constructor. It is the same object that sits inside
     * this constant's learn item.
     */
    @Override
    public IGuessResourceDisplayItem getGuessResourceDisplayItem() {
        return guessResourceDisplayItem;
    }


}
