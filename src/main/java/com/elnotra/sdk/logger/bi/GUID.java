package com.elnotra.sdk.logger.bi;

import android.content.Context;
import android.text.TextUtils;

import com.elnotra.sdk.logger.telephone.TelephonyInfo;
import com.elnotra.sdk.logger.telephone.TelephonyUtilityImpl;

import java.util.UUID;

public class GUID {

	public static interface UidChangedListener {
		void onChanged(String oldUid);
	}

	/**
	 * 根据设备信息生成Uid；等价getUid(context, null)
	 * 
	 * @param context
	 * @return
	 */

	public static String getUid(Context context) {
		return getUid(context, null);
	}

	/**
	 * 根据设备信息生成Uid； 隐藏接口
	 * 
	 * @param context
	 * @param uidChangedListener
	 *            未使用
	 * @return
	 */

	static String getUid(Context context, UidChangedListener uidChangedListener) {
		String uid = generateUID(context);
		return uid;
	}

	/**
	 * Returns the current time in milliseconds as a string, so each call gives a new value.
	 */
	public static String getUidTime(Context context) {
		long sysTime = System.currentTimeMillis();
		return String.valueOf(sysTime);
	}

	/**
	 * The id is derived again on every call from telephony values and the Android ID, without
	 * being stored.
	 */
	private static String generateUID(Context context) {
		String uid16 = "";
		TelephonyInfo ti = TelephonyUtilityImpl.getInstance(context).getTelephonyInfo();
		final String imei = ti.getImei();
		final String iccId = ti.getIccId();
		final String imsi = ti.getImsi();
		final String androidId=IAndroidID.newInstance(context).getAndroidID();
		
		
		
		String m_szImei = imei;
		String m_szImsi = imsi;
		String m_szIccId = iccId;
		String m_szAndroidID = androidId;

		// Null or empty values become "", whose hashCode is 0, so a missing field adds no bits.
		if (TextUtils.isEmpty(m_szImei))
			m_szImei = "";
		if (TextUtils.isEmpty(m_szImsi))
			m_szImsi = "";
		if (TextUtils.isEmpty(m_szIccId))
			m_szIccId = "";
		if (TextUtils.isEmpty(m_szAndroidID))
			m_szAndroidID = "";

		// The high 64 bits come from the Android ID hash, and the low 64 bits from the IMEI, IMSI
		// and ICCID hashes shifted by 32, 16 and 0 and ORed together; the IMSI and ICCID hashes are
		// taken unsigned, so a negative one cannot overwrite the IMEI bits.
		UUID uuid = new UUID(m_szAndroidID.hashCode(), ((long) m_szImei.hashCode() << 32)
				| ((m_szImsi.hashCode() & 0xFFFFFFFFL) << 16) | (m_szIccId.hashCode() & 0xFFFFFFFFL));
		uid16 = uuid.toString();
		return uid16;
	}
}
