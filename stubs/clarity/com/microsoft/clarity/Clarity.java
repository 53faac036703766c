/*
 * STAND-IN for Microsoft Clarity (com.microsoft.clarity:clarity), which is not served here.
 * Clarity records user sessions for a remote dashboard; that service is not rebuilt: this
 * stand-in keeps the configuration and user id it is given and records nothing. Only the members
 * that the app calls are present.
 */
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    private static ClarityConfig config;
    private static String customUserId;

    private Clarity() {}

    public static Boolean initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
        return Boolean.TRUE;
    }

    public static Boolean setCustomUserId(String userId) {
        if (config == null) return Boolean.FALSE;
        customUserId = userId;
        return Boolean.TRUE;
    }
}
