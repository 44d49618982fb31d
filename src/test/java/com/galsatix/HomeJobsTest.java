/*
 * Tests the home screen, the choice dialogs, Settings, the update check and the APK download
 * against the seeded backend. home() signs in through SplashActivity and waits until divisions and
 * units are loaded. Each pick() answers the newest radio dialog, so the picks follow the order the
 * dialogs appear: division, then distributor, then medium. reply() replaces chosen backend calls
 * with a fixed status and body, where status 0 means a failed connection, and called records the
 * URLs requested. Download tests do the download manager's work by hand: fetch, set the status,
 * broadcast completion, then check what the app starts. State lives in Constants, the application
 * object and preferences, so tests empty parts of it before starting a screen again.
 */
package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import android.app.Activity;

import com.galsatix.Activity.AdActivity;
import com.galsatix.Activity.AdvanceOrderActivity;
import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.FeedBackActivity;
import com.galsatix.Activity.FeedBackActivity_old;
import com.galsatix.Activity.OTPActivity;
import com.galsatix.Activity.ViewCatalogActivity;
import com.galsatix.Activity.ViewCatalogueActivity;
import com.galsatix.PojoClass.DivisionResponsePojo;
import com.galsatix.PojoClass.InitialSignupResponcePojo;
import com.galsatix.Activity.SettingsActivity;
import com.galsatix.Activity.SimpleOrderActivity;
import com.galsatix.Asynctask.AppUpgradeAsyncTask;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Home screen, pickers, settings, update check and APK download, then their rules. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Returns the newest dialog once it is a showing AlertDialog and no progress dialog is on top.
     */
    static AlertDialog alert() {
        waitFor(() -> !busy() && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The seed gives two divisions with D1 chosen by default and two units with PCS chosen; the
     * drawer header shows the stored name and email.
     */
    @Test
    public void homeScreen() {
        DrawerActivity act = home();
        assertEquals(2, Constants.arrDivistion.size());
        assertEquals("D1", app().getDivisionResponsePojo().getDivid());
        assertEquals("PCS", app().getUomResponcePojo().getUnit());
        assertEquals(2, Constants.arrUOMList.size());
        View header = ((NavigationView) act.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi Sharma", text(header, R.id.tvUserName));
        assertEquals("ravi@example.com", text(header, R.id.tvEmail));
        assertNull(shadowOf(act).getNextStartedActivity());   // the seed's POPUP_FLAG is N
    }

    /**
     * Simple Order raises the division, distributor and medium dialogs in turn; after the last
     * pick SimpleOrderActivity starts with the catalogue for that medium loaded.
     */
    @Test
    public void divisionDistributorMedium() {
        DrawerActivity act = home();
        act.findViewById(R.id.btnSimpleOrder).performClick();
        pick("School Books");
        pick("Deccan Distributors");
        pick("Marathi Medium");
        next(act, SimpleOrderActivity.class);
        assertEquals("M2", Constants.medium_id);
        // DIST02 is the id of Deccan Distributors, the distributor picked.
        assertEquals("DIST02", MyUtility.getUNValue(act, app()));
        // In the catalogue loaded for medium M2, Textbooks is the second category and starts with
        // P202.
        assertEquals("Textbooks", Constants.commanAdvanceOrder.getListcat().get(1).getCat());
        assertEquals("P202", Constants.commanAdvanceOrder.getListcat().get(1).getListprod().get(0).getPid());
    }

    @Test
    public void settings() {
        home();
        SettingsActivity act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Settings shows the chosen division, both customer ids joined by ", ", the unit, the
        // mobile number and the version name.
        assertEquals("School Books", text(act, R.id.tvSelectedDivision));
        assertEquals("DIST01, DIST02", text(act, R.id.txtCId));
        assertEquals("PCS", text(act, R.id.tvSelectedUOM));
        assertEquals("9876543210", text(act, R.id.tvMoNo));
        assertEquals("1.0", text(act, R.id.txtvname));

        // Choosing BOX stores it as selectedUom and updates the label at once.
        act.findViewById(R.id.llSelectUom).performClick();
        pick("BOX");
        assertEquals("BOX", pref("selectedUom"));
        assertEquals("BOX", text(act, R.id.tvSelectedUOM));

        ((Spinner) act.findViewById(R.id.sel_view_spinner)).setSelection(1);
        // The spinner's listener runs from a posted message, so the looper is idled; position 1
        // stores "1" and sets isListView to 1.
        ShadowLooper.idleMainLooper();
        assertEquals("1", pref("catalogview"));
        assertEquals(1, Constants.isListView);
    }

    @Test
    public void updateCheck() {
        // Intercepting before home() records every call in called; with no replies set, each call
        // still goes through to the backend.
        intercept();
        DrawerActivity act = home();
        navigate(act, R.id.nav_UpdateApp);
        AlertDialog dialog = alert();
        assertEquals(" Do you want to upgrade App?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the upgrade opens the store page with ACTION_VIEW.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galsatix", store.getDataString());
        assertTrue(called.contains("https://distportal.example/mobile/UpgradeApp.aspx"));
    }

    @Test
    public void apkDownloadAndInstall() throws Exception {
        // Constants keeps the storage path of the first test of this JVM; a phone's stays put.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.EXTERNAL_DIRECTORY_PATH).getParentFile().toPath());
        // The app's external storage path is pointed at the parent of the path Constants holds, so
        // the download destination falls where Constants expects it.
        DrawerActivity act = home();
        // The task runs on the serial executor, and the test waits until it has enqueued exactly
        // one download.
        new AppUpgradeAsyncTask(app(), act, null, act, null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        DownloadManager dm = app().getSystemService(DownloadManager.class);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        waitFor(() -> shadowDm.getRequestCount() == 1);
        // A query with no filter returns every request; the first is the app's.
        android.database.Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDm.getRequest(id));
        assertEquals("https://distportal.example/Dealer-App.apk", request.getUri().toString());

        // The download provider's part: fetch from the stand-in, store, report completion.
        File apk = new File(request.getDestination().getPath());
        // Fetches the APK from the backend into the destination the app asked for, replacing any
        // file left by an earlier run.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast because the app reads it on completion; a failed
        // status gives "download failed" instead, as updateRules_unknownUserAndFailedDownload
        // shows.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling runs the app's completion receiver, which starts the installer.
        ShadowLooper.idleMainLooper();

        // The installer intent is started from the application, with the APK MIME type, and the
        // upgrade flag returns to "NO".
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("NO", Constants.UpgradeApp);
        // The installer opens the file the download stored (same place under external storage).
        assertEquals("content://com.galsatix.provider/external/Download/Dealer-App.apk", install.getDataString());
        // The stored file lies under external-files/Download and is not empty.
        assertTrue(apk.getPath().endsWith("/external-files/Download/Dealer-App.apk") && apk.length() > 0);
    }

    @Test
    public void homeRules_adPopupAndForcedUpgrade() {
        // drawer(new Intent()) skips SplashActivity; the stored preferences alone are enough for
        // the home screen.
        signedIn();
        Constants.POPUP_FLAG = "Y";
        // With POPUP_FLAG set to "Y", the home screen starts AdActivity.
        DrawerActivity act = drawer(new Intent());
        next(act, AdActivity.class);

        // Forced: a dialog that can't be cancelled, only "Ok", which opens the store (and the ad).
        Constants.arrDivistion.clear();
        // The division list was emptied first, so the second home screen starts without loaded
        // divisions and meets the forced-update flag.
        Constants.ForceUpdate = "YES";
        act = drawer(new Intent());
        AlertDialog dialog = alert();
        assertEquals("You have to Update you App!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A forced update hides the negative button, so the dialog can only be confirmed.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Ok may start more than one activity, so every started intent is drained and the store
        // page is searched among their data strings.
        String opened = "";
        for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; ) {
            opened += i.getDataString() + " ";
        }
        assertTrue(opened, opened.contains("market://details?id=com.galsatix"));
    }

    @Test
    public void settingsRules_divisionUnitAndCustomerId() {
        home();
        SettingsActivity act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner cid = act.findViewById(R.id.spinnerCid);
        // Customer id position 1 is DIST02, which becomes the value getUNValue returns.
        cid.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("DIST02", MyUtility.getUNValue(act, app()));

        // BOX is chosen while D1 is selected, then the division changes to Stationery (D2), which
        // reloads the units.
        act.findViewById(R.id.llSelectUom).performClick();
        pick("BOX");
        act.findViewById(R.id.llSelectDivision).performClick();
        pick("Stationery");
        // Waits for D2's units to load and the progress dialog to close.
        waitFor(() -> Constants.arrUOMList.size() > 0 && !busy());
        // The new division is stored as selectedDivisionId, and its one customer id, DIST03,
        // replaces D1's two.
        assertEquals("D2", pref("selectedDivisionId"));
        assertEquals("DIST03", text(act, R.id.txtCId));
        assertEquals("PKT", Constants.arrUOMList.get(1).getUnit());
        assertEquals("PCS", app().getUomResponcePojo().getUnit());   // BOX isn't a unit of D2

        // The next start of the home screen takes the stored division.
        Constants.arrDivistion.clear();
        // With both the list and the division object emptied, the home screen builds them again
        // and picks the stored D2.
        app().setDivisionResponsePojo(null);
        drawer(new Intent());
        assertEquals("D2", app().getDivisionResponsePojo().getDivid());
        assertEquals("Stationery", MyUtility.getSelectDiv(act));
    }

    /**
     * Stationery has a single distributor and no medium, so the division pick leads straight to
     * AdvanceOrderActivity with DIST03 chosen and no further dialogs.
     */
    @Test
    public void pickerRules_oneDistributorNoMedium() {
        DrawerActivity act = home();
        act.findViewById(R.id.btnAdvanceOrder).performClick();
        pick("Stationery");
        next(act, AdvanceOrderActivity.class);
        assertEquals("D2", app().getDivisionResponsePojo().getDivid());
        assertEquals("DIST03", MyUtility.getUNValue(act, app()));
        assertEquals("Pens", Constants.commanAdvanceOrder.getListcat().get(0).getCat());
    }

    /**
     * Two divisions: D1 with two distributors and D3 (Office Supplies) with no lstDistributor
     * field at all.
     */
    static final String DIVISIONS = "{\"resp\":\"1\",\"listdiv\":[{\"divid\":\"D1\",\"divname\":\"School Books\",\"lstDistributor\":"
            + "[{\"distid\":\"DIST01\",\"distname\":\"Pune Book Agency\"},{\"distid\":\"DIST02\",\"distname\":\"Deccan Distributors\"}]},"
            + "{\"divid\":\"D3\",\"divname\":\"Office Supplies\"}]}";

    @Test
    public void divisionRules_failedEmptyAndWithoutDistributors() {
        signedIn();
        // Status 0 makes the division call throw an IOException; the test only waits until the
        // call is made and no progress dialog remains.
        reply("UserAllDivision.aspx", 0, null);
        Robolectric.buildActivity(DrawerActivity.class).setup();
        waitFor(() -> !called.isEmpty() && !busy());

        // A reply with no listdiv raises the administrator alert, and pressing its button finishes
        // the home screen.
        reply("UserAllDivision.aspx", 200, "{\"resp\":\"1\",\"msg\":\"\"}");
        DrawerActivity act = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        AlertDialog dialog = alert();
        assertEquals("Please contact Administrator to allocate division", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());

        // A division without distributors can't be ordered from; Settings hides its customer ids.
        reply("UserAllDivision.aspx", 200, DIVISIONS);
        // home() now loads the two divisions above through SplashActivity.
        act = home();
        act.findViewById(R.id.btnSimpleOrder).performClick();
        pick("Office Supplies");
        // Picking D3, which has no distributors, starts no order screen.
        assertNull(shadowOf(act).getNextStartedActivity());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.llSelectDivision).performClick();
        pick("Office Supplies");
        // Settings hides the customer id row for D3 and shows it again, with both ids, once D1 is
        // chosen.
        assertEquals(View.GONE, settings.findViewById(R.id.loutCustomerId).getVisibility());
        settings.findViewById(R.id.llSelectDivision).performClick();
        pick("School Books");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loutCustomerId).getVisibility());
        assertEquals("DIST01, DIST02", text(settings, R.id.txtCId));
    }

    @Test
    public void mediumRules_missingListAndASingleMedium() {
        // A medium reply without listMediumDetails skips the medium dialog; the loop orders twice
        // so the second order behaves the same way.
        reply("GetDivMedium.aspx", 200, "{\"resp\":\"1\",\"msg\":\"\"}");
        DrawerActivity act = home();
        for (int i = 0; i < 2; i++) {
            act.findViewById(R.id.btnSimpleOrder).performClick();
            pick("School Books");
            pick("Pune Book Agency");
            next(act, SimpleOrderActivity.class);
        }

        // Replies are keyed by the end of the URL, so this replaces the earlier medium reply. A
        // single medium still raises the dialog, and picking it sets medium_id.
        reply("GetDivMedium.aspx", 200, "{\"resp\":\"1\",\"listMediumDetails\":[{\"mediumid\":\"M1\",\"mediumdesc\":\"English Medium\"}]}");
        act.findViewById(R.id.btnSimpleOrder).performClick();
        pick("School Books");
        pick("Pune Book Agency");
        pick("English Medium");
        next(act, SimpleOrderActivity.class);
        assertEquals("M1", Constants.medium_id);
    }

    @Test
    public void catalogueLoadMarksTheDivisionHeldAsAnotherObject() {
        DrawerActivity act = home();
        // The division is set as a new object that carries only D1's id, not the instance from the
        // list.
        DivisionResponsePojo d1 = new DivisionResponsePojo();
        d1.setDivid("D1");
        app().setDivisionResponsePojo(d1);
        act.findViewById(R.id.btnConfirmOrder).performClick();
        next(act, ViewCatalogActivity.class);
        // Opening the catalogue still marks list entry 0 and its first distributor as selected, so
        // the match goes by id, not by object.
        assertTrue(Constants.arrDivistion.get(0).isSelected());
        assertTrue(Constants.arrDivistion.get(0).getLstDistributor().get(0).isSelected());
    }

    @Test
    public void screensStopObservingTheAppWhenDestroyed() throws Exception {
        signedIn();
        // The catalogue is stored first for the screens that read it from Constants.
        CatalogJobsTest.catalogue();
        // OTPActivity needs the intialsignupdata extra; every screen gets a copy of the same
        // extras with its own class set.
        Intent otp = new Intent().putExtra("intialsignupdata", new InitialSignupResponcePojo());
        Class<?>[] screens = {DrawerActivity.class, OTPActivity.class, SimpleOrderActivity.class,
                FeedBackActivity.class, FeedBackActivity_old.class, ViewCatalogueActivity.class};
        // Each screen must add an observer to the app's observable while it lives and remove it
        // when destroyed, so the count returns to before.
        int before = app().getNavneetObserver().countObservers();
        for (Class<?> screen : screens) {
            ActivityController<?> c = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(otp).setClass(app(), screen)).setup();
            // Waits because a screen may register only after later work on the looper.
            waitFor(() -> app().getNavneetObserver().countObservers() > before);
            c.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), before, app().getNavneetObserver().countObservers());
        }
    }

    @Test
    public void updateRules_unknownUserAndFailedDownload() {
        // With user U9999 the home screen's load ends in a "Server error" toast.
        setPref("userid", "U9999");
        DrawerActivity act = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        waitFor(() -> "Server error".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the second wait see a new toast from the update check.
        ShadowToast.reset();
        navigate(act, R.id.nav_UpdateApp);
        waitFor(() -> "Server error".equals(ShadowToast.getTextOfLatestToast()));

        DownloadManager dm = app().getSystemService(DownloadManager.class);
        // A download is enqueued directly and marked failed, so the broadcast leads to the
        // "download failed" toast and no installer is started.
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://distportal.example/Dealer-App.apk")));
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertEquals("download failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
