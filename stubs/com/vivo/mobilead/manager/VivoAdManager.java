package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK, which no registry serves: only the members the app calls. */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        if (mediaId == null || mediaId.isEmpty()) {
            callback.failed(new VivoAdError(401, "media id is empty"));
        } else {
            callback.suceess();
        }
    }
}
