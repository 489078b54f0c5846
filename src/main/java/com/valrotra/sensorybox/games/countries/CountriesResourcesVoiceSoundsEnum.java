/*
 * Holds, for each country's capital, the list of raw sound ids that speak it. The lists come from
 * a varargs constructor that copies its arguments into an ArrayList. Every entry currently passes
 * one id, so each list has size one, and unknown passes -1. CountriesResourcesNameSoundsEnum reads
 * these lists through getVoicesRawIds when its own constants are created.
 */
package com.valrotra.sensorybox.games.countries;

import java.util.ArrayList;

/**
 * Package-private, so only classes in the countries package can reach these entries.
 */
enum CountriesResourcesVoiceSoundsEnum {
	// algeria
	algeria_capital(R.raw.algeria_capital),

	// ARGENTINA
	argentina_capital(R.raw.argentina_capital),
	// Australia
	australia_capital(R.raw.australia_capital),
	//BRAZIL
	brazil_capital(R.raw.brazil_capital),
	//CANADA
	canada_capital(R.raw.canada_capital),
	china_capital(R.raw.china_capital),
	egypt_capital(R.raw.egypt_capital),
	emirates_capital(R.raw.emirates_capital),
	france_capital(R.raw.france_capital),
	germany_capital(R.raw.germany_capital),
	india_capital(R.raw.india_capital),
	iraq_capital(R.raw.iraq_capital),
	italy_capital(R.raw.italy_capital),
	japan_capital(R.raw.japan_capital),
	jordan_capital(R.raw.jordan_capital),
	kuwait_capital(R.raw.kuwait_capital),
	lebanon_capital(R.raw.lebanon_capital),
	lithuania_capital(R.raw.lithuania_capital),
	malaysia_capital(R.raw.malaysia_capital),
	/**
	 * Constant names and raw file names can differ, as here and in Bulgarian_capital or
	 * swedish_capital. The name after R.raw is what selects the sound.
	 */
	marshall_island_capital(R.raw.marshall_islands_capital),
	mexico_capital(R.raw.mexico_capital),
	morocco_capital(R.raw.morocco_capital),
	palestine_capital(R.raw.palestine_capital),
	russia_capital(R.raw.russia_capital),
	//Saudia arabia
	saudi_arabia_capital(R.raw.saudi_arabia_capital), 
	spain_capital(R.raw.spain_capital),
	sudan_capital(R.raw.sudan_capital),
	syria_capital(R.raw.syria_capital),
	thailand_capital(R.raw.thailand_capital),
	tunis_capital(R.raw.tunis_capital),
	turkey_capital(R.raw.turkey_capital),
	united_kingdom_capital(R.raw.united_kingdom_capital),
	united_states_of_amirica_capital(R.raw.united_states_of_amirica_capital),
	
	
	//--------------Europe 
	 Ireland_capital(R.raw.ireland_capital),
	 Albania_capital(R.raw.albania_capital),
	 andorra_capital(R.raw.andorra_capital),
	 angola_capital(R.raw.angola_capital),
	 Belarus_capital(R.raw.belarus_capital),
	 Belgium_capital(R.raw.belgium_capital),
	 BosniaAndHerzegovina_capital(R.raw.bosnia_herzegovina_capital),
	 Bulgarian_capital(R.raw.bulgaria_capital),
	 CzechRepublic_capital(R.raw.czech_republic_capital),
	 Denmark_capital(R.raw.denmark_capital),
	 Estonia_capital(R.raw.estonia_capital),
	 austria_capital(R.raw.austria_capital),
	 Greece_capital(R.raw.greece_capital),
	 iceland_capital(R.raw.iceland_capital),
	 kosovo_capital(R.raw.kosovo_capital),
	 croatia_capital(R.raw.croatia_capital),
	 Latvia_capital(R.raw.latvia_capital),
	 Poland_capital(R.raw.poland_capital),
	 malta_capital(R.raw.malta_capital),
	 moldova_capital(R.raw.moldova_capital),
	 monaco_capital(R.raw.monaco_capital),
	 norway_capital(R.raw.norway_capital),
	 Netherlands_capital(R.raw.netherlands_capital),
	 Portugal_capital(R.raw.portugal_capital),
	 romania_capital(R.raw.romania_capital),
	 SanMarino_capital(R.raw.san_marino_capital),
	 Slovak_capital(R.raw.slovakia_capital),
	 slovenia_capital(R.raw.slovenia_capital),
	 Finland_capital(R.raw.finland_capital),
	 swedish_capital(R.raw.sweden_capital),
	 Switzerland_capital(R.raw.switzerland_capital),
	 ukraine_capital(R.raw.ukraine_capital),
	 Liechtenstein_capital(R.raw.liechtenstein_capital),
	 luxembourg_capital(R.raw.luxembourg_capital),
	 serbia_capital(R.raw.serbia_capital),
	 Cyprus_capital(R.raw.cyprus_capital),
	 Hungary_capital(R.raw.hungary_capital),
	 vatican(R.raw.vatican_city_capital),
	 macdonia(R.raw.macedonia_capital),
	 georgia(R.raw.georgia_capital),
	 Montenegro_capital(R.raw.montenegro_capital),
	 armenia(R.raw.armenia_capital),
	 azrabijan(R.raw.azerbaijan_capital),
	 kazakhestan(R.raw.kazakhstan_capital),
	 /**
	  * unknown stores [-1] rather than an empty list, so code that iterates its ids sees one -1
	  * entry.
	  */
	 unknown(-1),

	;

	private ArrayList<Integer> voicesRawIds;

	/**
	 * A generic sound constructor that accepts variable argument raw ids
	 * and stores them as an ArrayList<Integer>.
	 * 
	 * @param voices
	 */
	CountriesResourcesVoiceSoundsEnum(int... voices) {

		// Capacity is sized to the argument count. With no arguments the loop never runs and the
		// list is simply empty.
		voicesRawIds = new ArrayList<Integer>(voices.length);

		for (int voice : voices) {

			// Each int is boxed to Integer on add, and argument order is kept: arguments (a, b)
			// give [a, b].
			voicesRawIds.add(voice);
		}

	}

	/**
	 * @return the voicesRawIds
	 */
	public ArrayList<Integer> getVoicesRawIds() {
		// Returns the stored list itself. CountriesResourcesNameSoundsEnum keeps this same
		// reference, so edits through either side are visible in both.
		return voicesRawIds;
	}

}
