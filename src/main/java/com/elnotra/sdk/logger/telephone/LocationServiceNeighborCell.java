package com.elnotra.sdk.logger.telephone;

/**
 * Plain public-field holder for one neighbouring cell, printed by toString as a single bracketed
 * line for logs.
 */
class LocationServiceNeighborCell {
	// 邻近基站信息
	public int mCid; 
	public int mLac; 
	public int mPsc; 
	public int mRssi; 
	@Override
	public String toString() {
		return "[" + "cid: " + this.mCid + " " + "lac: " + this.mLac + " " + "Psc: "
				+ this.mPsc + " " + "Rssi: " + this.mRssi + " " + "]";
	}	
}
