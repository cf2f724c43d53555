package com.allerio.rdlresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        Path data = Files.createTempFile("results", ".txt");
        Files.write(data, Arrays.asList("kalyan\t1 PM\t7", "kalyan\t2 PM\t12", "kalyan\t3 PM\t", "gali\t1 PM\t5"));
        server = Host.serve(data);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static ListView show(Intent intent) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("name"), activity.getTitle().toString());
        return activity.findViewById(R.id.list_results);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedGameShowsItsResults() throws Exception {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        grid.findViewById(R.id.game_kalyan).performClick();
        ListView list = show(shadowOf(grid).getNextStartedActivity());
        Host.waitFor(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("1 PM", text(list, 0, R.id.gameTime));
        assertEquals("07", text(list, 0, R.id.gameNumber));
        assertEquals("2 PM", text(list, 1, R.id.gameTime));
        assertEquals("12", text(list, 1, R.id.gameNumber));
    }

    @Test
    public void aGameWithoutResultsShowsAnEmptyList() throws Exception {
        ListView list = show(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("game", "nosuch").putExtra("name", "No such game"));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void gameNumbersArePaddedToTwoDigits() {
        assertEquals("07", new GameModel("1 PM", "7").getGameNumber());
        assertEquals("12", new GameModel("1 PM", "12").getGameNumber());
        assertEquals("0", new GameModel("1 PM", "").getGameNumber());
    }
}
