/*
 * Robolectric test that resolves the app's launcher activity through the package manager. It then
 * builds and sets up each activity that the previous one starts, and renders the last one's decor
 * view into target/start.png. The next intent is read only after waitFor has run once for the
 * current activity.
 */
package com.galsatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: launches the manifest's launcher activity and saves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        intent.setClassName(pkg, name);
        // Follow the app's own screens as Android would show them (not the system permission UI).
        Activity act = null;
        // The first pass always runs, since the intent got a component just above. The loop ends
        // when nothing was started or the started intent names no component, as an implicit one
        // does, which leaves act at the last screen that was built.
        while (intent != null && intent.getComponent() != null) {
            act = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            waitFor(() -> true);
            intent = shadowOf(act).getNextStartedActivity();
        }
        View decor = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + act.getClass().getSimpleName() + " -> target/start.png");
    }
}
