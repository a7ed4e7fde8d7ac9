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
		return generateUID(context);
	}

	/**
	 * Returns the current time in milliseconds as a string, so each call gives a new value.
	 */
	public static String getUidTime(Context context) {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The id is derived again on every call from telephony values and the Android ID, without
	 * being stored.
	 */
	private static String generateUID(Context context) {
		TelephonyInfo ti = TelephonyUtilityImpl.getInstance(context).getTelephonyInfo();
		String imei = ti.getImei();
		String iccId = ti.getIccId();
		String imsi = ti.getImsi();
		String androidId=IAndroidID.newInstance(context).getAndroidID();

		// Null or empty values become "", whose hashCode is 0, so a missing field adds no bits.
		if (TextUtils.isEmpty(imei))
			imei = "";
		if (TextUtils.isEmpty(imsi))
			imsi = "";
		if (TextUtils.isEmpty(iccId))
			iccId = "";
		if (TextUtils.isEmpty(androidId))
			androidId = "";

		// The high 64 bits come from the Android ID hash, and the low 64 bits from the IMEI, IMSI
		// and ICCID hashes shifted by 32, 16 and 0 and ORed together; the IMSI and ICCID hashes are
		// taken unsigned, so a negative one cannot overwrite the IMEI bits.
		UUID uuid = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32)
				| ((imsi.hashCode() & 0xFFFFFFFFL) << 16) | (iccId.hashCode() & 0xFFFFFFFFL));
		return uuid.toString();
	}
}
