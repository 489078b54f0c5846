/*
 * Runs the countries learn screen: onCreate builds a CountriesLearnConceptController from a
 * resource lookup and prepared expansion files, processRequest forwards this concept's server
 * messages to it, and onPause releases it. The controller field links these steps, and until
 * initGame has run, requests get a not-ready error.
 */
package com.valrotra.sensorybox.games.countries;

import android.content.Context;
import android.os.Bundle;

import com.valrotra.expansion.Expansion;
import com.valrotra.expansion.IActivityMethodsForExpansionFiles;
import com.valrotra.sensorybox.concepts.learn.ILearnConceptController;
import com.valrotra.sensorybox.concepts.learn.IOnLanguageChanged;
import com.valrotra.sensorybox.concepts.learn.LearnConceptLookup;
import com.valrotra.sensorybox.games.countries.learn.CountriesLearnConceptController;
import com.valrotra.sensoryboxservers.LanguageFileUtils;
import com.valrotra.sensoryboxservers.LocaleUtils;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.SensoryBoxMethods;

/**
 This is the class that manages the interaction between the concept controller (this knows the resources) and the server calls (which don't)
 */
public class LearnActivity extends ProcessMessageActivity implements IOnLanguageChanged,IActivityMethodsForExpansionFiles
{
	/**
	 * Set only in initGame; it stays null until onCreate has run, and release does not clear it.
	 */
	private ILearnConceptController learnConceptController;

	// only requests for this concept's server are passed on to the controller
	@Override
	public String processRequest(String[] message)
	{
		String returnValue=REQ_ERR_CONTROLLER_NOT_FOUND;
		// The message must hold at least two entries; index 1 names the target server, and any
		// other server gets REQ_ERR_CONTROLLER_NOT_FOUND.
		String server=message[1];

		if ("CountriesAPK".equals(server))
		{

			if (learnConceptController!=null)
			{
				returnValue = learnConceptController.runMethod(message);
			}
			else
				returnValue=REQ_ERR_LOADING_NOT_READY;
		}
		return returnValue;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn);
		initGame();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		release();
	}

	@Override
	public void onLanguageChanged(String locale)
	{
		// Nothing is written for an unsupported locale, and the caller is not told.
		boolean isLocaleSupported = LocaleUtils.isSupported(locale);

		// write the locale to the file
		if (isLocaleSupported)
			LanguageFileUtils.writeToSDFile(locale);
	}

	private void initGame()
	{
		// The lookup uses CountriesResourcesDisplayItemEnum, not GuessCountriesEnum, with its
		// unknown and Unknown constants as fallbacks.
		LearnConceptLookup learnConceptLookup=new LearnConceptLookup(CountriesResourcesDisplayItemEnum.values(), CountriesResourcesDisplayItemEnum.unknown, CountriesResourcesDisplayCategoryEnum.values(), CountriesResourcesDisplayCategoryEnum.Unknown ,getResources(),R.drawable.learn_splash_screen);

		SensoryBoxMethods sensoryBoxMethods=new SensoryBoxMethods();
		Expansion expansion=new Expansion(this);
		// Expansions are prepared before the controller is built and receives them through
		// setExpansionFile.
		expansion.prepareExpansions();
		// This activity is passed twice, filling two of the controller's parameters.
		learnConceptController=new CountriesLearnConceptController(this,sensoryBoxMethods,learnConceptLookup,this);
		learnConceptController.setExpansionFile(expansion);
	}

	private void release()
	{
		if (learnConceptController!=null)
			learnConceptController.release(this);
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public int getVersionCode()
	{
		// A fixed value, not one read from the installed package, so it has to be edited by hand
		// when it needs to change.
		return 19;
	}



}
