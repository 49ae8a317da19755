/*
 * Drives the launch path end to end: it waits for the launcher to show a splash view or move on,
 * then builds whatever activity the launcher started and waits until that activity's list has
 * rows.
 */
package com.quabemex.picture.vsix;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quabemex.picture.vsix.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the real App and LauncherActivity run their course to MainActivity; a PNG
 * of each screen goes to target/screens/.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // Either outcome is accepted: a view added to the splash container, or the launcher having
        // already started the next screen without one. peek leaves the intent queued for the later
        // take.
        runUntil(() -> splash.getChildCount() > 0 || shadowOf(launcher).peekNextStartedActivity() != null);
        screenshot(launcher, "launcher");
        runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // Unlike peek, this removes the intent. The activity class is read from it, so the test
        // follows whichever screen the launcher chose.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = home.findViewById(ViewIds.recyclerMain);
        // The list counts as loaded only once an adapter is set and at least one row is laid out.
        runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        screenshot(home, "home");
        System.out.println("Ended on " + home.getClass().getName());
    }
}
