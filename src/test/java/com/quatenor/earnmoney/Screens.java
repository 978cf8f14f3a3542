/*
 * Does the setup for tests run under Robolectric: one BackendStub server kept across calls, the
 * saved user in SharedPreferences, and opening a screen until its loading spinner closes. Network
 * results arrive on other threads and reach the UI only as the paused main looper and its frames
 * are advanced, so waitFor pairs real sleeps with clock advances. count, row and texts read lists
 * and views back as strings for assertions.
 */
package com.quatenor.earnmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stub.BackendStub;

/** Does the host's part for the tests and the example: the backend stand-in, the saved user, and the screens. */
class Screens {

    /**
     * Made by the first start() and reused by later calls, so its port stays the same once chosen.
     */
    static BackendStub backend;

    /** Starts the stand-in on a free loopback port, points the sheet address at it, and saves the user when given. */
    static void start(String userId, String totalCoins) throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl() reads back.
        if (backend == null) {
            backend = new BackendStub("stubs/data.json", 0);
        }
        // Set on every call, so the splash always fetches its sheet from this server.
        Constant.SHEET_URL = backend.sheetUrl();
        // With no user nothing is written, so the splash finds no saved user; commit writes the
        // values before the screen that reads them is started.
        if (userId != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("EarnMoney", Context.MODE_PRIVATE).edit()
                    .putString("User_id", userId).putString("TotalCoins", totalCoins).commit();
        }
    }

    /** Starts the screen and lets its load finish: its spinner closes. */
    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // SpotsDialog animates without end; frames then run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // setupActivity takes the screen through create, start and resume and makes it visible
        // before its load is awaited.
        T activity = Robolectric.setupActivity(screen);
        // No dialog at all counts as done, for screens that never show a spinner.
        waitFor(() -> {
            Dialog spinner = ShadowDialog.getLatestDialog();
            return spinner == null || !spinner.isShowing();
        });
        return activity;
    }

    /** Lets the splash's 3 s pass and its sheet load set BASE_URL. */
    static void passSplash() throws InterruptedException {
        // Runs the tasks that the splash posted with its 3-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The sheet is fetched off the main thread, so this waits until BASE_URL holds the
        // server's address.
        waitFor(() -> backend.baseUrl().equals(Constant.BASE_URL));
    }

    /**
     * Polls up to 1000 times, each try sleeping 10 ms of real time and then advancing the main
     * looper by 10 ms, so about 10 s at most; on time-out it returns quietly and the caller's own
     * asserts report the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Advancing the clock runs the frames whose layout passes let the posted results through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The rows in the list's adapter; none without one. */
    static int count(View list) {
        // Any list that is not a RecyclerView is taken for a ListView, so a view of another type
        // throws ClassCastException.
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        ListAdapter adapter = ((ListView) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row at position, as its adapter makes it. */
    @SuppressWarnings("unchecked")
    static View row(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
            // Creates and binds a new holder on each call, so the view is not one the list shows,
            // but it carries the same texts and click listener.
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            return holder.itemView;
        }
        // A null convertView makes the adapter inflate a fresh row.
        return ((ListView) list).getAdapter().getView(position, null, (ListView) list);
    }

    /** The texts of the shown TextViews in view, joined by " | ". */
    static String texts(View view) {
        // An INVISIBLE or GONE view adds nothing, and neither does anything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView, Buttons included, gives its own text and ends the descent there.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The children's non-empty texts are joined with " | ": children A, an empty one and B
        // give "A | B", with no extra separator for the empty one.
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return texts.toString();
    }
}
