/*
 * Runs the generated AIDL IviatorInterface code without a service. Aviator extends its Stub and
 * records each call. The test drives a Stub.Proxy around it, so every call goes through parcel
 * marshalling, and reads results both through the proxy and from the fields. asInterface is also
 * checked to hand a local stub back as it is.
 */
package com.privirix.aviator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IviatorInterfaceTest {

    /** An implementation that keeps what it is told, as a service would. */
    private static class Aviator extends IviatorInterface.Stub {
        String name;
        boolean flag;
        boolean enabled;

        @Override public void setTransactionName(String name) { this.name = name; }
        @Override public void reset() { name = null; flag = false; enabled = false; }
        @Override public void setFlag(boolean flag) { this.flag = flag; }
        @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
        @Override public boolean isReady() { return name != null; }
        /**
         * Being active needs both the flag and enabled.
         */
        @Override public boolean isActive() { return flag && enabled; }
        @Override public String getName() { return name; }
        /**
         * For example, flag and enabled give "flag on"; after reset both are false, which gives
         * "off".
         */
        @Override public String getStatus() { return (flag ? "flag " : "") + (enabled ? "on" : "off"); }
    }

    @Test
    public void callsCrossTheBinderThroughTheProxy() throws RemoteException {
        Aviator stub = new Aviator();
        IviatorInterface proxy = new IviatorInterface.Stub.Proxy(stub);

        assertFalse(proxy.isReady());
        proxy.setTransactionName("checkout");
        proxy.setFlag(true);
        proxy.setEnabled(true);
        // Read straight from the stub, showing the call crossed the proxy.
        assertEquals("checkout", stub.name);
        assertTrue(proxy.isReady());
        assertTrue(proxy.isActive());
        assertEquals("checkout", proxy.getName());
        assertEquals("flag on", proxy.getStatus());

        proxy.setEnabled(false);
        assertFalse(proxy.isActive());
        proxy.reset();
        assertEquals(null, proxy.getName());
        assertEquals("off", proxy.getStatus());
    }

    @Test
    public void aLocalBinderIsUsedDirectly() {
        Aviator stub = new Aviator();
        // The same reference comes back, so in-process callers skip the proxy.
        assertTrue(IviatorInterface.Stub.asInterface(stub) == stub);
    }
}
