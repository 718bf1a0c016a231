/*
 * Drives the game-center download path through its client and service classes and checks the exact
 * sequence of updates. A callback records each update as state/progress and each failure as the
 * package and its status. idle advances the main looper's fake clock, so all timed steps run in
 * order without real waiting. Before each test only com.example.game is offered, with 1000, which
 * is why a command for any other package fails.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.download.callback.DownloadCallback;
import app.download.impl.ExDownloadClient;
import app.download.state.ControlAction;
import app.download.transfer.TransferInfo;
import app.task.ContextHolder;
import remote.service.download.aidl.DownloadInstallProvider;

@RunWith(RobolectricTestRunner.class)
public class GameCenterDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onFail(String pkgName, int status) {
            heard.add(pkgName + " failed " + status);
        }

        @Override
        public void onTransferInfo(TransferInfo info) {
            heard.add(info.getState() + "/" + info.getProgress());
        }
    };

    @Before
    public void setUp() {
        ContextHolder.getInstance().setContext(app);
        DownloadInstallProvider.offer("com.example.game", 1000);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theServicePublishesEachStateUpToInstalled() {
        GameCenterDownloader.INSTANCE.startDownload("com.example.game");
        // The callback is registered after the start call. Nothing has run yet because the looper
        // stays idle until the next line, so the first published state is still heard.
        ExDownload.INSTANCE.register(callback);
        idle(2000);
        assertEquals(List.of("102/0", "104/0", "105/50", "105/100", "108/100", "300/100", "301/100"), heard);
    }

    @Test
    public void autoPausesARunningDownloadAndContinuesAPausedOne() {
        ExDownloadClient client = new ExDownloadClient();
        client.initService(app, "");
        client.setCallback(callback);
        client.handleCommand("com.example.game", ControlAction.AUTO, "", "");
        // Two steps of looper time let the download reach progress 50 before the next commands
        // arrive.
        idle(DownloadInstallProvider.STEP_MILLIS * 2);
        // The second AUTO moves the running download to state 106 at 50, and the third, sent at
        // once, sets it running again. That is why 106/50 sits between the two 105 entries.
        client.handleCommand("com.example.game", ControlAction.AUTO, "", "");
        client.handleCommand("com.example.game", ControlAction.AUTO, "", "");
        idle(2000);
        assertEquals(List.of("102/0", "104/0", "105/50", "106/50", "105/100", "108/100", "300/100", "301/100"), heard);
    }

    @Test
    public void failure3001OpensTheGameInTheGameCenter() {
        ExDownloadClient client = new ExDownloadClient();
        client.initService(app, "");
        client.setCallback(callback);
        // Continuing a package that was never offered ends with failure status 3001. It also opens
        // a game-center deep link that carries the package as both apkname and thirdsourceid.
        client.handleCommand("com.example.other", ControlAction.CONTINUE, "", "");
        idle(100);
        assertEquals(List.of("com.example.other failed 3001"), heard);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("gamecenter://contents?pageid=1002&apkname=com.example.other&thirdsourceid=com.example.other&autodownload=1",
            link.getDataString());
    }

    @Test
    public void updatesDifferingOnlyInDownloadedBytesAreKeptOnce() {
        Set<TransferInfo> updates = new HashSet<>();
        updates.add(new TransferInfo("Game", "com.example.game", 1, 50, 105, 1000L, 500L, 1f, "", null));
        // The two updates differ only in the seventh argument, 500 versus 501. The set keeps one,
        // so TransferInfo's equals and hashCode must ignore that field.
        updates.add(new TransferInfo("Game", "com.example.game", 1, 50, 105, 1000L, 501L, 1f, "", null));
        assertEquals(1, updates.size());
    }
}
