/*
 * Checks the launch path in one Robolectric test. A lifecycle callback records what HomeActivity
 * shows as soon as it is created. The test then pumps the main looper until configLoaded turns
 * true, checks which views are visible, and clicks through to MainActivity. show turns each
 * screen's view tree into indented text for the printed output.
 */
package com.zenletra.floatingviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.floatingviewer.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIn;

/**
 * The start (README "Start"): the launcher intent opens HomeActivity with the YouTube stand-in running; the test
 * prints what each screen shows. Loading, then the main view, from which MainActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, along with all its
     * children. Each view gives one line: its class name, then " #" and its resource entry name
     * when it has an id, then its quoted text for a TextView. Every level adds two spaces of
     * indent.
     */
    static String show(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String line = indent + v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            line += " #" + v.getResources().getResourceEntryName(v.getId());
        }
        if (v instanceof TextView) {
            line += " \"" + ((TextView) v).getText() + "\"";
        }
        line += "\n";
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop before any
        // cast is made.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            line += show(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
        return line;
    }

    @Test
    public void launcherShowsLoadingThenMainViewAndOpensMainActivity() throws Exception {
        StandIn.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // A one-element array, because the anonymous callback can only write through a final
        // reference. It stays false if no HomeActivity is ever post-created.
        boolean[] loadingFirst = new boolean[1];
        // right after onCreate, before the UI thread can take VersionCheckTask's message
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPostCreated(Activity a, Bundle b) {
                if (!(a instanceof HomeActivity)) {
                    return;
                }
                loadingFirst[0] = a.findViewById(R.id.view_loading).getVisibility() == View.VISIBLE
                        && a.findViewById(R.id.view_main).getVisibility() == View.GONE;
                System.out.println("First screen:\n" + show(a.getWindow().getDecorView(), "  "));
            }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        // setup() runs create, start and resume, so the callback above has already recorded its
        // answer when the assert below reads it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(loadingFirst[0]);
        // Polls up to 1000 rounds of 10 ms, about ten seconds, and idles the main looper each
        // round so results posted from other threads can land. If configLoaded never turns true,
        // the loop just ends and the visibility asserts below fail.
        for (int i = 0; i < 1000 && !home.configLoaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, home.findViewById(R.id.view_loading).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_main).getVisibility());
        System.out.println("Home, settings read:\n" + show(home.getWindow().getDecorView(), "  "));
        home.findViewById(R.id.btn_search).performClick();
        // performClick only records the start intent in the shadow, so MainActivity is built by
        // hand from that intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.edt_search).getVisibility());
        String shown = show(main.getWindow().getDecorView(), "  ");
        // Cuts the dump at the first newline at or after index 1500, so the dump must be longer
        // than that. If there is no such newline, indexOf gives -1 and substring throws.
        System.out.println("Main screen (first lines):\n" + shown.substring(0, shown.indexOf('\n', 1500)) + "\n  ...");
    }
}
