// Stand-in for the AIDL interface of the game-center app's download-install service (written by hand:
// no aidl step here). Stub.asInterface gives the service object behind a binder of this process.
package remote.service.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.download.remote.RemoteCallbackStub;
import app.download.transfer.TransferInfo;
import app.game.sdk.data.model.DownloadRequestBean;

public interface DownloadInstallService extends IInterface {

    void registerCallback(String callerPackage, RemoteCallbackStub callback) throws RemoteException;

    void startDownload(DownloadRequestBean request) throws RemoteException;

    void pauseDownload(DownloadRequestBean request) throws RemoteException;

    void stopDownload(DownloadRequestBean request) throws RemoteException;

    TransferInfo getDownloadInfo(DownloadRequestBean request) throws RemoteException;

    abstract class Stub extends Binder implements DownloadInstallService {
        private static final String DESCRIPTOR = "remote.service.download.aidl.DownloadInstallService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, where an aidl-generated Stub wraps it in
         * a Proxy; incoming transactions never reach these methods.
         */
        public static DownloadInstallService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DownloadInstallService ? (DownloadInstallService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
