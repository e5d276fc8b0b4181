/*
 * Shows the about screen, with two labels that open WebActivity passing the document title as the
 * "title" extra, and the app's version read from the package manager. The navigation bar is hidden
 * again on every resume.
 */
package com.selvonia.hongbaozs.hongbao3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.R;
import com.selvonia.hongbaozs.ttsqian.WebActivity;

public class AboutActivity extends Activity {

    private TextView about_fuwu;
    private TextView about_yinsi;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_about);
        about_fuwu = findViewById(R.id.about_fuwu);
        about_yinsi = findViewById(R.id.about_yinsi);
        tv_version = findViewById(R.id.tv_version);

        // The span runs from 0 to the label's length, so a tap anywhere on the text opens the
        // page.
        SpannableString fuwu_span = new SpannableString("服务协议");
        fuwu_span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        }, 0, fuwu_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_fuwu.setMovementMethod(LinkMovementMethod.getInstance());//必须设置此方法，否则点击无效
        // A transparent highlight stops the pressed-link background from flashing when the span is
        // tapped.
        about_fuwu.setHighlightColor(Color.TRANSPARENT);
        about_fuwu.setText(fuwu_span);


        SpannableString yinsi_span = new SpannableString("隐私政策");
        yinsi_span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, 0, yinsi_span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_yinsi.setMovementMethod(LinkMovementMethod.getInstance());//必须设置此方法，否则点击无效
        about_yinsi.setHighlightColor(Color.TRANSPARENT);
        about_yinsi.setText(yinsi_span);

        // Joins the label prefix with whatever getVersion returns, including its fallback text.
        tv_version.setText("版本：V " + getVersion());
    }

    /**
     * Reads the versionName of this app's own package. Any exception during the lookup is
     * swallowed and the fixed unknown-text fallback is returned instead.
     */
    public String getVersion() {
        try {
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return "未知";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the bar is hidden again after returning from WebActivity or
        // another screen.
        Constant.setFullScreen(AboutActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
