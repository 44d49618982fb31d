/*
 * Exercises the LR details, notification, feedback, web call, push message and local store code
 * under Robolectric. Device is one content provider class registered under two authorities in
 * setUp: for media URIs it returns a single row holding the picked file path, and for any other
 * authority a key/value cursor that contains an android_id row only when an id is set. Its static
 * fields are shared across tests, so setUp resets picked and androidId before every test. The push
 * tests call the messaging service directly, collect local broadcasts with listen, and read posted
 * notifications through tray after background marks the app as not in the foreground.
 */
package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.SearchView;

import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.FeedBackActivity;
import com.galsatix.Activity.FeedBackActivity_old;
import com.galsatix.Activity.LRDetailActivity;
import com.galsatix.Activity.MyNotificationActivity;
import com.galsatix.Activity.ParticularOrderHistoryActivity;
import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.Activity.SplashActivity;
import com.galsatix.DBUtility.DatabaseHelper;
import com.galsatix.DBUtility.UOMDbPojo;
import com.galsatix.DBUtility.UserPojo;
import com.galsatix.Retrofit.ApiClientForImage;
import com.galsatix.Room.DealerDatabase;
import com.galsatix.Utility.MyUtility;
import com.galsatix.WebUitility.RequestHelper;
import com.galsatix.fcm.MyFirebaseInstanceIDService;
import com.galsatix.fcm.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** LR details, notifications, feedback, push and the local store, then their rules. */
public class ServicesJobsTest extends AppTestBase {

    /** The phone's Google services id and its gallery, which a test device lacks. */
    public static class Device extends ContentProvider {
        /**
         * File path returned in the _data column for any media query.
         */
        static String picked;
        /**
         * Value of the android_id row; null leaves the settings cursor empty.
         */
        static String androidId;
        /**
         * Last settings cursor handed out, kept so a test can check that the caller closed it.
         */
        static Cursor ids;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getAuthority().equals("media")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_data"});
                c.addRow(new Object[]{picked});
                return c;
            }
            // Every other query is treated as a settings lookup and gets key/value columns.
            MatrixCursor c = new MatrixCursor(new String[]{"key", "value"});
            if (androidId != null) {
                c.addRow(new Object[]{"android_id", androidId});
            }
            // Stores the cursor before returning it, so the test holds the same object the caller
            // received.
            return ids = c;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Reports image/jpeg for any URI, so picked files read as JPEG images.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // The same provider class serves both authorities; query tells the two apart by authority.
        Robolectric.setupContentProvider(Device.class, "com.google.android.gsf.gservices");
        Robolectric.setupContentProvider(Device.class, "media");
        // A real temporary file, so code that opens the picked path finds seven bytes of content.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Device.picked = photo.getPath();
        // A default id for tests that do not set their own.
        Device.androidId = "1234567890";
        signedIn();
    }

    // ---- LR details

    LRDetailActivity lr() {
        // The LR screen fills its list only later, so this waits for an adapter before anyone
        // counts rows.
        LRDetailActivity act = Robolectric.buildActivity(LRDetailActivity.class).setup().get();
        ExpandableListView list = act.findViewById(R.id.expListView_LR);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return act;
    }

    /**
     * Counts groups, one per LR entry; child rows are not included.
     */
    static int rows(LRDetailActivity act) {
        return ((ExpandableListView) act.findViewById(R.id.expListView_LR)).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void lrDetails() {
        LRDetailActivity act = lr();
        assertEquals(5, rows(act));
        assertEquals("Pune Book Agency (DIST01)", text(act, R.id.txt_dis_name));
        // Opens the Room database by the name the screen writes to. allowMainThreadQueries is
        // needed because the test reads it on the main thread, which Room otherwise refuses.
        DealerDatabase db = Room.databaseBuilder(app(), DealerDatabase.class, "dealerSFAS-db").allowMainThreadQueries().build();
        assertEquals(5, db.daoDetailAccess().fetchAllData().size());
        ((SearchView) act.findViewById(R.id.searchView_lr)).setQuery("vrl", false);
        assertEquals(2, rows(act));
    }

    @Test
    public void lrRules_searchFieldsAndRefreshedCache() {
        LRDetailActivity act = lr();
        SearchView search = act.findViewById(R.id.searchView_lr);
        // Each pair is a query and the row count expected for it. The empty query brings back all
        // five, and the query itself is the failure message, so a failing case names itself.
        String[][] cases = {{"inv-24-0117", "1"}, {"19-01", "1"}, {"8250.5", "1"}, {"lr80", "1"}, {"16-02-2024", "1"},
                {"18", "1"}, {"mh42", "1"}, {"CARGO", "1"}, {"delivered", "0"}, {"", "5"}};
        for (String[] c : cases) {
            search.setQuery(c[0], false);
            assertEquals(c[0], Integer.parseInt(c[1]), rows(act));
        }
        // A second visit replaces the cached rows rather than adding to them.
        lr();
        DealerDatabase db = Room.databaseBuilder(app(), DealerDatabase.class, "dealerSFAS-db").allowMainThreadQueries().build();
        assertEquals(5, db.daoDetailAccess().fetchAllData().size());

        // An error reply clears the busy dialog.
        reply("ViewLRDetails.aspx", 500, "{}");
        Robolectric.buildActivity(LRDetailActivity.class).setup();
        waitFor(() -> !called.isEmpty() && !busy());
    }

    // ---- my notifications

    static View row(RecyclerView rv, int pos) {
        // The view is measured and laid out by hand at a fixed 480 by 800 so that it creates
        // holders. A second layout after scrollToPosition binds the row at pos, without which
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.scrollToPosition(pos);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void myNotifications() {
        MyNotificationActivity act = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.mynotification_recycler_view);
        // The first page holds 10 notifications.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        View first = row(rv, 0);
        assertEquals("Order 5001 received", text(first, R.id.notificationTitle));
        // Row 0 opens order detail for 5001, row 1 opens product detail for P101, and row 2
        // returns to home.
        first.performClick();
        assertEquals("5001", next(act, ParticularOrderHistoryActivity.class).getStringExtra("orderid"));
        row(rv, 1).performClick();
        assertEquals("P101", next(act, ProductCatelogDetail.class).getStringExtra("productId"));
        row(rv, 2).performClick();
        next(act, DrawerActivity.class);

        // A row reused for a notification with an image shows it.
        RecyclerView.ViewHolder holder = rv.getAdapter().onCreateViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().onBindViewHolder(holder, 0);
        rv.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.notificationImage).getVisibility());
    }

    @Test
    public void notificationRules_pagingStopsAtShortPage() {
        MyNotificationActivity act = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.mynotification_recycler_view);
        View more = act.findViewById(R.id.ll_loading_progress);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Offline, page 2 is asked for again by the next scroll.
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each scroll first lays out again through row, so the scroll has children to move.
        row(rv, 0);
        rv.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Offline, the loader is hidden again after the delay and page 2 is not counted as loaded,
        // so the next scroll asks for it again.
        assertEquals(View.GONE, more.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        row(rv, 0);
        rv.scrollBy(0, 10000);
        assertEquals(View.VISIBLE, more.getVisibility());   // page 2 is asked for after 2 s
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Page 2 adds three rows, 10 + 3 = 13, and the loader is hidden again.
        waitFor(() -> rv.getAdapter().getItemCount() == 13 && more.getVisibility() == View.GONE);
        row(rv, 0);
        rv.scrollBy(0, 10000);
        assertEquals(View.GONE, more.getVisibility());      // page 2 had 3 rows: the last page

        // A refused page shows the reply's message.
        setPref("userid", "U9999");
        Robolectric.buildActivity(MyNotificationActivity.class).setup();
        waitFor(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- feedback

    @Test
    public void feedbackWithPhotos() {
        FeedBackActivity act = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ViewGroup picker = act.findViewById(R.id.linRootLayout);
        // The picker's first child is the add tile. The chooser is answered with a file URI for
        // the temp photo, which adds one more child.
        picker.getChildAt(0).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Device.picked))));
        assertEquals(2, picker.getChildCount());
        ((EditText) act.findViewById(R.id.edtDesc)).setText("Covers tear easily");
        act.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the text and removes the picked photo, leaving only the add
        // tile.
        assertEquals("", text(act, R.id.edtDesc));
        assertEquals(1, picker.getChildCount());
        // Checks the base URL held by the static Retrofit instance in ApiClientForImage, read by
        // reflection.
        assertEquals("https://distportal.example/api/", ((Retrofit) ReflectionHelpers.getStaticField(ApiClientForImage.class, "retrofit")).baseUrl().toString());

        // Text alone is sent too.
        ShadowToast.reset();
        ((EditText) act.findViewById(R.id.edtDesc)).setText("Pages come loose");
        act.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()) && !busy());
    }

    /**
     * Picks one image into the first slot through a content URI that Device resolves, types the
     * text and submits. It returns without waiting, so each caller checks the outcome itself.
     */
    FeedBackActivity_old oldFeedback(String text) {
        FeedBackActivity_old act = Robolectric.buildActivity(FeedBackActivity_old.class).setup().get();
        act.findViewById(R.id.img_one).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Filling the first slot reveals the layout that holds the second slot.
        assertEquals(View.VISIBLE, act.findViewById(R.id.loutimg2).getVisibility());
        ((EditText) act.findViewById(R.id.edtDesc)).setText(text);
        act.findViewById(R.id.btnSubmit).performClick();
        return act;
    }

    @Test
    public void olderFeedbackScreen() {
        oldFeedback("Spiral binding comes loose");
        waitFor(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderFeedbackSlotsMoveUpWithTheirImages() {
        FeedBackActivity_old act = Robolectric.buildActivity(FeedBackActivity_old.class).setup().get();
        int[] slots = {R.id.img_one, R.id.img_two, R.id.img_three};
        for (int i = 0; i < 3; i++) {
            // Each slot gets its own path and content URI index, so later checks can tell which
            // image ended up where.
            Device.picked = "/sdcard/DCIM/photo" + i + ".jpg";
            act.findViewById(slots[i]).performClick();
            shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
        }
        // Each run invokes the first item of the long-press popup on slot one through its
        // listener. After the first run slot one holds photo1, and after the second photo2, each
        // with its own URI.
        for (int removed = 1; removed <= 2; removed++) {
            act.findViewById(R.id.img_one).performLongClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
            assertEquals("/sdcard/DCIM/photo" + removed + ".jpg", ReflectionHelpers.getField(act, "proImagePathOne"));
            assertEquals(Uri.parse("content://media/external/images/media/" + removed), ReflectionHelpers.getField(act, "imageUriOne"));
        }
    }

    @Test
    public void webCallsSendNonLatinTextAsIs() throws Exception {
        // Devanagari text for the firm name; each request must deliver it unchanged.
        String firm = "शर्मा स्टेशनर्स";
        String url = "https://orders.example/mobile/SignUp.aspx";
        // The same fields go out as multipart, URL-encoded form, and JSON.
        RequestHelper multipart = new RequestHelper(url, RequestHelper.Type.POST);
        multipart.setMutiPart(true);
        RequestHelper form = new RequestHelper(url, RequestHelper.Type.POST);
        RequestHelper json = new RequestHelper(url, RequestHelper.Type.JSON);
        json.setJsonString("{\"req\":\"10\",\"mobno\":\"9000000023\",\"owner_name\":\"Ravi\",\"firm_name\":\"" + firm + "\"}");
        String[] fields = {"req", "10", "owner_name", "Ravi", "firm_name", firm};
        for (int i = 0; i < fields.length; i += 2) {
            multipart.addTextBody(fields[i], fields[i + 1]);
            form.addParmeter(fields[i], fields[i + 1]);
        }
        // Each request carries a different mobile number.
        multipart.addTextBody("mobno", "9000000021");
        form.addParmeter("mobno", "9000000022");
        for (RequestHelper call : new RequestHelper[]{multipart, form, json}) {
            String reply = new com.galsatix.WebUitility.WebServiceCaller().execute(String.class, call);
            // The reply is parsed with Gson, and its firm_name must equal the text sent. The whole
            // reply is the failure message.
            assertEquals(reply, firm, new Gson().fromJson(reply, JsonObject.class).get("firm_name").getAsString());
        }
    }

    @Test
    public void feedbackRules_blankTextAndRefusedReply() {
        FeedBackActivity_old act = oldFeedback("  ");
        // Whitespace-only text is refused with a field error before anything is sent, so no toast
        // appears.
        assertEquals("Please Enter FeedBack Description.", ((EditText) act.findViewById(R.id.edtDesc)).getError().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // An unknown user id makes the older screen show the server's refusal message.
        setPref("userid", "U9999");
        oldFeedback("Unknown dealer");
        waitFor(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- push messages

    static Map<String, String> payload(String... drop) {
        // A full payload with four keys. Any key named in drop is removed, so a test can send a
        // message that lacks exactly that key.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Order 5001 dispatched");
        data.put("message", "Your order is on its way");
        data.put("NoteTypeID", "1");
        data.put("lstReportDetail", "5001");
        for (String key : drop) {
            data.remove(key);
        }
        return data;
    }

    static void push(Map<String, String> data) {
        // A new service instance is created for every message, and onMessageReceived is called
        // directly with no notification part.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", null, data));
    }

    /**
     * Collects every local broadcast for the action into the returned list. Delivery goes through
     * the main looper, hence the idle calls after each push.
     */
    List<Intent> listen(String action) {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * Reports the app's own process as cached, so the messaging code treats the app as being in
     * the background.
     */
    void background() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        info.pkgList = new String[]{app().getPackageName()};
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /**
     * Everything posted to the NotificationManager so far.
     */
    static List<Notification> tray() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushMessagesAndToken() {
        List<Intent> got = listen("pushNotification");
        // In the foreground the message is broadcast rather than posted: lstReportDetail arrives
        // as RptDetails, and FromPushMessage is set to 1.
        push(payload());
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals("Your order is on its way", got.get(0).getStringExtra("message"));
        assertEquals("5001", got.get(0).getStringExtra("RptDetails"));
        assertEquals(1, got.get(0).getIntExtra("FromPushMessage", 0));

        background();
        // In the background a notification is posted instead. Tapping it opens SplashActivity,
        // carrying NoteTypeID and RptDetails.
        push(payload());
        Notification n = tray().get(0);
        assertEquals("Order 5001 dispatched", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("NoteTypeID"));
        assertEquals("5001", open.getStringExtra("RptDetails"));

        List<Intent> token = listen("registrationComplete");
        // A token refresh broadcasts the issued token and saves it under the fcm_tokem preference.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(1, token.size());
        String issued = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(issued);
        assertEquals(issued, token.get(0).getStringExtra("token"));
        assertEquals(issued, MyUtility.getPref(app(), "fcm_tokem"));
    }

    @Test
    public void pushRules_requiredKeysAndNotificationPart() {
        List<Intent> got = listen("pushNotification");
        // A payload missing any one of the four keys produces no broadcast.
        for (String key : new String[]{"title", "message", "NoteTypeID", "lstReportDetail"}) {
            push(payload(key));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, got.size());
        // A message with only a notification part and no data broadcasts the notification body as
        // its message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", new RemoteMessage.Notification("Offer ends today"), new HashMap<>()));
        ShadowLooper.idleMainLooper();
        assertEquals("Offer ends today", got.get(0).getStringExtra("message"));

        background();
        // In the background, a payload without lstReportDetail posts nothing, while the full one
        // posts one notification.
        push(payload("lstReportDetail"));
        assertEquals(0, tray().size());
        push(payload());
        assertEquals(1, tray().size());
    }

    // ---- local OrmLite store

    @Test
    public void ormliteStore() throws Exception {
        // Creates one row in each table, then checks that the user and uom tables exist, and that
        // the application returns the same helper instance on every call.
        DatabaseHelper helper = app().getDatabaseHelper();
        helper.getUserDao().create(new UserPojo());
        helper.getUomDbDao().create(new UOMDbPojo());
        assertEquals(1, helper.getUserDao().countOf());
        assertEquals(1, helper.getUomDbDao().countOf());
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE name IN (?, ?)", new String[]{"user", "uom"});
        assertEquals(2, c.getCount());
        c.close();
        assertTrue(helper == app().getDatabaseHelper());

        // A database copy stays in the app's own folder.
        File db = app().getDatabasePath("eSanceEBookApplication.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), new byte[]{1, 2, 3});
        // The copy lands in the app's files folder with the same three bytes, and nothing is
        // written to the root of external storage.
        MyUtility.copyDataBase(app());
        assertEquals(3, new File(app().getFilesDir(), db.getName()).length());
        assertTrue(!new File(Environment.getExternalStorageDirectory(), db.getName()).exists());
    }

    @Test
    public void androidIdCursorIsClosedOnEveryPath() {
        // A numeric id, a non-numeric id and no id at all each take a different path through
        // getAndroidId, and the cursor must be closed after every one. String.valueOf turns a null
        // id into "null" for the failure message.
        for (String id : new String[]{"1234567890", "not a number", null}) {
            Device.androidId = id;
            MyUtility.getAndroidId(app());
            assertTrue(String.valueOf(id), Device.ids.isClosed());
        }
    }
}
