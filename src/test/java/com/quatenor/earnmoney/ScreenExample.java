/*
 * Runs one app screen under Robolectric and prints what it shows, for looking at a screen by hand
 * rather than asserting. System properties choose the screen, the saved user and the saved coins;
 * Screens starts the backend server and saves the user, then opens the screen and waits for its
 * spinner. It then prints the visible texts, each list row, any tabs with the screen each one
 * opens, and the next activity the screen started.
 */
package com.quatenor.earnmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, under Robolectric as the host: serves stubs/data.json through the backend stand-in, points the
 * sheet address at it, saves the user when one is given, starts the screen and prints what it shows.
 * mvn -q test -Dtest=ScreenExample [-Dscreen=WebSiteActivity] [-Duser=2] [-Dcoins=65]
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenExample {

    @Test
    public void run() throws Exception {
        // SplashActivity by default; any other value must be a simple class name in this package.
        String name = System.getProperty("screen", "SplashActivity");
        // A name with no such class throws ClassNotFoundException, and a class that is not an
        // Activity throws ClassCastException, either one ending the run.
        Class<? extends Activity> screen = Class.forName("com.quatenor.earnmoney." + name).asSubclass(Activity.class);
        // Without -Duser nothing is saved, so the splash finds no user; the coins default to 0.
        Screens.start(System.getProperty("user"), System.getProperty("coins", "0"));
        if (screen != SplashActivity.class) {
            // As the splash leaves it.
            Constant.BASE_URL = Screens.backend.baseUrl();
        }
        Activity activity = Screens.open(screen);
        // The splash acts only after its delay, so passSplash advances the clock and waits for
        // BASE_URL before it is printed.
        if (screen == SplashActivity.class) {
            Screens.passSplash();
            System.out.println("BASE_URL from the sheet: " + Constant.BASE_URL);
        }
        System.out.println(name + ": " + Screens.texts(activity.findViewById(android.R.id.content)));
        // Null on screens without a list view; a list that is not visible is skipped too.
        View list = activity.findViewById(R.id.list);
        if (list != null && list.getVisibility() == View.VISIBLE) {
            // Each row is built fresh from the adapter for its position.
            for (int i = 0; i < Screens.count(list); i++) {
                System.out.println("  row: " + Screens.texts(Screens.row(list, i)));
            }
        }
        if (activity instanceof TabActivity) {
            // tabSpecs is a private field of Robolectric's ShadowTabHost, read by reflection, so a
            // Robolectric that renames it fails here.
            List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf(((TabActivity) activity).getTabHost()), "tabSpecs");
            for (TabHost.TabSpec tab : tabs) {
                System.out.println("  tab: " + shadowOf(tab).getIndicatorLabel() + " -> "
                        + shadowOf(tab).getContentAsIntent().getComponent().getShortClassName());
            }
        }
        // Pops the first intent the activity started, or gives null if it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
