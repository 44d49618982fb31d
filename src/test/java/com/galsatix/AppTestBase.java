package com.galsatix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsatix.stub.BackendServer;
import com.galsatix.Utility.MyUtility;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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

    /** The stored state of a dealer who has signed up (seed mobile 9876543210). */
    public static void signedIn() {
        setPref("userid", "U1001");
        setPref("mobile", "9876543210");
        setPref("ownername", "Ravi Sharma");
        setPref("email", "ravi@example.com");
    }
}
