/*
 * Shows the semesters for a chosen category, sub-category and branch, and passes the picked
 * semester on to the subject list. onCreate reads the three values from the launching intent's
 * extras and sets the header from the category. It then queries DBAdapter for semester rows,
 * copies column 0 of each row into listArrayCategory and binds that list to the ListView through
 * an ArrayAdapter. onItemClick forwards the same three values plus the semester at the clicked
 * position. For that reason listArrayCategory must keep the same order as the adapter rows.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class OnlineSemesterActivity extends Activity implements
		AdapterView.OnItemClickListener {
	ListView categoryListView;
	DBAdapter dbAdapter;
	/**
	 * The category, sub-category and branch come from the extras "category_name",
	 * "category_name_sub" and "category_name_branch", and are passed on unchanged when a row is
	 * clicked.
	 */
	String categoryClicked;
	String branchClicked;
	String sub_categoryClicked;
	TextView tvHeader;
	private InterstitialAd interstitial;

	/**
	 * Holds column 0 of each semester row in cursor order, and the adapter shows this same list,
	 * so a list position indexes it directly. It stays null until onCreate finds the list view.
	 */
	ArrayList<String> listArrayCategory = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_category);

		categoryListView = findViewById(R.id.listViewCategory);
		tvHeader = findViewById(R.id.textViewHeaderNotes);
		// The ads SDK is initialised with the app id from resources before the banner request that
		// follows.
		MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
		// Request Banner Ads
		requestGoogleBannerAds();

		categoryClicked = getIntent().getExtras().getString("category_name");
		sub_categoryClicked = getIntent().getExtras().getString(
				"category_name_sub");
		branchClicked = getIntent().getExtras().getString("category_name_branch");

		// The three categories listed, compared ignoring case, all get "Select Semester"; any
		// other value gets "Select Category".
		if (categoryClicked.equalsIgnoreCase("BE Syllabus")) {
			tvHeader.setText("Select Semester");
		} else if (categoryClicked.equalsIgnoreCase("Manual")) {
			tvHeader.setText("Select Semester");
		} else if (categoryClicked.equalsIgnoreCase("PG Syllabus")) {
			tvHeader.setText("Select Semester");
		} else {
			tvHeader.setText("Select Category");
		}

		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {
			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);

			// The database stays open only for the fetch below and is closed after the cursor has
			// been closed.
			dbAdapter.open();

			System.out.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");

			Cursor cursor = dbAdapter.fetchAllCategorySyllabusSemesterDB(
					categoryClicked, sub_categoryClicked, branchClicked);
			if (cursor != null) {

				// On an empty result moveToFirst returns false and the list stays empty, but the
				// adapter is still set, so the view shows no rows. The loop reads getCount rows
				// and advances after each read.
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); i++) {
						listArrayCategory.add(cursor.getString(0));
						cursor.moveToNext();
					}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_expandable_list_item_1,
						listArrayCategory);
				categoryListView.setAdapter(adapter);
			} else {
				// This toast appears only when the fetch returns null, not when it returns zero
				// rows.
				Toast.makeText(this, "There is no Categories in the Database",
						Toast.LENGTH_SHORT).show();
			}
			if (cursor != null) {
				cursor.close();
			}
			dbAdapter.close();

		}
		categoryListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OnlineSubjectListActivity.class);
		intent.putExtra("category_name", categoryClicked);
		intent.putExtra("category_name_sub", sub_categoryClicked);
		intent.putExtra("category_name_branch", branchClicked);
		// The position maps straight into listArrayCategory; for example, if the rows were "1",
		// "2" and "3", a tap on position 2 sends "3" as "category_name_sem".
		intent.putExtra("category_name_sem", listArrayCategory.get(position));
		startActivity(intent);
	}

	// Google Banner Ads
	private void requestGoogleBannerAds() {
		AdView mAdView = findViewById(R.id.adView);

		String banner_adsRequest = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
		// Only the exact resource value "P" sends a plain request. Any other value builds the
		// request with two test devices, a fixed id and one read from resources, and those devices
		// receive test ads.
		if ("P".equals(banner_adsRequest)) {

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
							addTestDevice(test_device_id).build();
			mAdView.loadAd(adRequest);
		}
	}

	// Google Inter Steral Ads

	private void requestGoogleInterSteralAds() {
		// Builds an interstitial for the unit id held in resources, and the listener shows it as
		// soon as it loads; a load failure is ignored. The same "P" test-mode rule as the banner
		// decides how the request is built.
		String myInterstial_Ads = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(myInterstial_Ads);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		String interAdsRequest = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
		if ("P".equals(interAdsRequest)) {

			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                    addTestDevice(test_device_id).build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
		}

	}

}
