/*
 * Gives binder-reachable objects the usual stub-and-proxy pair. A Stub registers itself under
 * DESCRIPTOR, and asInterface turns an IBinder back into a RemoteObject. It hands back the very
 * same Stub when that object lives in this process, and a Proxy around the binder otherwise. The
 * interface declares no calls of its own, so Proxy only keeps the binder. AppHelpersTest writes a
 * Stub's binder into a Parcel and expects the same object back through this path.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An object reached through a binder, in the AIDL style.
 */
public interface RemoteObject extends IInterface {

    /**
     * Subclass this to publish an object; both sides must use the same DESCRIPTOR string for the
     * local lookup to match.
     */
    abstract class Stub extends Binder implements RemoteObject {
        static final String DESCRIPTOR = "app.binder.RemoteObject";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns it; without
            // this call asInterface would wrap even a local Stub in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder holds one, otherwise a proxy over the binder; null for
         * null.
         */
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // Gives the registered object for an in-process binder; for a binder from another
            // process this is null, which the instanceof check also rejects.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject)
                return (RemoteObject) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so no separate binder object exists.
            return this;
        }

        /**
         * Keeps a binder from another process; with no declared calls, it never sends a
         * transaction.
         */
        static class Proxy implements RemoteObject {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
