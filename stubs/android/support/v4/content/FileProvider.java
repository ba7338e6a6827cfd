/*
 * Stand-in for the support library's FileProvider, which no registry serves here: gives a content
 * Uri under its authority for a file in the app's files folder, and serves that file back, read
 * only, with its type.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        final String root = filesRoot(context);
        final String path = canonicalPath(file);
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException(file + " is not in the app's files folder");
        }
        return new Uri.Builder().scheme("content").authority(authority).path(path.substring(root.length())).build();
    }

    /**
     * Ignores the mode and always opens the file read only, unlike the support library, which uses
     * the mode asked for.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final String path = canonicalPath(new File(getContext().getFilesDir(), uri.getPath()));
        if (!path.startsWith(filesRoot(getContext()))) {
            throw new FileNotFoundException(uri + " is not in the app's files folder");
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return URLConnection.guessContentTypeFromName(uri.getPath());
    }

    private static String filesRoot(Context context) {
        return canonicalPath(context.getFilesDir()) + File.separator;
    }

    private static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Gives null, unlike the support library, which returns the file's display name and size.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Deletes nothing, unlike the support library, which deletes the file.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
