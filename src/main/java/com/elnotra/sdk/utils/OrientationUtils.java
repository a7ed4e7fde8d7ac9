/*
 * Reports whether a context's current resource configuration is landscape, treating a null context
 * as not landscape.
 */
package com.elnotra.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {

	public static boolean getLandscape(Context context) {
		if(context==null) return false;
		Configuration conf = context.getResources().getConfiguration();
		return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
