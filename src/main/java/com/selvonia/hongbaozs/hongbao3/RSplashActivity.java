/*
 * Runs the launch screen. On the first launch a consent dialog with tappable links to the service
 * agreement and privacy policy must be answered. Declining closes the screen, and agreeing stores
 * the choice in the "hongbao" preferences and starts SDK setup; later launches start setup at
 * once. Setup reports privacy consent to the vivo union SDK, initializes the ad SDK and posts a
 * message that opens MenuActivity 1.5 s later.
 */
package com.selvonia.hongbaozs.hongbao3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.FitUtil;
import com.selvonia.hongbaozs.R;
import com.selvonia.hongbaozs.ttsqian.MenuActivity;
import com.selvonia.hongbaozs.ttsqian.WebActivity;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class RSplashActivity extends Activity {
    /**
     * Private "hongbao" preferences; their isFirst key stays true until the user taps OK in the
     * consent dialog.
     */
    private SharedPreferences sp;
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Density is rescaled before setContentView, so the splash layout is inflated with the
        // adjusted metrics.
        FitUtil.autoFit(this, false);
        Constant.setFullScreen(RSplashActivity.this);

        setContentView(R.layout.splash);
        sp = getSharedPreferences("hongbao", MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);
        if (isFirst) {
            showDialog();
        } else {
            initVivoYM();
        }

    }


    /**
     * Any message leads to jump; the only one sent is the delayed message from initVivoYM.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jump();
        }
    };

    public boolean waitingOnRestart = false;

    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.hasWindowFocus() || waitingOnRestart) {
            Intent intent = new Intent(this, MenuActivity.class);
            startActivity(intent);
            finish();
        } else {
            waitingOnRestart = true;
        }
    }

    /**
     * Finishing removes the splash from the back stack, so pressing back in the menu doesn't
     * return here.
     */
    private void jump(){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message, so jump can't open MenuActivity after this screen is
        // gone, for example when the user leaves within the 1.5 s.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
            jumpWhenCanClick();
        }

    }

    public void showDialog() {
        // 创建文字
        String tips = getString(R.string.xieyi_content);
        SpannableString spannableString = new SpannableString(tips);


        UnderlineSpan span1 = new UnderlineSpan();
        UnderlineSpan span2 = new UnderlineSpan();
        // The string resource must contain both bracketed titles, or indexOf returns -1 and
        // setSpan rejects the range. Each title with its brackets is 6 chars, so end = start + 6.
        int start1 = tips.indexOf("《服务协议》");
        int end1 = start1 + "《服务协议》".length();
        int start2 = tips.indexOf("《隐私政策》");
        int end2 = start2 + "《隐私政策》".length();
        // Each title gets an underline and a click span over the same range, and the click opens
        // WebActivity with that title.
        spannableString.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View parentview = LayoutInflater.from(RSplashActivity.this).inflate(R.layout.dialog_xieyi, null);
        Dialog dialog = new Dialog(RSplashActivity.this, R.style.DiyDialog);
        dialog.setContentView(parentview);
        // Neither back nor an outside tap closes the dialog, so the user has to pick one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView diy_dialog_msg = parentview.findViewById(R.id.diy_dialog_msg);
        TextView diy_dialog_cancle = parentview.findViewById(R.id.diy_dialog_cancle);
        TextView diy_dialog_ok = parentview.findViewById(R.id.diy_dialog_ok);
        diy_dialog_msg.setText(spannableString);
        diy_dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());//必须设置此方法，否则点击无效
        diy_dialog_msg.setHighlightColor(Color.TRANSPARENT);
        diy_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored, so the next launch asks again.
                finish();
            }
        });
        diy_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before setup starts; apply commits it to memory at once and
                // to disk in the background.
                sp.edit().putBoolean("isFirst", false).apply();
                dialog.dismiss();
                initVivoYM();
            }
        });
        dialog.show();
    }


    public void initVivoYM(){
        // 同意用户隐私协议：在用户同意隐私协议告知后，可调用该方法，若传true开启动态快捷方式服务，传false关闭动态快捷方式服务。
        VivoUnionSDK.onPrivacyAgreed(getApplicationContext());
        VivoUnionSDK.setDynamicShortcuts(getApplicationContext(), true, new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {

            }
        });

        VOpenLog.setEnableLog(true);

        // The logged total covers only the time init takes to return; success or failure arrives
        // later through the callback.
        long start = System.currentTimeMillis();
        Log.d("SDKInit", "start:" + start);
        VivoAdManager.getInstance().init(getApplication(), Constant.MEDIA_ID, new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(@NonNull VivoAdError adError) {
                VOpenLog.e("SDKInit", "failed: " + adError.toString());
            }
        });
        long end = System.currentTimeMillis();
        Log.d("SDKInit", "end:" + end + ", total=" + (end - start));
        // MenuActivity opens after 1500 ms whether or not ad init succeeded.
        handler.sendEmptyMessageDelayed(0,1500);
    }

}
