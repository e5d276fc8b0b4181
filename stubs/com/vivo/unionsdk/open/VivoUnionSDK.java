package com.vivo.unionsdk.open;

import android.content.Context;

/** Stand-in for the vivo union SDK, a sign-in service that no registry serves: only the members the app calls. */
public class VivoUnionSDK {
    private static boolean privacyAgreed;
    private static boolean dynamicShortcuts;

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    /** Reports 0 when the shortcuts are on and -1 when they are off or the privacy is not agreed. */
    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        dynamicShortcuts = enable && privacyAgreed;
        callback.onDynamicShortcutsStatus(dynamicShortcuts ? 0 : -1);
    }
}
