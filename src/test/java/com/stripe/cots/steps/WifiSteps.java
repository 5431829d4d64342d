package com.stripe.cots.steps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.stripe.core.connectivity.SubnetMaskUtilities;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.core.connectivity.WifiConfigurationUtilities;
import com.stripe.core.connectivity.WifiConnectionRepository;
import com.stripe.core.connectivity.WifiSSID;
import com.stripe.core.connectivity.WifiScanResult;
import com.stripe.core.connectivity.dagger.ConnectivityComponent;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.strings.StringsKt;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Wi-Fi steps; fields split by ',', list items by ';'. save=SSID,password[,ip/prefix,gateway,dns;dns]
 * (static when addresses are given), forget=SSID, removeAll; scan=SSID/level/capabilities;... (what the
 * device sees); connect=SSID,typed password,access point password (empty for an open one);
 * link=wifi|ethernet[,SSID],ip/prefix,gateway,dns or link=lost,wifi|ethernet (the events logged).
 */
public final class WifiSteps {
    /**
     * The log tag under which the connectivity events are waited for and returned.
     */
    private static final String EVENTS = "StructuredEventLogger";

    private WifiSteps() {
    }

    private static ConnectivityComponent graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getConnectivityComponent();
    }

    private static Inet4Address ip(String text) {
        try {
            // An IPv4 literal is parsed without a lookup. An IPv6 literal fails the cast with
            // ClassCastException.
            return (Inet4Address) InetAddress.getByName(text);
        } catch (java.net.UnknownHostException e) {
            // Wrapped unchecked so the method can be used as WifiSteps::ip inside streams.
            throw new IllegalArgumentException(e);
        }
    }

    private static String host(InetAddress address) {
        return address == null ? "none" : address.getHostAddress();
    }

    static Object save(Activity activity, String value) {
        // split(",") drops trailing empty fields. "SSID," gives one field, so f[1] throws.
        String[] f = value.split(",");
        WifiConfiguration config = WifiConfigurationUtilities.INSTANCE.wifiConfigFromSSIDAndPassword(f[0], f[1], false);
        if (f.length > 2) {
            String[] address = f[2].split("/");
            WifiConfigurationUtilities.INSTANCE.setAdvancedInfo(config, ip(address[0]),
                    SubnetMaskUtilities.INSTANCE.prefixLengthToInetAddress(Integer.parseInt(address[1])), ip(f[3]),
                    Arrays.stream(f[4].split(";")).map(WifiSteps::ip).collect(Collectors.toList()));
        }
        WifiConfigurationStore store = graph(activity).wifiConfigurationStore();
        store.saveWifiConfiguration(config);
        // Read back under the SSID as the built configuration holds it.
        return readBack(store, new WifiSSID(config.SSID)) + "; stored=" + stored(store);
    }

    static String readBack(WifiConfigurationStore store, WifiSSID ssid) {
        WifiConfiguration config = store.getWifiConfiguration(ssid);
        return ssid.getValue() + ": " + (config == null ? "none" : WifiConfigurationUtilities.INSTANCE.getConfigType(config)
                + " ip=" + host(store.getIPAddress(ssid)) + " mask=" + host(store.getSubnetMask(ssid))
                + " gateway=" + host(store.getGateway(ssid)) + " dns="
                + store.getDnsServers(ssid).stream().map(WifiSteps::host).collect(Collectors.toList())
                + " psk=" + config.preSharedKey);
    }

    static String stored(WifiConfigurationStore store) {
        // Needs the configured-networks flow to have replayed at least one list. With an empty
        // cache, get(0) throws.
        return store.getConfiguredNetworksFlow().getReplayCache().get(0).stream().map(c -> c.SSID).collect(Collectors.toList()).toString();
    }

    static Object forget(Activity activity, String value) {
        graph(activity).wifiConfigurationStore().forgetWifiConfiguration(named(value));
        return "stored=" + stored(graph(activity).wifiConfigurationStore());
    }

    private static WifiConfiguration named(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration names a network by its SSID in double quotes.
        config.SSID = StringsKt.surroundInDoubleQuotes(ssid);
        return config;
    }

    /** forgetNetwork=SSID: the repository forgets the network; the device's networks and the stored ones. */
    static Object forgetNetwork(Activity activity, String value) {
        StepSupport.await(c -> graph(activity).wifiConnectionRepository().forgetWifiConfiguration(named(value), c));
        return "device=" + activity.getSystemService(WifiManager.class).getConfiguredNetworks().stream().map(c -> c.SSID)
                .collect(Collectors.toList()) + "; stored=" + stored(graph(activity).wifiConfigurationStore());
    }

    static Object removeAll(Activity activity, String value) {
        graph(activity).wifiConfigurationStore().removeAllEntries();
        return "stored=" + stored(graph(activity).wifiConfigurationStore());
    }

    static Object scan(Activity activity, String value) {
        List<ScanResult> seen = new ArrayList<>();
        for (String ap : value.split(";")) {
            // Limit 3 keeps any '/' inside the capabilities text. Without a third field, "[ESS]"
            // (no security) is used.
            String[] f = ap.split("/", 3);
            ScanResult result = new ScanResult();
            result.SSID = f[0];
            // One BSSID per entry from its index. For example, the third access point gets
            // 02:00:00:00:00:02. They stay distinct up to 256 entries.
            result.BSSID = String.format("02:00:00:00:00:%02x", seen.size());
            result.level = Integer.parseInt(f[1]);
            result.capabilities = f.length > 2 ? f[2] : "[ESS]";
            seen.add(result);
        }
        shadowOf(activity.getSystemService(WifiManager.class)).setScanResults(seen);
        WifiConnectionRepository repository = graph(activity).wifiConnectionRepository();
        // Scanning comes first. The refresh then turns the device's results into the repository's
        // flow that is read below.
        StepSupport.await(c -> repository.scanForWifiNetworks(c));
        StepSupport.await(c -> repository.refreshWifiScanResults(c));
        return repository.getWifiScanResultsFlow().getValue().stream()
                .map(r -> r.getSsid().getValue() + " " + r.getSecurity() + " " + r.getSignalStrength()).collect(Collectors.toList());
    }

    static Object connect(Activity activity, String value) {
        // A limit of -1 keeps trailing empty fields. An empty access point password, for an open
        // network, stays as "" in f[2].
        String[] f = value.split(",", -1);
        String ssid = StringsKt.surroundInDoubleQuotes(f[0]);
        WifiConnectionRepository repository = graph(activity).wifiConnectionRepository();
        WifiScanResult scanned = repository.getWifiScanResultsFlow().getValue().stream()
                .filter(r -> r.getSsid().getValue().equals(ssid)).findFirst().orElse(null);
        if (scanned == null) {
            return "not in the scan results: " + f[0];
        }
        return attempt(activity, ssid, f[2], () -> StepSupport.await(c -> repository.connectToWifiNetwork(scanned, f[1], c)));
    }

    /** connectWpa=SSID,password,access point password[,hidden]: a WPA network named by hand. */
    static Object connectWpa(Activity activity, String value) {
        String[] f = value.split(",", -1);
        // Any fourth field, whatever its text, marks the network as hidden.
        return attempt(activity, StringsKt.surroundInDoubleQuotes(f[0]), f[2], () -> StepSupport.await(c -> graph(activity)
                .wifiConnectionRepository().connectToWifiNetworkWithWPASecurity(f[0], f[1], f.length > 3, c)));
    }

    /** reconnect=SSID,access point password: the network as the repository has it stored. */
    static Object reconnect(Activity activity, String value) {
        String[] f = value.split(",", -1);
        WifiConnectionRepository repository = graph(activity).wifiConnectionRepository();
        WifiConfiguration saved = repository.getWifiConfiguration(new WifiSSID(StringsKt.surroundInDoubleQuotes(f[0])));
        if (saved == null) {
            return "not stored: " + f[0];
        }
        return attempt(activity, saved.SSID, f[1], () -> StepSupport.await(c -> repository.connectToWifiNetwork(saved, c)));
    }

    /** Runs a connection, then the supplicant's answer unless the repository made no attempt. */
    private static Object attempt(Activity activity, String ssid, String accessPointPassword, Runnable connect) {
        WifiConnectionRepository repository = graph(activity).wifiConnectionRepository();
        connect.run();
        // Without an attempt in progress, no supplicant states are sent and nothing is logged.
        if (!repository.isWifiConnectionProcessing().getValue()) {
            return "no attempt";
        }
        // Waits up to 2 s for a new structured event after the supplicant's answer.
        List<String> logged = StepSupport.logged(2000, () -> supplicant(activity, ssid, accessPointPassword), EVENTS);
        return "result=" + repository.getWifiAuthenticationResult().getValue()
                + "; " + readBack(graph(activity).wifiConfigurationStore(), new WifiSSID(ssid)) + "; logged=" + logged;
    }

    /**
     * The device's supplicant: it passes when the network's key is the access point's. The key is the pre-shared
     * one (WPA, with a four-way handshake) unless the key management is NONE: then the WEP key, or none when open.
     */
    private static void supplicant(Activity activity, String ssid, String accessPointPassword) {
        WifiConfiguration added = activity.getSystemService(WifiManager.class).getConfiguredNetworks().stream()
                .filter(c -> ssid.equals(c.SSID)).findFirst().orElseThrow();
        boolean wpa = !added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE);
        String key = wpa ? added.preSharedKey : added.wepKeys[added.wepTxKeyIndex];
        // A null key is treated as matching. Otherwise the key must equal the quoted password. For
        // example, password secret must match "\"secret\"".
        boolean right = key == null || StringsKt.surroundInDoubleQuotes(accessPointPassword).equals(key);
        // The order a device reports. WPA adds the four-way handshake. The last state is COMPLETED
        // or DISCONNECTED.
        List<SupplicantState> states = new ArrayList<>(List.of(SupplicantState.ASSOCIATING, SupplicantState.ASSOCIATED));
        if (wpa) {
            states.add(SupplicantState.FOUR_WAY_HANDSHAKE);
        }
        states.add(right ? SupplicantState.COMPLETED : SupplicantState.DISCONNECTED);
        for (SupplicantState state : states) {
            activity.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state));
            // The looper runs after each broadcast, so receivers see every state in order, not
            // only the last.
            ShadowLooper.idleMainLooper();
        }
    }

    /** The device's connectivity service: the link appears (with its properties) or is lost. */
    static Object link(Activity activity, String value) {
        String[] f = value.split(",");
        boolean lost = f[0].equals("lost");
        boolean wifi = (lost ? f[1] : f[0]).equals("wifi");
        // Fixed ids, 100 for Wi-Fi and 101 for Ethernet. A lost event therefore names the same
        // network that was reported available.
        Network network = ShadowNetwork.newInstance(wifi ? 100 : 101);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A copy, so callbacks that register or unregister during dispatch do not change the list
        // being iterated.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks());
        if (lost) {
            return StepSupport.logged(1500, () -> callbacks.forEach(c -> c.onLost(network)), EVENTS);
        }
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        String iface = wifi ? "wlan0" : "eth0";
        if (wifi) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(f[1]);
            shadowOf(info).setMacAddress("02:00:00:00:01:00");
            shadowOf(info).setBSSID("02:00:00:00:02:00");
            String ssid = StringsKt.surroundInDoubleQuotes(f[1]);
            activity.getSystemService(WifiManager.class).getConfiguredNetworks().stream()
                    .filter(c -> ssid.equals(c.SSID)).findFirst().ifPresent(c -> shadowOf(info).setNetworkId(c.networkId));
            shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
        }
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName(iface);
        // Wi-Fi has its SSID in f[1], so its addresses start one field later than Ethernet's.
        int at = wifi ? 2 : 1;
        properties.addLinkAddress(new LinkAddress(f[at]));
        // A null destination prefix makes this the default route through the gateway.
        properties.addRoute(new RouteInfo((IpPrefix) null, ip(f[at + 1]), iface));
        Arrays.stream(f[at + 2].split(";")).forEach(server -> properties.addDnsServer(ip(server)));
        return StepSupport.logged(1500, () -> callbacks.forEach(c -> {
            // onAvailable is sent before the link properties, the order the system uses.
            c.onAvailable(network);
            c.onLinkPropertiesChanged(network, properties);
        }), EVENTS);
    }
}
