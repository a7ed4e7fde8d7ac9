/*
 * Keeps one process-wide object that creates a CellPhoneStateListener for each usable SIM slot and
 * turns their service-state listening on or off. The constructor builds the listener list once,
 * from the SIM layout that TelephonyInfoImpl reports. registerListener and unregisterListener then
 * walk that same list, choosing between the listen_mediatek call, the listen_qualcomm call and the
 * standard TelephonyManager.listen. All list access locks on the list itself.
 */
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

	/**
	 * Double-checked locking on the volatile field builds the instance once. The context from the
	 * first call is kept, and contexts passed on later calls are ignored.
	 */
	public static TelephonyUtility getInstance(Context context) {
		if (sInstance == null) {
			synchronized (TelephonyUtilityImpl.class) {
				if (sInstance == null)
					sInstance = new TelephonyUtilityImpl(context);
			}
		}
		return sInstance;
	}

	private TelephonyUtilityImpl(Context context) {
		mContext = context;
		mTelephonyInfo = new TelephonyInfoImpl(context);

		mLocationPhoneStateListenerList = new ArrayList<CellPhoneStateListener>();
		// The mGEMINI_SUPPORT flag is fixed here and later selects the listen_mediatek path in
		// both register and unregister.
		if (this.mTelephonyInfo.isMediatekPlatform()) {
			setGeminiSupport(true);
		} else {
			setGeminiSupport(false);
		}
		addLocationPhoneStateListener(mTelephonyInfo.getHandler());
	}

	/**
	 * A single-SIM device gets one listener for slot 0. A dual-SIM device gets one for each slot
	 * whose IMEI is non-null, so it ends up with zero, one or two listeners.
	 */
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
			// Without dual SIM the list may hold only one listener. A second insert throws
			// IllegalArgumentException, and so does any negative simId.
			if (((mTelephonyInfo.isDualSim()) || (this.mLocationPhoneStateListenerList
					.size() < 1))) {
				if (simId < 0) {
					throw new IllegalArgumentException("simId < 0");
				}

				CellPhoneStateListener listener = new CellPhoneStateListener(
						mContext, handler, simId);
				mLocationPhoneStateListenerList
						.add(listener);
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
			// On dual SIM, only slots reporting isSimReady are registered. If neither
			// mGEMINI_SUPPORT nor isQualcommPlatform is true, nothing is registered at all.
			if ((mTelephonyInfo.isDualSim())) {
				if ((this.mGEMINI_SUPPORT)) {
					for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
						int simId = listener.getSimID();
						if (mTelephonyInfo.isSimReady(simId)) {
							try {

								mTelephonyInfo.listen_mediatek("listen",
										listener,
										PhoneStateListener.LISTEN_SERVICE_STATE,
										simId);
							} catch (Exception ex) {
								// if error registering a listener one time, we
								// just ignore it
							}
						}
					}
				} else if (mTelephonyInfo.isQualcommPlatform()) {
					for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
						int simId = listener.getSimID();

						if (mTelephonyInfo.isSimReady(simId)) {
							mTelephonyInfo.listen_qualcomm(
									mContext,
									"listen",
									listener,
									PhoneStateListener.LISTEN_SERVICE_STATE);

						}
					}
				}

			} else {
				// On the single-SIM path, the standard TelephonyManager.listen is called for every
				// listener, with no readiness check.
				for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
					mTelephonyInfo.getTelephonyManager().listen(
							listener,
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
					// Unlike registration, every listener here is sent LISTEN_NONE without
					// checking isSimReady first.
					for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
						try {
							mTelephonyInfo.listen_mediatek("listenGemini",
									listener,
									PhoneStateListener.LISTEN_NONE,
									listener.getSimID());
						} catch (Exception ex) {
							// if error unregistering a listener one time, we just
							// ignore it
						}
					}
				} else if (mTelephonyInfo.isQualcommPlatform()) {
					for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
						mTelephonyInfo.listen_qualcomm(
								mContext,
								"listen",
								listener,
								PhoneStateListener.LISTEN_NONE);
					}
				}
			} else {
				for (CellPhoneStateListener listener : mLocationPhoneStateListenerList) {
					mTelephonyInfo.getTelephonyManager().listen(
							listener,
							PhoneStateListener.LISTEN_NONE);
				}
			}
		}
	}

}
