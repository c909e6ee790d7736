/*
 * Shows the stored syllabus text and subject code for one subject picked in the subject list.
 * onCreate reads the category, sub-category, branch, semester, subject name and title id from the
 * intent. It then fetches the rows for that title id through DBAdapter, copies column 0 into
 * subCodeList and column 1 into syllabusList, and displays the row at iPreRecord, which it sets to
 * 0. The interstitial helpers pair requestNewInterstitial with a listener; when the ad is closed,
 * that listener loads another ad and finishes the screen through beginNextScreen.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class OnlineSubjectDetailsActivity extends Activity implements
		View.OnClickListener {

	static String l_button_Indicator;
	public static final String c_A = "A";
	public static final String c_B = "B";
	public static final String c_C = "C";
	public static final String c_D = "D";
	public static final String c_Favorite = "Favorite";
	public static final String c_about_html = "About";
	String categoryClicked;
	String sub_categoryClicked;
	String branchClicked;
	String semesterClicked;
	String subjectClicked;
	Integer idClicked;
	TextView tvTitle, tvSubCode, tvSyllabus, tvHeader;
	/**
	 * These fields are static, so every instance of the class shares them and they keep their
	 * values from one launch to the next. tTotRecords receives the row count of the last fetch.
	 */
	static int iPreRecord;
	static int l_Question_Count;
	static int tTotRecords;
	static String l_Header_Text;
	private static String l_header_text;

	Cursor cur;
	DBAdapter dbAdapter;

	ArrayList<Integer> idList = new ArrayList<Integer>();
	/**
	 * These are parallel lists filled in cursor order, so index i of each comes from the same row.
	 */
	ArrayList<String> subCodeList = new ArrayList<String>();
	ArrayList<String> syllabusList = new ArrayList<String>();

	static String sOptionA, sOptionB, sOptionC, sOptionD;
	private static String l_Question, l_Answer;
	private InterstitialAd interstitial;
	public static final String c_rate_apps_link = "market://details?id=com.example.sthree";
	public static final String c_more_apps_link = "market://search?q=pub:Sample+Publisher";
	public static final String c_share_app = "## "
			+ "\u0cb8\u0ccd\u0ca4\u0ccd\u0cb0\u0cc0 \u0c86\u0c82\u0ca1\u0ccd\u0cb0\u0cbe\u0caf\u0ccd\u0ca1\u0ccd \u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc7\u0cb6\u0ca8\u0ccd"
			+ " - "
			+ "\u0cae\u0cb9\u0cbf\u0cb3\u0cc6\u0caf\u0cb0 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cb9\u0cc6\u0ca3\u0ccd\u0ca3\u0cc1\u0cae\u0c95\u0ccd\u0c95\u0cb3 \u0cae\u0cbe\u0cb0\u0ccd\u0c97\u0ca6\u0cb0\u0ccd\u0cb6\u0cbf"
			+ " ##"
			+ "\n"
			+ "\n"
			+ "\u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc7\u0cb6\u0ca8\u0ccd\u0ca8\u0cb2\u0ccd\u0cb2\u0cbf \u0cb8\u0ccc\u0c82\u0ca6\u0cb0\u0ccd\u0caf, \u0cab\u0ccd\u0caf\u0cbe\u0cb7\u0ca8\u0ccd, \u0c86\u0cb0\u0ccb\u0c97\u0ccd\u0caf, \u0cae\u0ca8\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0c95\u0cc8\u0ca4\u0ccb\u0c9f, \u0ca4\u0cbe\u0caf\u0cbf \u0cae\u0c97\u0cc1, \u0cb8\u0c82\u0cac\u0c82\u0ca7 & \u0ca8\u0cc0\u0ca4\u0cbf\u0c95\u0ca5\u0cc6\u0c97\u0cb3 \u0cb2\u0cc6\u0cd5\u0c96\u0ca8\u0c97\u0cb3\u0cbf\u0cb5\u0cc6."
			+ "\n" + "\n"
			+ "\u0ca1\u0ccc\u0ca8\u0ccd\u200c\u0cb2\u0ccb\u0ca1\u0ccd \u0cae\u0cbe\u0ca1\u0cb2\u0cc1 \u0c95\u0cc6\u0cb3\u0c97\u0cbf\u0ca8 \u0cb2\u0cbf\u0c82\u0c95\u0ccd \u0c95\u0ccd\u0cb2\u0cbf\u0c95\u0ccd \u0cae\u0cbe\u0ca1\u0cbf."
			+ "\n" + "https://play.google.com/store/apps/details?id=com.example.sthree";

	public static final String c_email_subject = "\u0cb8\u0ccd\u0ca4\u0ccd\u0cb0\u0cc0 \u0c86\u0c82\u0ca1\u0ccd\u0cb0\u0cbe\u0caf\u0ccd\u0ca1\u0ccd \u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc7\u0cb6\u0ca8\u0ccd";

	public static final String c_email_id = "mailto:support@mail.example";
	static String interAdsRequest_flag = "N";

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_details);

		// Initialize the ADS
		MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));

		// Request Banner Ads
		requestGoogleBannerAds();

		tvTitle = findViewById(R.id.textViewTitle);
		tvSubCode = findViewById(R.id.textViewSubCode);
		tvSyllabus = findViewById(R.id.textViewSyllabus);
		tvHeader = findViewById(R.id.textViewHeader);

		// Each extra is read from the same Bundle that the subject list filled before starting
		// this screen.
		categoryClicked = getIntent().getExtras().getString("category_name");
		sub_categoryClicked = getIntent().getExtras().getString(
				"category_name_sub");
		branchClicked = getIntent().getExtras().getString("category_name_branch");
		semesterClicked = getIntent().getExtras().getString("category_name_sem");
		subjectClicked = getIntent().getExtras().getString(
				"category_name_subject");
		// Bundle.getInt returns 0 when the key is absent, so a missing id queries title id 0.
		idClicked = getIntent().getExtras().getInt("title_id");

		// The header starts as "category : branch : semester", for example "BE Syllabus : CSE :
		// 3", and is replaced by the category alone once rows are found.
		l_header_text = categoryClicked + " : " + branchClicked + " : " +semesterClicked;
		tvHeader.setText(l_header_text);
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();

		cur = dbAdapter.fetchAllSyllabusDetailsByTitleIdDB(idClicked);

		// Both a non-null cursor and at least one row are required; with zero rows every view
		// update inside this block is skipped.
		if (cur != null && cur.getCount() > 0) {
			tTotRecords = cur.getCount();
			// The cursor must be moved to the first row before the loop reads it; the loop then
			// reads exactly getCount rows.
			cur.moveToFirst();
			iPreRecord = 0;

			for (int i = 0; i < cur.getCount(); i++) {
				subCodeList.add(cur.getString(0));
				syllabusList.add(cur.getString(1));
				cur.moveToNext();
			}
			tvSubCode.setText("");
			tvSubCode.setVisibility(View.VISIBLE);

			// With iPreRecord at 0, l_Question_Count becomes 1.
			l_Question_Count = iPreRecord + 1;
			l_Header_Text = categoryClicked;
			tvHeader.setText(l_Header_Text);
			tvTitle.setText(subjectClicked);
			// Only row 0 is displayed; a title id with no row keeps the combined header above.
			tvSubCode.setText(subCodeList.get(iPreRecord));
			tvSyllabus.setText(syllabusList.get(iPreRecord));

		}
		// The cursor is closed before the adapter, whether or not any rows were found.
		if (cur != null) {
			cur.close();
		}
		dbAdapter.close();

	}

	@Override
	public void onClick(View view) {

	}

	// Google Banner Ads and Inter Steral Ads
	// Google Banner Ads
	private void requestGoogleBannerAds() {
		AdView mAdView = findViewById(R.id.adView);

		String banner_adsRequest = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
		// Only the exact resource value "P" sends a plain request; any other value adds a fixed
		// test device and one read from resources.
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
		// Creates the interstitial for the unit id in resources and starts its first load through
		// requestNewInterstitial.
		String myInterstial_Ads = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);

		// Create an ad.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(myInterstial_Ads);

		// Set the AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Another ad is requested first, then the screen finishes, so closing an ad always
				// leaves this screen.
				requestNewInterstitial();
				beginNextScreen();
			}
		});

		requestNewInterstitial();

	}

	/**
	 * Finishing is the only step, which returns the user to the screen below in the back stack.
	 */
	private void beginNextScreen() {
		finish();

	}

	private void showInterstitialAds() {

		// If no ad has loaded yet, the screen finishes at once rather than waiting for one.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			beginNextScreen();
		}

	}

	/**
	 * Loading is asynchronous; this call only starts it, and show must wait until isLoaded reports
	 * true.
	 */
	private void requestNewInterstitial() {

		String interAdsRequest = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
		if ("P".equals(interAdsRequest)) {
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			mInterstitialAd.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                    addTestDevice(test_device_id).build();

			// Begin loading your interstitial.
			mInterstitialAd.loadAd(adRequest);

		}
	}

}
