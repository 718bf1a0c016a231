// Stand-in for the device's game-center app (absent here): the content provider that hands out the binder
// of its download-install service, and that service. A caller whose handshake secret checks out gets the
// binder. The service downloads only the games its shelf offers (offer()); it publishes each transfer to
// the caller's callback as WAITING 102, START 104, DOWNLOADING 105 (50 %, 100 %), COMPLETED 108,
// INSTALLING 300, INSTALLED 301, one step every STEP_MILLIS on the main thread; pause publishes
// PAUSED 106 and a later start goes on from there; stop publishes CANCELED 107. A game not on the shelf
// fails with 3001 (download it in the game center itself).
package remote.service.download.aidl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.remote.RemoteCallbackStub;
import app.download.transfer.TransferInfo;
import app.game.sdk.data.model.DownloadRequestBean;

public class DownloadInstallProvider extends ContentProvider {
    public static final int NOT_OFFERED = 3001;
    public static final long STEP_MILLIS = 200;
    private static final int[][] STEPS = {{102, 0}, {104, 0}, {105, 50}, {105, 100}, {108, 100}, {300, 100}, {301, 100}};
    private static final Map<String, Long> SHELF = new ConcurrentHashMap<>();

    private final Service service = new Service();

    /** Puts a game (package and apk size) on the game center's shelf. */
    public static void offer(String packageName, long apkSize) {
        SHELF.put(packageName, apkSize);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"get_gcdownloadinstallservice_binder".equals(method) || extras == null
                || !secretOf(extras.getString("externalId")).equals(extras.getString("externalHandSecret"))) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putBinder("gcdownloadinstallservice_binder", service);
        return reply;
    }

    private static String secretOf(String callerPackage) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("gamecenterexdownload:" + callerPackage).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static final class Service extends DownloadInstallService.Stub {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, RemoteCallbackStub> callbacks = new HashMap<>();
        private final Map<String, Transfer> transfers = new HashMap<>();

        private final class Transfer implements Runnable {
            final String packageName;
            final String caller;
            final long size;
            int step;
            TransferInfo info;

            Transfer(String packageName, String caller, long size) {
                this.packageName = packageName;
                this.caller = caller;
                this.size = size;
            }

            @Override
            public void run() {
                synchronized (Service.this) {
                    publish(this, STEPS[step][0], STEPS[step][1]);
                    if (++step < STEPS.length) {
                        handler.postDelayed(this, STEP_MILLIS);
                    }
                }
            }
        }

        private void publish(Transfer transfer, int state, int progress) {
            transfer.info = new TransferInfo(transfer.packageName, transfer.packageName, 0, progress, state,
                transfer.size, transfer.size * progress / 100, 0f, "", null);
            RemoteCallbackStub callback = callbacks.get(transfer.caller);
            if (callback != null) {
                callback.onPublish(transfer.info);
            }
        }

        @Override
        public synchronized void registerCallback(String callerPackage, RemoteCallbackStub callback) {
            callbacks.put(callerPackage, callback);
            handler.post(() -> callback.onConnected(0));
        }

        @Override
        public synchronized void startDownload(DownloadRequestBean request) {
            String packageName = request.getPackageName();
            Long size = SHELF.get(packageName);
            if (size == null) {
                RemoteCallbackStub callback = callbacks.get(request.getCallerPackage());
                if (callback != null) {
                    handler.post(() -> callback.onFail(packageName, NOT_OFFERED));
                }
                return;
            }
            Transfer transfer = transfers.get(packageName);
            if (transfer == null || transfer.step >= STEPS.length) {
                transfer = new Transfer(packageName, request.getCallerPackage(), size);
                transfers.put(packageName, transfer);
            }
            handler.removeCallbacks(transfer);
            handler.post(transfer);
        }

        @Override
        public synchronized void pauseDownload(DownloadRequestBean request) {
            Transfer transfer = transfers.get(request.getPackageName());
            if (transfer != null && transfer.step < STEPS.length) {
                handler.removeCallbacks(transfer);
                publish(transfer, 106, transfer.info == null ? 0 : transfer.info.getProgress());
            }
        }

        @Override
        public synchronized void stopDownload(DownloadRequestBean request) {
            Transfer transfer = transfers.remove(request.getPackageName());
            if (transfer != null) {
                handler.removeCallbacks(transfer);
                publish(transfer, 107, 0);
            }
        }

        @Override
        public synchronized TransferInfo getDownloadInfo(DownloadRequestBean request) {
            Transfer transfer = transfers.get(request.getPackageName());
            return transfer == null ? null : transfer.info;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
