/*
 * Agreement viewer that puts the "title" extra in the heading and loads a local HTML page from
 * assets into the WebView. The title alone chooses the page.
 */
package com.selvonia.hongbaozs.ttsqian;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.R;

/**
 * Shows the agreement named by the extra "title" (服务协议 or 隐私政策) from the pages in assets.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.web_title)).setText(title);
        // Only the exact title "隐私政策" selects yinsi.html, and any other value, null included,
        // falls back to fuwu.html. Calling equals on the literal keeps a missing extra from
        // throwing.
        String page = "隐私政策".equals(title) ? "yinsi.html" : "fuwu.html";
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/" + page);
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.setFullScreen(WebActivity.this);
    }
}
