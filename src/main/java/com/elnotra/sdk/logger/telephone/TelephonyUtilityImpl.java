package com.elnotra.sdk.logger.telephone;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;

import java.util.ArrayList;

public class TelephonyUtilityImpl extends TelephonyUtility {

	private static volatile TelephonyUtility sInstance;

	private ArrayList<CellPhoneStateListener> mLocationPhoneStateListenerList;

	private boolean mGEMINI_SUPPORT;
	private Context mContext;

	public static TelephonyUtility getInstance(Context paramContext) {
		if (sInstance == null) {
			synchronized (TelephonyUtilityImpl.class) {
				if (sInstance == null)
					sInstance = new TelephonyUtilityImpl(paramContext);
			}
		}
		return sInstance;
	}

	private TelephonyUtilityImpl(Context context) {
		mContext = context;
		mTelephonyInfo = new TelephonyInfoImpl(context);

		mLocationPhoneStateListenerList = new ArrayList<CellPhoneStateListener>();
		if (this.mTelephonyInfo.isMediatekPlatform()) {
			setGeminiSupport(true);
		} else {
			setGeminiSupport(false);
		}
		addLocationPhoneStateListener(mTelephonyInfo.getHandler());
	}

	private void addLocationPhoneStateListener(Handler handler) {
		if (!mTelephonyInfo.isDualSim()) {
			addLocationPhoneStateListener(0, handler);
		} else {
			if (mTelephonyInfo.getImei(0) != null) {
				addLocationPhoneStateListener(0, handler);
			}
			if (mTelephonyInfo.getImei(1) != null) {
				addLocationPhoneStateListener(1, handler);
			}
		}
	}

	private void addLocationPhoneStateListener(int simId, Handler handler)
			throws IllegalArgumentException {
		synchronized (mLocationPhoneStateListenerList) {
			if (((mTelephonyInfo.isDualSim()) || (this.mLocationPhoneStateListenerList
					.size() < 1))) {
				if (simId < 0) {
					throw new IllegalArgumentException("simId < 0");
				}

				CellPhoneStateListener locationphonestatelistener = new CellPhoneStateListener(
						mContext, handler, simId);
				mLocationPhoneStateListenerList
						.add(locationphonestatelistener);
			} else {
				throw new IllegalArgumentException(
						"Not GEMINI_SUPPORT,but more then one sim info is trying to insert");
			}
		}
	}

	private void setGeminiSupport(boolean GEMINI_SUPPORT) {
		this.mGEMINI_SUPPORT = GEMINI_SUPPORT;
	}

	@Override
	public void registerListener() {

		synchronized (mLocationPhoneStateListenerList) {
			if ((mTelephonyInfo.isDualSim())) {
				if ((this.mGEMINI_SUPPORT)) {
					for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
						int simId = localLocationPhoneStateListener.getSimID();
						if (mTelephonyInfo.isSimReady(simId)) {
							try {

								mTelephonyInfo.listen_mediatek("listen",
										localLocationPhoneStateListener,
										PhoneStateListener.LISTEN_SERVICE_STATE,
										simId);
							} catch (Exception ex) {
								// if error registering a listener one time, we
								// just ignore it
							}
						}
					}
				} else if (mTelephonyInfo.isQualcommPlatform()) {
					for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
						int simId = localLocationPhoneStateListener.getSimID();

						if (mTelephonyInfo.isSimReady(simId)) {
							mTelephonyInfo.listen_qualcomm(
									mContext,
									"listen",
									localLocationPhoneStateListener,
									PhoneStateListener.LISTEN_SERVICE_STATE);

						}
					}
				}

			} else {
				for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
					mTelephonyInfo.getTelephonyManager().listen(
							localLocationPhoneStateListener,
							PhoneStateListener.LISTEN_SERVICE_STATE);
				}
			}
		}
	}

	@Override
	public void unregisterListener() {
		synchronized (mLocationPhoneStateListenerList) {
			if ((mTelephonyInfo.isDualSim())) {
				if ((this.mGEMINI_SUPPORT)) {
					for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
						try {
							mTelephonyInfo.listen_mediatek("listenGemini",
									localLocationPhoneStateListener,
									PhoneStateListener.LISTEN_NONE,
									localLocationPhoneStateListener.getSimID());
						} catch (Exception ex) {
							// if error unregistering a listener one time, we just
							// ignore it
						}
					}
				} else if (mTelephonyInfo.isQualcommPlatform()) {
					for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
						mTelephonyInfo.listen_qualcomm(
								mContext,
								"listen",
								localLocationPhoneStateListener,
								PhoneStateListener.LISTEN_NONE);
					}
				}
			} else {
				for (CellPhoneStateListener localLocationPhoneStateListener : mLocationPhoneStateListenerList) {
					mTelephonyInfo.getTelephonyManager().listen(
							localLocationPhoneStateListener,
							PhoneStateListener.LISTEN_NONE);
				}
			}
		}
	}

}
