/*
 * A process-wide singleton that owns one BiInfoModelImpl built over the BiInfo singleton and
 * builds upload bodies through it. The body either carries a log entry for a pay record or is the
 * plain body. Only the Context from the first getInstance call is used.
 */
package com.elnotra.sdk.logger.bi;

import android.content.Context;

import com.elnotra.sdk.logger.bi.info.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollector implements ILogCollector {

	/**
	 * Marked volatile so that the double-checked lock in getInstance publishes a fully built
	 * collector.
	 */
	private static volatile LogCollector sLogCollector;
	private BiInfoModel mBiInfoModel;

	public static LogCollector getInstance(Context context) {
		if (sLogCollector == null) {
			synchronized (LogCollector.class) {
				if (sLogCollector == null)
					sLogCollector = new LogCollector(context);
			}
		}
		return sLogCollector;
	}

	private LogCollector(Context context) {
		mBiInfoModel = new BiInfoModelImpl(BiInfo.getInstance(context));
	}

	@Override
	public JSONObject getUpLoadInfo(PayInfo biOrderInfo) throws JSONException {
		return mBiInfoModel.getBodyInfo(true, biOrderInfo);
	}

	@Override
	public JSONObject getBody() throws JSONException {
		return mBiInfoModel.getBodyInfo(false, null);
	}

	@Override
	public IBiInfo getBiInfoProxy() {
		return mBiInfoModel.getBiInfoProxy();
	}

}
