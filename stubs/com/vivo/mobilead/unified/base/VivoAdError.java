package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK, which no registry serves: only the members the app calls. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
