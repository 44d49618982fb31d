/*
 * Shows the message of the SignupResponcePojo passed under "signupPojo" in the approval text view.
 */
package com.galsatix.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galsatix.PojoClass.SignupResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;

/**
 * Shown after sign-up when the firm is not yet approved, with the sign-up reply's message.
 */
public class ApprovalPendingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_pending);
        // Null when the starting intent carried no such extra.
        SignupResponcePojo signupPojo = (SignupResponcePojo) getIntent().getSerializableExtra("signupPojo");
        // A missing pojo or a blank message leaves the layout's own text in place.
        if (signupPojo != null && MyUtility.chechIF(signupPojo.getMsg())) {
            ((TextView) findViewById(R.id.tvApprovalMsg)).setText(signupPojo.getMsg());
        }
    }
}
