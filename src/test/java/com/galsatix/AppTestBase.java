package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.OrderApplication;
import com.galsatix.Activity.SplashActivity;
import com.galsatix.Activity.ViewCatalogProductActivity;
import com.galsatix.Retrofit.ApiClient;
import com.galsatix.stub.BackendServer;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in in stubs/backend. */
@RunWith(AppTestBase.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    /** Apache HttpClient comes whole from its jar, declared ahead of android-all in pom.xml. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http.").build();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The app's static state as at a fresh start: each test starts from it whatever ran before. */
    @Before
    public void resetConstants() {
        Constants.arrDivistion = new ArrayList<>();
        Constants.arrLoginDivistion.clear();
        Constants.arrUOMList.clear();
        Constants.arrayMedium = new ArrayList<>();
        Constants.arrProduct.clear();
        Constants.commanAdvanceOrder = null;
        Constants.SEL_DESTRI_ID = "";
        Constants.medium_id = null;
        Constants.ForceUpdate = "NO";
        Constants.POPUP_FLAG = "N";
        Constants.POPUP_URL = null;
        Constants.isListView = 2;
        ViewCatalogProductActivity.checkFilter = false;
        replies.clear();
        called.clear();
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
    }

    /** Replies the tests give in place of the stand-in's, by the end of the call's URL. */
    static final Map<String, Object[]> replies = new HashMap<>();
    /** The URLs of the app's Volley and ApiClient calls since intercept(). */
    static final List<String> called = Collections.synchronizedList(new ArrayList<>());

    /**
     * Answers the app's calls whose URL ends with call (as "UserAllDivision.aspx") with this HTTP
     * status and body, or with a failed connection for status 0. Set before the screen is built.
     */
    static void reply(String call, int status, String body) {
        replies.put(call, new Object[]{status, body});
        intercept();
    }

    /** Routes the app's Volley queue and ApiClient through answer(). */
    static void intercept() {
        if (ReflectionHelpers.getField(app(), "mRequestQueue") == null) {
            RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack() {
                @Override
                public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError {
                    Object[] r = answer(request.getUrl());
                    return r == null ? super.executeRequest(request, headers)
                            : new HttpResponse((int) r[0], new ArrayList<>(), ((String) r[1]).getBytes(StandardCharsets.UTF_8));
                }
            }));
            queue.start();
            ReflectionHelpers.setField(app(), "mRequestQueue", queue);
        }
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", ApiClient.getClient().newBuilder()
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    Object[] r = answer(chain.request().url().toString());
                    return r == null ? chain.proceed(chain.request()) : new okhttp3.Response.Builder().request(chain.request())
                            .protocol(Protocol.HTTP_1_1).code((int) r[0]).message("test")
                            .body(ResponseBody.create(MediaType.parse("application/json"), (String) r[1])).build();
                }).build()).build());
    }

    static synchronized Object[] answer(String url) throws IOException {
        called.add(url);
        for (Map.Entry<String, Object[]> r : replies.entrySet()) {
            if (url.endsWith(r.getKey())) {
                if ((int) r.getValue()[0] == 0) {
                    throw new IOException("no connection");
                }
                return r.getValue();
            }
        }
        return null;
    }

    static OrderApplication app() {
        return (OrderApplication) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, as replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", false);
    }

    public static void setPref(String key, String value) {
        MyUtility.setPref(RuntimeEnvironment.getApplication(), "com.ordermanagment.prf." + key, value);
    }

    static String pref(String key) {
        return MyUtility.getPref(RuntimeEnvironment.getApplication(), "com.ordermanagment.prf." + key);
    }

    /** The stored state of a dealer who has signed up (seed mobile 9876543210). */
    public static void signedIn() {
        setPref("userid", "U1001");
        setPref("mobile", "9876543210");
        setPref("ownername", "Ravi Sharma");
        setPref("email", "ravi@example.com");
    }

    /** Waits for the next activity act starts, checks its class and hands back its intent. */
    static Intent next(Activity act, Class<?> expected) {
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** As next, then sets up the activity started. */
    static <T extends Activity> T follow(Activity act, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(act, expected)).setup().get();
    }

    /** A stored dealer starts the app: SplashActivity signs in again and opens the home screen. */
    static DrawerActivity home() {
        signedIn();
        return drawer(next(Robolectric.setupActivity(SplashActivity.class), DrawerActivity.class));
    }

    /** The home screen, once its divisions and units are loaded. */
    static DrawerActivity drawer(Intent in) {
        app().setUomResponcePojo(null);
        DrawerActivity act = Robolectric.buildActivity(DrawerActivity.class, in).setup().get();
        waitFor(() -> app().getUomResponcePojo() != null && !busy());
        return act;
    }

    static boolean busy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getClass() == android.app.ProgressDialog.class;
    }

    static void navigate(DrawerActivity drawer, int itemId) {
        drawer.onNavigationItemSelected(((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
    }

    /** The radio button with this text in the newest dialog showing (uom_popup), or null. */
    static RadioButton radio(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog == null || !dialog.isShowing() ? null : (RadioGroup) dialog.findViewById(R.id.radio_group);
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(text)) {
                return (RadioButton) group.getChildAt(i);
            }
        }
        return null;
    }

    static void pick(String text) {
        waitFor(() -> radio(text) != null);
        radio(text).performClick();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
