/*
 * Reads the Android ID through Settings.System below API level 3 and through Settings.Secure
 * otherwise. newInstance stores its Context in a static field that every instance shares. As a
 * result, getAndroidID uses the Context from the most recent newInstance call.
 */
package com.elnotra.sdk.logger.bi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

abstract class IAndroidID {
	protected static Context context;

	abstract String getAndroidID();

	@SuppressLint("NewApi")
	static IAndroidID newInstance(Context c) {
		context = c;
		return Build.VERSION.SDK_INT < 3 ? new SystemAndroidID() : new SecureAndroidID();
	}

	private static class SecureAndroidID extends IAndroidID {

		@SuppressLint("NewApi")
		@Override
		String getAndroidID() {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

	}

	private static class SystemAndroidID extends IAndroidID {

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		String getAndroidID() {
			return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		}

	}

}
