/*
 * Fills the form from stored preferences and, when the save button is pressed and
 * validateUserDetails passes, stores the two editable fields and closes the screen. The mobile
 * number is display only; the email is trimmed before it is stored, while the owner name is stored
 * as typed.
 */
package com.galsatix.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatix.R;
import com.galsatix.Utility.MyUtility;

/**
 * Shows the stored profile (owner name, email, mobile) and saves owner name and email with the
 * sign-up form's checks; observer value 3 makes DrawerActivity refresh its header.
 */
public class ProfileActivity extends AppCompatActivity {

    AppCompatActivity act;
    EditText etOwnerName, etEmail;
    TextView tvMobile;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_profile));
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etOwnerName = (EditText) findViewById(R.id.etOwnerName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        btnSave = (Button) findViewById(R.id.btnSave);

        // Read once in onCreate; changes made elsewhere while this screen is open are not shown.
        etOwnerName.setText(MyUtility.getPref(act, "com.ordermanagment.prf.ownername"));
        etEmail.setText(MyUtility.getPref(act, "com.ordermanagment.prf.email"));
        tvMobile.setText(MyUtility.getPref(act, "com.ordermanagment.prf.mobile"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateUserDetails()) {
                    MyUtility.setPref(act, "com.ordermanagment.prf.ownername", etOwnerName.getText().toString());
                    MyUtility.setPref(act, "com.ordermanagment.prf.email", etEmail.getText().toString().trim());
                    ((OrderApplication) getApplication()).getNavneetObserver().setValue(3);
                    MyUtility.makeToast(act, "Profile updated successfully");
                    finish();
                }
            }
        });
    }

    /**
     * SignupActivity's checks: owner name is mandatory, email is optional but must be valid.
     */
    public boolean validateUserDetails() {
        // Both fields are checked before returning, so each invalid field shows its own error at
        // once.
        boolean isValidate = true;
        String email = etEmail.getText().toString();
        // Only a completely empty name is rejected; the name is not trimmed for this check.
        if (etOwnerName.getText().toString().isEmpty()) {
            etOwnerName.setError("Owner Name is mandatory");
            isValidate = false;
        } else {
            // Clears an error left from an earlier failed save.
            etOwnerName.setError(null);
        }
        if (!email.trim().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Invalid Email ID");
            isValidate = false;
        } else {
            // Clears an error left from an earlier failed save.
            etEmail.setError(null);
        }
        return isValidate;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
