/*
 * Abstract base for SQLite-backed content providers, keeping transaction state per thread.
 */
package com.ixlerel.dev361940.app615724;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
