/*
 * Starts the app the way a launcher would, under Robolectric, with AppTestBase's backend
 * replacement running. It prints every visible, non-empty text on the first screen and saves a PNG
 * of that screen. The package manager is asked for activities that answer a MAIN/LAUNCHER intent
 * within the app's package, and the first match is built with that same intent and run through
 * setup. The decor view of the resulting window then feeds both the recursive text walk and the
 * drawing.
 */
package com.li.xtpa;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): starts the app as a phone does, through the launcher intent, prints the texts of
 * its first screen and saves a PNG of it. Not part of the test run (surefire runs *Test classes).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // An empty result is turned into a readable failure by the assert below, instead of an
        // IndexOutOfBoundsException at get(0).
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("no launcher activity", found.isEmpty());
        // Naming the resolved class makes the intent handed to the activity look like an explicit
        // launch from the home screen.
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // The condition is already true, so this idles the main looper exactly once to run work
        // posted during setup; it does not wait for any backend answer.
        waitFor(() -> true);

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + type.getName() + " against the backend at " + server.getBaseUrl());
        printTexts(root);
        // Uses the size the decor view got from setup's layout; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Passing -Dscreen=path overrides the default, which is resolved against the working
        // directory; an existing file is overwritten.
        String file = System.getProperty("screen", "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }

    /**
     * Walks depth-first in child order. Visibility is checked before descending, so a view that is
     * not VISIBLE hides its whole subtree, even children that are VISIBLE themselves.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
