package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK, a sign-in service that no registry serves: only the members the app calls. */
public interface DynamicShortcutsCallback {
    void onDynamicShortcutsStatus(int status);
}
