/*
 * Stand-in for the phone's Wi-Fi hotspot, a device: a WifiManager that declares the calls Main
 * makes by reflection (setWifiApEnabled, getWifiApState, isWifiApEnabled) and keeps the AP state
 * and the last configuration it was given. Station Wi-Fi (setWifiEnabled, isWifiEnabled) stays
 * the host's. Plug it in as the WIFI_SERVICE before Main is built.
 */
package hotspot;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.lang.reflect.Field;

public class HotspotWifiManager extends WifiManager {

	// The values Main's WIFI_AP_STATE_* constants use.
	private static final int AP_DISABLED = 1;
	private static final int AP_ENABLED = 3;

	private int apState = AP_DISABLED;
	private WifiConfiguration apConfiguration;

	/** Built on the host's own Wi-Fi service, taken from the manager that context serves. */
	public HotspotWifiManager(Context context) throws ReflectiveOperationException {
		super(context, hostService(context), Looper.getMainLooper());
	}

	private static IWifiManager hostService(Context context) throws ReflectiveOperationException {
		Field service = WifiManager.class.getDeclaredField("mService");
		service.setAccessible(true);
		return (IWifiManager) service.get(context.getSystemService(Context.WIFI_SERVICE));
	}

	public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
		apConfiguration = configuration;
		apState = enabled ? AP_ENABLED : AP_DISABLED;
		return true;
	}

	@Override
	public int getWifiApState() {
		return apState;
	}

	@Override
	public boolean isWifiApEnabled() {
		return apState == AP_ENABLED;
	}

	@Override
	public WifiConfiguration getWifiApConfiguration() {
		return apConfiguration;
	}
}
