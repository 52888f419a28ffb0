// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Dialogs; arguments the app passes as null or 0 are not used. */
public class DialogUtils {

    public static AlertDialog showMessage(Context context, int id) {
        return showText(context, context.getString(id));
    }

    public static AlertDialog showText(Context context, String text) {
        return new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    public static AlertDialog showProgressDialog(Context context, String title, String message, int icon, Object... unused) {
        return ProgressDialog.show(context, title, message, true);
    }

    public static AlertDialog showInfoDialog(Context context, String title, String message, int icon, Object unused1, Object unused2,
                                             String ok, Object unused3, Object unused4, Object unused5, boolean unused6) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(ok, null).show();
    }

    /** An edit field filled with the callback's value; OK puts the text into input and sends it. */
    public static AlertDialog showInputDialog(Context context, int icon, boolean unused, String title, String message, final TaskMessage callback) {
        final EditText edit = new EditText(context);
        edit.setText(callback.value);
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.input = edit.getText().toString();
                        callback.send();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Yes sets the callback's result to 1 and sends it. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, final TaskMessage callback) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.result = 1;
                        callback.send();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }
}
