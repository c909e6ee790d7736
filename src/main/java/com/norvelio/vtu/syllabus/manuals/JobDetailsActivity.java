package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows the job tapped on JobsActivity: its name, code and description, from the extras that
 * screen sends.
 */
public class JobDetailsActivity extends Activity {
    TextView tvTitle, tvSubCode, tvSyllabus, tvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_details);

        MobileAds.initialize(this, getResources().getString(R.string.MY_ADS_APP_ID));
        requestGoogleBannerAds();

        tvTitle = (TextView) findViewById(R.id.textViewTitle);
        tvSubCode = (TextView) findViewById(R.id.textViewSubCode);
        tvSyllabus = (TextView) findViewById(R.id.textViewSyllabus);
        tvHeader = (TextView) findViewById(R.id.textViewHeader);

        Bundle extras = getIntent().getExtras();
        tvHeader.setText("JOBs & INTERNSHIPs");
        tvTitle.setText(extras.getString("job_name"));
        tvSubCode.setText(extras.getString("job_code"));
        tvSyllabus.setText(extras.getString("job_desc"));
    }

    // Google Banner Ads
    private void requestGoogleBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        String my_ads_test_mode = getResources().getString(R.string.MY_ADS_TEST_MODE);
        String my_ads_test_device_id = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        //Put 'T' for Test_mode and 'P' for Publish mode
        if ("P".equals(my_ads_test_mode)) {
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            mAdView.loadAd(new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(my_ads_test_device_id)
                    .build());
        }
    }
}
