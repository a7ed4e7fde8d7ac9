/*
 * Lists the SDK states as an enum, from default through initialization to logged in.
 */
package com.elnotra.sdk.data;

public class SDKLoginStatus {
	public enum SDKState{
		StateDefault,
		
		StateIniting,
		
		StateInited,
		
		StateLogin,
		
		StateLogined,
	}

}
