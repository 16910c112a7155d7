/*
 * Shows a four-tile home grid and a language spinner; tapping a tile opens WAPActivity with one of
 * four page URLs. The URLs are built once in onCreate from string resources, the build version and
 * the os flag. The language index chosen in the spinner is kept in shared preferences and read
 * again on the next launch. That index is added to the URL as a culture code only when a tile is
 * tapped.
 */
package com.garrolia.wap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolia.in.BuildConfig;
import com.garrolia.in.R;
import com.garrolia.in.WAPActivity;

public class HomeActivity extends Activity {

	GridView gridMenu;

	/**
	 * Tile icons are matched by index to urls, so both arrays must keep the same order and length.
	 */
	int[] menuItems = {R.drawable.flights, R.drawable.hotel,
			R.drawable.my_trip, R.drawable.flight_tracker};

    /**
     * These are static, so they keep the values from the last onCreate and other classes can read
     * them.
     */
    public static String packageName = "", domainName="";
    private static String  PREF_NAME = "MyPref";
    private static String KEY_LANG = "pref_langauge";
    RelativeLayout rlSpinner;

	SharedPreferences sharedPref;
	SharedPreferences.Editor edit;
	int selectedIndex;

	String[] urls = new String[4];
    Spinner spnLanguage;
	/**
	 * Matched by index to cultureCode; the spinner position and the saved preference both index
	 * into both arrays.
	 */
	String[] languages = new String[] { "English",
			"\u0627\u0644\u0639\u0631\u0628\u064a\u0629"};

	String[] cultureCode = new String[] { "en-US",
			"ar-SA"};

    gridAdaptor mGridAdaptor;

    int os = 1;
    String versionName = BuildConfig.VERSION_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

        domainName = this.getResources().getString(R.string.domain_name_live);
        packageName = this.getResources().getString(R.string.package_name_live);

        // The culture code is not part of these strings, so a language change needs no rebuild; it
        // is appended when a tile is tapped.
        urls = new String[]{
                domainName+"FlightSearch.aspx?siteName="+packageName+"&version="+versionName+"&os="+os,
                domainName+"HotelSearch.aspx?siteName="+packageName+"&version="+versionName+"&os="+os,
                domainName+"MyBooking.aspx?siteName="+packageName+"&version="+versionName+"&os="+os,
                domainName+"FlightTracker.aspx?siteName="+packageName+"&version="+versionName+"&os="+os
        };


		gridMenu = findViewById(R.id.gridMenu);

		sharedPref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		edit = sharedPref.edit();

		rlSpinner = findViewById(R.id.rlSpinner);
		spnLanguage = findViewById(R.id.spnLanguage);
        mGridAdaptor = new gridAdaptor(HomeActivity.this);

		// If nothing has been saved yet, index 0 is used, which is the first language and the
		// en-US culture.
		selectedIndex = sharedPref.getInt(KEY_LANG, 0);
		final ArrayAdapter<String> spnLanguageAdaptor = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, languages) {
			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				// The drop-down row is built with getView's layout and then given black text,
				// while the closed spinner shows white text.
				View view = super.getView(position, convertView, parent);
				TextView tv = view.findViewById(R.id.text1);
				tv.setTextColor(Color.BLACK);
				return view;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = view.findViewById(R.id.text1);
				tv.setTextColor(Color.WHITE);
				return view;
			}

		};

		spnLanguage.setAdapter(spnLanguageAdaptor);
		spnLanguage.setSelection(selectedIndex);
		// Tapping anywhere on the surrounding layout opens the spinner's list, just as a tap on
		// the spinner does.
		rlSpinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				spnLanguage.performClick();
			}
		});
		spnLanguage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {

						selectedIndex = position;

						// commit writes at once, so the choice is stored before any tile can be
						// tapped.
						edit.putInt(KEY_LANG, selectedIndex);
						edit.commit();


                        mGridAdaptor.notifyDataSetChanged();

						if (selectedIndex == 0) {

						} else {

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		gridMenu.setAdapter(mGridAdaptor);

	}

	public class gridAdaptor extends BaseAdapter {
		Context mContext;

		public gridAdaptor(Context con) {
			mContext = con;
		}

		@Override
		public int getCount() {
			// The grid always has four tiles, one per icon.
			return menuItems.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so each tile gets
			// its own click listener for its position.
			View v = LayoutInflater.from(mContext).inflate(R.layout.menu_item,
					null);

			RelativeLayout rlMenuBackground = v
					.findViewById(R.id.rlMenuBackground);
			ImageView ivMenuIcon = v.findViewById(R.id.ivMenuIcon);

			ivMenuIcon.setImageResource(menuItems[position]);

			rlMenuBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(HomeActivity.this, WAPActivity.class);
					String strUrl = urls[position];
                    // selectedIndex is read when the tap happens, so a later language change
                    // applies. For example, tile 1 with index 1 gives the hotel URL followed by
                    // "&cultureCode=ar-SA".
                    strUrl = strUrl.concat("&cultureCode="+cultureCode[selectedIndex]);
                    i.putExtra("url", strUrl);
					startActivity(i);
				}
			});

			return v;

		}
	}




}
