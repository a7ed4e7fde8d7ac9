/*
 * Base for a component that owns a TelephonyInfo and registers and unregisters listeners, with
 * subclasses supplying both. dump() renders telephony state as a brace-wrapped, indented text
 * block, using per-slot or combined getters depending on whether both slots report an IMEI. A
 * static helper logs the public methods of the device's TelephonyManager class.
 */
package com.elnotra.sdk.logger.telephone;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.elnotra.sdk.utils.Log;

import java.lang.reflect.Method;

// Gives access to the telephony information of the device
public abstract class TelephonyUtility {

	/**
	 * Nothing here assigns it. dump() dereferences it directly, so it must be set first or a
	 * NullPointerException results.
	 */
	TelephonyInfo mTelephonyInfo;
	
	abstract void registerListener();
	
	abstract void unregisterListener();
	
	public TelephonyInfo getTelephonyInfo() {
		return mTelephonyInfo;
	}
	
  
  public String dump() {
    StringBuilder builder = new StringBuilder();

    builder.append("{");

    // Qualcomm is tested first, so when both checks are true only the Qualcomm line appears. When
    // neither is true, no platform line is written.
    if (mTelephonyInfo.isQualcommPlatform()) {
      builder.append("\n    - The platform is Qualcomm");
    } else if (mTelephonyInfo.isMediatekPlatform()) {
      builder.append("\n    - The platform is Mediatek");
    }

    builder.append("\n    - DualSim: " + mTelephonyInfo.isDualSim());

    // IMEI and readiness are printed for both slots unconditionally. Every other per-slot value is
    // fetched only for a ready slot and shown as "N/A" otherwise.
    if (mTelephonyInfo.isDualSim()) {
      builder.append("\n    - Imei0: " + mTelephonyInfo.getImei(0));
      builder.append("\n    - Imei1: " + mTelephonyInfo.getImei(1));

      builder.append("\n    - SimReady0: " + mTelephonyInfo.isSimReady(0));
      builder.append("\n    - SimReady1: " + mTelephonyInfo.isSimReady(1));

      builder.append("\n    - Mccmnc0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getSimOperator(0) : "N/A"));
      builder.append("\n    - Mccmnc1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getSimOperator(1) : "N/A"));

      builder.append("\n    - IccId0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getIccId(0) : "N/A"));
      builder.append("\n    - IccId1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getIccId(1) : "N/A"));

      builder.append("\n    - Imsi0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getImsi(0) : "N/A"));
      builder.append("\n    - Imsi1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getImsi(1) : "N/A"));

      builder.append("\n    - CountryCode0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getCountryCode(0) : "N/A"));
      builder.append("\n    - CountryCode1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getCountryCode(1) : "N/A"));

      builder.append("\n    - PhoneType0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getPhoneType(0) : "N/A"));
      builder.append("\n    - PhoneType1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getPhoneType(1) : "N/A"));

      builder.append("\n    - Number0: "
          + (mTelephonyInfo.isSimReady(0) ? mTelephonyInfo.getPhoneNumber(0) : "N/A"));
      builder.append("\n    - Number1: "
          + (mTelephonyInfo.isSimReady(1) ? mTelephonyInfo.getPhoneNumber(1) : "N/A"));
    } else {
      // Uses the aggregate getters, each with its own fallback chain. A value that is still null
      // prints as "null".
      builder.append("\n    - Imei: " + mTelephonyInfo.getImei());
      builder.append("\n    - SimReady: " + mTelephonyInfo.isSimReady());
      builder.append("\n    - Mccmnc: " + mTelephonyInfo.getSimOperator());
      builder.append("\n    - IccId: " + mTelephonyInfo.getIccId());
      builder.append("\n    - Imsi: " + mTelephonyInfo.getImsi());
      builder.append("\n    - CountryCode: " + mTelephonyInfo.getCountryCode());
      builder.append("\n    - PhoneType: " + mTelephonyInfo.getPhoneType());
      builder.append("\n    - Number: " + mTelephonyInfo.getPhoneNumber());
    }

    // Output looks like "{\n    - DualSim: false\n    - Imei: ...\n}", one indented line per
    // value.
    builder.append("\n" + "}");

    return builder.toString();
  }
  

  /**
   * getMethods returns public methods, inherited ones included, and each is logged with its
   * declaring class; getMethod lookups like getContentBySlot's can resolve these names. Only
   * ClassNotFoundException is caught, so a null TelephonyManager throws.
   */
  public static void printTelephonyManagerMethodNames(Context context) {
    TelephonyManager telephonyManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    
    try {
      Class<?> c = Class.forName(telephonyManager.getClass().getName());
      Method[] methods = c.getMethods();

      Log.d("abch","begin print telephony methods --------------------------------------------");
      for (int idx = 0; idx < methods.length; idx++) {
          Log.d("abch", methods[idx] + " declared by " + methods[idx].getDeclaringClass());
      }

      Log.d("abch", "end print telephony methods ----------------------------------------------");

    } catch (ClassNotFoundException e) {
        Log.d("abch", "printMethodNames error: " + e);
    }
  }

}
