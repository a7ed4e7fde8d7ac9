/*
 * Relays service-state changes for one SIM slot to a Handler. Each callback stores whether the
 * slot is in service and posts REQUEST_SERVICE_STATE_CHANGED, with the slot in arg1 and that
 * Boolean in obj, which TelephonyInfo's handler reads.
 */
package com.elnotra.sdk.logger.telephone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.elnotra.sdk.utils.Log;

class CellPhoneStateListener extends PhoneStateListener {

	private final Handler mHandler;	
	private final int mSimID;
	
	/* Gemini support checking */
	public static boolean mGEMINI_SUPPORT = false;
	private Boolean mServiceState = false;
	private final LocationServiceCellInfo mCellInfo = null;
	
	public CellPhoneStateListener(Context c, Handler handler, int simID)
	{
		super();
		mHandler = handler;
		mSimID = simID;
	}
	
	/*
	 * general listener, for both qualcomm & mediatek
	 */
	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		Log.d("abch" , "onServiceStateChanged(): state=" + serviceState.getState()
			 + ", subscriberId=" + mSimID);
		
		// Any state other than STATE_IN_SERVICE, such as out of service or powered off, counts as
		// not in service.
		if(serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
			mServiceState = true;
		} else {
			mServiceState = false;
		}
		
		// The message is bound to mHandler and queued, so the flag update runs on that handler's
		// thread rather than inside this callback.
		Message msg = Message.obtain(mHandler, TelephonyInfo.REQUEST_SERVICE_STATE_CHANGED,
				mSimID, 0, mServiceState);
		mHandler.sendMessage(msg);
	}

	public int getSimID() {
		return mSimID;
	}
	
	public Boolean getServiceState() {
		return mServiceState;
	}

	public LocationServiceCellInfo getMCellInfo() {
		return mCellInfo;
	}
	
}
