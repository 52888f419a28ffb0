/*
 * Calls AppHelpers' small static helpers with fixed inputs and checks their results. It then reads
 * a binder back out of a Parcel through AppHelpers.readInterface.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.util.Pair;
import android.util.SparseArray;

import app.binder.RemoteObject;
import com.inmobi.media.fz;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void helpersGiveTheirResults() {
        assertEquals("a1b2", AppHelpers.buildIntStringInt(8, "a", 1, "b", 2));
        // 4, 5 and 1 give 21, that is 4 × 5 + 1.
        assertEquals(21, AppHelpers.mulInt(4, 5, 1));
        assertEquals(5, AppHelpers.stringLengthPlus(null, 1));

        SparseArray<Object> array = new SparseArray<>();
        // Each of the two strings is stored under its own key as a one-element list, so keys 2 and
        // 3 hold "y" and "z".
        AppHelpers.putListAndTwoStrings(array, 1, Arrays.asList("x"), "y", 2, "z", 3);
        AppHelpers.putPairString("k", "v", array, 4);
        assertEquals(Collections.singletonList("y"), array.get(2));
        assertEquals(Collections.singletonList("z"), array.get(3));
        assertEquals(new Pair<>("k", "v"), array.get(4));

        final Exception[] fired = new Exception[1];
        JSONException error = new JSONException("bad");
        // The callback receives a new exception that wraps the JSONException as its cause; the
        // one-element array lets the lambda hand it out.
        AppHelpers.reportJsonException(error, (fz e) -> fired[0] = e);
        assertSame(error, fired[0].getCause());

        try {
            // With false, the built text "n=3" is thrown as an IllegalArgumentException; with
            // true, the same call returns normally.
            AppHelpers.appendAndReport(4, "n=", 3, false);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("n=3", ex.getMessage());
        }
        AppHelpers.appendAndReport(4, "n=", 3, true);
    }

    @Test
    public void readInterfaceFindsTheLocalObjectOrNull() {
        RemoteObject local = new RemoteObject.Stub() {
        };
        Parcel parcel = Parcel.obtain();
        // The Stub registered itself in its constructor, so the binder read back resolves to the
        // same local object rather than to a proxy.
        parcel.writeStrongBinder(local.asBinder());
        parcel.setDataPosition(0);
        assertSame(local, AppHelpers.readInterface(parcel));

        Parcel empty = Parcel.obtain();
        // A null binder written to the parcel reads back as null and yields null.
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(AppHelpers.readInterface(empty));
    }
}
