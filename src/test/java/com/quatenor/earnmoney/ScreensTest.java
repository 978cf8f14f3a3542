/*
 * Checks each screen against the BackendStub data under Robolectric: what it shows after loading,
 * which screen or address its buttons, rows and back key start, and where the splash goes. Each
 * test saves a user and points the addresses at the server through Screens, then opens the screen
 * and waits for its spinner. next pops one started intent per call, so each click or back is
 * checked right after it.
 */
package com.quatenor.earnmoney;

import static com.quatenor.earnmoney.Screens.count;
import static com.quatenor.earnmoney.Screens.open;
import static com.quatenor.earnmoney.Screens.row;
import static com.quatenor.earnmoney.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The screen that activity started next, or the address that it opened. */
    private static String next(Activity activity) {
        // Pops the oldest intent not yet read; an intent must have been started, since a null one
        // throws on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An ACTION_VIEW intent has no component, so its address is returned instead: a row tap
        // gives its url, while a screen gives a short name such as .MainActivity.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /**
     * Each screen's back handling starts the screen it returns to, which next then reads.
     */
    private static String back(Activity activity) {
        activity.onBackPressed();
        return next(activity);
    }

    /** Signs the user in and points the backend at the stand-in, as the splash leaves it. */
    private static void signIn(String userId) throws Exception {
        // The saved coins are 65, which the total fields then show.
        Screens.start(userId, "65");
        // Set directly because these tests skip the splash that would read it from the sheet.
        Constant.BASE_URL = Screens.backend.baseUrl();
    }

    /**
     * Looks the tab up by its tag and gives its label, a space and the short class name of the
     * screen it opens.
     */
    private static String tab(TabActivity screen, String tag) {
        ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(screen.getTabHost()).getSpecByTag(tag));
        return spec.getIndicatorLabel() + " " + spec.getContentAsIntent().getComponent().getShortClassName();
    }

    @Test
    public void splashWaitsThreeSecondsThenOpensSignInAndTakesBaseUrlFromTheSheet() throws Exception {
        // No user is saved, which sends the splash to the sign-in screen.
        Screens.start(null, null);
        // Cleared so that the last assert proves the splash wrote it.
        Constant.BASE_URL = null;
        SplashActivity splash = open(SplashActivity.class);
        // After 2.9 s of clock time nothing has started yet; passSplash then advances another 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.passSplash();
        assertEquals(".SignInActivity", next(splash));
        assertEquals(Screens.backend.baseUrl(), Constant.BASE_URL);
    }

    @Test
    public void splashOpensMainForASavedUser() throws Exception {
        // User 1 is saved, so the splash skips sign-in.
        Screens.start("1", "65");
        SplashActivity splash = open(SplashActivity.class);
        Screens.passSplash();
        assertEquals(".MainActivity", next(splash));
    }

    @Test
    public void referralHistoryListsWhoUsedTheCode() throws Exception {
        // User 1 has two referrals in the data file.
        signIn("1");
        ReferralHistoryActivity screen = open(ReferralHistoryActivity.class);
        View list = screen.findViewById(R.id.list);
        // The heading for no referrals stays hidden when rows came back.
        assertEquals(View.GONE, screen.findViewById(R.id.mainheading).getVisibility());
        assertEquals(2, count(list));
        assertEquals("Your Referral Code Used By Asha Verma | 2026-11-02 10:15:00", texts(row(list, 0)));
        assertEquals("Your Referral Code Used By Ravi Kumar | 2026-11-20 18:40:00", texts(row(list, 1)));
        assertEquals(".MainActivity", back(screen));
    }

    @Test
    public void referralHistoryOfAUserWithNoneShowsTheHeadingAndNoList() throws Exception {
        // User 2 has no referrals, so the server answers status 0 with an empty Data array.
        signIn("2");
        ReferralHistoryActivity screen = open(ReferralHistoryActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainheading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void coinsShowTheTotalAndTheHistory() throws Exception {
        signIn("1");
        // The total comes from the saved TotalCoins, not from the server.
        WakketActivity screen = open(WakketActivity.class);
        View list = screen.findViewById(R.id.list);
        assertEquals("65", texts(screen.findViewById(R.id.code)));
        assertEquals(3, count(list));
        assertEquals("For Daily Check In | 10 Coins | 2026-12-01 09:00:00", texts(row(list, 0)));
        // Row 2 is the third and last of user 1's coin entries.
        assertEquals("For Referral Bonus | 50 Coins | 2026-12-03 16:45:00", texts(row(list, 2)));
        // The copy button opens the payout screen.
        assertEquals(".PayoutActivity", click(screen, R.id.copy));
        assertEquals(".MainActivity", back(screen));
    }

    @Test
    public void walletDetailShowsTheTotalAndItsTabs() throws Exception {
        signIn("1");
        WalletDetail screen = open(WalletDetail.class);
        assertEquals("65", texts(screen.findViewById(R.id.totalcoin)));
        assertEquals("Coins .WakketActivity", tab(screen, "Coins"));
        assertEquals("Withdraw History .WithdrawHistory", tab(screen, "History"));
        // Tapping the total opens the wallet screen, even from the wallet screen itself.
        assertEquals(".WalletDetail", click(screen, R.id.totalcoin));
        assertEquals(".MainActivity", click(screen, R.id.btn_drawwer));
    }

    @Test
    public void teamDetailShowsTheTotalAndItsTabs() throws Exception {
        signIn("1");
        TeamDetail screen = open(TeamDetail.class);
        assertEquals("65", texts(screen.findViewById(R.id.totalcoin)));
        assertEquals("Referrals .InviteActivity", tab(screen, "Referrals"));
        assertEquals("History .ReferralHistoryActivity", tab(screen, "History"));
        assertEquals(".WalletDetail", click(screen, R.id.totalcoin));
        assertEquals(".MainActivity", click(screen, R.id.btn_drawwer));
    }

    @Test
    public void watchVideoListsTheVideosAndOpensOne() throws Exception {
        signIn("1");
        WatchVideoActivity screen = open(WatchVideoActivity.class);
        View list = screen.findViewById(R.id.list);
        assertEquals(2, count(list));
        // The row shows only the key, and a tap opens the watch address built from it.
        assertEquals("eRsGyueVLvQ", texts(row(list, 1)));
        // row builds a new bound view, whose listener still starts the intent from this screen.
        row(list, 1).performClick();
        assertEquals("https://www.youtube.com/watch?v=eRsGyueVLvQ", next(screen));
        assertEquals(".WalletDetail", click(screen, R.id.totalcoin));
        // The drawer button and back both lead to TaskActivity.
        assertEquals(".TaskActivity", click(screen, R.id.btn_drawwer));
        assertEquals(".TaskActivity", back(screen));
    }

    @Test
    public void webSitesListsTheSitesAndOpensOne() throws Exception {
        signIn("1");
        WebSiteActivity screen = open(WebSiteActivity.class);
        View list = screen.findViewById(R.id.list);
        assertEquals(2, count(list));
        // The row joins the title and the description.
        assertEquals("Project Gutenberg | Free e-books", texts(row(list, 1)));
        row(list, 1).performClick();
        assertEquals("https://www.gutenberg.org/", next(screen));
        assertEquals(".WalletDetail", click(screen, R.id.totalcoin));
        assertEquals(".TaskActivity", click(screen, R.id.btn_drawwer));
        assertEquals(".TaskActivity", back(screen));
    }

    @Test
    public void aListAnswerThatIsNotJsonOrNoneSetsNoAdapterAndClosesTheSpinner() throws Exception {
        signIn("1");
        // Binding port 0 and closing the socket at once leaves a port that nothing listens on,
        // unless another process takes it in between.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // First a path under missing/, which the server answers with 404 and the plain text Not
        // Found, then a refused connection.
        for (String baseUrl : new String[] {Screens.backend.baseUrl() + "missing/", "http://127.0.0.1:" + closedPort + "/"}) {
            Constant.BASE_URL = baseUrl;
            WebSiteActivity screen = open(WebSiteActivity.class);
            // Neither answer gives rows, so the list gets no adapter.
            assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
            // The spinner must still close after a failed load.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
