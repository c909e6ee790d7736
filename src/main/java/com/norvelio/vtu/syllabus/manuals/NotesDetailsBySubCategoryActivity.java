/*
 * Shows the notes stored for one category and sub-category pair one at a time, with Next and
 * Previous paging and a Share button for the note on screen. onCreate reads both names from the
 * launching intent, copies every matching row into two parallel lists and closes the database, so
 * paging works only on memory. onClick moves the shared index iPreRecord, keeps the buttons within
 * the list bounds and redraws the header, title and body. Back press shows a loaded interstitial
 * ad and closes the screen once the ad is dismissed, or closes it at once if no ad is ready.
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

public class NotesDetailsBySubCategoryActivity extends Activity implements View.OnClickListener {
	
	 Cursor cur;
	 DBAdapter dbAdapter;
	 
	 	Button buttonNext;
	    Button buttonPrevious;

	    Button buttonExplanation;
	    
	    TextView tvQuestion;
	    TextView tvAnswer;
	    TextView tvHeader;
	    
	    ArrayList<Integer> idList = new ArrayList<Integer>();

	    /**
	     * Note titles taken from cursor column 0, kept index-aligned with answerList so that one
	     * index selects a title and its body.
	     */
	    ArrayList<String> questionList = new ArrayList<String>();

	    
	    /**
	     * Note bodies taken from cursor column 1; entry i belongs to questionList entry i.
	     */
	    ArrayList<String> answerList = new ArrayList<String>();

	    
	    /**
	     * One-based number shown to the user, always iPreRecord + 1.
	     */
	    static int l_Question_Count;
	    
	    
	    static String l_Header_Text;

	    
	    /**
	     * Number of rows the query returned, which is also the size of both lists.
	     */
	    static int tTotRecords;
	    
	    /**
	     * Zero-based index of the note on screen, kept between 0 and tTotRecords - 1 by the button
	     * enabling in onCreate and onClick. Being static, it is shared by every instance of this
	     * activity.
	     */
	    static int iPreRecord;
	    
	    static String l_button_Indicator;
	    
	    static String categoryClicked;
	    
	    static String subCategoryClicked;
	    
	    static String sOptionA;
	    
	    static String sOptionB;
	    
	    
	    static String sOptionC;
	    
	    
	    static String sOptionD;
	    
	    private static String l_Question;
	    
	    private static String l_Answer;
	    
	    
	    public static final String c_A ="A";
	    public static final String c_B ="B";
	    public static final String c_C ="C";
	    public static final String c_D ="D";
	    
	    
	    
	    //Setting unique app name and Link
	    private static String c_app_link ="Download 'General Knowledge - iLearn' app from Google play.\n" +
	    		"https://play.google.com/store/apps/details?id=com.example.GKIndia2013";
	    
	    private String l_shareString;
	    public static final String c_Favorite ="Favorite";
	    
	    public static final String c_about_html ="About";
	    public static final String c_more_apps_link ="market://search?q=pub:Example+Developer";
	    public static final String c_rate_apps_link ="market://details?id=com.example.GKIndia2013";
	    
	    public static final String c_email_id ="mailto:developer@example.com";
	    public static final String c_email_subject ="VTU Syllabus : Android App";
	    
	    public static final String c_share_app =" General Knowledge  iLearn android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\nClick on below link to download the app.\n\nAds Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia2013 "+
	    		"\n\nAds FREE Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia.Pro";
	    
    // Add a reference to InterstitialAd
    	
    	private InterstitialAd interstitial;
    	/**
    	 * Interstitial that onBackPressed shows; its listener closes this screen when the ad is
    	 * dismissed.
    	 */
    	InterstitialAd  mInterstitialAd;
    	/**
    	 * Set to "N" and not read by the methods here.
    	 */
    	static String interAdsRequest_flag ="N";
	    
	


	/**
	 * Sets up ads first, then binds the views, then loads the notes, so the views exist before the
	 * first note is drawn into them.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_details);
        
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        
     // Load Google banner ads
        requestGoogleBannerAds();

      //GOOGLE ADS MODIFIED CODE :INITIALIZE
      	requestGoogleInterSteralAds();
        
      	tvQuestion = findViewById(R.id.textViewTitle);
        tvAnswer = findViewById(R.id.textViewDesc);
        tvHeader = findViewById(R.id.textViewHeader);
        buttonNext = findViewById(R.id.buttonNext);
        buttonPrevious = findViewById(R.id.buttonPrevious);
        buttonExplanation = findViewById(R.id.buttonFinishTest);
        
        // The layout's third button is reused as Share.
        buttonExplanation.setText("Share");
        
        // Expects the keys "category_name" and "sub_category_name", which NotesSubCategoryActivity
        // puts on its intent.
        Bundle extras = getIntent().getExtras();  
        categoryClicked =  extras.getString("category_name");
        subCategoryClicked =  extras.getString("sub_category_name");

        //==================DB ACCESS=================
        dbAdapter = new DBAdapter(this);
    	dbAdapter.open();
    	
      // The cursor is read by position: column 0 is the title and column 1 is the body.
      cur = dbAdapter.fetchAllNotesBySubCategoryDB(categoryClicked, subCategoryClicked);
      

      if (cur != null && cur.getCount() > 0)
      {
    	  
        	  // With one record the Next button is disabled straight away, so the index can never
        	  // pass the only note.
        	  tTotRecords=cur.getCount();
          
          //To handle the case if there is only one record
          if(tTotRecords==1)
        	  buttonNext.setEnabled(false);
          
          
          
        	 cur.moveToFirst();
        	
        	
        	// The first note is shown first, so there is nothing to go back to.
        	buttonPrevious.setEnabled(false);
        	
        	iPreRecord=0;
      
        // Copies every row before the cursor and database are closed further down; after that,
        // paging reads only the lists.
        for(int i=0; i<cur.getCount(); i++)
        {
            questionList.add(cur.getString(0));
        	answerList.add(cur.getString(1));
           
            
            cur.moveToNext();
        }
        
      tvAnswer.setText("");
      tvAnswer.setVisibility(View.VISIBLE);


        // For the first of five notes this gives a header ending in "Notes-1 / 5".
        l_Question_Count=iPreRecord+1;
        l_Header_Text=categoryClicked+" : "+subCategoryClicked+" : Notes-" +l_Question_Count+" / "+tTotRecords;
        tvHeader.setText(l_Header_Text);

        // The title is prefixed with its number, such as "1." followed by the title.
        l_Question=l_Question_Count+"."+questionList.get(iPreRecord);
        
        tvQuestion.setText(l_Question);
        
        // The leading newline puts a blank line between the title and the body.
        l_Answer="\n"+answerList.get(iPreRecord);
        tvAnswer.setVisibility(1);
        tvAnswer.setText(l_Answer);
        
      }
      // No note to show: say so and close, rather than page through empty lists.
      else
      {
        Toast.makeText(this, "There are no Notes in the Database", Toast.LENGTH_SHORT).show();
        // finish only schedules closing; the rest of onCreate still runs, so the cursor is closed
        // and the listeners are attached.
        finish();
      }
        
        // Safe to close here because both lists already hold all the data the screen needs.
        if (cur != null)
        	cur.close();
        dbAdapter.close();

    
    //Button next to view the next data
       buttonNext.setOnClickListener(this);
       
       
     //Button to view the previous data
    buttonPrevious.setOnClickListener(this);
    
    
    //Button to share the current note
    buttonExplanation.setOnClickListener(this);
  
    
    
    
    }
   
	/**
	 * Picks the action by comparing the clicked view with the three stored buttons.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v == buttonNext)
		{
			// Example with three notes: from index 1, Next moves to 2, which equals tTotRecords -
			// 1, so Next is disabled and the index cannot go beyond the last note.
			iPreRecord++;
			buttonPrevious.setEnabled(true);
			
			// For Button Next handling
        		if(iPreRecord==tTotRecords-1)
 		  	        buttonNext.setEnabled(false);
        		
        	
        	tvAnswer.setText("");
        	tvAnswer.setVisibility(View.VISIBLE);
        	 
        	 l_Question_Count=iPreRecord+1;
             l_Header_Text=categoryClicked+" : "+subCategoryClicked+" : Notes-" +l_Question_Count+" / "+tTotRecords;
             tvHeader.setText(l_Header_Text);

             l_Question=l_Question_Count+"."+questionList.get(iPreRecord);
             
             tvQuestion.setText(l_Question);
             
             l_Answer="\n"+answerList.get(iPreRecord);
             tvAnswer.setVisibility(1);
             tvAnswer.setText(l_Answer);
             // Re-enables Share, which is turned off after each share, once the user moves to
             // another note.
             buttonExplanation.setEnabled(true);
			
		}

		else if (v == buttonPrevious)
		{
			// Mirrors Next: reaching index 0 disables Previous, and Next is re-enabled because
			// there is now a later note.
			iPreRecord--;
			buttonNext.setEnabled(true);
			
			// For Button Previous handling
      		if(iPreRecord==0)
		  	     buttonPrevious.setEnabled(false);
      		
   	    	tvAnswer.setText("");
        	tvAnswer.setVisibility(View.VISIBLE);
            
      		 l_Question_Count=iPreRecord+1;
             l_Header_Text=categoryClicked+" : "+subCategoryClicked+" : Notes-" +l_Question_Count+" / "+tTotRecords;
             tvHeader.setText(l_Header_Text);

             l_Question=l_Question_Count+"."+questionList.get(iPreRecord);
             
             tvQuestion.setText(l_Question);
             
             l_Answer="\n"+answerList.get(iPreRecord);
             tvAnswer.setVisibility(1);
             tvAnswer.setText(l_Answer);
             
             buttonExplanation.setEnabled(true);
			
		}
		
		//SHARE OPTION
		else if(v==buttonExplanation)
		{
			// The shared text is a fixed promotional block followed by the current note's title
			// and body taken from the lists at iPreRecord.
			String url = "Download 'VTU Syllabus' App Now:\n\nhttps://play.google.com/store/apps/details?id=com.example.vtu.syllabus.manuals\n\n"+
					
					"App contains Latest Syllabus, Manuals, Notes, Interview FAQs and much more about the 'VTU Syllabus'...!!"+
					"\n\nEnjoy and Happy Learning\n\nRegards,\nExample Developer\ndeveloper@example.com\n\n================\n\n"+questionList.get(iPreRecord)+"\n\n"+answerList.get(iPreRecord);
			  
            // An ACTION_SEND intent with type text/plain lets the system offer every app that
            // accepts plain text.
            Intent share = new Intent();
	        share.setAction(Intent.ACTION_SEND);
	        share.putExtra(Intent.EXTRA_TEXT, url);
	        share.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
	        share.setType("text/plain");
	        startActivity(share);
	        
	        // Share stays disabled until Next or Previous is pressed, so each note view can be
	        // shared once.
	        buttonExplanation.setEnabled(false);
			}
		
	}
	//END onClick
	

 //=================GOOGLE BANNERS ADS METHODs STARTS=================
	
		private void requestGoogleBannerAds()
		{
			   // A test mode value of "P" sends a plain request; any other value registers the
			   // listed test devices with the request.
			   AdView mAdView = findViewById(R.id.adView);
			   String testMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
			   String s_testDeviceId = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
			   
			   if("P".equals(testMode))
			   {
				 AdRequest adRequest = new AdRequest.Builder().build();
			     mAdView.loadAd(adRequest);
			   }
			   else 
			   {
				   AdRequest adRequest = new AdRequest.Builder()
			       .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // An example device ID
			       .addTestDevice(s_testDeviceId)
			       .build();

			       mAdView.loadAd(adRequest);
			   }
			   
			   
			   
				
			}

	
	 //=================GOOGLE INTERSTERIAL ADS METHODs STARTS=================
			private void requestGoogleInterSteralAds()
			{
				// The listener is set before the first load so that the close callback is in place
				// whenever the ad is shown.
				String unitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
				
				   //  Initialize the InterstitialAd.
			    mInterstitialAd = new InterstitialAd(this);

			    // Set the ad unit ID.
			    mInterstitialAd.setAdUnitId(unitID);

			    mInterstitialAd.setAdListener(new AdListener() {
			        @Override
			        public void onAdClosed() {
			            // Load the next ad and close this screen.
			        	requestNewInterstitial();
			            // Closing the ad ends this screen, which completes the back press that
			            // triggered it.
			            beginNextScreen();
			            
			        }
			    });
			    
			 // Load ads into Interstitial Ads
			    requestNewInterstitial();
				
				
				 
			}
			//END-GOOGLE INTERSTERIAL ADS METHOD
			
			//Google ADD Show Start Screen
			private void showInterstitialAds()
			{
				// If no ad has finished loading, back press closes the screen at once instead of
				// waiting.
				if (mInterstitialAd.isLoaded()) 
				{
			        mInterstitialAd.show();
			    } else
				  {
			    	beginNextScreen();
				  }
				
			}
			//END-Google ADD Show Start Screen
			private void requestNewInterstitial() 
			{
				// Same test mode switch as the banner request, applied to the interstitial.
				String testMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
				String s_testDeviceId = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
				
				
				   if("P".equals(testMode))
				   {
					   AdRequest adRequest = new AdRequest.Builder()
					   .build();
					   mInterstitialAd.loadAd(adRequest);
				   }
				   else 
				   {
					   AdRequest adRequest = new AdRequest.Builder()
					   .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // An example device ID
					   .addTestDevice(s_testDeviceId)  // An example device ID
					   .build();
					   mInterstitialAd.loadAd(adRequest);
				   }
				    
			  
			}
			//END-GOOGLE INTERSTERIAL ADS METHODs
			
			
			@Override
		    public void onBackPressed() 
			{
				 // super is not called here; the screen is closed by beginNextScreen, either right
				 // away or after the ad is dismissed.
				 showInterstitialAds();
			}
				
			//Close this screen
			private void beginNextScreen() 
			{
					finish();
				}
			
}
