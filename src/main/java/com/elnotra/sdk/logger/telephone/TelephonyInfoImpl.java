/*
 * Reads device and SIM identity data (IMEI, IMSI, operator code, ICCID, country, phone type,
 * roaming, cell location, line number) by calling vendor telephony methods through reflection, for
 * phones that may hold two SIMs. Each public getter follows the same chain: when both slots report
 * an IMEI, it asks slot 0 and then slot 1, each only if that SIM is ready; then it asks the
 * standard TelephonyManager; for some values it then tries a system property or derives the value.
 * Per-slot getters go through getContentBySlot, which picks a MediaTek or Qualcomm strategy and
 * calls a method by name with the slot id. The vendor classes looked up in the constructor and the
 * inherited tm are the only shared state. Nothing is cached, so every getter repeats the
 * reflection.
 */
package com.elnotra.sdk.logger.telephone;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elnotra.sdk.utils.Log;
import com.elnotra.sdk.utils.SystemProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class TelephonyInfoImpl extends TelephonyInfo {
  /**
   * Appended to method names on MediaTek devices without TelephonyManagerEx, so "getDeviceId"
   * becomes "getDeviceIdGemini". Call sites first check that the name does not already contain it,
   * so the suffix is never doubled.
   */
  private static final String MTK_SUFFIX = "Gemini";

  private Context mContext;

  /**
   * Null when the class is absent. When it is present, isMediatekPlatform returns true and
   * getContentBySlot takes the getDefault() path.
   */
  private Class<?> mTelephonyManagerEx;
  /**
   * Null when absent. When set, Qualcomm lookups call the "phone_msim" system service instead of
   * tm.
   */
  private Class<?> mMSimTelephonyManager;

	public TelephonyInfoImpl(Context context) {
		mContext = context;
    
    // tm is inherited from TelephonyInfo. It is the fallback for every aggregate getter and the
    // reflection target on paths without the vendor classes.
    tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    
    // look up the vendor classes used to identify the platform as mediatek or qualcomm
    try {
      mTelephonyManagerEx = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
    } catch (ClassNotFoundException e) {
    }

    try {
      mMSimTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
    } catch (ClassNotFoundException e) {
    }
  }
  
  @Override
  public boolean isMediatekPlatform() {
    // without TelephonyManagerEx, look for the "Gemini" methods of TelephonyManager
    boolean isMTK = true;
    // With TelephonyManagerEx present the answer is true with no further checks. Otherwise
    // getDeclaredMethod throws when getDeviceIdGemini is missing, so reaching the if means the
    // method exists, and MediatekPlatformUtil must also agree. Any exception, including the
    // missing method, yields false.
    if (mTelephonyManagerEx == null) {
      try {
        Method getIdGemini_Method = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
        if (getIdGemini_Method != null && MediatekPlatformUtil.isMediatekPlatform()) {
          isMTK = true;
        } else {
          isMTK = false;
        }
      } catch (Exception e) {
        Log.e("abch","is Mediatek platform err in TelephonyImpl");
        isMTK = false;
      }
    }
    return isMTK;
  }
  
  @Override
  public boolean isQualcommPlatform() {
    // True whenever the MSim class was found or tm is non-null. So once tm was obtained this
    // holds, and getContentBySlot takes its Qualcomm branch whenever the MediaTek check fails.
    if (mMSimTelephonyManager != null || tm != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isDualSim() {
    // Dual-SIM here means both slots returned a non-empty IMEI through getContentBySlot; an empty
    // string counts like null. Every aggregate getter starts by calling this, so each one costs
    // two reflective IMEI reads before its own lookup.
    boolean isDually = !TextUtils.isEmpty(getImei(0)) && !TextUtils.isEmpty(getImei(1));
    return isDually;
  }

  @Override
  public String getImei() {
    String result = null;

    // Fallback order is slot 0, slot 1 (each only when that SIM is ready), tm.getDeviceId(), then
    // the gsm.imei system property. Each step runs only while the result is still null or empty.
    // Exceptions from tm are swallowed so the chain continues; the other getters follow the same
    // pattern.
    if (isDualSim()) {
      if (isSimReady(0)) {
        result = getImei(0);
      }
      if (TextUtils.isEmpty(result) && isSimReady(1)) {
        result = getImei(1);
      }
    }

    if (TextUtils.isEmpty(result) && tm != null) {
      try {
        result = tm.getDeviceId();
      } catch (Exception e) {
      }
    }

    if (TextUtils.isEmpty(result)) {
      result = SystemProperties.get("gsm.imei");
    }

    return result;
  }

  @Override
  String getImei(int sim) {
    String imei = null;
    
    try {
      // Any lookup failure is swallowed and yields null, which isDualSim treats as an empty slot.
      imei = (String) getContentBySlot("getDeviceId", sim);
    } catch (GeminiMethodNotFoundException e) {
    }

    return imei;
  }

  @Override
  public String getImsi() {
    String imsi = null;

    if (isDualSim()) {
      if (isSimReady(0)) {
        imsi = getImsi(0);
      }

      if (TextUtils.isEmpty(imsi) && isSimReady(1)) {
        imsi = getImsi(1);
      }
    }

    if (TextUtils.isEmpty(imsi) && tm != null) {
      try {
        imsi = tm.getSubscriberId();
      } catch (Exception e) {
      }
    }

    // This is the last resort after the per-slot and tm lookups, in the same place as gsm.imei in
    // getImei.
    if (TextUtils.isEmpty(imsi)) {
      imsi = SystemProperties.get("gsm.sim.imsi");
    }

    return imsi;
  }

  @Override
  String getImsi(int sim) {
    String imsi = null;
    
    try {
      imsi = (String) getContentBySlot("getSubscriberId", sim);
    } catch (GeminiMethodNotFoundException e) {
    }

    return imsi;
  }

  @Override
  public String getSimOperator() {
    String simOperator = null;

    if (isDualSim()) {
      if (isSimReady(0)) {
        simOperator = getSimOperator(0);
      }
      if (TextUtils.isEmpty(simOperator) && isSimReady(1)) {
        simOperator = getSimOperator(1);
      }
    }

    if (TextUtils.isEmpty(simOperator) && tm != null) {
      try {
        simOperator = tm.getSimOperator();
      } catch (Exception e) {
      }
    }
    
    // Derives the operator code from the first five IMSI characters; for example, IMSI
    // 123456789012345 gives 12345. A null IMSI, or one shorter than five characters, throws inside
    // the try and leaves simOperator null or empty. getImsi() runs its own full fallback chain
    // here.
    if (TextUtils.isEmpty(simOperator)) {
      try {
        simOperator = getImsi().substring(0, 5);
      } catch (Exception e) {
      }
    }
    
    return simOperator;
  }

  @Override
  String getSimOperator(int sim) {
    String mccmnc = null;
    
    try {
      mccmnc = (String) getContentBySlot("getSimOperator", sim);
    } catch (GeminiMethodNotFoundException e) {
    }

    return mccmnc;
  }

  @Override
  public boolean isSimReady() {
    boolean result = false;
    
    if (isDualSim()) {
      // Either ready slot is enough. Otherwise tm's single SIM state decides, and any exception
      // leaves false.
      if (isSimReady(0) || isSimReady(1)) {
        result = true;
      }
    }

    if (!result && tm != null) {
      try {
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
          result = true;
        }
      } catch (Exception e) {
      }
    }
    
    return result;
  }

  @Override
  boolean isSimReady(int sim) {
    // getSimStateBySlot gives -1 on failure, which never equals SIM_STATE_READY, so a slot that
    // cannot be queried reads as not ready.
    int state = getSimStateBySlot("getSimState", sim);
    
    return state == TelephonyManager.SIM_STATE_READY;
  }

  @Override
  public int getPhoneType() {
    // -1 means "not found" here and in getPhoneType(int). Any slot value other than -1 stops the
    // chain before tm is asked.
    int result = -1;

    if (isDualSim()) {
      if (isSimReady(0)) {
        result = getPhoneType(0);
      }
      if (result == -1 && isSimReady(1)) {
        result = getPhoneType(1);
      }
    }

    if (result == -1 && tm != null) {
      try {
        result = tm.getPhoneType();
      } catch (Exception e) {
      }
    }
    
    return result;
  }

  @Override
  int getPhoneType(int sim) {
    int result = -1;
    
    try {
      result = (Integer) getContentBySlot("getPhoneType", sim);
    } catch (GeminiMethodNotFoundException e) {
    }
    
    return result;
  }
  
  @Override
  public String getIccId() {
    String iccid = null;

    if (isDualSim()) {
      if (isSimReady(0)) {
        iccid = getIccId(0);
      }
      if (TextUtils.isEmpty(iccid) && isSimReady(1)) {
        iccid = getIccId(1);
      }
    }

    if (TextUtils.isEmpty(iccid) && tm != null) {
      try {
        iccid = tm.getSimSerialNumber();
      } catch (Exception e) {
      }
    }
    
    return iccid;
    
  }

  @Override
  String getIccId(int sim) {
    String iccid = null;
    
    try {
      iccid = (String) getContentBySlot("getSimSerialNumber", sim);
    } catch (GeminiMethodNotFoundException e) {
    }

    return iccid;
  }

  @Override
  public int getRoam() {
    // Roaming is returned as 1 or 0, not as a boolean. Either ready slot or tm reporting roaming
    // gives 1.
    int result = 0;

    if (isDualSim()) {
      if (isSimReady(0) && getRoam(0)) {
        result = 1;
      }
      if (result == 0 && isSimReady(1) && getRoam(1)) {
        result = 1;
      }
    }

    if (result == 0 && tm != null) {
      try {
        if (tm.isNetworkRoaming()) {
          result = 1;
        }
      } catch (Exception e) {
      }
    }

    return result;
  }

  @Override
  boolean getRoam(int sim) {
    boolean isRoam = false;
    try {
      isRoam = (Boolean) getContentBySlot("isNetworkRoaming", sim);
    } catch (GeminiMethodNotFoundException e) {
    }
    return isRoam;
  }
  
  @Override
  public String getCountryCode() {
    String countryCode = null;
    
    if (isDualSim()) {
      if (isSimReady(0)) {
        countryCode = getCountryCode(0);
      }
      if (TextUtils.isEmpty(countryCode) && isSimReady(1)) {
        countryCode = getCountryCode(1);
      }
    }
    
    if (TextUtils.isEmpty(countryCode) && tm != null) {
      try {
        countryCode = tm.getSimCountryIso();
      } catch (Exception e) {
      }
    }
    
    return countryCode;
  }

  @Override
  String getCountryCode(int sim) {
    String countryCode = null;
    
    try {
      countryCode = (String) getContentBySlot("getSimCountryIso", sim);
    } catch (GeminiMethodNotFoundException e) {
    }
    
    return countryCode;
  }

  @Override
  public CellLocation getCellLocation() {
    CellLocation cellLocation = null;

    if (isDualSim()) {
      if (isSimReady(0)) {
        cellLocation = getCellLocation(0);
      }
      if (cellLocation == null && isSimReady(1)) {
        cellLocation = getCellLocation(1);
      }
    }
    
    // The fallback here checks for null rather than emptiness, since the value is an object.
    if (cellLocation == null && tm != null) {
      try {
        cellLocation = tm.getCellLocation();
      } catch (Exception e) {
      }
    }

    return cellLocation;
  }
  
  private CellLocation getCellLocation(int sim) {
    CellLocation location = null;
    try {
      location = (CellLocation) getContentBySlot("getCellLocation", sim);
    } catch (GeminiMethodNotFoundException e) {
    }
    return location;
  }

  private PhoneStateListener getPhoneStateListener(int sim) {
    // Only attempted on Qualcomm. Any failure, or any other platform, yields null.
    if (isQualcommPlatform()) {
      try {
        return (PhoneStateListener) getPhoneStateListenerBySlot(sim);
      } catch (Exception e) {
      }
    }
    return null;
  }
  
  @Override
  public String getPhoneNumber() {
    String phoneNumber = null;

    if (isDualSim()) {
      if (isSimReady(0)) {
        phoneNumber = getPhoneNumber(0);
      }
      if (TextUtils.isEmpty(phoneNumber) && isSimReady(1)) {
        phoneNumber = getPhoneNumber(1);
      }
    }

    if (TextUtils.isEmpty(phoneNumber) && tm != null) {
      try {
        phoneNumber = tm.getLine1Number();
      } catch (Exception e) {
      }
    }
    
    return phoneNumber;
  }

  @Override
  String getPhoneNumber(int sim) {
    String phoneNumber = null;

    try {
      phoneNumber = (String) getContentBySlot("getLine1Number", sim);
    } catch (GeminiMethodNotFoundException e) {
    }

    return phoneNumber;
  }

  @Override
  public boolean isSimInService() {
    // Combines two flags inherited from TelephonyInfo; this class never assigns them.
    return inServiceSim1 || inServiceSim2;
  }

  
  
  // --- operate methods ---
  @Override
  public void listen_mediatek(String predictedMethodName, 
      PhoneStateListener listener, int event, int subscriberId) 
          throws GeminiMethodNotFoundException {
    // Uses the same two strategies as the MediaTek branch of getContentBySlot, but with the
    // (listener, events, subscription) signature. It calls the named method either on
    // TelephonyManagerEx.getDefault() or, with the Gemini suffix, on tm. Any reflective failure,
    // including an exception thrown inside the target, becomes GeminiMethodNotFoundException.
    if (mTelephonyManagerEx != null) {
      try {
        // obtain the TelephonyManagerEx instance through its static getDefault()
        Method getDefault_Method = mTelephonyManagerEx.getDeclaredMethod("getDefault");
        
        Object telephonyExInstance = getDefault_Method.invoke(mTelephonyManagerEx);
        
        
        // obtain the method and operate the method, here is the `listen` method in telephoneEx
        Class<?>[] parameter = new Class[] { PhoneStateListener.class, int.class, int.class };
        Method getMethod = mTelephonyManagerEx.getMethod(predictedMethodName, parameter);
        Object[] obParameter = new Object[] { listener, event, subscriberId };
        getMethod.invoke(telephonyExInstance, obParameter);
      } catch (Exception e) {
        throw new GeminiMethodNotFoundException(predictedMethodName);
      }
    } else {
      try {
        if (!predictedMethodName.contains(MTK_SUFFIX)) {
          predictedMethodName = predictedMethodName + MTK_SUFFIX;
        }
        
        // Uses tm's runtime class, so public methods added by a vendor subclass are found.
        Class<?> clazz = Class.forName(tm.getClass().getName());
        Class<?>[] parameter = new Class[] { PhoneStateListener.class, int.class, int.class };
        Method getMethod = clazz.getMethod(predictedMethodName, parameter);

        Object[] obParameter = new Object[] { listener, event, subscriberId };
        getMethod.invoke(tm, obParameter);
      } catch (Exception e) {
        // The exception carries the name after the suffix was added, for example "listenGemini".
        throw new GeminiMethodNotFoundException(predictedMethodName);
      }
    }
  }

  @Override
  public void listen_qualcomm(Context context, String predictedMethodName, PhoneStateListener listener, int events) {
    try {
      // Unlike listen_mediatek, failures here are only logged, never rethrown. This includes the
      // NullPointerException raised when MSimTelephonyManager was not found.
      Object obj = context.getSystemService("phone_msim");
      Class<?>[] parameter = new Class[]{PhoneStateListener.class, int.class};
      Method getMethod = mMSimTelephonyManager.getMethod(predictedMethodName, parameter);
      Object[] obParameter = new Object[]{listener, events};
      getMethod.invoke(obj, obParameter);
    } catch (Exception e) {
      Log.d("abch","listen qualcomm err");
    }
  }
  
  // --- private methods ---
	private Object getContentBySlot(String predictedMethodName, int slotId) throws GeminiMethodNotFoundException{
    // Returns the vendor method's boxed result, which callers cast to String, Integer, Boolean or
    // CellLocation. Returns null when neither platform check passes. Each branch turns every
    // failure into GeminiMethodNotFoundException naming the method tried; the per-slot getters
    // catch it and use their default.
    Object result = null;
    
    // MediaTek is tested first, so it wins when both checks pass. isMediatekPlatform repeats its
    // reflection on every call.
    if (isMediatekPlatform()) {
      if (mTelephonyManagerEx != null) {
        try {
          // obtain the TelephonyManagerEx instance through its static getDefault()
          Method getDefault_Method = mTelephonyManagerEx.getDeclaredMethod("getDefault");
          
          // getDefault is static, so invoke ignores the class object passed as receiver.
          Object telephonyExInstance = getDefault_Method.invoke(mTelephonyManagerEx);
          
          
          // obtain the method and operate the method, here is the other method in telephoneEx, most of method
          Class<?>[] parameter = new Class[] { int.class };
          Method getMethod = mTelephonyManagerEx.getMethod(predictedMethodName, parameter);
          Object[] obParameter = new Object[] { slotId };
          result = getMethod.invoke(telephonyExInstance, obParameter);
        } catch (Exception e) {
          throw new GeminiMethodNotFoundException(predictedMethodName);
        }
      } else {
        try {
          // For example, "getSimState" becomes "getSimStateGemini". The slot id is passed
          // unchanged as the single int argument.
          if (!predictedMethodName.contains(MTK_SUFFIX)) {
            predictedMethodName = predictedMethodName + MTK_SUFFIX;
          }
          
          Class<?> clazz = Class.forName(tm.getClass().getName());
          Class<?>[] parameter = new Class[] { int.class };
          Method getMethod = clazz.getMethod(predictedMethodName, parameter);

          Object[] obParameter = new Object[] { slotId };
          result = getMethod.invoke(tm, obParameter);
        } catch (Exception e) {
          throw new GeminiMethodNotFoundException(predictedMethodName);
        }
      }
    } else if (isQualcommPlatform()) {
      // qualcomm solution
      if (mMSimTelephonyManager != null) {
        Method getMethod = null;
        Class<?>[] parameter = null;
        Object[] obParameter;

        try {
          parameter = new Class[] { int.class };
          getMethod = mMSimTelephonyManager.getMethod(predictedMethodName, parameter);
          obParameter = new Object[] { slotId };
          // The service is fetched on every call. If it is null, invoke throws, and that is
          // reported as the method not being found.
          Object obj = mContext.getSystemService("phone_msim");
          result = getMethod.invoke(obj, obParameter);
        } catch (Exception e) {
          throw new GeminiMethodNotFoundException(predictedMethodName);
        }

      } else {  // no MSimTelephonyManager: use the slot-indexed methods of TelephonyManager

        try {
          Class<?> clazz = Class.forName(tm.getClass().getName());
          Class<?>[] parameter = new Class[] { int.class };
          Method getMethod = clazz.getMethod(predictedMethodName, parameter);

          Object[] obParameter = new Object[] { slotId };
          result = getMethod.invoke(tm, obParameter);
        } catch (Exception e) {
          throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        // The long variant is reached only when the int variant exists and returned null, because
        // a failed int lookup has already thrown. For example, getSubscriberId(1) returning null
        // leads to getSubscriberId(1L).
        if (result == null) {
          try {
            // retry with the variant that takes a long id
            Class<?> clazz = Class.forName(tm.getClass().getName());
            Class<?>[] parameter = new Class[] { long.class };
            Method getMethod = clazz.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[] { (long)slotId };
            result = getMethod.invoke(tm, obParameter);
            
            // if the result is still null, try invoking it as a static method
            if (result == null) {
              result = getMethod.invoke(null, obParameter);
            }

          } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
          }
        }
      }
    }

    try {
      // The concatenation calls result.toString(). The catch stops a failing toString or logger
      // from discarding a value already obtained.
      Log.d("abch","getContentBySlot(" + slotId + ") method[" + predictedMethodName + "] --> " + result);
    } catch (Exception e) {
      
    }
    
    return result;
  }

  private int getSimStateBySlot(String predictedMethodName, int slotId) {
    // -1 is returned for any exception, including a missing method, and for a null result.
    // isSimReady relies on it never matching SIM_STATE_READY.
    int simState = -1;
    try {
      Object ob_phone = getContentBySlot(predictedMethodName, slotId);
      if (ob_phone != null) {
        // Parses the text of the boxed value, so Integer 5 becomes 5. A non-numeric result falls
        // into the catch and keeps -1.
        simState = Integer.parseInt(ob_phone.toString());
      }
    } catch (Exception e) {
    }
    return simState;
  }

  private Object getPhoneStateListenerBySlot(int slotId) {
    // Builds a PhoneStateListener through a public constructor taking an int slot id. When no such
    // constructor exists, getConstructor throws, the error is logged, and null is returned.
    if (isQualcommPlatform()) {
      try {
        Class<?> clazz = Class.forName("android.telephony.PhoneStateListener");
        Class<?>[] parameter = new Class[] { int.class };
        Constructor<?> con = clazz.getConstructor(parameter);
        Object[] obParameter = new Object[] { slotId };
        return con.newInstance(obParameter);
      } catch (Exception e) {
        Log.d("abch","get phone state listener by slot err");
      }
    }
    return null;
  }
  
}
