/*
 * Maps each country to the raw sound that speaks its name and to the list of raw sounds that speak
 * its capital. The capital list is not built here: each constant names an entry of
 * CountriesResourcesVoiceSoundsEnum, and the constructor takes that entry's list. Because
 * getVoicesRawIds returns its stored list, a country and its voice entry share one ArrayList, so a
 * change made through either getter shows in both. The unknown constant carries -1 for both
 * sounds.
 */
package com.valrotra.sensorybox.games.countries;

import java.util.ArrayList;

/**
 * Constant names and the voice constants they point to need not match, so read the pairing from
 * each argument rather than inferring it from spelling.
 */
public enum CountriesResourcesNameSoundsEnum {
	
	algeria(R.raw.algeria,CountriesResourcesVoiceSoundsEnum.algeria_capital),
	argentina(R.raw.argentina,CountriesResourcesVoiceSoundsEnum.argentina_capital),
	australia(R.raw.australia,CountriesResourcesVoiceSoundsEnum.australia_capital),
	brazil(R.raw.brazil,CountriesResourcesVoiceSoundsEnum.brazil_capital),
	canada(R.raw.canada,CountriesResourcesVoiceSoundsEnum.canada_capital),
	china(R.raw.china,CountriesResourcesVoiceSoundsEnum.china_capital),
	egypt(R.raw.egypt,CountriesResourcesVoiceSoundsEnum.egypt_capital),
	france(R.raw.france,CountriesResourcesVoiceSoundsEnum.france_capital),
	germany(R.raw.germany,CountriesResourcesVoiceSoundsEnum.germany_capital),
	india(R.raw.india,CountriesResourcesVoiceSoundsEnum.india_capital),
	iraq(R.raw.iraq,CountriesResourcesVoiceSoundsEnum.iraq_capital),
	italy(R.raw.italy,CountriesResourcesVoiceSoundsEnum.italy_capital),
	japan(R.raw.japan,CountriesResourcesVoiceSoundsEnum.japan_capital),
	jordan(R.raw.jordan,CountriesResourcesVoiceSoundsEnum.jordan_capital),
	kuwait(R.raw.kuwait,CountriesResourcesVoiceSoundsEnum.kuwait_capital),
	lebanon(R.raw.lebanon,CountriesResourcesVoiceSoundsEnum.lebanon_capital),
	lithuania(R.raw.lithuania,CountriesResourcesVoiceSoundsEnum.lithuania_capital),
	malaysia(R.raw.malaysia,CountriesResourcesVoiceSoundsEnum.malaysia_capital),
	marshall_island(R.raw.marshall_island,CountriesResourcesVoiceSoundsEnum.marshall_island_capital),
	mexico(R.raw.mexico,CountriesResourcesVoiceSoundsEnum.mexico_capital),
	morocco(R.raw.morocco,CountriesResourcesVoiceSoundsEnum.morocco_capital),
	palestine(R.raw.palestine,CountriesResourcesVoiceSoundsEnum.palestine_capital),
	russia(R.raw.russia,CountriesResourcesVoiceSoundsEnum.russia_capital),
	saudi_arabia(R.raw.saudi_arabia,CountriesResourcesVoiceSoundsEnum.saudi_arabia_capital),
	spain(R.raw.spain,CountriesResourcesVoiceSoundsEnum.spain_capital),
	sudan(R.raw.sudan,CountriesResourcesVoiceSoundsEnum.sudan_capital),
	syria(R.raw.syria,CountriesResourcesVoiceSoundsEnum.syria_capital),
	thailand(R.raw.thailand,CountriesResourcesVoiceSoundsEnum.thailand_capital),
	tunis(R.raw.tunis,CountriesResourcesVoiceSoundsEnum.tunis_capital),
	turkey(R.raw.turkey,CountriesResourcesVoiceSoundsEnum.turkey_capital),
	/**
	 * Here the voice constant is emirates_capital, not a name built from the country constant.
	 * united_states below likewise points to united_states_of_amirica_capital.
	 */
	united_arab_emirat(R.raw.united_arab_emirat,CountriesResourcesVoiceSoundsEnum.emirates_capital),
	united_kingdom(R.raw.united_kingdom,CountriesResourcesVoiceSoundsEnum.united_kingdom_capital),
	united_states(R.raw.united_states,CountriesResourcesVoiceSoundsEnum.united_states_of_amirica_capital),
	
	
	//Europe
	Ireland( R.raw.ireland,CountriesResourcesVoiceSoundsEnum.Ireland_capital),
	Albania( R.raw.albania,CountriesResourcesVoiceSoundsEnum.Albania_capital),
	andorra( R.raw.andorra,CountriesResourcesVoiceSoundsEnum.andorra_capital),
	angola( R.raw.angola,CountriesResourcesVoiceSoundsEnum.angola_capital),
	Belarus( R.raw.belarus,CountriesResourcesVoiceSoundsEnum.Belarus_capital),
	Belgium( R.raw.belgium,CountriesResourcesVoiceSoundsEnum.Belgium_capital),
	BosniaAndHerzegovina( R.raw.bosnia_herzegovina,CountriesResourcesVoiceSoundsEnum.BosniaAndHerzegovina_capital),
	Bulgaria( R.raw.bulgaria,CountriesResourcesVoiceSoundsEnum.Bulgarian_capital),
	CzechRepublic( R.raw.czech_republic,CountriesResourcesVoiceSoundsEnum.CzechRepublic_capital),
	Denmark( R.raw.denmark,CountriesResourcesVoiceSoundsEnum.Denmark_capital),
	Estonia( R.raw.estonia,CountriesResourcesVoiceSoundsEnum.Estonia_capital),
	Austria( R.raw.austria,CountriesResourcesVoiceSoundsEnum.austria_capital),
	Greece( R.raw.greece,CountriesResourcesVoiceSoundsEnum.Greece_capital),
	Iceland( R.raw.iceland,CountriesResourcesVoiceSoundsEnum.iceland_capital),
	Kosovo( R.raw.kosovo,CountriesResourcesVoiceSoundsEnum.kosovo_capital),
	Croatia( R.raw.croatia,CountriesResourcesVoiceSoundsEnum.croatia_capital),
	Latvia( R.raw.latvia,CountriesResourcesVoiceSoundsEnum.Latvia_capital),
	Poland( R.raw.poland,CountriesResourcesVoiceSoundsEnum.Poland_capital),
	Malta( R.raw.malta,CountriesResourcesVoiceSoundsEnum.malta_capital),
	Moldova( R.raw.moldova,CountriesResourcesVoiceSoundsEnum.moldova_capital),
	Monaco( R.raw.monaco,CountriesResourcesVoiceSoundsEnum.monaco_capital),
	Norway( R.raw.norway,CountriesResourcesVoiceSoundsEnum.norway_capital),
	Netherlands( R.raw.netherlands,CountriesResourcesVoiceSoundsEnum.Netherlands_capital),
	Portugal( R.raw.portugal,CountriesResourcesVoiceSoundsEnum.Portugal_capital),
	Romania( R.raw.romania,CountriesResourcesVoiceSoundsEnum.romania_capital),
	SanMarino( R.raw.san_marino,CountriesResourcesVoiceSoundsEnum.SanMarino_capital),
	Slovak( R.raw.slovakia,CountriesResourcesVoiceSoundsEnum.Slovak_capital),
	Slovenia( R.raw.slovenia,CountriesResourcesVoiceSoundsEnum.slovenia_capital),
	Finland( R.raw.finland,CountriesResourcesVoiceSoundsEnum.Finland_capital),
	Swedish( R.raw.sweden,CountriesResourcesVoiceSoundsEnum.swedish_capital),
	Switzerland( R.raw.switzerland,CountriesResourcesVoiceSoundsEnum.Switzerland_capital),
	Ukraine( R.raw.ukraine,CountriesResourcesVoiceSoundsEnum.ukraine_capital),
	Liechtenstein( R.raw.liechtenstein,CountriesResourcesVoiceSoundsEnum.Liechtenstein_capital),
	Luxembourg( R.raw.luxembourg,CountriesResourcesVoiceSoundsEnum.luxembourg_capital),
	Serbia( R.raw.serbia,CountriesResourcesVoiceSoundsEnum.serbia_capital),
	Cyprus( R.raw.cyprus,CountriesResourcesVoiceSoundsEnum.Cyprus_capital),
	Hungary( R.raw.hungary,CountriesResourcesVoiceSoundsEnum.Hungary_capital),
	Montenegro( R.raw.montenegro,CountriesResourcesVoiceSoundsEnum.Montenegro_capital),
	/**
	 * From vatican onward, the voice constants drop the _capital suffix and share the country
	 * constant's name. Each still resolves to a *_capital raw file in the voice enum.
	 */
	vatican(R.raw.vatican_city, CountriesResourcesVoiceSoundsEnum.vatican),
	
	macdonia(R.raw.macedonia, CountriesResourcesVoiceSoundsEnum.macdonia),
	georgia(R.raw.georgia, CountriesResourcesVoiceSoundsEnum.georgia),
	armenia(R.raw.armenia, CountriesResourcesVoiceSoundsEnum.armenia),
	azrabijan(R.raw.azerbaijan, CountriesResourcesVoiceSoundsEnum.azrabijan),
	kazakhestan(R.raw.kazakhstan, CountriesResourcesVoiceSoundsEnum.kazakhestan),
	
	
	/**
	 * unknown uses -1 as its name sound id and gets the list [-1] from
	 * CountriesResourcesVoiceSoundsEnum.unknown. So for it both getters still return values, not
	 * null: getCountryNameSoundRawId gives -1 and getCapitalNameSoundsRawIds gives [-1].
	 */
	unknown(-1,CountriesResourcesVoiceSoundsEnum.unknown),
	
	
	/**
	 * This semicolon closes the constant list; Java allows the trailing comma after unknown before
	 * it.
	 */
	;



	/**
	 * Raw resource id of the spoken country name, or -1 for unknown.
	 */
	private int countryNameSoundRawId;
	/**
	 * Holds the voice entry's own list, not a copy. Its size equals the number of ids that entry
	 * passed to its varargs constructor, which is currently one for every entry.
	 */
	private ArrayList<Integer> capitalNameSoundsRawIds;

	/**
	 * Pairs a country name sound with the capital name sounds of the given
	 * voice sounds entry.
	 * 
	 * @param countryNameSoundRawId
	 * @param voiceSounds
	 */
	CountriesResourcesNameSoundsEnum(int countryNameSoundRawId,CountriesResourcesVoiceSoundsEnum voiceSounds) {

		this.countryNameSoundRawId = countryNameSoundRawId;
		// Referencing CountriesResourcesVoiceSoundsEnum here starts its class initialization while
		// this enum's constants are being set up. Since that enum never refers back to this one,
		// all its constants are ready when read. The stored reference is shared: algeria's list is
		// the same object as algeria_capital's [R.raw.algeria_capital].
		this.capitalNameSoundsRawIds = voiceSounds.getVoicesRawIds();
	}

	/**
	 * @return the countryNameSoundRawId
	 */
	public int getCountryNameSoundRawId() {
		return countryNameSoundRawId;
	}

	/**
	 * @return the capitalNameSoundsRawIds
	 */
	public ArrayList<Integer> getCapitalNameSoundsRawIds() {
		// Returns the shared list itself, so adding or removing ids here also changes the list
		// held by the matching voice enum entry.
		return capitalNameSoundsRawIds;
	}


}
