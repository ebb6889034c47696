/*
 * Checks a binder's transaction handling: a code whose parcel carries the matching interface token
 * reaches dispatchTransaction, and a parcel with another interface name is rejected with
 * SecurityException before any dispatch.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZabTest {

    @Test
    public void userCodesCheckTheDescriptorThenDispatch() throws Exception {
        int[] got = {0};
        zab binder = new zab("test.Iface") {
            @Override
            public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                got[0] = code;
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("test.Iface");
        // Rewinding to position 0 lets onTransact read the token just written; without it the read
        // would start past the data.
        data.setDataPosition(0);
        assertTrue(binder.onTransact(5, data, Parcel.obtain(), 0));
        assertEquals(5, got[0]);
        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("other.Iface");
        wrong.setDataPosition(0);
        try {
            binder.onTransact(6, wrong, Parcel.obtain(), 0);
            throw new AssertionError("descriptor mismatch accepted");
        } catch (SecurityException expected) {
            // got[0] still holding 5 shows code 6 was never dispatched.
            assertEquals(5, got[0]);
        }
    }
}
