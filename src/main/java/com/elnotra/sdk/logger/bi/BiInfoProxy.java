/*
 * Forwards each info accessor to the wrapped IBiInfo, so anyone holding the proxy sees the wrapped
 * instance's info objects.
 */
package com.elnotra.sdk.logger.bi;

import com.elnotra.sdk.logger.bi.info.IDeviceInfo;
import com.elnotra.sdk.logger.bi.info.IGameInfo;
import com.elnotra.sdk.logger.bi.info.IGlobalInfo;
import com.elnotra.sdk.logger.bi.info.IPayInfo;
import com.elnotra.sdk.logger.bi.info.ISimInfo;

public class BiInfoProxy implements IBiInfo {

	private IBiInfo mBiInfo;

	public BiInfoProxy(IBiInfo biInfo) {
		mBiInfo = biInfo;
	}

	@Override
	public IGlobalInfo globalInfo() {
		return mBiInfo.globalInfo();
	}

	@Override
	public IGameInfo gameInfo() {
		return mBiInfo.gameInfo();
	}

	@Override
	public IDeviceInfo deviceInfo() {
		return mBiInfo.deviceInfo();
	}

	@Override
	public ISimInfo simInfo() {
		return mBiInfo.simInfo();
	}

	@Override
	public IPayInfo payInfo() {
		return mBiInfo.payInfo();
	}

	@Override
	public IBiInfo getProxy() {
		// Returns itself, so asking a proxy for its proxy never nests wrappers.
		return this;
	}

}
