package com.elnotra.sdk.logger.telephone;

/**
 * Plain holder for serving-cell data, filled through its public fields. Numbers default to 0 and
 * strings to null until set, and toString prints every field on one bracketed line for logging.
 */
class LocationServiceMainCell {
	// 主基站信息
	public int mCellID; 
	public int mLocalAreaCode; 
	public int mMobileCountryCode; 
	public int mMobileNetworkCode; 
	public String mCarrier; 
	public String mRadioType; 
	public int mAge; 
	public int mSignalStrength; 
	public int mTiming_advance; 
	
	@Override
	public String toString() {
		return "[" + "cid: " + this.mCellID + " " + "lac: " + this.mLocalAreaCode + " "
			+ "mcc: " + this.mMobileCountryCode + " " + "mnc: "
			+ this.mMobileNetworkCode + " " + "Carrier: " + this.mCarrier + " "
			+ "RadioType: " + this.mRadioType + " " + "Age: " + this.mAge + " "
			+ "SignalStrength: " + this.mSignalStrength + " " + "Timing_advance: "
			+ this.mTiming_advance + " " + "]";
	}
}
