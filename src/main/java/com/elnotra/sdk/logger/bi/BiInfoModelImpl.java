/*
 * Fills each body section by calling getters on the info objects reached through a proxy, and
 * stores each value under a fixed numeric string key. The pay section instead reads the PayInfo
 * passed in, not the proxy's payInfo(). The proxy is taken once, in the constructor, so every
 * section built by one instance reads through the same proxy. Each section uses its own key block:
 * 2-4 global, 20-25 app, 40-47 device, 60-72 sim, 80-97 pay.
 */
package com.elnotra.sdk.logger.bi;

import com.elnotra.sdk.logger.bi.info.PayInfo;
import com.elnotra.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class BiInfoModelImpl extends BiInfoModel {

	/**
	 * Set from biInfo.getProxy(). For a BiInfo this is a new BiInfoProxy that forwards to the
	 * singleton's info objects. For a BiInfoProxy it is the proxy itself.
	 */
	private IBiInfo mProxy;

	public BiInfoModelImpl(IBiInfo biInfo) {
		this.mProxy = biInfo.getProxy();
	}

	@Override
	public JSONObject getGlobalInfo() {
		JSONObject jo = new JSONObject();

		// The getters are called again each time a body is built, and nothing is cached in this
		// class.
		JSONUtils.putJsonDataSafed(jo, "2", mProxy.globalInfo().getUID());
		JSONUtils.putJsonDataSafed(jo, "3", mProxy.globalInfo().getSDKSig());
		JSONUtils.putJsonDataSafed(jo, "4", mProxy.globalInfo().getUIDGenTime());

		return jo;
	}

	@Override
	public JSONObject getDeviceInfo() {
		JSONObject jo = new JSONObject();
		// The device section fills keys 40 to 47 in order, one getter per key.
		JSONUtils
				.putJsonDataSafed(jo, "40", mProxy.deviceInfo().getAndroidID());
		JSONUtils.putJsonDataSafed(jo, "41", mProxy.deviceInfo().getOSVer());
		JSONUtils.putJsonDataSafed(jo, "42", mProxy.deviceInfo().getDeviceName());
		JSONUtils.putJsonDataSafed(jo, "43", mProxy.deviceInfo().getImei());
		JSONUtils.putJsonDataSafed(jo, "44", mProxy.deviceInfo().getMac());
		JSONUtils
				.putJsonDataSafed(jo, "45", mProxy.deviceInfo().getRootStatus());
		JSONUtils.putJsonDataSafed(jo, "46", mProxy.deviceInfo()
				.getManufacturer());
		JSONUtils.putJsonDataSafed(jo, "47", mProxy.deviceInfo().getModel());
		return jo;
	}

	@Override
	public JSONObject getGameInfo() {
		JSONObject jo = new JSONObject();

		JSONUtils.putJsonDataSafed(jo, "20", mProxy.gameInfo().getAppID());
		JSONUtils.putJsonDataSafed(jo, "21", mProxy.gameInfo().getSDKVer());
		JSONUtils.putJsonDataSafed(jo, "22", mProxy.gameInfo().getAppName());
		JSONUtils.putJsonDataSafed(jo, "23", mProxy.gameInfo().getAppVer());
		JSONUtils.putJsonDataSafed(jo, "24", mProxy.gameInfo().getPackgeName());
		JSONUtils
				.putJsonDataSafed(jo, "25", mProxy.gameInfo().getAppChannel());

		return jo;
	}

	@Override
	public JSONObject getSimInfo() {
		JSONObject jo = new JSONObject();

		// The sim section fills keys 60 to 72 in order, one getter per key.
		JSONUtils.putJsonDataSafed(jo, "60", mProxy.simInfo().getSimType());
		JSONUtils.putJsonDataSafed(jo, "61", mProxy.simInfo().getNetType());
		JSONUtils.putJsonDataSafed(jo, "62", mProxy.simInfo().getIccId());
		JSONUtils.putJsonDataSafed(jo, "63", mProxy.simInfo().getImsi());
		JSONUtils.putJsonDataSafed(jo, "64", mProxy.simInfo().getRoam());
		JSONUtils.putJsonDataSafed(jo, "65", mProxy.simInfo().getCountryCode());
		JSONUtils
				.putJsonDataSafed(jo, "66", mProxy.simInfo().getProvinceCode());
		JSONUtils.putJsonDataSafed(jo, "67", mProxy.simInfo().getCid());
		JSONUtils.putJsonDataSafed(jo, "68", mProxy.simInfo().getLac());
		JSONUtils.putJsonDataSafed(jo, "69", mProxy.simInfo().getMcc());
		JSONUtils.putJsonDataSafed(jo, "70", mProxy.simInfo().getMnc());
		JSONUtils.putJsonDataSafed(jo, "71", mProxy.simInfo().getLat());
		JSONUtils.putJsonDataSafed(jo, "72", mProxy.simInfo().getLon());

		return jo;
	}

	@Override
	public JSONObject getPayInfo(PayInfo biOrderInfo) {
		JSONObject jo = new JSONObject();

		// biOrderInfo must be non-null here; getBodyInfo calls this only when isSaveLog is true.
		// The key sequence skips 85 and 89.
		JSONUtils.putJsonDataSafed(jo, "80", biOrderInfo.getRecordTime());
		JSONUtils.putJsonDataSafed(jo, "81", biOrderInfo.getRecordNetStatus());
		JSONUtils.putJsonDataSafed(jo, "82", biOrderInfo.getPayTime());
		JSONUtils.putJsonDataSafed(jo, "83", biOrderInfo.getOrderId());
		JSONUtils.putJsonDataSafed(jo, "84", biOrderInfo.getItemCode());
		JSONUtils.putJsonDataSafed(jo, "86", biOrderInfo.getPayResult());
		JSONUtils.putJsonDataSafed(jo, "87", biOrderInfo.getPayResultParam());
		JSONUtils.putJsonDataSafed(jo, "88", biOrderInfo.getPayResultTime());
		JSONUtils.putJsonDataSafed(jo, "90", biOrderInfo.getMonthly());
		JSONUtils.putJsonDataSafed(jo, "91", biOrderInfo.getPayType());
		JSONUtils.putJsonDataSafed(jo, "92", biOrderInfo.getChannel());
		JSONUtils.putJsonDataSafed(jo, "93", biOrderInfo.getPayChannel());
		JSONUtils.putJsonDataSafed(jo, "94", biOrderInfo.getPayOkButtonStatus());
		JSONUtils.putJsonDataSafed(jo, "95",
				biOrderInfo.getPayCancelButtonStatus());
		JSONUtils.putJsonDataSafed(jo, "96",
				biOrderInfo.getCustomThemeVersion());
		JSONUtils.putJsonDataSafed(jo, "97", biOrderInfo.getCustomOrderId());
		return jo;
	}

	@Override
	public IBiInfo getBiInfoProxy() {
		// Returns the proxy fixed at construction rather than calling getProxy again.
		return mProxy;
	}

}
