/*
 * Result screen built once in onCreate from its start intent, with full-screen mode applied again
 * on each resume.
 */
package com.selvonia.hongbaozs.ttsqian;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.R;

/**
 * Shows the amount won, passed by MainActivity as the formatted string extra "mony".
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookup below, since result_mony is only found once this layout is
        // inflated. A missing "mony" extra shows as "null" inside the text, because string
        // concatenation renders null that way.
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.result_mony)).setText("恭喜获得\n" + getIntent().getStringExtra("mony") + "元");
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.setFullScreen(ResultActivity.this);
    }
}
