package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK, which no registry serves: only the members the app calls. */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError adError);
}
