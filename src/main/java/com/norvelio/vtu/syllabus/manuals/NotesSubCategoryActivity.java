/*
 * Lists the sub-categories stored for the category named in the launching intent and opens the
 * notes screen for the one tapped. onCreate fills listArrayCategory from column 0 of the query,
 * binds it to the list through an ArrayAdapter and closes the database. A tap stores the chosen
 * name and calls beginNextScreen, which forwards both names as intent extras. The interstitial
 * methods mirror those of the notes screen but open the notes screen after an ad closes.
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

public class NotesSubCategoryActivity extends Activity implements AdapterView.OnItemClickListener{
	
	 // Add a reference to InterstitialAd
	 InterstitialAd  mInterstitialAd;

	
	/**
	 * List of sub-category names, filled from listArrayCategory.
	 */
	ListView categoryListView;

	/**
	 * Backing data for the list adapter; list positions index straight into it.
	 */
	ArrayList<String> listArrayCategory = null;
	
	DBAdapter dbAdapter;

	/**
	 * Static, so the last chosen sub-category is shared by every instance of this screen.
	 */
	static String subCategoryClicked; 
	static String categoryClicked;
	
	TextView tvHeader;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_category);
        
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        
        // Load Google banner ads
        requestGoogleBannerAds();
            
        // Initialize the M Widgets
        categoryListView = findViewById(R.id.listViewCategory);
       // Same layout as the branch screen, with its header text set to fit this step.
       tvHeader = findViewById(R.id.textViewHeaderNotes);
       tvHeader.setText("Select Sub-Category");
        
        // Reads "category_name", the category whose sub-categories are listed.
        Bundle extras = getIntent().getExtras();  
        categoryClicked =  extras.getString("category_name");
        
        if (categoryListView == null)
		{
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		}
        else
        {
			
		  
        	listArrayCategory = new ArrayList<String>();
			
			dbAdapter = new DBAdapter(this);
	    	dbAdapter.open();
	    	
        System.out.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");
        // Column 0 of each row is taken as a sub-category name.
        Cursor cur = dbAdapter.fetchAllSubCategoryNotesDB(categoryClicked);
        
      
        if (cur != null) //In case there is no data
        {
        		 // moveToFirst returns false on an empty cursor, so the list stays empty but the
        		 // adapter is still set and an empty list is shown.
        		 if (cur.moveToFirst()) 
                 {
                    for(int i=0; i<cur.getCount(); i++)
                     {
                        listArrayCategory.add(cur.getString(0));
                        cur.moveToNext();
                     }
                 }
            	
            	 // Create array adapter to bind array to the listview 
          		ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, listArrayCategory);
          		// The adapter displays listArrayCategory in order, which keeps the positions
          		// passed to onItemClick aligned with the list.
          		categoryListView.setAdapter(arrayAdapter);
          		
           
        }
        // If there is no data in the database, showing Toast message
        else
        {
        	
        Toast.makeText(this, "There is no Categories in the Database", Toast.LENGTH_SHORT).show();

        }
        
        // The names are already copied into the list, so the cursor and database can be closed
        // here.
        if (cur != null)
        	cur.close();
        dbAdapter.close();
        
		}
        
        // Set up the Listener
        categoryListView.setOnItemClickListener(this);
        
        
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// position indexes listArrayCategory, e.g. a tap on the second row picks entry 1.
		subCategoryClicked=listArrayCategory.get(position);
		
			beginNextScreen();
				
	}
	
	//=================GOOGLE INTERSTERIAL ADS METHODs STARTS=================
	private void requestGoogleInterSteralAds()
	{
		String unitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		
		   //  Initialize the InterstitialAd.
	    mInterstitialAd = new InterstitialAd(this);

	    // Set the ad unit ID.
	    mInterstitialAd.setAdUnitId(unitID);

	    // After an ad closes, a new ad is loaded and the notes screen is opened for the chosen
	    // sub-category.
	    mInterstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	            // Proceed to the next screen.
	        	 requestNewInterstitial();
	            beginNextScreen();
	        }
	    });
	    
	 // Load ads into Interstitial Ads
	    requestNewInterstitial();
		
		
		 
	}
	
	private void showInterstitialAds()
	{
		// If no ad is ready, the next screen opens at once.
		if (mInterstitialAd.isLoaded()) 
		{
	        mInterstitialAd.show();
	    } else
		  {
	    	beginNextScreen();	
		  }
		
	}
	
	private void beginNextScreen() 
	{
			 // The two extra keys match what NotesDetailsBySubCategoryActivity reads. This screen
			 // is not finished, so Back from the notes returns here.
			 Intent intent = new Intent(this, NotesDetailsBySubCategoryActivity.class);  
	         intent.putExtra("category_name", categoryClicked);
	         intent.putExtra("sub_category_name",subCategoryClicked);  
	            startActivity(intent);
			
		}
	 
	
	//END-GOOGLE INTERSTERIAL ADS METHODs
	
	//=================GOOGLE INTERSTERIAL ADS METHODs STARTS=================
	
		
				private void requestNewInterstitial() 
				{
					String testMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
					String s_testDeviceId = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
					
					
					   // A test mode value of "P" sends a plain request; any other value adds the
					   // test devices.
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
		
	 //=================GOOGLE BANNERS ADS METHODs STARTS=================
		
				private void requestGoogleBannerAds()
				{
					   // Same test mode switch, applied to the banner in the layout.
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
		
		
}
