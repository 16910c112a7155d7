/*
 * Drives the home screen under Robolectric and checks several things: the four menu tiles, the
 * two-item language spinner, that the chosen language is saved and restored on restart, and that
 * each tile starts WAPActivity with a page address carrying a culture code. The start and choose
 * helpers idle the main looper so that queued work runs before assertions. The tap helper returns
 * the intent its click started.
 */
package com.garrolia.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garrolia.in.R;
import com.garrolia.in.WAPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Expected address for tile 0; other tiles swap the page name, so tile 1 uses HotelSearch, and
	 * every address gets a cultureCode parameter appended.
	 */
	static final String FLIGHTS = "http://localhost/FlightSearch.aspx?siteName=com.garrolia.jumbo&version=1.1&os=1";

	HomeActivity start() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Runs work posted to the main thread during setup, so views and listeners have settled.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	Spinner language(HomeActivity home) {
		return home.findViewById(R.id.spnLanguage);
	}

	void choose(HomeActivity home, int index) {
		language(home).setSelection(index);
		// Lets queued work from the selection change run before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent tap(HomeActivity home, int tile) {
		GridView grid = home.findViewById(R.id.gridMenu);
		grid.getChildAt(tile).performClick();
		// getNextStartedActivity also removes the intent it returns, so each tap sees only the
		// intent its own click started.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startsWithFourTilesAndTwoLanguages() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garrolia.in");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		GridView grid = home.findViewById(R.id.gridMenu);
		int[] art = {R.drawable.flights, R.drawable.hotel, R.drawable.my_trip, R.drawable.flight_tracker};
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			ImageView icon = grid.getChildAt(i).findViewById(R.id.ivMenuIcon);
			// Tile order is flights, hotel, my trip, flight tracker, matched by the resource each
			// icon was created from.
			assertEquals(art[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		Spinner language = language(home);
		assertEquals(2, language.getCount());
		assertEquals("English", language.getItemAtPosition(0));
		assertEquals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629", language.getItemAtPosition(1));
	}

	@Test
	public void chosenLanguageIsStoredAndShownOnRestart() {
		HomeActivity home = start();
		assertEquals(0, language(home).getSelectedItemPosition());
		choose(home, 1);
		assertEquals(1, RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("pref_langauge", -1));
		// A fresh activity must read the stored index back and preselect it.
		assertEquals(1, language(start()).getSelectedItemPosition());
	}

	@Test
	public void tapAroundSpinnerOpensLanguageList() {
		HomeActivity home = start();
		// Clicking the surrounding layout, not the spinner itself, must open the dropdown.
		home.findViewById(R.id.rlSpinner).performClick();
		assertTrue(language(home).isPopupShowing());
	}

	@Test
	public void tileOpensItsPageInChosenLanguage() {
		HomeActivity home = start();
		String[] pages = {"FlightSearch", "HotelSearch", "MyBooking", "FlightTracker"};
		for (int i = 0; i < 4; i++) {
			Intent page = tap(home, i);
			assertEquals(WAPActivity.class.getName(), page.getComponent().getClassName());
			// For tile 2 this expects MyBooking in place of FlightSearch, plus en-US while the
			// first language is selected.
			assertEquals(FLIGHTS.replace("FlightSearch", pages[i]) + "&cultureCode=en-US", page.getStringExtra("url"));
		}
		choose(home, 1);
		// After choosing index 1, the same tile's address ends in ar-SA instead.
		assertEquals(FLIGHTS + "&cultureCode=ar-SA", tap(home, 0).getStringExtra("url"));
	}

	@Test
	public void pageLoadsInAppWebView() {
		Intent page = tap(start(), 3);
		WAPActivity wap = Robolectric.buildActivity(WAPActivity.class, page).setup().get();
		// The WebView is the only child of the content frame, because WAPActivity hands it
		// straight to setContentView.
		WebView web = (WebView) ((ViewGroup) wap.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
	}
}
