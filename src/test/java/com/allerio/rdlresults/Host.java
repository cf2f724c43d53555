package com.allerio.rdlresults;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import example.ResultsServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** The host's part: serves the app's results from a data file, and runs its main thread. */
final class Host {
    static HttpServer serve(Path data) throws IOException {
        HttpServer server = ResultsServer.start(data);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main thread until done holds, for twenty seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
