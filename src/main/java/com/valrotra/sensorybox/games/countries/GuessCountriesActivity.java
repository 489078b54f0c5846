/*
 * Runs the countries guessing game on screen. onResume builds a GuessConceptController from a
 * lookup over GuessCountriesEnum and a prepared Expansion, and onPause releases that controller
 * along with the shared SoundPoolManager. processRequest passes a request to the controller only
 * when its second parameter is CountriesAPK and a controller exists. Language changes reported by
 * the controller are written out when supported.
 */
package com.valrotra.sensorybox.games.countries;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valrotra.expansion.Expansion;
import com.valrotra.expansion.IActivityMethodsForExpansionFiles;
import com.valrotra.layouts.report.IStatusReportActivity;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.GuessConceptController;
import com.valrotra.sensorybox.concepts.guess_game_with_choices.GuessConceptLookup;
import com.valrotra.sensoryboxservers.IOnGuessLanguageChanged;
import com.valrotra.sensoryboxservers.LanguageFileUtils;
import com.valrotra.sensoryboxservers.LocaleUtils;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.soundpool.SoundPoolManager;

public class GuessCountriesActivity extends ProcessMessageActivity implements
		IStatusReportActivity, IOnGuessLanguageChanged, IActivityMethodsForExpansionFiles {



	public static final String TAG = "com.valrotra.sensorybox.games.countries.GuessCountriesActivity";

	private GuessConceptController countriesGuessConceptController;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guess_with_choices_layout);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Building here rather than in onCreate gives a fresh controller after every pause,
		// matching the release in onPause.
		initGame();
	}

	@Override
	protected void onPause() {

		super.onPause();

		release();
	}


	@Override
	public String processRequest(String[] params) {

		// params must hold at least two elements; index 1 is compared with "CountriesAPK", and a
		// shorter array throws ArrayIndexOutOfBoundsException.
		String apkName = params[1];

		if ("CountriesAPK".equals(apkName)) {

			// The controller is null before the first onResume, so requests that arrive earlier
			// get REQ_ERR_LOADING_NOT_READY.
			if (countriesGuessConceptController != null) {

				return countriesGuessConceptController.runMethod(params);
			}

			return REQ_ERR_LOADING_NOT_READY;

		}

		else {
			return REQ_ERR_CONTROLLER_NOT_FOUND;
		}

	}

	@Override
	public void onGuessLanguageChanged(String language) {

		if (LocaleUtils.isSupported(language)) {

			LanguageFileUtils.writeToSDFile(language);
		}
	}

	private void initGame() {

		// The lookup gets every GuessCountriesEnum value, plus unknown as a separate argument,
		// along with the splash and background drawables.
		GuessConceptLookup guessConceptLookup = new GuessConceptLookup(
				GuessCountriesEnum.values(), GuessCountriesEnum.unknown,
				R.drawable.splash_screen, R.drawable.backgrounddongle);


		Expansion expansion = new Expansion(this);

		// Expansions are prepared before the controller is constructed with them.
		expansion.prepareExpansions();

		countriesGuessConceptController = new GuessConceptController(this,
				guessConceptLookup, expansion);

		countriesGuessConceptController.setiOnGuessLanguageChanged(this);

	}

	private void release() {


		if (countriesGuessConceptController != null) {

			countriesGuessConceptController.release();
		}

		SoundPoolManager soundsMgr = SoundPoolManager.getInstance();

		if (soundsMgr != null) {

			if (debugMode) {

				Log.d(TAG, "release: soundPoolManager cancelling loading");
			}

			soundsMgr.setCancelled(true);

			soundsMgr.release(this);

		}

	}

	
	@Override
	public Context getContext() {
		return this;
		}
		
	@Override
	public int getVersionCode() {
		// Returns a fixed 19 rather than reading the installed package's version.
		return 19;
		}

}
