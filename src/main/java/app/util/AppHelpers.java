/*
 * Static helpers that build strings, fill SparseArray maps and forward exceptions or messages to
 * other handlers. The builder helpers presize a StringBuilder with the given capacity and append
 * the arguments in order; capacity only sizes the first buffer and does not cap the result. The
 * SparseArray helpers wrap single strings in one-element lists. No helper keeps state between
 * calls.
 */
package app.util;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import app.binder.RemoteObject;
import app.support.MessageHandler;

import com.firebase.ui.auth.d;
import com.google.android.gms.internal.ads.Kd;
import com.google.android.gms.internal.ads.W0;
import com.inmobi.media.fd;
import com.inmobi.media.fz;
import com.startapp.android.publish.adsCommon.h.f;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class AppHelpers {

    /**
     * Linear map: shifts value by start, scales, then adds offset; value 10, start 4, scale 2,
     * offset 1 gives 13.
     */
    public static float getYOffset(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    public static int mulInt(Integer value, int multiplier, int offset) {
        return Kd.c(multiplier, value) + offset;
    }

    public static int mulLong(Long value, int multiplier, int offset) {
        return Kd.c(multiplier, value) + offset;
    }

    /**
     * Passes message and cause to W0.b, then returns a new RemoteException that carries neither,
     * so the caller can throw it at its own call site.
     */
    public static RemoteException reportRemoteError(String message, Throwable cause) {
        W0.b(message, cause);
        return new RemoteException();
    }

    /**
     * Recycles the parcel after reading the binder, so the caller must not touch the parcel
     * afterwards.
     */
    public static RemoteObject readInterface(Parcel parcel) {
        RemoteObject result = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * Example: capacity 16, "id=", 7 gives "id=7"; a longer result still grows the buffer.
     */
    public static String appendStringAndInt(int capacity, String s, int i2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s);
        sb.append(i2);
        return sb.toString();
    }

    /**
     * Example: "x", 3, "/", 4 gives "x3/4".
     */
    public static String buildIntStringInt(int capacity, String s, int i2, String s2, int i3) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s);
        sb.append(i2);
        sb.append(s2);
        sb.append(i3);
        return sb.toString();
    }

    public static String buildTwoStrings(int capacity, String str1, String str2) {
        return new StringBuilder(capacity).append(str1).append(str2).toString();
    }

    public static String buildThreeStrings(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).toString();
    }

    public static String buildFourStrings(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Plain concatenation; a null argument appears as the text "null".
     */
    public static String appendString(String s, String str) {
        return s + str;
    }

    public static String appendLong(String str, long j) {
        return str + j;
    }

    public static String appendInt(String str, int i) {
        return str + i;
    }

    public static String appendThreeStrings(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * Uses the fragment's toString; a null fragment appears as "null".
     */
    public static String appendFragment(String str1, Fragment fragment, String str2) {
        return str1 + fragment + str2;
    }

    /**
     * Appends to the caller's builder, changing it, and returns its whole contents, including any
     * earlier text.
     */
    public static String sbAppendTwoStrings(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Puts the parser's position description before str in the caller's builder.
     */
    public static String sbAppendDescription(XmlPullParser parser, StringBuilder sb, String str) {
        sb.append(parser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder newSbWithString(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    /**
     * Builds str followed by i2 and hands it with condition to d.b.
     */
    public static void appendAndReport(int capacity, String str, int i2, boolean condition) {
        d.b(condition, new StringBuilder(capacity).append(str).append(i2).toString());
    }

    /**
     * The list is stored as given, each string in an immutable one-element list; SparseArray.put
     * replaces, so on equal keys key3 wins over key2 and key2 over key.
     */
    public static void putListAndTwoStrings(SparseArray sparseArray, int key, List list, String str, int key2, String str2, int key3) {
        sparseArray.put(key, list);
        sparseArray.put(key2, Collections.singletonList(str));
        sparseArray.put(key3, Collections.singletonList(str2));
    }

    public static void reportException(Exception e, Context context) {
        f report = new f(e);
        report.a(context);
    }

    /**
     * Wraps the exception in fz and hands it to the listener.
     */
    public static void reportAndFire(Exception e, fd listener) {
        listener.a(new fz(e));
    }

    /**
     * Changes the caller's builder by appending the exception text, then logs it at error level
     * under tag.
     */
    public static void appendAndLog(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        Log.e(tag, sb.toString());
    }

    /**
     * Each string goes into its own immutable one-element list; a repeated key keeps the later
     * put.
     */
    public static void putFourStrings(String str, SparseArray sparseArray, int key, String str2, int key2, String str3, int key3, String str4, int key4) {
        sparseArray.put(key, Collections.singletonList(str));
        sparseArray.put(key2, Collections.singletonList(str2));
        sparseArray.put(key3, Collections.singletonList(str3));
        sparseArray.put(key4, Collections.singletonList(str4));
    }

    public static void putPairString(String s, String str1, SparseArray sparseArray, int i) {
        sparseArray.put(i, new Pair<>(s, str1));
    }

    public static void reportJsonException(JSONException e, fd listener) {
        listener.a(new fz(e));
    }

    /**
     * String.valueOf turns null into "null", so a null string counts as 4; "abc" with 2 gives 5.
     */
    public static int stringLengthPlus(String s, int i) {
        return String.valueOf(s).length() + i;
    }

    public static StringBuilder appendFourStrings(int capacity,
                                                  String s0, String s1, String s2, String s3) {

        return new StringBuilder(capacity).append(s0).append(s1).append(s2).append(s3);
    }

    public static StringBuilder newStringBuilderFromTwo(String s0, String s1) {
        return new StringBuilder().append(s0).append(s1);
    }

    /**
     * Appends to the caller's builder, changing it, before passing the full text to
     * MessageHandler.handle.
     */
    public static void appendTwoAndHandle(StringBuilder stringBuilder, String msg, String s0) {
        MessageHandler.handle(stringBuilder.append(msg).append(s0).toString());
    }
}
