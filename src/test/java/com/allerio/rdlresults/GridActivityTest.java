package com.allerio.rdlresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    static final String[] GAMES = {"delhi", "mumbai", "kolkata", "hyderabad", "sharjah", "minar", "deshawer",
            "faridabad", "gaziabad", "gali", "kalyan"};
    static Path data;
    static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        data = Files.createTempFile("results", ".txt");
        server = Host.serve(data);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /** Writes a draw of each game but the left-out one, numbered from first, and a draw to come. */
    static void write(int first, String leftOut) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("message\tHello");
        for (int i = 0; i < GAMES.length; i++) {
            if (!GAMES[i].equals(leftOut)) {
                lines.add(GAMES[i] + "\t1 PM\t" + (first + i));
                lines.add(GAMES[i] + "\t2 PM\t");
            }
        }
        Files.write(data, lines);
    }

    static String text(GridActivity activity, String game, String part) {
        int id = activity.getResources().getIdentifier("game_" + game + "_" + part, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GridActivity launch() throws Exception {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        Host.waitFor(() -> !text(activity, "delhi", "num").isEmpty());
        return activity;
    }

    @Test
    public void launchShowsEachGamesResult() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.text_message)).getText().toString());
        for (int i = 0; i < GAMES.length; i++) {
            assertEquals(String.valueOf(10 + i), text(activity, GAMES[i], "num"));
            assertEquals("1 PM", text(activity, GAMES[i], "time"));
            assertEquals("Next Result - 2 PM", text(activity, GAMES[i], "next"));
        }
    }

    @Test
    public void refreshClearsTheRowsAndFetchesThemAgain() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        write(50, null);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals("", text(activity, "kalyan", "num"));
        assertEquals("", text(activity, "kalyan", "next"));
        Host.waitFor(() -> !text(activity, "kalyan", "num").isEmpty());
        assertEquals("60", text(activity, "kalyan", "num"));
    }

    @Test
    public void aMissingGameOrAFailedRequestLeavesRowsAsTheyWere() throws Exception {
        write(10, "minar");
        GridActivity activity = launch();
        assertEquals("14", text(activity, "sharjah", "num"));
        assertEquals("", text(activity, "minar", "num"));
        assertEquals("", text(activity, "kalyan", "num"));

        Files.delete(data);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, "delhi", "num"));
        assertEquals("", text(activity, "delhi", "time"));
    }

    private static void assertShares(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.allerio.rdlresults"));
    }

    @Test
    public void shareFromTheMenuAndTheDrawer() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertShares(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.nav_share).performClick();
        assertShares(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertStartsResults(GridActivity activity, String game, int name) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(game, intent.getStringExtra("game"));
        assertEquals(activity.getString(name), intent.getStringExtra("name"));
    }

    private static void tapNavigationButton(GridActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void tappingATileOpensItsResults() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        activity.findViewById(R.id.game_kalyan).performClick();
        assertStartsResults(activity, "kalyan", R.string.game_kalyan);
    }

    @Test
    public void aDrawerItemOpensItsResultsAndClosesTheDrawer() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tapNavigationButton(activity);
        activity.findViewById(R.id.nav_mumbai).performClick();
        assertStartsResults(activity, "mumbai", R.string.game_mumbai);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theNavigationButtonOpensTheDrawerAndBackClosesIt() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View navView = activity.findViewById(R.id.nav_view);
        assertFalse(navView.isShown());
        tapNavigationButton(activity);
        assertTrue(navView.isShown());
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void assertStartsGrid(GridActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theDrawerHeaderGoesBackToTheGrid() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        activity.findViewById(R.id.nav_header).performClick();
        assertStartsGrid(activity);
    }

    @Test
    public void aShownVideoEndsBackOnTheGrid() throws Exception {
        write(10, null);
        GridActivity activity = launch();
        activity.displayAd();
        assertStartsGrid(activity);
    }
}
