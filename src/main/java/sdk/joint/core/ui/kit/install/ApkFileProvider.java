/*
 * Serves content URIs whose last path segment names a file under the app's files/download
 * directory, opened read-only with the APK MIME type. Query and insert return null, and delete and
 * update return 0.
 */
package sdk.joint.core.ui.kit.install;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Lets the package installer read a downloaded APK (files/download/NAME), read-only. */
public final class ApkFileProvider extends ContentProvider {
    static final String AUTHORITY_SUFFIX = ".install.apk";

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the name part of the last segment is kept, so a decoded segment like ../x still
        // resolves to files/download/x. A missing file raises FileNotFoundException from open.
        File file = new File(new File(getContext().getFilesDir(), "download"), new File(uri.getLastPathSegment()).getName());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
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
