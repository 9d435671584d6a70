/*
 * Advertises this device as a DNS-SD "_http._tcp." service through Android's NsdManager and
 * discovers peers whose service names share the same group prefix. Found peers are resolved,
 * deduplicated by service name and kept in a list that is sent as a local broadcast whenever it
 * changes. Discovery and registration each reuse a single listener, so restarting either one first
 * stops or unregisters and then resumes from the matching callback through a pending flag. A
 * confirmed registration starts a ServerClass. Once tearDown or ClearDeviceList sets nsdManager to
 * null, the later discovery and registration calls do nothing.
 */
package quareRo.multiplayer_hotspot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import utility.GameData;
import utility.GamePreferences;

import quareRo.MultiPlayerActivity;
import quareRo.MultiPlayerData.DataHelpers.ConnectionData;
import quareRo.MultiPlayerData.ServerClass;

public class NSDHelper {
    /**
     * Port published by MakeNsdServicesInfo; because the field is public and mutable, whatever
     * value it holds when RegisterService runs is the one advertised.
     */
    public static Integer SERVICE_PORT_VALUE = 8080;
    public static final String Saprater = "/";
    /**
     * Leading name segment that marks a peer of this game; only found services whose text before
     * the first "/" equals this are resolved.
     */
    private static final String SERVICE_GROUP_NAME = "MSCP_4_2";
    private static final String SERVICE_TYPE = "_http._tcp.";
    /**
     * Resolved peers with at most one entry per service name; the resolver, StopServiceDiscovery
     * and ClearDeviceList change it under the instance lock.
     */
    private ArrayList<NsdServiceInfo> devices = new ArrayList<>();
    private MultiPlayerActivity currentActivity;
    private NsdManager nsdManager;
    private boolean isServiceDiscoveryRunning = false;
    private boolean isRegister;
    /**
     * Set by DiscoverService while a stop is in flight; onDiscoveryStopped consumes it and starts
     * discovery again.
     */
    private boolean mRestartDiscovery = false;
    private boolean mReregister = false;
    private NsdManager.DiscoveryListener mDiscoveryListener = new NsdManager.DiscoveryListener() {

        @Override
        public void onDiscoveryStarted(String regType) {
            isServiceDiscoveryRunning = true;

        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            // Resetting the delay makes the next round of resolves start again at 200 ms.
            isServiceDiscoveryRunning = false;
            mDelayCounter = 0;
            currentActivity.mProgressPopup.HideDialog();
            if (mRestartDiscovery) {
                mRestartDiscovery = false;
                DiscoverService();
            }
        }

        @Override
        public void onServiceFound(NsdServiceInfo service) {
            // For example "MSCP_4_2/Bob/7" passes this filter, while "Other/x" is never resolved.
            if (service.getServiceType().equals(SERVICE_TYPE)) {
                if (getSaparaterString(service.getServiceName()).equals(SERVICE_GROUP_NAME)) {
                    if (nsdManager != null) {
                        // Stagger resolve requests so they do not overlap
                        mDelayCounter += 200;
                        final NsdServiceInfo finalService = service;
                        // With three matching services found in one round, the resolves run after
                        // 200, 400 and 600 ms.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the runnable runs, because tearDown may have
                                // set nsdManager to null during the delay.
                                if (nsdManager != null) {
                                    nsdManager.resolveService(finalService, new ServiceResolver());
                                }
                            }
                        }, mDelayCounter);

                    }
                }
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo service) {
            // Walks a copy while removing from the real list; each matching name removes the first
            // entry with that name, and the broadcast is sent even when nothing was removed.
            ArrayList<NsdServiceInfo> TempDeviceList = new ArrayList<>(devices);
            for (int i = 0; i < TempDeviceList.size(); i++) {
                if (TempDeviceList.get(i).getServiceName().contentEquals(service.getServiceName())) {
                    int indexForRemoved = -1;
                    for (int j = 0; j < devices.size(); j++) {
                        if (devices.get(j).getServiceName().contentEquals(TempDeviceList.get(i).getServiceName())) {
                            indexForRemoved = j;
                            break;
                        }
                    }
                    if (indexForRemoved != -1) {
                        devices.remove(indexForRemoved);
                    }
                }
            }
            doOnDeviceListChange();
            currentActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            isServiceDiscoveryRunning = false;
            mDelayCounter = 0;
            currentActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            // A failed stop leaves discovery marked as running and drops any pending restart, so
            // DiscoverService will not start it again from this path.
            isServiceDiscoveryRunning = true;
            mRestartDiscovery = false;
            currentActivity.mProgressPopup.HideDialog();
        }
    };
    private NsdManager.RegistrationListener mRegistrationListener = new NsdManager.RegistrationListener() {

        @Override
        public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            isRegister = false;
            currentActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceRegistered(NsdServiceInfo NsdServiceInfo) {
            isRegister = true;

            // The server is created only after registration is confirmed and replaces any earlier
            // ConnectionData.serverClass.
            ConnectionData.serverClass = new ServerClass(GameData.activity);
            ConnectionData.serverClass.start();

            currentActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceUnregistered(NsdServiceInfo arg0) {
            isRegister = false;
            currentActivity.mProgressPopup.HideDialog();
            // Completes a re-registration that RegisterService deferred until this unregister
            // finished.
            if (mReregister) {
                mReregister = false;
                RegisterService();
            }
        }

        @Override
        public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // Registration is still considered active, so the deferred re-registration is
            // cancelled.
            isRegister = true;
            mReregister = false;
            currentActivity.mProgressPopup.HideDialog();
        }

    };
    /**
     * Cumulative delay used to stagger resolve requests; it is reset to zero whenever discovery
     * starts, stops or fails to start.
     */
    private int mDelayCounter = 0;

    public NSDHelper(Activity context) {
        mDelayCounter = 0;
        nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
        // The activity must be a MultiPlayerActivity, otherwise the cast throws; every callback
        // uses its mProgressPopup.
        currentActivity = (MultiPlayerActivity) context;
        if (devices != null)
            devices.clear();
    }

    private NsdServiceInfo MakeNsdServicesInfo() {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(getServicename());
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setPort(SERVICE_PORT_VALUE);
        return serviceInfo;
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void doOnDeviceListChange() {
        if (devices == null)
            return;

        Intent intent = new Intent("callbreakplus_lib_welneto_on_filtered_device_available");
        // Receivers get a copy of the list, so later changes to devices do not show up in the
        // broadcast data.
        intent.putExtra("data", new ArrayList<>(devices));
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent);
    }

    /**
     * Returns the text before the first "/", e.g. "MSCP_4_2/Bob/7" gives "MSCP_4_2"; a name made
     * only of slashes splits into an empty array and yields "Default".
     */
    private String getSaparaterString(String a) {
        String[] b = a.split(Saprater);
        String d = "";
        if (b.length > 0)
            d = b[0];
        else
            d = "Default";
        return d;
    }

    private String getServicename() {
        // Group, user name and room id, so onServiceResolved can spot this device's own service by
        // an exact name match.
        return SERVICE_GROUP_NAME + "/" + GamePreferences.getUserName() + Saprater + GameData.mDeviceUniqueRoomID;
    }

    public synchronized void ClearDeviceList() {
        if (devices != null)
            devices.clear();
        tearDown();
        // tearDown already nulls the manager when it was set; after this line, discovery and
        // registration requests are ignored.
        nsdManager = null;
        doOnDeviceListChange();
    }

    public synchronized void DiscoverService() {
        // A listener that is still in use cannot be passed to discoverServices again, so any
        // earlier discovery is stopped first and discovery restarts once it has stopped.
        boolean wasRunning = isServiceDiscoveryRunning;
        // This also clears devices each time, so a restart begins with an empty list.
        StopServiceDiscovery();
        // A stop is now in flight; onDiscoveryStopped will call back into this method once
        // isServiceDiscoveryRunning is false.
        if (wasRunning && nsdManager != null) {
            mRestartDiscovery = true;
            return;
        }
        try {
            if (nsdManager != null) {
                mDelayCounter = 0;
                nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start discovery ends the activity.
            Toast.makeText(currentActivity, "Something went wrong", android.widget.Toast.LENGTH_SHORT).show();
            currentActivity.FinishActivity();
        }
    }

    public synchronized void RegisterService() {
        try {
            // Unregisters first for the same reason, since mRegistrationListener is reused for
            // each registration. Registration then resumes once the unregister completes.
            boolean wasRegistered = isRegister;
            UnregisterService();
            if (wasRegistered && nsdManager != null) {
                mReregister = true;
                return;
            }
            if (nsdManager != null) {
                // The popup shown here is hidden by whichever registration callback arrives.
                currentActivity.mProgressPopup.ShowDialog();
                nsdManager.registerService(MakeNsdServicesInfo(), NsdManager.PROTOCOL_DNS_SD, mRegistrationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("StaticFieldLeak")
    public void StopServiceDiscovery() {
        synchronized (this) {
            // The list is cleared even when discovery is not running, and no broadcast follows.
            devices.clear();
        }
        mDelayCounter = 0;
        try {
            // isServiceDiscoveryRunning is set only by onDiscoveryStarted and a failed stop, so a
            // call made before discovery has confirmed its start issues no stop.
            if (nsdManager != null && isServiceDiscoveryRunning) {
                currentActivity.mProgressPopup.ShowDialog();
                nsdManager.stopServiceDiscovery(mDiscoveryListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("StaticFieldLeak")
    public void UnregisterService() {
        try {
            if (nsdManager != null && isRegister) {
                currentActivity.mProgressPopup.ShowDialog();
                nsdManager.unregisterService(mRegistrationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unregister and stop requests are sent before the manager is dropped. If their callbacks
     * then try to restart discovery or registration, those calls find nsdManager null and do
     * nothing.
     */
    public synchronized void tearDown() {
        if (nsdManager != null) {
            if (isRegister) {
                UnregisterService();
            }
            if (isServiceDiscoveryRunning)
                StopServiceDiscovery();
            nsdManager = null;
        }
    }

    /**
     * Each found service gets its own ServiceResolver, which adds the resolved info to devices.
     */
    private class ServiceResolver implements NsdManager.ResolveListener {

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            currentActivity.mProgressPopup.HideDialog();
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            // Skip our own advertised service
            if (serviceInfo.getServiceName().equals(getServicename())) {
            } else synchronized (NSDHelper.this) {
                // Deduplicates by service name only: the first resolution wins, and later resolves
                // of the same name are ignored even if host or port differ.
                ArrayList<NsdServiceInfo> TempDeviceList = new ArrayList<>(devices);
                boolean isAllreadyAdded = false;
                for (int i = 0; i < TempDeviceList.size(); i++) {
                    if (TempDeviceList.get(i).getServiceName().contentEquals(serviceInfo.getServiceName())) {
                        isAllreadyAdded = true;
                        break;
                    }
                }
                if (!isAllreadyAdded) {
                    devices.add(serviceInfo);
                    doOnDeviceListChange();
                }
            }
            // Hidden after every resolve, including when the resolved service is this device's
            // own.
            currentActivity.mProgressPopup.HideDialog();
        }
    }


}
