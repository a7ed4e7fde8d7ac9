/*
 * Base for SIM and telephony readers: subclasses supply platform-specific lookups for single- or
 * dual-SIM devices, while this class keeps an in-service flag per slot. Listeners post
 * service-state changes to the internal handler. That handler updates inServiceSim1 or
 * inServiceSim2, logs readiness, then sends each registered handler a message whose what is the
 * integer it was registered with.
 */
package com.elnotra.sdk.logger.telephone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elnotra.sdk.utils.Log;

import java.util.HashMap;
import java.util.Iterator;

public abstract class TelephonyInfo {
	TelephonyManager tm;
	
	/**
	 * SIM1 is in service
	 */
	boolean inServiceSim1;
	/**
	 * SIM2 is in service
	 */
	boolean inServiceSim2;
	
	public abstract String getImsi();
	public abstract String getIccId();
	public abstract String getImei();
	public abstract String getCountryCode();
	public abstract String getPhoneNumber();
	public abstract int getPhoneType();
	public abstract int getRoam();
	public abstract CellLocation getCellLocation();
	
	public abstract String getSimOperator();
	/* dual sim */
	abstract boolean isDualSim();
	abstract boolean isQualcommPlatform();
	abstract boolean isMediatekPlatform();
	abstract boolean isSimReady(int simId);
	abstract String getIccId(int simId);
	abstract String getImei(int simId);
	abstract String getImsi(int simId);
	abstract String getCountryCode(int simId);
	abstract String getPhoneNumber(int simId);
	abstract int getPhoneType(int simId);
	abstract boolean getRoam(int simId);
	abstract String getSimOperator(int simId);
	abstract void listen_qualcomm(Context context, String methodName, PhoneStateListener listener, int events);
	abstract void listen_mediatek(String methodName, PhoneStateListener listener, int events, int simID)
			throws GeminiMethodNotFoundException;
	abstract boolean isSimInService();
	public abstract boolean isSimReady();
	
	private HashMap<Handler, Integer> mHandlers = new HashMap<Handler, Integer>();
	
	static final int REQUEST_SERVICE_STATE_CHANGED = 1;
	
	/**
	 * Bound to the Looper of the constructing thread, so construction needs a thread that has one.
	 * All flag updates and notifications then run on that thread.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_SERVICE_STATE_CHANGED: {
				int simID = msg.arg1;
				
				// Slot 0 maps to SIM1 and slot 1 to SIM2. Any other ID updates neither flag but
				// still triggers the notifications below.
				if(simID == 0) {
					inServiceSim1 = (Boolean)msg.obj;
				}
				if(simID == 1) {
					inServiceSim2 = (Boolean)msg.obj;
				}
				// The logging calls subclass queries that may throw. Failures are swallowed so the
				// notification below still runs.
				try {
					if (isDualSim()) {
						Log.d("abch" , "SIM1 in service: " + inServiceSim1
							+ ", SIM2 in service: " + inServiceSim2);
						Log.d("abch" , "SIM1 ready: " + isSimReady(0) + ", SIM2 ready: "
							+ isSimReady(1));
					} else {
						Log.d("abch" , "SIM in service: " + inServiceSim1);
						Log.d("abch" , "SIM ready: " + isSimReady());
					}
				} catch (Exception e) {
				}

				/* Notify all the registered handlers */
				Iterator<Handler> iterator = mHandlers.keySet().iterator();
				// Each message carries only the integer registered for that handler and no state,
				// so receivers learn that a change happened, not its value.
				while (iterator.hasNext()) {
                   Handler h = iterator.next();
                    /* assign the new service state */
                    Message m = Message.obtain(h, mHandlers.get(h));
                    h.sendMessage(m);
				}
				break;
			}
			default: {
				// Only REQUEST_SERVICE_STATE_CHANGED is expected here, and any other what value
				// throws.
				throw new IllegalStateException("Unknown handle message.");
			}
			}
		}
	};
	
	class GeminiMethodNotFoundException extends Exception {

		private static final long serialVersionUID = -996812356902545308L;
		GeminiMethodNotFoundException(String Name) {
			super(Name);
		}
	}
	
	/**
	 * The map is keyed by handler, so registering the same handler again replaces its code instead
	 * of adding a second entry.
	 */
	void registerHandler(Handler h, int p) {
		mHandlers.put(h, p);
	}
	
	void unregisterHandler(Handler h) {
		mHandlers.remove(h);
	}

	Handler getHandler() {
		return handler;
	}
	
	TelephonyManager getTelephonyManager() {
		return tm;
	}

}
