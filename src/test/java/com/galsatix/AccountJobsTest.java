package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.Activity.ApprovalPendingActivity;
import com.galsatix.Activity.DistrictActivity;
import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.LoginActivity;
import com.galsatix.Activity.OTPActivity;
import com.galsatix.Activity.ParticularOrderHistoryActivity;
import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.Activity.ProfileActivity;
import com.galsatix.Activity.SelectCityActivity;
import com.galsatix.Activity.SelectRegionActivity;
import com.galsatix.Activity.SignupActivity;
import com.galsatix.Activity.SplashActivity;
import com.galsatix.Activity.Webview;
import com.galsatix.PojoClass.InitialSignupResponcePojo;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/** Start and account through the app against the backend stand-in, then their rules. */
public class AccountJobsTest extends AppTestBase {

    @Before
    public void allowStorage() {
        // As after the user allowed LoginActivity's permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    /** Logging in: the mobile number sent from LoginActivity, up to the OTP screen's intent. */
    static Intent login(String mobile) {
        LoginActivity act = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) act.findViewById(R.id.etMobile)).setText(mobile);
        act.findViewById(R.id.btnLogin).performClick();
        return next(act, OTPActivity.class);
    }

    static InitialSignupResponcePojo reply(Intent otpIntent) {
        return (InitialSignupResponcePojo) otpIntent.getSerializableExtra("intialsignupdata");
    }

    static OTPActivity typeOtp(Intent otpIntent, String otp) {
        OTPActivity act = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) act.findViewById(R.id.etOtp)).setText(otp);
        act.findViewById(R.id.btnSubmit).performClick();
        return act;
    }

    static SplashActivity start(Intent extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (extras != null) in.putExtras(extras);
        return Robolectric.buildActivity(SplashActivity.class, in).setup().get();
    }

    /** Waits out the form's pending list call, opens a picker and hands its first row back. */
    static String pick(SignupActivity form, int fieldId, Class<? extends Activity> picker, int listId) {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(fieldId).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity act = Robolectric.buildActivity(picker, started).setup().get();
        ListView list = act.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(act.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        return ((TextView) form.findViewById(fieldId)).getText().toString();
    }

    @Test
    public void startOpensLoginOrSignsInAgain() {
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start(null)).getNextStartedActivity().getComponent().getClassName());

        signedIn();
        Constants.ForceUpdate = Constants.POPUP_FLAG = null;
        next(start(null), DrawerActivity.class);
        assertEquals(2, Constants.arrLoginDivistion.size());
        assertEquals("DIST01", Constants.arrLoginDivistion.get(0).getLstDistributor().get(0).getDistid());
        assertEquals("NO", Constants.ForceUpdate);
        assertEquals("N", Constants.POPUP_FLAG);
        assertEquals("http://distportal.example/Images/ad-banner.png", Constants.POPUP_URL);
    }

    @Test
    public void loginByMobile() {
        InitialSignupResponcePojo reply = reply(login("9876543210"));
        assertEquals("9876543210", reply.getMobileNo());
        assertEquals("Sharma Stationers", reply.getFirm_name());
        assertTrue(MyUtility.chechIF(reply.getOTP()));
        assertEquals(2, Constants.arrLoginDivistion.size());
    }

    @Test
    public void verifyOtp() {
        intercept();
        Intent otpIntent = login("9876543210");
        next(typeOtp(otpIntent, reply(otpIntent).getOTP()), DrawerActivity.class);
        assertTrue(called.contains("https://distportal.example/mobile/SignUp.aspx"));
        assertEquals("U1001", pref("userid"));
        assertEquals("Ravi Sharma", pref("ownername"));

        // A new firm, its OTP filled from the SMS that OTPBroadcast hands over: the sign-up form.
        Intent newFirm = login("9000000003");
        OTPActivity act = Robolectric.buildActivity(OTPActivity.class, newFirm).setup().get();
        Constants.OTP = "Your OTP is:" + reply(newFirm).getOTP() + " Do not share with anyone.";
        app().getNavneetObserver().setValue(4);
        next(act, SignupActivity.class);
    }

    @Test
    public void signUpNewFirm() throws Exception {
        intercept();
        SignupActivity form = signUpForm(reply(login("9000000004")));

        form.findViewById(R.id.txt_tc).performClick();
        Webview tc = follow(form, Webview.class);
        String url = shadowOf((android.webkit.WebView) tc.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(new Scanner(new URL(url).openStream()).useDelimiter("\\A").next().contains("Terms"));

        assertEquals("Maharashtra", pick(form, R.id.tvRegion, SelectRegionActivity.class, R.id.lvRegionList));
        assertEquals("Pune", pick(form, R.id.tvDistrict, DistrictActivity.class, R.id.lvDistrictList));
        assertEquals("Pune City", pick(form, R.id.tvCity, SelectCityActivity.class, R.id.lvCityList));
        ((EditText) form.findViewById(R.id.etFirmName)).setText("Joshi Traders");
        ((EditText) form.findViewById(R.id.etOwnerName)).setText("Neha Joshi");
        ((CheckBox) form.findViewById(R.id.chktc)).setChecked(true);
        form.findViewById(R.id.btnSignUp).performClick();
        next(form, ApprovalPendingActivity.class);
        assertEquals("Neha Joshi", pref("ownername"));
        assertEquals("C1", pref("city"));
        assertTrue(called.contains("https://orders.example/mobile/SignUp.aspx"));
    }

    static SignupActivity signUpForm(InitialSignupResponcePojo reply) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class).putExtra("intialsignupdata", reply);
        return Robolectric.buildActivity(SignupActivity.class, in).setup().get();
    }

    @Test
    public void signUpWithoutSignInDivisionsTakesThemFromItsReply() throws Exception {
        // The sign-in reply had no divisions; the sign-up reply lists the firm's two.
        JsonObject signInReply = new Gson().toJsonTree(reply(login("9000000007"))).getAsJsonObject();
        signInReply.remove("listDiv");
        Constants.arrLoginDivistion.clear();
        SignupActivity form = signUpForm(new Gson().fromJson(signInReply, InitialSignupResponcePojo.class));
        pick(form, R.id.tvRegion, SelectRegionActivity.class, R.id.lvRegionList);
        pick(form, R.id.tvDistrict, DistrictActivity.class, R.id.lvDistrictList);
        pick(form, R.id.tvCity, SelectCityActivity.class, R.id.lvCityList);
        ((EditText) form.findViewById(R.id.etFirmName)).setText("Kale Stores");
        ((EditText) form.findViewById(R.id.etOwnerName)).setText("Anil Kale");
        ((CheckBox) form.findViewById(R.id.chktc)).setChecked(true);
        form.findViewById(R.id.btnSignUp).performClick();
        next(form, ApprovalPendingActivity.class);
        assertEquals(2, Constants.arrLoginDivistion.size());
        assertEquals(signInReply.get("un").getAsString(), Constants.arrLoginDivistion.get(1).getUn());
    }

    @Test
    public void approvalPending() {
        Intent otpIntent = login("9123456789");
        Intent pending = next(typeOtp(otpIntent, reply(otpIntent).getOTP()), ApprovalPendingActivity.class);
        ApprovalPendingActivity act = Robolectric.buildActivity(ApprovalPendingActivity.class, pending).setup().get();
        String msg = ((com.galsatix.PojoClass.SignupResponcePojo) pending.getSerializableExtra("signupPojo")).getMsg();
        assertTrue(MyUtility.chechIF(msg));
        assertEquals(msg, text(act, R.id.tvApprovalMsg));
    }

    static DrawerActivity drawerItem(int itemId) {
        signedIn();
        DrawerActivity drawer = Robolectric.setupActivity(DrawerActivity.class);
        navigate(drawer, itemId);
        return drawer;
    }

    @Test
    public void profile() {
        DrawerActivity drawer = drawerItem(R.id.nav_myProfile);
        ProfileActivity act = follow(drawer, ProfileActivity.class);
        assertEquals("9876543210", text(act, R.id.tvMobile));
        EditText owner = act.findViewById(R.id.etOwnerName);
        assertEquals("Ravi Sharma", owner.getText().toString());
        owner.setText("Ravi K Sharma");
        act.findViewById(R.id.btnSave).performClick();
        assertEquals("Ravi K Sharma", pref("ownername"));
        assertEquals("Ravi K Sharma", text(((NavigationView) drawer.findViewById(R.id.nav_view)).getHeaderView(0), R.id.tvUserName));
    }

    @Test
    public void logOut() {
        Constants.arrLoginDivistion.add(new com.galsatix.PojoClass.LoginResponcePojo());
        DrawerActivity drawer = drawerItem(R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = next(drawer, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(pref("userid"));
        assertEquals(0, Constants.arrLoginDivistion.size());
    }

    // ---- rules ----

    @Test
    public void mobileMustHaveTenDigits() {
        LoginActivity act = Robolectric.setupActivity(LoginActivity.class);
        EditText mobile = act.findViewById(R.id.etMobile);
        String[][] cases = {{"", "Mobile No. is mandatory"}, {"98765", "Invalid Mobile No."}, {"98765432101", "Invalid Mobile No."}};
        for (String[] c : cases) {
            mobile.setText(c[0]);
            act.findViewById(R.id.btnLogin).performClick();
            assertEquals(c[1], String.valueOf(mobile.getError()));
        }
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void otpThatDoesNotMatchIsRefused() {
        Intent otpIntent = login("9876543210");
        String wrong = "0000".equals(reply(otpIntent).getOTP()) ? "1111" : "0000";
        OTPActivity act = typeOtp(otpIntent, wrong);
        assertEquals("OTP does not match", String.valueOf(((EditText) act.findViewById(R.id.etOtp)).getError()));
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(pref("userid"));
    }

    @Test
    public void signUpFormChecks() {
        InitialSignupResponcePojo blank = new InitialSignupResponcePojo();
        blank.setMobileNo("9000000005");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class).putExtra("intialsignupdata", blank);
        SignupActivity form = Robolectric.buildActivity(SignupActivity.class, in).setup().get();
        ((EditText) form.findViewById(R.id.etEmail)).setText("ravi@");
        form.findViewById(R.id.btnSignUp).performClick();
        int[] ids = {R.id.etFirmName, R.id.etOwnerName, R.id.etEmail, R.id.tvRegion, R.id.tvDistrict, R.id.tvCity, R.id.chktc};
        for (int id : ids) {
            assertTrue("no error on " + id, ((TextView) form.findViewById(id)).getError() != null);
        }
        assertEquals("Invalid Email ID", String.valueOf(((EditText) form.findViewById(R.id.etEmail)).getError()));
        assertNull(shadowOf(form).getNextStartedActivity());

        // The profile applies the same checks before it saves.
        signedIn();
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        ((EditText) profile.findViewById(R.id.etOwnerName)).setText("");
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals("Owner Name is mandatory", String.valueOf(((EditText) profile.findViewById(R.id.etOwnerName)).getError()));
        assertEquals("Ravi Sharma", pref("ownername"));
    }

    @Test
    public void pushRouting() {
        signedIn();
        Object[][] cases = {{"1", "5001", ParticularOrderHistoryActivity.class, "orderid"},
                {"2", "P101", ProductCatelogDetail.class, "productId"}, {"3", "0", DrawerActivity.class, null}};
        for (Object[] c : cases) {
            Intent push = new Intent().putExtra("FromPushMessage", 1).putExtra("message", "m")
                    .putExtra("NoteTypeID", (String) c[0]).putExtra("RptDetails", (String) c[1]);
            Intent next = next(start(push), (Class<?>) c[2]);
            if (c[3] != null) {
                assertEquals(c[1], next.getStringExtra((String) c[3]));
                assertTrue(next.getBooleanExtra("Notification", false));
            }
        }

        // A stored user the backend no longer knows signs in again by mobile number.
        setPref("userid", "U9999");
        next(start(null), LoginActivity.class);
    }
}
