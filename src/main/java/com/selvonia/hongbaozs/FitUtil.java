/*
 * Rescales the app's display metrics so layout units follow the screen's shortest side instead of
 * the device density; RSplashActivity calls autoFit before setContentView.
 */
package com.selvonia.hongbaozs;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class FitUtil {
    private static float width = 750f;
    private static int dpi = 375;
    private static float nativeWidth = 0;

    /**
     * @param activity
     * @param isBaseWidth true：使用设计图的宽度基准 false：使用 dpi 基准
     */

    public static void autoFit(Activity activity, boolean isBaseWidth) {
        float targetDensity = 0;

        /*获取系统实际宽度*/
        if (nativeWidth == 0) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // The shortest side of the screen is cached in a static after the first call, so
            // rotation doesn't change later results.
            nativeWidth = Math.min(point.x, point.y);
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        if (isBaseWidth) {
            /*将系统实际宽度除以设计图直接宽度，得到DM*/
            targetDensity = nativeWidth / dpi / (width / dpi);
        } else {
            targetDensity = nativeWidth / dpi;
        }

        //屏幕的密度
        dm.density = targetDensity;
        //设置目标的 ppi
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * dm.density);

    }

}
