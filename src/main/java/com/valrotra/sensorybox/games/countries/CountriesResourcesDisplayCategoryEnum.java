/*
 * Defines the continent categories of the countries game. Each constant builds one
 * LearnResourceDisplayCategory from six values: a method name, a log title, a display string id,
 * an animation id, a spoken sentence raw id and that sentence's string id. Callers reach it
 * through getLearnResourceDisplayCategory.
 */
package com.valrotra.sensorybox.games.countries;

import com.valrotra.sensorybox.concepts.learn.ILearnResourceDisplayCategory;
import com.valrotra.sensorybox.concepts.learn.IResourceDisplayCategoryEnum;
import com.valrotra.sensorybox.concepts.learn.LearnResourceDisplayCategory;

public enum CountriesResourcesDisplayCategoryEnum implements
		IResourceDisplayCategoryEnum {

	Asia("Asia", "Asia", R.string.LF_ASIA, R.anim.scale_fade_in,
			R.raw.asia, R.string.asia),

	Europe("Europe", "Europe", R.string.LF_EUROPE, R.anim.scale_fade_in,
			R.raw.europe, R.string.europe),

	Africa("Africa", "Africa", R.string.LF_AFRICA, R.anim.scale_fade_in,
			R.raw.africa, R.string.africa),

	North_America("NorthAmerica", "NorthAmerica", R.string.LF_NORTHAMERICAN,
			R.anim.scale_fade_in, R.raw.north_america, R.string.north_american),

	South_America("SouthAmerica", "SouthAmerica", R.string.LF_SOUTHAMERICAN,
			R.anim.scale_fade_in, R.raw.south_america, R.string.south_american),

	Australia("Australia", "Australia", R.string.LF_AUSTRALIA,
			R.anim.scale_fade_in, R.raw.austuralia_continents,
			R.string.australia),


	/**
	 * Unknown passes an empty method name and -1 for all three string and raw ids. It also uses
	 * the plain scale animation in place of scale_fade_in.
	 */
	Unknown("", "SAU_Unknown", -1, R.anim.scale, -1, -1);

	private static final String TAG = "ResourceDisplayCategory";

	
	/**
	 * Built once in the constructor, and the same instance is returned on every call.
	 */
	private final ILearnResourceDisplayCategory learnResourceDisplayCategory;
	
	

	@Override
	public ILearnResourceDisplayCategory getLearnResourceDisplayCategory() {
		return learnResourceDisplayCategory;
	}



	CountriesResourcesDisplayCategoryEnum(String resourceMethodName,
			String logTitle, int displayStringResourceId,
			int displayStringAnimationId, int sentenceVoiceRawId,
			int sentenceVoiceStringResourceId) {
		this.learnResourceDisplayCategory = new LearnResourceDisplayCategory(
				resourceMethodName, logTitle, displayStringResourceId,
				displayStringAnimationId, sentenceVoiceRawId,
				sentenceVoiceStringResourceId);
	}

}
