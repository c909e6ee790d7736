/*
 * Shows a list of job and internship entries fetched from a remote PHP endpoint, and opens a
 * detail screen for the entry tapped. onCreate starts the banner ad, creates three parallel lists
 * and launches a background GET. The response string is stored in JSON_STRING and then parsed on
 * the main thread into the name, code and description lists, which feed the ListView adapter. A
 * click passes the three values at that position to JobDetailsActivity. The lists must therefore
 * stay the same length and in the same order.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobsActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView listViewJobs;
    TextView textViewHeader;
    /**
     * Parallel lists: entry i of each comes from the same JSON row. Only listArrayJobName is shown
     * on screen; the other two are used only when a row is clicked.
     */
    ArrayList<String> listArrayJobName = null;
    ArrayList<String> listArrayJobCode = null;
    ArrayList<String> listArrayJobDesc = null;

    private InterstitialAd interstitial;

    /**
     * Raw response body handed from the background task to the parser. It is written only in
     * onPostExecute, on the main thread, just before the parser reads it.
     */
    private String JSON_STRING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branchlist);

        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        requestGoogleBannerAds();

        listViewJobs = findViewById(R.id.listViewBranch);
        textViewHeader = findViewById(R.id.textViewStream);

        textViewHeader.setText("JOBs & INTERNSHIPs");

        listArrayJobName = new ArrayList<String>();
        listArrayJobCode = new ArrayList<String>();
        listArrayJobDesc = new ArrayList<String>();

        // Called after the lists are created, because the parse step adds to them directly.
        getJSONSyllabus();
    }

    /**
     * Runs the network fetch off the main thread, then parses on the main thread once it returns.
     * The progress dialog covers the whole wait.
     */
    private void getJSONSyllabus() {
        //RS - Creating a Async task to Fetch all data from remote db
        class GetJSON extends AsyncTask<Void, Void, String> {
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last two arguments make the dialog indeterminate=false and cancelable=false.
                // The user cannot dismiss it: it closes in onPostExecute, or with the screen.
                loading = ProgressDialog.show(JobsActivity.this, "Fetching Job Details", "Please Wait...!" + "\n\n" + "It will take a while to find latest jobs for you..!", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A screen destroyed meanwhile (rotated or closed) took the dialog's window with it.
                if (isDestroyed()) {
                    return;
                }
                loading.dismiss();
                JSON_STRING = s;
                // Parsing runs here on the main thread, after the dialog is closed, so the list
                // fills only once the fetch has ended.
                FetchAllDataFromRemoteDBSyllabus();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                // This blocking request runs on the background thread. Whatever string
                // RequestHandler returns goes unchanged to onPostExecute.
                return rh.sendGetRequestParamBLANK("http://jobs-server.example/getAllLatestEduVTUSyllabusJOBS.php");
            }
        }

        //RS - Executing the Above Async Task
        GetJSON gj = new GetJSON();
        // execute returns at once; the list fills later, in onPostExecute.
        gj.execute();
    }


    /**
     * Expects an object with a "result" array whose rows each carry every key read below. A
     * missing key makes getInt or getString throw JSONException, which ends the loop and shows the
     * toast, but rows added before it stay in the lists and on screen. An empty array adds nothing
     * and never sets an adapter.
     */
    private void FetchAllDataFromRemoteDBSyllabus(){
        //RS - run a loop over all the rows from JSON and fill the job name, code and description lists
        JSONObject jsonObject = null;
        JSONArray result = null;
        String sCategory, sSubCategory, sFileType, sBranch, sSemester, sSubjectName, sSubjectCode, sDesc;
        Integer iID = 0;

        try {
            jsonObject = new JSONObject(JSON_STRING);
            result = jsonObject.getJSONArray("result");

            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                iID = jo.getInt("id");
                sCategory = jo.getString("category");
                sSubCategory = jo.getString("sub_category");
                sFileType = jo.getString("FileType");
                sBranch = jo.getString("branch");
                sSemester = jo.getString("Semester");
                sSubjectName = jo.getString("subject");
                sSubjectCode = jo.getString("subject_code");
                sDesc = jo.getString("desc");

                // Adds to all three lists together, so one position refers to the same row in
                // each.
                listArrayJobName.add(sSubjectName);
                listArrayJobCode.add(sSubjectCode);
                listArrayJobDesc.add(sDesc);
                // Runs after every row, so the adapter is replaced each time: with 3 rows it is
                // set 3 times, and the last one holds all 3 names.
                showJobs();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Could not load all the latest jobs. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showJobs() {
        // The adapter is given the list itself, so it shows every name added so far.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, listArrayJobName);
        listViewJobs.setAdapter(arrayAdapter);
        listViewJobs.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JobDetailsActivity.class);
        // The adapter position is the same index in all three lists.
        intent.putExtra("job_name", listArrayJobName.get(position));
        intent.putExtra("job_code", listArrayJobCode.get(position));                  //Getting job code from listArrayJobCode array and passing to details activity
        intent.putExtra("job_desc", listArrayJobDesc.get(position));
        startActivity(intent);
    }

    //RS -- Begin of Admob banner ads code
    private void requestGoogleBannerAds(){
        // Loads the banner into R.id.adView. Any test-mode string other than exactly "P"
        // (case-sensitive) sends a request tagged with the two test device ids.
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
    //RS -- End of Admob banner ads code


    // Requesting interstitial google ads
    private void requestGoogleInterSteralAds(){
        String google_ads_interstital_unit_id = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
        // Creates an interstitial that shows itself as soon as it loads. A failed load does
        // nothing.
        interstitial = new InterstitialAd(JobsActivity.this);
        interstitial.setAdUnitId(google_ads_interstital_unit_id);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        String my_ads_test_mode = getResources().getString(R.string.MY_ADS_TEST_MODE); //Put 'T' for Test_mode and 'P' for Publish mode
        String my_ads_test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        if("P".equals(my_ads_test_mode)){
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }else{
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(my_ads_test_device_id)
                    .build();
            interstitial.loadAd(adRequest);
        }
    }

}
