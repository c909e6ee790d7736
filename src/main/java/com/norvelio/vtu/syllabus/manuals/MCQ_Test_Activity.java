/*
 * Runs a multiple-choice quiz for one category, or for favourite questions when the category is
 * "Favorite". onCreate copies every row from DBAdapter into eight parallel lists, closes the
 * cursor and database, and shows the question at index 0. onClick then moves that index forward or
 * back, colours option buttons against the stored answer letter, and reveals the answer text. The
 * back key finishes the screen after a loaded interstitial is closed, or at once when none is
 * loaded. Position and display state sit in static fields, which every instance in the process
 * shares.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MCQ_Test_Activity extends Activity implements View.OnClickListener {
    TextView tvQuestion, tvAnswer, tvHeader;
    InterstitialAd mInterstitialAd;
    /**
     * Eight parallel lists filled from cursor columns 0 to 7 in order. Index i of each belongs to
     * the same question, and iPreRecord indexes them all.
     */
    ArrayList<Integer> idList = new ArrayList<Integer>();
    ArrayList<String> questionList = new ArrayList<String>();
    ArrayList<String> optionAList = new ArrayList<String>();
    ArrayList<String> optionBList = new ArrayList<String>();
    ArrayList<String> optionCList = new ArrayList<String>();
    ArrayList<String> optionDList = new ArrayList<String>();
    ArrayList<String> answerList = new ArrayList<String>();
    ArrayList<String> explanationList = new ArrayList<String>();

    /**
     * Answer letters are compared case-insensitively with the answer column, so "a" in the data
     * matches option A.
     */
    public static final String c_A = "A";
    public static final String c_B = "B";
    public static final String c_C = "C";
    public static final String c_D = "D";

    Cursor cur;
    DBAdapter dbAdapter;

    public static final String c_about_html = "About";
    public static final String c_Favorite = "Favorite";
    /**
     * iPreRecord is the zero-based index of the question on screen, and tTotRecords is the number
     * of rows loaded. Because they are static, onCreate resets them only when rows were found.
     */
    static int  iPreRecord, tTotRecords;
    private static String l_Question;
    private InterstitialAd interstitial;
    private static String l_Answer;
    /**
     * interAdsRequest_flag only ever changes from "N" to "Y". Because it is static, it then stays
     * "Y" for the rest of the process.
     */
    static String l_Header_Text, categoryClicked, l_button_Indicator, sOptionA, sOptionB, sOptionC, sOptionD, interAdsRequest_flag = "N";
    /**
     * One-based question number used in the header and question text.
     */
    static int  l_Question_Count;

    //Buttons
    Button buttonExplanation, buttonNext, buttonPrevious, buttonOptionA, buttonOptionB, buttonOptionC, buttonOptionD;

    private static String c_app_link = "Download 'General Knowledge - iLearn' app from Google play.\n" +
            "https://play.google.com/store/apps/details?id=com.example.gkquiz";
    public static final String c_email_subject = "General Knowledge - iLearn : Android App";
    public static final String c_email_id = "mailto:contact@gkquiz.example";
    public static final String c_more_apps_link = "market://search?q=pub:Example+Publisher";
    public static final String c_rate_apps_link = "market://details?id=com.example.gkquiz";
    public static final String c_share_app = "'General Knowledge - iLearn' android app contains multiple " +
            "choice questions(MCQs) on various general knowledge topics.\n\n" +
            "Click on below link to download the app.\n\n" +
            "Ads Version:\n" +
            "https://play.google.com/store/apps/details?id=com.example.gkquiz" + " \n\n" +
            "Ads FREE Version:\n" +
            "https://play.google.com/store/apps/details?id=com.example.gkquiz.pro";

    private String l_shareString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_test);

        // The banner and the first interstitial are requested before any view lookup; the banner
        // finds its own view.
        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        requestGoogleBannerAds();
        requestGoogleInterSteralAds();
        //  TextView for Question
        tvQuestion = findViewById(R.id.textViewQuestion);
        //  TextView for Answers
        tvAnswer = findViewById(R.id.textViewAnswers);
        //  TextView for Header
        tvHeader = findViewById(R.id.textViewHeader);

        //  Button for Next Result
        buttonNext = findViewById(R.id.buttonNext);
        //  Button for Previous Result
        buttonPrevious = findViewById(R.id.buttonPrevious);
        //  Button for Option A
        buttonOptionA = findViewById(R.id.buttonOptionA);
        //  Button for Option B
        buttonOptionB = findViewById(R.id.buttonOptionB);
        //  Button for Option C
        buttonOptionC = findViewById(R.id.buttonOptionC);
        //  Button for Option D
        buttonOptionD = findViewById(R.id.buttonOptionD);
        //  Button for Answers
        buttonExplanation = findViewById(R.id.buttonFinishTest);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // The caller must supply a "category_name" extra; its value chooses the query below.
        categoryClicked = extras.getString("category_name");

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        // An exact, case-sensitive match on "Favorite" picks the favourites query. Any other value
        // is passed to the query as the category.
        if(!categoryClicked.equals(c_Favorite)){
            cur = dbAdapter.fetchAllQuestions(categoryClicked);
        }else{
            cur = dbAdapter.fetchFavoriteQuestions();
        }

        if (cur != null && cur.getCount() > 0){

            // The display below reads index 0, so it runs only when the query returned a row.
            tTotRecords = cur.getCount();

            // Positions the cursor on the first row before the copy loop reads columns.
            cur.moveToFirst();
            buttonPrevious.setEnabled(false);
            iPreRecord = 0;
            // With a single question there is no next one to go to
            if(tTotRecords <= 1){
                buttonNext.setEnabled(false);
            }

            // Copies every row into memory so the cursor and database can be closed right after.
            // Later screen changes never go back to the database.
            int j=0;
            while( j < cur.getCount() ){
                idList.add(cur.getInt(0));
                questionList.add(cur.getString(1));
                optionAList.add(cur.getString(2));
                optionBList.add(cur.getString(3));
                optionCList.add(cur.getString(4));
                optionDList.add(cur.getString(5));
                answerList.add(cur.getString(6));
                explanationList.add(cur.getString(7));
                cur.moveToNext();
                j++;
            }

            //RS - Begin assigning values to each button, text, etc
            tvAnswer.setText("");
            tvAnswer.setVisibility(View.VISIBLE);
            // Shown numbers are one-based: index 0 appears as "Question-1 / tTotRecords".
            l_Question_Count = iPreRecord + 1;
            l_Header_Text = categoryClicked + " : Question-"+ l_Question_Count + " / "+ tTotRecords;
            tvHeader.setText(l_Header_Text);
            l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
            tvQuestion.setText(l_Question);

            sOptionA = "A. " + optionAList.get(iPreRecord);
            sOptionB = "B. " + optionBList.get(iPreRecord);
            sOptionC = "C. " + optionCList.get(iPreRecord);
            sOptionD = "D. " + optionDList.get(iPreRecord);

            buttonOptionA.setText(sOptionA);
            buttonOptionB.setText(sOptionB);
            buttonOptionC.setText(sOptionC);
            buttonOptionD.setText(sOptionD);
            //RS - End assigning values to each button, text, etc
        }else{
            // No question to show: say so and close, rather than read empty lists.
            Toast.makeText(this, "There are no Questions in the Database", Toast.LENGTH_SHORT).show();
            // finish only schedules the close, so the cleanup and listener setup below still run.
            finish();
        }

        // Runs on both paths, closing the cursor and database whether the lists were filled or the
        // query was empty.
        if (cur != null){
            cur.close();
        }
        dbAdapter.close();

        // Registering the onClick listner
        buttonNext.setOnClickListener(this);
        buttonPrevious.setOnClickListener(this);
        buttonOptionA.setOnClickListener(this);
        buttonOptionB.setOnClickListener(this);
        buttonOptionC.setOnClickListener(this);
        buttonOptionD.setOnClickListener(this);
        buttonExplanation.setOnClickListener(this);
    }

    /** handles navigation, option and explanation clicks **/
    @Override
    public void onClick(View v) {
        /* Set the inter ads flag once a quarter of the questions has been reached */
        if ((interAdsRequest_flag.equalsIgnoreCase("N")) && (iPreRecord >= tTotRecords/4) ){
            // tTotRecords/4 uses integer division. With 10 questions the flag is set on a click
            // made at index 2 or later; with fewer than 4 questions the threshold is 0, so the
            // first click sets it.
            interAdsRequest_flag = "Y";
        }

        // Next is disabled at the last index, so this branch runs only while iPreRecord is below
        // tTotRecords - 1.
        if (v == buttonNext) {
            //Go to the next question

            iPreRecord += 1;
            buttonPrevious.setEnabled(true);
            // With 4 questions, moving from index 2 to 3 disables Next, since 3 equals 4 - 1.
            if(iPreRecord == tTotRecords - 1){
                buttonNext.setEnabled(false);
            }

            tvAnswer.setText("");
            tvAnswer.setVisibility(View.VISIBLE);
            l_Question_Count = iPreRecord + 1;
            l_Header_Text = categoryClicked + " : Question-"+ l_Question_Count + " / "+ tTotRecords;
            tvHeader.setText(l_Header_Text);
            l_Question = "Q-" + l_Question_Count + ". " + questionList.get(iPreRecord);
            tvQuestion.setText(l_Question);

            // Clears the green or red marks left on the options of the previous question.
            buttonOptionA.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionB.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionC.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionD.setBackgroundResource(android.R.drawable.btn_default_small);

            sOptionA = "A. " + optionAList.get(iPreRecord);
            sOptionB = "B. " + optionBList.get(iPreRecord);
            sOptionC = "C. " + optionCList.get(iPreRecord);
            sOptionD = "D. " + optionDList.get(iPreRecord);

            buttonOptionA.setText(sOptionA);
            buttonOptionB.setText(sOptionB);
            buttonOptionC.setText(sOptionC);
            buttonOptionD.setText(sOptionD);
            // Re-enables the explanation button in case the previous question's answer was
            // revealed.
            buttonExplanation.setEnabled(true);

        } else if (v == buttonPrevious) {

            //go to the previous question

            iPreRecord -= 1;
            // Previous is enabled only after a Next, so iPreRecord never drops below 0 here.
            buttonNext.setEnabled(true);
            if(iPreRecord == 0){
                buttonPrevious.setEnabled(false);
            }

            tvAnswer.setText("");
            tvAnswer.setVisibility(View.VISIBLE);
            l_Question_Count = iPreRecord + 1;
            l_Header_Text = categoryClicked + " : Question-"+ l_Question_Count + " / "+ tTotRecords;
            tvHeader.setText(l_Header_Text);
            l_Question = "Q-" + l_Question_Count + "." + questionList.get(iPreRecord);
            tvQuestion.setText(l_Question);

            buttonOptionA.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionB.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionC.setBackgroundResource(android.R.drawable.btn_default_small);
            buttonOptionD.setBackgroundResource(android.R.drawable.btn_default_small);

            sOptionA = "A. " + optionAList.get(iPreRecord);
            sOptionB = "B. " + optionBList.get(iPreRecord);
            sOptionC = "C. " + optionCList.get(iPreRecord);
            sOptionD = "D. " + optionDList.get(iPreRecord);

            buttonOptionA.setText(sOptionA);
            buttonOptionB.setText(sOptionB);
            buttonOptionC.setText(sOptionC);
            buttonOptionD.setText(sOptionD);
            buttonExplanation.setEnabled(true);

        } else if (v == buttonOptionA){

            // Only the tapped button is coloured, so a wrong pick does not show the right option.
            // The colour stays until Next or Previous resets it.
            if(answerList.get(iPreRecord).equalsIgnoreCase(c_A)){
                buttonOptionA.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else{
                buttonOptionA.setBackgroundColor(getResources().getColor(R.color.button_red));
            }

        }else if (v == buttonOptionB){
            if(answerList.get(iPreRecord).equalsIgnoreCase(c_B)){
                buttonOptionB.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else{
                buttonOptionB.setBackgroundColor(getResources().getColor(R.color.button_red));
            }

        }else if (v == buttonOptionC){
            if(answerList.get(iPreRecord).equalsIgnoreCase(c_C)){
                buttonOptionC.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else {
                buttonOptionC.setBackgroundColor(getResources().getColor(R.color.button_red));
            }

        }else if (v == buttonOptionD){
            if(answerList.get(iPreRecord).equalsIgnoreCase(c_D)){
                buttonOptionD.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else{
                buttonOptionD.setBackgroundColor(getResources().getColor(R.color.button_red));}

        }else if (v == buttonExplanation){

            // An empty explanation column gives only the answer letter; otherwise the explanation
            // follows the letter.
            if(explanationList.get(iPreRecord).length() != 0){
                l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: " +explanationList.get(iPreRecord);
            }else{
                System.out.println(" EXPLANATION length LE 0");
                l_Answer = "\nAns: Option " + answerList.get(iPreRecord);
            }

            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(l_Answer);

            // Marks the correct option green as well. An answer value other than A to D marks
            // none.
            if(answerList.get(iPreRecord).equalsIgnoreCase(c_A)){
                buttonOptionA.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else if(answerList.get(iPreRecord).equalsIgnoreCase(c_B)){
                buttonOptionB.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else if(answerList.get(iPreRecord).equalsIgnoreCase(c_C)){
                buttonOptionC.setBackgroundColor(getResources().getColor(R.color.button_green));
            }else if(answerList.get(iPreRecord).equalsIgnoreCase(c_D)){
                buttonOptionD.setBackgroundColor(getResources().getColor(R.color.button_green));
            }
            // Stays disabled until Next or Previous re-enables it, so one question's answer is
            // revealed once.
            buttonExplanation.setEnabled(false);
        }
    }

    //RS -- Request google ads for google banner ads
    private void requestGoogleBannerAds(){
        // Only the exact string "P" sends an untagged request; any other value adds the two test
        // device ids.
        AdView mAdView = findViewById(R.id.adView);

        String my_ads_test_mode = getResources().getString(R.string.MY_ADS_TEST_MODE);
        String my_ads_test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);

        //Put 'T' for Test_mode and 'P' for Publish mode
        if("P".equals(my_ads_test_mode)){
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }else{
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(my_ads_test_device_id)
                    .build();

            mAdView.loadAd(adRequest);
        }
    }

    //RS -  Requesting interstitial google ads
    private void requestGoogleInterSteralAds(){
        String google_ads_interstital_unit_id = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);

        // The ad goes into mInterstitialAd, which showInterstitialAds and requestNewInterstitial
        // both read.
        mInterstitialAd = new InterstitialAd(MCQ_Test_Activity.this);
        mInterstitialAd.setAdUnitId(google_ads_interstital_unit_id);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad first loads a fresh one, then finishes the screen, so after a
                // shown ad the back key leaves the quiz.
                requestNewInterstitial();
                beginNextScreen();
            }
        });
        requestNewInterstitial();
    }

    private void beginNextScreen(){
        // Both the closed-ad callback and the no-ad path leave the screen through this finish.
        finish();
    }

    private void showInterstitialAds(){
        // If no ad has loaded yet, whether still loading or failed, the screen closes at once, so
        // the back key never leaves the user waiting.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            beginNextScreen();
        }
    }

    private void requestNewInterstitial(){
        // Loads into mInterstitialAd with the same test-mode rule as the banner. It is called at
        // start and after each close.
        String my_ads_test_mode = getResources().getString(R.string.MY_ADS_TEST_MODE); //Put 'T' for Test_mode and 'P' for Publish mode
        String my_ads_test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        if("P".equals(my_ads_test_mode)){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }else{
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(my_ads_test_device_id)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes through beginNextScreen instead,
        // either directly or after the ad closes.
        showInterstitialAds();
    }
}
