/*
 * Lists the subjects for a chosen category, sub-category, branch and semester and opens the chosen
 * one either as a web page or in the details screen. onCreate requests a banner and starts loading
 * an interstitial, then reads the four values from the intent and sets the header. Next it fills
 * four parallel lists from each DBAdapter row: id, subject name, details text and file type.
 * onItemClick indexes all four lists by the clicked position, so they must stay aligned with the
 * adapter, which shows only the names.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

public class OnlineSubjectListActivity extends Activity implements AdapterView.OnItemClickListener {
    String categoryClicked;
    String branchClicked;
    String sub_categoryClicked;
    String semesterClicked;

    TextView tvHeader;
    ListView categoryListView;
    /**
     * Created in onCreate by requestGoogleInterSteralAds; onBackPressed and showInterstitialAds
     * depend on it being set by then.
     */
    InterstitialAd mInterstitialAd;

    DBAdapter dbAdapter;
    ArrayList<String> listArrayCategory = null;
    ArrayList<Integer> listArrayID = null;
    /**
     * These lists are filled together from columns 0 to 3 of each row, so one index refers to the
     * same subject in all four.
     */
    ArrayList<String> syllabusDetails = null;
    ArrayList<String> fileType = null;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_category);

        categoryListView = findViewById(R.id.listViewCategory);
        tvHeader = findViewById(R.id.textViewHeaderNotes);

        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        // Request Banner Ads
        requestGoogleBannerAds();

        // Loading starts here, and onBackPressed shows the ad only if loading has finished by
        // then.
        requestGoogleInterSteralAds();

        categoryClicked = getIntent().getExtras().getString("category_name");
        sub_categoryClicked = getIntent().getExtras().getString("category_name_sub");

        branchClicked = getIntent().getExtras().getString("category_name_branch");
        semesterClicked = getIntent().getExtras().getString("category_name_sem");

        // As in the semester screen, the three listed categories, ignoring case, get "Select
        // Subject", and anything else gets "Select Category".
        if (categoryClicked.equalsIgnoreCase("BE Syllabus"))
            tvHeader.setText("Select Subject");
        else if (categoryClicked.equalsIgnoreCase("Manual"))
            tvHeader.setText("Select Subject");
        else if (categoryClicked.equalsIgnoreCase("PG Syllabus"))
            tvHeader.setText("Select Subject");
        else
            tvHeader.setText("Select Category");

        if (categoryListView == null) {
            Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
        } else {
            listArrayCategory = new ArrayList<String>();
            listArrayID = new ArrayList<Integer>();
            syllabusDetails = new ArrayList<String>();
            fileType = new ArrayList<String>();

            dbAdapter = new DBAdapter(this);

            dbAdapter.open();

            System.out.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");

            // All four values narrow the query, and the semester is the one picked on the previous
            // screen.
            Cursor cursor = dbAdapter.fetchAllCategorySyllabusSubjectsDB(categoryClicked,
                    sub_categoryClicked, branchClicked, semesterClicked);
            if (cursor != null) {
                // An empty result leaves all four lists empty, and the adapter is still set below.
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Column order is fixed: 0 is the title id, 1 is the displayed name, 2 is
                        // the details text or URL, and 3 is the file type.
                        listArrayID.add(cursor.getInt(0));
                        listArrayCategory.add(cursor.getString(1));
                        syllabusDetails.add(cursor.getString(2));
                        fileType.add(cursor.getString(3));
                        cursor.moveToNext();
                    }
                }
                // Only the names are shown; the id, details and type are kept in the other lists
                // for use on click.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_expandable_list_item_1, listArrayCategory);
                categoryListView.setAdapter(adapter);
            } else {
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
        // Web entries open in the browser, the rest show the stored syllabus
        if ((fileType.get(position).equalsIgnoreCase("WEB"))
                | (fileType.get(position).equalsIgnoreCase("WEBS"))
                | (fileType.get(position).equalsIgnoreCase("W"))) {
            // The stored details text is parsed as the URI for ACTION_VIEW. For example, a row
            // with type "web" (case is ignored) opens its details string in a browser.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(syllabusDetails.get(position)));
            startActivity(browse);
        } else {
            // Every other type, including values outside the three web types, opens the details
            // screen with all the context values.
            Intent intent = new Intent(this, OnlineSubjectDetailsActivity.class);
            intent.putExtra("category_name", categoryClicked);
            intent.putExtra("category_name_sub", sub_categoryClicked);
            intent.putExtra("category_name_branch", branchClicked);
            intent.putExtra("category_name_sem", semesterClicked);
            intent.putExtra("category_name_subject", listArrayCategory.get(position));
            // The details screen reads this value with getInt and queries by it.
            intent.putExtra("title_id", listArrayID.get(position));
            startActivity(intent);
        }

    }

    // Google Banner Ads
    private void requestGoogleBannerAds() {
        AdView mAdView = findViewById(R.id.adView);

        String banner_adsRequest = getResources().getString(R.string.MY_ADS_TEST_MODE);
        String test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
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
                // The next ad is requested before the screen finishes, so closing the ad always
                // leaves this screen.
                requestNewInterstitial();
                beginNextScreen();
            }
        });

        requestNewInterstitial();

    }

    private void beginNextScreen() {
        // Finishing returns the user to the semester list below in the back stack.
        finish();

    }

    private void showInterstitialAds() {

        // When no ad is ready, the screen finishes at once, so the back press is never lost.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            beginNextScreen();
        }

    }

    private void requestNewInterstitial() {

        // Only the exact resource value "P" sends a plain request; any other value adds a fixed
        // test device and one read from resources.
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

    // Shows the interstitial before leaving; the screen finishes when it closes or if none is loaded
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends entirely on the finish
        // call in beginNextScreen.
        showInterstitialAds();
    }

}
