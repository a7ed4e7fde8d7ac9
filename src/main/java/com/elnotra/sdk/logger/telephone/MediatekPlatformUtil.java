package com.elnotra.sdk.logger.telephone;

import android.text.TextUtils;

import com.elnotra.sdk.utils.SystemProperties;

/**
 * Tells a MediaTek device by its platform property.
 */
public class MediatekPlatformUtil {

    public static boolean isMediatekPlatform() {
        // Any non-empty value counts. Unset and unreadable both read as "" and so give false.
        return !TextUtils.isEmpty(SystemProperties.get("ro.mediatek.platform"));
    }
}
