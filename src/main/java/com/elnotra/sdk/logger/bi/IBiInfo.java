/*
 * Gives access to the global, game, device, SIM and pay info objects. It also declares getProxy,
 * which BiInfoModelImpl calls once and then reads every section through.
 */
package com.elnotra.sdk.logger.bi;

import com.elnotra.sdk.logger.bi.info.IDeviceInfo;
import com.elnotra.sdk.logger.bi.info.IGameInfo;
import com.elnotra.sdk.logger.bi.info.IGlobalInfo;
import com.elnotra.sdk.logger.bi.info.IPayInfo;
import com.elnotra.sdk.logger.bi.info.ISimInfo;

public interface IBiInfo {

	IGlobalInfo globalInfo();

	IGameInfo gameInfo();

	IDeviceInfo deviceInfo();

	ISimInfo simInfo();

	IPayInfo payInfo();

	IBiInfo getProxy();

}
