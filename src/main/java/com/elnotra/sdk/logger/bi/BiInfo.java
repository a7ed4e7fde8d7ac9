/*
 * Keeps one process-wide set of global, device, game, SIM and pay info objects, each built from
 * the Context given to the first getInstance call, and hands them out through the IBiInfo
 * accessors. getProxy wraps this instance in a BiInfoProxy that forwards to these same objects.
 */
package com.elnotra.sdk.logger.bi;

import android.content.Context;

import com.elnotra.sdk.logger.bi.info.DeviceInfo;
import com.elnotra.sdk.logger.bi.info.GameInfo;
import com.elnotra.sdk.logger.bi.info.GlobalInfo;
import com.elnotra.sdk.logger.bi.info.IDeviceInfo;
import com.elnotra.sdk.logger.bi.info.IGameInfo;
import com.elnotra.sdk.logger.bi.info.IGlobalInfo;
import com.elnotra.sdk.logger.bi.info.IPayInfo;
import com.elnotra.sdk.logger.bi.info.ISimInfo;
import com.elnotra.sdk.logger.bi.info.PayInfo;
import com.elnotra.sdk.logger.bi.info.SimInfo;

public class BiInfo implements IBiInfo {

	/**
	 * Marked volatile so that the double-checked lock in getInstance shows other threads a fully
	 * constructed instance.
	 */
	private static volatile IBiInfo sBiInfo;

	private IGlobalInfo globalInfo;
	private IGameInfo gameInfo;
	private IDeviceInfo deviceInfo;
	private ISimInfo simInfo;
	private IPayInfo payInfo;

	private IBiInfo mProxy;

	private BiInfo(Context context) {
		globalInfo = new GlobalInfo(context);
		deviceInfo = new DeviceInfo(context);
		gameInfo = new GameInfo(context);
		simInfo = new SimInfo(context);
		payInfo = new PayInfo(context);
	}

	/**
	 * Once the instance exists, the Context from later calls is ignored.
	 */
	public static IBiInfo getInstance(Context context) {
		if (sBiInfo == null) {
			synchronized (BiInfo.class) {
				if (sBiInfo == null)
					sBiInfo = new BiInfo(context);
			}
		}
		return sBiInfo;
	}

	@Override
	public IGlobalInfo globalInfo() {
		return globalInfo;
	}

	@Override
	public IGameInfo gameInfo() {
		return gameInfo;
	}

	@Override
	public IDeviceInfo deviceInfo() {
		return deviceInfo;
	}

	@Override
	public ISimInfo simInfo() {
		return simInfo;
	}

	@Override
	public IPayInfo payInfo() {
		return payInfo;
	}

	@Override
	public IBiInfo getProxy() {
		// Each call builds a new wrapper and overwrites mProxy, so callers keep whichever wrapper
		// they were given.
		mProxy = new BiInfoProxy(this);
		return mProxy;
	}

}
