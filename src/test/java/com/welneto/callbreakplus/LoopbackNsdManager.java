package com.welneto.callbreakplus;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * The Android host's part of service discovery, which Robolectric does not do across processes:
 * a discovery is handed the host's room from settings (system properties), and resolving it gives
 * the address and port from those settings. Registering a room is Robolectric's own (answers
 * registered at once).
 * multiplayer.room = the host's service name ("MSCP_4_2/NAME/ROOM"); none: no room is found.
 * multiplayer.address = the host's address (this machine: 127.0.0.1). multiplayer.port = its port.
 */
@Implements(NsdManager.class)
public class LoopbackNsdManager extends ShadowNsdManager {

    @Implementation
    @Override
    protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
        super.discoverServices(serviceType, protocolType, listener);
        String room = System.getProperty("multiplayer.room");
        if (room != null) {
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(room);
            found.setServiceType(serviceType);
            listener.onServiceFound(found);
        }
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener) {
        try {
            serviceInfo.setHost(InetAddress.getByName(System.getProperty("multiplayer.address")));
            serviceInfo.setPort(Integer.parseInt(System.getProperty("multiplayer.port")));
            listener.onServiceResolved(serviceInfo);
        } catch (UnknownHostException | RuntimeException e) {
            listener.onResolveFailed(serviceInfo, NsdManager.FAILURE_INTERNAL_ERROR);
        }
    }
}
