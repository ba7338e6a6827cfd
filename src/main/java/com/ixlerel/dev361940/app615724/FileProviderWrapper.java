/*
 * Turns a file into a content Uri through the support FileProvider under the given authority,
 * holding no state.
 */
package com.ixlerel.dev361940.app615724;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {

    private FileProviderWrapper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
