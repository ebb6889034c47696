/*
 * Base Binder stub that registers itself under an interface descriptor, lets Binder handle system
 * transaction codes, checks the descriptor on the other codes, and passes unhandled calls to the
 * subclass's dispatchTransaction.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {

    /**
     * Registers this object as the local implementation for the descriptor, so a
     * queryLocalInterface call in the same process returns it directly.
     */
    public zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean success;
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself. Lower
        // codes must carry this descriptor, and enforceInterface throws on a mismatch.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            success = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
            // Forces the dispatch below for every application code that passed the descriptor
            // check.
            success = false;
        }
        if (success) {
            return true;
        } else {
            return this.dispatchTransaction(code, data, reply, flags);
        }
    }

    /**
     * Subclasses return true when they recognise and handle the code, and false otherwise.
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }
}
