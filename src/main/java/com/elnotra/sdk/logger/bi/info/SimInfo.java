/*
 * Answers the operator and cell questions of the BI reports. Most values come from the
 * TelephonyInfo that TelephonyUtilityImpl holds for this context; network type comes from
 * ConnectivityManager. Each getter fetches the info afresh through info(). Strings pass through
 * safe, so null becomes "", and cell values are read according to whether the location is GSM or
 * CDMA.
 */
package com.elnotra.sdk.logger.bi.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.elnotra.sdk.logger.telephone.TelephonyInfo;
import com.elnotra.sdk.logger.telephone.TelephonyUtilityImpl;

/**
 * @ClassName: SimInfo
 * @Description: 运营商信息; "" where a value is unknown
 */
public class SimInfo implements ISimInfo {
	private Context mContext = null;

	public SimInfo(Context context) {
		this.mContext = context;
	}

	/**
	 * Fetched on every call rather than kept, so each getter sees what the shared telephony
	 * instance holds at that moment.
	 */
	private TelephonyInfo info() {
		return TelephonyUtilityImpl.getInstance(mContext).getTelephonyInfo();
	}

	/**
	 * Turns null into "" so the substring and length checks below never see null.
	 */
	private static String safe(String value) {
		return value == null ? "" : value;
	}

	@Override
	public String getCountryCode() {
		return safe(info().getCountryCode());
	}

	@Override
	public String getImsi() {
		return safe(info().getImsi());
	}

	@Override
	public String getIccId() {
		return safe(info().getIccId());
	}

	/** The first three digits of the SIM operator */
	@Override
	public String getMcc() {
		// Example: operator "46001" is longer than three, so the MCC is "460".
		String operator = safe(info().getSimOperator());
		return operator.length() > 3 ? operator.substring(0, 3) : "";
	}

	/** The SIM operator's digits after the MCC */
	@Override
	public String getMnc() {
		String operator = safe(info().getSimOperator());
		// Example: operator "46001" gives "01".
		return operator.length() > 3 ? operator.substring(3) : "";
	}

	/** The province digits of the ICCID, the 9th and 10th */
	@Override
	public String getProvinceCode() {
		String iccId = getIccId();
		// Takes the characters at indexes 8 and 9; an ICCID shorter than ten characters, including
		// "", gives "".
		return iccId.length() >= 10 ? iccId.substring(8, 10) : "";
	}

	@Override
	public String getNetType() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		// Empty when there is no active network; otherwise the type name the platform reports for
		// it.
		return ni == null ? "" : safe(ni.getTypeName());
	}

	@Override
	public String getSimType() {
		// Phone types other than GSM, CDMA and SIP, such as none, give "".
		switch (info().getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		default:
			return "";
		}
	}

	@Override
	public String getLat() {
		CellLocation location = info().getCellLocation();
		// Only a CDMA location carries base-station coordinates, so a GSM location or null gives
		// "".
		return location instanceof CdmaCellLocation
				? String.valueOf(((CdmaCellLocation) location).getBaseStationLatitude()) : "";
	}

	@Override
	public String getLon() {
		CellLocation location = info().getCellLocation();
		return location instanceof CdmaCellLocation
				? String.valueOf(((CdmaCellLocation) location).getBaseStationLongitude()) : "";
	}

	@Override
	public String getRoam() {
		// String.valueOf prints whatever the telephony info reports for roaming.
		return String.valueOf(info().getRoam());
	}

	@Override
	public String getCid() {
		CellLocation location = info().getCellLocation();
		// GSM reports its cell id; CDMA reports its base station id in the same field.
		if (location instanceof GsmCellLocation) {
			return String.valueOf(((GsmCellLocation) location).getCid());
		}
		if (location instanceof CdmaCellLocation) {
			return String.valueOf(((CdmaCellLocation) location).getBaseStationId());
		}
		return "";
	}

	@Override
	public String getLac() {
		CellLocation location = info().getCellLocation();
		// GSM reports its location area code; CDMA reports its network id in the same field.
		if (location instanceof GsmCellLocation) {
			return String.valueOf(((GsmCellLocation) location).getLac());
		}
		if (location instanceof CdmaCellLocation) {
			return String.valueOf(((CdmaCellLocation) location).getNetworkId());
		}
		return "";
	}
}
