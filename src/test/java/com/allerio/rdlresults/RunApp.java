package com.allerio.rdlresults;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/** Starts the app against the results server stand-in serving stubs/results.txt, and shows its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp")
public class RunApp {
    @Test
    public void run() throws Exception {
        HttpServer server = Host.serve(Paths.get("stubs/results.txt"));
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        TextView kalyan = activity.findViewById(R.id.game_kalyan_num);
        Host.waitFor(() -> kalyan.length() > 0);
        server.stop(0);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/grid.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(((TextView) activity.findViewById(R.id.text_message)).getText());
        for (String game : GridActivityTest.GAMES) {
            String row = game;
            for (String part : new String[] {"num", "time", "next"}) {
                row += " | " + GridActivityTest.text(activity, game, part);
            }
            System.out.println(row);
        }
    }
}
