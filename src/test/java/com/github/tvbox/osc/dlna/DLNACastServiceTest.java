/*
 * Checks that DLNACastService decides when created whether to run, from the active network the
 * ConnectivityManager shadow reports. start sets that network and then creates the service through
 * Robolectric. On Wi-Fi the service stays up, returns a binder and limits its configuration to the
 * AVTransport service type; with no network or a mobile network it stops itself and onBind returns
 * null.
 */
package com.github.tvbox.osc.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.fourthline.cling.model.types.ServiceType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DLNACastServiceTest {
    private DLNACastService start(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is set before create(), which is when the tests expect the service to have
        // decided.
        shadowOf(cm).setActiveNetworkInfo(network);
        return Robolectric.buildService(DLNACastService.class).create().get();
    }

    private static NetworkInfo network(int type) {
        // A network that is connected and available, differing only in type.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void startsOnWifiWithOnlyAvTransport() {
        DLNACastService service = start(network(ConnectivityManager.TYPE_WIFI));
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertNotNull(service.onBind(new Intent()));
        ServiceType[] types = service.createConfiguration().getExclusiveServiceTypes();
        assertEquals(1, types.length);
        assertEquals("urn:schemas-upnp-org:service:AVTransport:1", types[0].toString());
    }

    @Test
    public void stopsItselfWithoutLocalNetwork() {
        // null stands for no active network at all; a mobile network is the other non-local case.
        for (NetworkInfo network : new NetworkInfo[]{null, network(ConnectivityManager.TYPE_MOBILE)}) {
            DLNACastService service = start(network);
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertNull(service.onBind(new Intent()));
        }
    }
}
