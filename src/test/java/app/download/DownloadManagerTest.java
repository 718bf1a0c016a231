/*
 * Runs the download manager against a local HTTP server that serves a fixed 20000-byte body, once
 * with a Content-Length header and once without. It checks the observer's event sequence and the
 * file that gets written. Each observer callback appends a short string to events. awaitEnd polls
 * that list, sleeping and draining the main looper, until a complete or error entry appears. The
 * server and the download initializer are set up before every test, and the server is stopped
 * after each one.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.gamesdk.okdownload.e;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Filled in serve so each byte equals its index cut to a byte: index 200 holds -56 and index
     * 256 wraps back to 0. A shifted or misplaced run of bytes therefore fails the final array
     * comparison.
     */
    private static final byte[] APK = new byte[20000];
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();

    private final DownloadObserver observer = new DownloadObserver() {
        @Override
        public void onTaskStart(e task) {
            events.add("start");
        }

        @Override
        public void onProgress(e task, int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onComplete(String filePath) {
            events.add("complete " + filePath);
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and base is built from the port actually bound,
        // so no fixed port has to be available.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.createContext("/files/stream.apk", exchange -> {
            // A length of 0 makes the server send the body chunked with no Content-Length, which
            // is the case the second test covers.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        OkDownloadInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void awaitEnd() throws InterruptedException {
        // Gives up after 500 rounds of at least 10 ms each, about five seconds, without failing
        // itself; the caller's assertions then report what was recorded. Sleeping lets the
        // download threads progress, and idling runs whatever they posted to the main looper.
        for (int i = 0; i < 500 && !events.toString().matches(".*(complete|error).*"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressAndCompletion() throws Exception {
        DownloadManager.getInstance().download(observer, new DownloadRequest(base + "game.apk", "self"));
        awaitEnd();
        assertEquals("start", events.get(0));
        // The entry just before completion must be progress 100, so the last progress report
        // reaches 100 before completion is reported.
        assertEquals("progress 100", events.get(events.size() - 2));
        String last = events.get(events.size() - 1);
        assertTrue(last, last.startsWith("complete "));
        // The path is taken from the completion event itself; the file must be named after the
        // last URL segment and hold exactly the served bytes.
        File file = new File(last.substring("complete ".length()));
        assertEquals("game.apk", file.getName());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDownloadWithoutContentLengthReportsNoNegativeProgress() throws Exception {
        DownloadManager.getInstance().download(observer, new DownloadRequest(base + "stream.apk", "self"));
        awaitEnd();
        // Without a known total, the last progress entry must be exactly 0.
        assertEquals("progress 0", events.get(events.size() - 2));
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("complete "));
    }

    @Test
    public void aFailingUrlReportsTheError() throws Exception {
        // No context serves missing.apk, so the server answers 404, and the observer must record
        // only a start followed by an error, with no progress.
        DownloadManager.getInstance().download(observer, new DownloadRequest(base + "missing.apk", "self"));
        awaitEnd();
        assertEquals(List.of("start", "error"), events);
    }
}
