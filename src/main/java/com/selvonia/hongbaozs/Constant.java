/*
 * Keeps app-wide ad and vivo SDK identifiers in static fields. It also offers setFullScreen, which
 * the activities call on create or resume to hide the navigation bar.
 */
package com.selvonia.hongbaozs;

import android.app.Activity;
import android.view.View;

public class Constant {

    public static String MEDIA_ID = "YOUR_MEDIA_ID";
    public static String HP="";
    public static String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";
    public static String INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    public static String VIVO_MUID = "";

    public static void setFullScreen(Activity context) {
        // Hides the navigation bar only; the status bar stays as each activity sets it.
        View decorView = context.getWindow().getDecorView();
        // ORing into the current flags keeps bits set elsewhere, and the sticky immersive flag
        // lets a swipe show the bar briefly before it hides again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    public static final String VIVO_CPID = "YOUR_VIVO_CPID";
    public static final String VIVO_APPID = "YOUR_VIVO_APPID";
    public static final String VIVO_APPKEY = "YOUR_VIVO_APPKEY";
}
