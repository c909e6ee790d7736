/*
 * Fills the subject-details layout with one job's name, code and description, copied unchanged
 * from the extras job_name, job_code and job_desc.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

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

        tvTitle = findViewById(R.id.textViewTitle);
        tvSubCode = findViewById(R.id.textViewSubCode);
        tvSyllabus = findViewById(R.id.textViewSyllabus);
        tvHeader = findViewById(R.id.textViewHeader);

        Bundle extras = getIntent().getExtras();
        // The layout is the subject-details one, so only this fixed header marks the screen as a
        // job.
        tvHeader.setText("JOBs & INTERNSHIPs");
        tvTitle.setText(extras.getString("job_name"));
        tvSubCode.setText(extras.getString("job_code"));
        tvSyllabus.setText(extras.getString("job_desc"));
    }
}
