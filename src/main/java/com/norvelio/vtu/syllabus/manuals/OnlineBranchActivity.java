/*
 * Lists the branches or courses stored for a category and sub-category pair and opens
 * OnlineSemesterActivity for the one tapped. onCreate reads both names from the intent, chooses
 * the header text from the category name, loads column 0 of the query into listArrayCategory and
 * binds it to the list. A null cursor and an empty cursor get different messages. The tap handler
 * forwards both names plus the chosen entry as three intent extras.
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

public class OnlineBranchActivity extends Activity implements AdapterView.OnItemClickListener{
	
	
	ListView categoryListView;

	/**
	 * Backing data for the list; list positions index straight into it.
	 */
	ArrayList<String> listArrayCategory = null;
	
	DBAdapter dbAdapter;

		
	/**
	 * Category and sub-category received from the launching intent, passed on unchanged to the
	 * next screen.
	 */
	String categoryClicked;
	String sub_categoryClicked;
	
	String branchClicked;
	
	TextView tvHeader;
	
	/**
	 * Interstitial that shows itself as soon as it finishes loading.
	 */
	private InterstitialAd interstitial;
	  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_category);
      
        
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
     	
        // Initialize the M Widgets
        categoryListView = findViewById(R.id.listViewCategory);
        tvHeader = findViewById(R.id.textViewHeaderNotes);
       
       // Load Google banner ads
       requestGoogleBannerAds();
        
        Bundle extras = getIntent().getExtras();  
        categoryClicked =  extras.getString("category_name");
        // The sub-category arrives under the key "category_name_sub".
        sub_categoryClicked =  extras.getString("category_name_sub");
               
        // The match ignores case, so "be syllabus" also gives "Select Branch"; any category not
        // listed here gives "Select Category".
        if(categoryClicked.equalsIgnoreCase("BE Syllabus"))
        	 tvHeader.setText("Select Branch");
        else if(categoryClicked.equalsIgnoreCase("Manual"))
        	 tvHeader.setText("Select Branch");
        else if(categoryClicked.equalsIgnoreCase("PG Syllabus"))
        	 tvHeader.setText("Select PG Course");
       else
    	 tvHeader.setText("Select Category");
        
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
        
        // Column 0 of each returned row is taken as a branch or course name.
        Cursor cur = dbAdapter.fetchAllCategorySyllabusBranchDB(categoryClicked, sub_categoryClicked);
        
      
        if (cur != null) //In case there is no data
        {
        	
			
			// An empty result shows a long message asking the user to reopen the app so the
			// content is downloaded, while a null cursor falls through to the short message below.
			if(cur.getCount()!=0)
			{

				if (cur.moveToFirst()) 
				{
		            // Copies every row in order so the list positions match the cursor order.
		            for(int i=0; i<cur.getCount(); i++)
		             {
		                listArrayCategory.add(cur.getString(0));
		                
		                cur.moveToNext();
		             }
		         }
		            	
		            // Create array adapter to bind array to the listview 
		      		ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, listArrayCategory);
		      		categoryListView.setAdapter(arrayAdapter);
			}
			else
			{
				Toast.makeText(this, "Content will be downloaded AUTOMATICALLY when you open APP next time.!!!"+
						"\n\nKindly Close the app & Open it Again..!!"+
						"\n\nHappy Learning..!!", Toast.LENGTH_LONG).show();
				
			}
           
        }
        // If there is no data in the database, showing Toast message
        else
        {
        	
        Toast.makeText(this, "There is no Categories in the Database", Toast.LENGTH_SHORT).show();
       

        }
        
        // The names are already in the list, so the cursor and database can be closed before any
        // tap is handled.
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
		// OnlineSemesterActivity receives the category, the sub-category and the tapped branch
		// under the three keys below.
		Intent intent = new Intent(this, OnlineSemesterActivity.class);
		
		intent.putExtra("category_name", categoryClicked);
		intent.putExtra("category_name_sub", sub_categoryClicked);
		intent.putExtra("category_name_branch", listArrayCategory.get(position));
		
		startActivity(intent);
			
	  }
	
	
		
	 //=================GOOGLE BANNERS ADS METHODs STARTS=================
		private void requestGoogleBannerAds()
		{
			   // A test mode value of "P" sends a plain request; any other value registers the
			   // test devices.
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
			       .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // My devise test ID
			       .addTestDevice(s_testDeviceId)  // An example device ID
			       .build();

			       mAdView.loadAd(adRequest);
			   }
			   
			   
			   
				
			}
		
	 //=================GOOGLE INTERSTERIAL ADS METHODs STARTS=================
						

			private void requestGoogleInterSteralAds()
			{
				String unitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
				
				interstitial = new InterstitialAd(this);  		
			    interstitial.setAdUnitId(unitID);
			    
			    // Showing the ad from onAdLoaded makes it appear as soon as loading completes
			    // rather than at a chosen moment.
			    interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			          // Show the ad as soon as it is loaded
			          interstitial.show();
			        
			        }
			        
			        // A failed load does nothing, so the screen simply stays without an
			        // interstitial.
			        @Override
			        public void onAdFailedToLoad(int errorCode) {
			        }
			      });
			    
			    // Same test mode switch as the banner, applied to this interstitial's first load.
			    String testMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
				String s_testDeviceId = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
				
				   if("P".equals(testMode))
				   {
					   AdRequest adRequest = new AdRequest.Builder()
					   .build();
					   interstitial.loadAd(adRequest);
				   }
				   else 
				   {
					   AdRequest adRequest  = new AdRequest.Builder()
					   .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // An example device ID
					   .addTestDevice(s_testDeviceId)  // An example device ID
					   .build();
					   interstitial.loadAd(adRequest);
				   }
				 
				    
			  
			}	
		
}
