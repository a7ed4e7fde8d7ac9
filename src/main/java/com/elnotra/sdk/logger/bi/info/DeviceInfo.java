/*
 * Answers the device questions of the BI reports from Build, the telephony helper, the secure
 * settings and the Wi-Fi connection. The IMEI, Android ID, IP and MAC getters turn a missing value
 * into "", and root status is a "1"/"0" string from a file check.
 */
package com.elnotra.sdk.logger.bi.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.elnotra.sdk.logger.telephone.TelephonyUtilityImpl;

import java.io.File;

/**
 * @ClassName: DeviceInfo
 * @Description: 设备信息
 */
public class DeviceInfo implements IDeviceInfo {
	private Context mContext = null;

	public DeviceInfo(Context context) {
		this.mContext = context;
	}

	@Override
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	@Override
	public String getModel() {
		return Build.MODEL;
	}

	@Override
	public String getOSVer() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getDeviceName() {
		return Build.DEVICE;
	}

	@Override
	public String getImei() {
		// The IMEI comes from the shared TelephonyUtilityImpl instance for this context.
		String imei = TelephonyUtilityImpl.getInstance(mContext).getTelephonyInfo().getImei();
		return imei == null ? "" : imei;
	}

	@Override
	public String getAndroidID() {
		String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	private WifiInfo getWifiInfo() {
		// The application context is used for the Wi-Fi service; a null manager makes the IP and
		// MAC getters return "".
		WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm == null ? null : wm.getConnectionInfo();
	}

	@Override
	public String getIpAddress() {
		WifiInfo info = getWifiInfo();
		if (info == null) {
			return "";
		}
		int ip = info.getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	@Override
	public String getMac() {
		WifiInfo info = getWifiInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	/**
	 * "1" when an su binary is found on the usual paths, else "0".
	 */
	@Override
	public String getRootStatus() {
		// Checks the paths in order and stops at the first one that exists.
		String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
		for (String path : paths) {
			if (new File(path).exists()) {
				return "1";
			}
		}
		return "0";
	}
}
