/*
 * Content provider whose only working part is onCreate, which runs the app's startup routine with
 * the provider's context and reports success; query, insert, update, delete and getType each throw
 * a NullPointerException instead of serving data.
 */
package com.belberia.calculator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dionhardy.lib.utility.Logger;

import common.app.base.startup.AppStartup;

public class AppContentProvider extends ContentProvider {
    protected static String authority = "com.belberia.calculator.provider";

    public static Uri contentUri = Uri.parse("content://" + authority);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new NullPointerException();
    }

    @Override
    public String getType(Uri uri) {
        throw new NullPointerException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new NullPointerException();
    }

    @Override
    public boolean onCreate() {
        Logger.info("CONTENTPROVIDER", "Init");
        // ContentProvider.onCreate runs on the main thread before Application.onCreate, so
        // AppStartup.start is reached early in process launch; returning true reports that the
        // provider loaded.
        AppStartup.start(getContext());
        Logger.info("CONTENTPROVIDER", "Init finished");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new NullPointerException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new NullPointerException();
    }


}
