/*
 * Menu screen with two public button handlers, one opening the game screen and one opening the
 * about screen. Full-screen mode is applied again on every resume.
 */
package com.selvonia.hongbaozs.ttsqian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.R;
import com.selvonia.hongbaozs.hongbao3.AboutActivity;

public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    /**
     * Public with a View parameter and no listener set in onCreate, so it is bound as the layout's
     * onClick handler; LaunchFlowTest reaches it by clicking R.id.menu_start.
     */
    public void startGame(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void openAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.setFullScreen(MenuActivity.this);
    }
}
