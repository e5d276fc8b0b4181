/*
 * Hosts the game screen. GameView reports time, money and game over through TimeInterface, and the
 * activity offers reward videos through one dialog whose meaning depends on type. On the first
 * resume a double offer (type 1) pauses play, and at game over a continue offer (type 0) appears.
 * A rewarded ad close either doubles and starts play or continues the round. Declining either
 * starts play or opens ResultActivity with the formatted total. One ad is preloaded at create and
 * replaced when a video starts, and a failed load is retried at most 3 times until a load
 * succeeds.
 */
package com.selvonia.hongbaozs.ttsqian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.selvonia.hongbaozs.Constant;
import com.selvonia.hongbaozs.R;
import com.selvonia.hongbaozs.view.GameView;
import com.selvonia.hongbaozs.view.TimeInterface;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.text.DecimalFormat;

public class MainActivity extends Activity implements TimeInterface {
    GameView gameView;
    TextView tv_time;
    TextView tv_mony;
    /**
     * Holds the latest offer dialog. Each showDialogGood call replaces it, and onResume reads it
     * once the first resume has created it.
     */
    private Dialog dialogSystem;
    /**
     * 1 means the double offer and 0 the continue offer. The dialog buttons and onAdClose read it,
     * so it must be set before showDialogGood.
     */
    private int type;
    private boolean isFirst = true;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Set by onRewardVerify and consumed by onAdClose.
     */
    private boolean hasRewardVerify;
    private AdParams adParams;
    /**
     * True only between onAdReady and the next loadVideoAd call.
     */
    private boolean isVideoAdLoad;
    private int videoLoadTry;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows a failed load by 3 s. Failures raise the count to 1, 2 and 3, and
            // each of those retries; the fourth failure stops the retries. onAdReady resets the
            // count to 0.
            if (msg.what == 1) {
                videoLoadTry = videoLoadTry + 1;
                if (videoLoadTry <= 3) {
                    loadVideoAd();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_main);
        View transbar = findViewById(R.id.view_transbar);
        if (transbar != null) {
            // The spacer takes the status bar's height so content starts below the transparent
            // bar; layouts without the spacer skip this step.
            ViewGroup.LayoutParams layoutParams = transbar.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
            transbar.setLayoutParams(layoutParams);
        }
        tv_time = findViewById(R.id.txt_time);
        tv_mony = findViewById(R.id.txt_allprice);
        gameView = findViewById(R.id.gameview);
        gameView.setInterface(this);
        // The "0.00" pattern shows 0 as "0.00元" and 3.5 as "3.50元".
        updateMony(0);
        // Builds the ad request and starts the first load, so an ad can be ready by the first
        // offer.
        initAdParams();
    }

    public void Refresh(View view) {
        // The return value of setMusicState picks the icon: true shows the open image and false
        // the closed one.
        if (gameView.setMusicState()) {
            ((ImageView) view).setImageResource(R.drawable.music_btn_open);
        } else {
            ((ImageView) view).setImageResource(R.drawable.music_btn_close);
        }
    }


    @Override
    public void updateTime(int time) {
        tv_time.setText(time + "");
    }

    @Override
    public void updateMony(float price) {
        DecimalFormat df = new DecimalFormat("0.00");

        tv_mony.setText(df.format(price) + "元");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retry messages are dropped so no load starts after destroy, and then the game
        // view is released.
        handler.removeCallbacksAndMessages(null);
        if (gameView != null)
            gameView.DestreyView();
    }

    @Override
    public void gameOver(float price) {

        // A second game-over report while an offer is open is ignored instead of stacking a second
        // dialog.
        if (dialogSystem != null && dialogSystem.isShowing()) {
            return;
        }
        type = 0;
        showDialogGood(price);
    }

    public void showDialogGood(final float price) {
        View view = null;
        if (type == 1) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_double, null);
        } else if (type == 0) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_continue, null);
        }
        dialogSystem = new Dialog(this, R.style.DiyDialog);
        dialogSystem.setContentView(view);
        dialogSystem.setCancelable(false);
        dialogSystem.setCanceledOnTouchOutside(false);
        ImageView diy_dialog_cancle = view.findViewById(R.id.diy_dialog_cancle);
        ImageView diy_dialog_ok = view.findViewById(R.id.diy_dialog_ok);
        diy_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSystem.dismiss();
                // Declining a double offer just starts play. Declining a continue offer ends the
                // game: a price of 12.5 becomes "12.50" in the mony extra, and finish keeps back
                // from returning to the ended round.
                if (type == 1) {
                    gameView.startGame();
                } else if (type == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, ResultActivity.class);
                    DecimalFormat df = new DecimalFormat("0.00");
                    intent.putExtra("mony", df.format(price));
                    startActivity(intent);
                    finish();
                }

            }
        });
        diy_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ready ad is shown and the dialog closed; otherwise a new load starts and the
                // dialog stays open for another try.
                if (isVideoAdLoad) {
                    showVideoAd();
                    dialogSystem.dismiss();
                } else {
                    loadVideoAd();
                    Toast.makeText(MainActivity.this, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogSystem.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        Constant.setFullScreen(MainActivity.this);
        // On the first resume the game is paused and the double offer shown. Every later resume,
        // including the return from an ad, restarts music, and play unless an offer is still open.
        if (isFirst) {
            isFirst = false;
            // Play is paused under the offer; price 0 is passed because the double path never uses
            // it.
            gameView.pauseGame();
            type = 1;
            showDialogGood(0);
        } else {
            gameView.startMusic();
            // dialogSystem isn't null here, since the first resume created it.
            if (!dialogSystem.isShowing()) {
                gameView.startGame();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, including for the ad, pauses music and play; onResume starts them
        // again.
        gameView.pauseMusic();
        gameView.pauseGame();
    }





    private void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(Constant.VIDEO_POSITION_ID);
        // The back-URL info is set once, and the built params are reused for every load.
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        adParams = builder.build();
        loadVideoAd();
    }

    private void loadVideoAd() {
        // The flag is cleared before the new ad object replaces the old one, so the OK button
        // won't show an ad that hasn't loaded.
        isVideoAdLoad = false;
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(this, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdReady() {
                Log.e("hel", "onAdReady: ");
                isVideoAdLoad = true;
                videoLoadTry = 0;
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Log.e("hel", "onAdFailed: " + error);
                isVideoAdLoad = false;
                // A retry is scheduled 3 s later; the handler caps how many happen.
                handler.sendEmptyMessageDelayed(1,3000);
            }

            @Override
            public void onAdClose() {
                // The reward applies only if onRewardVerify fired before close. The flag is
                // consumed so one view grants one reward. Without it the continue offer shows again.
                if (hasRewardVerify) {
                    hasRewardVerify = false;
                    // Type 1 turns on doubling before play starts, and type 0 resumes the ended
                    // round. An unrewarded close of a double offer reopens nothing, so onResume
                    // restarts play because no dialog is showing.
                    if (type == 1) {
                        gameView.setDoubleing(true);
                        gameView.startGame();
                    } else if (type == 0) {
                        gameView.continueGame();
                    }
                } else if (type == 0) {
                    dialogSystem.show();
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onRewardVerify() {
                Log.e("hel", "onRewardVerify: ");
                hasRewardVerify = true;
            }
        });
        vivoRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.e("hel", "onVideoStart: ");
                // The next ad starts loading as soon as this one plays, so another can be ready
                // for a later offer.
                loadVideoAd();
            }

            @Override
            public void onVideoPause() {
                Log.e("hel", "onVideoPause: ");
            }

            @Override
            public void onVideoPlay() {
                Log.e("hel", "onVideoPlay: ");
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Log.e("hel", "onVideoError: ");
            }

            @Override
            public void onVideoCompletion() {
                Log.e("hel", "onVideoCompletion: ");
            }

            @Override
            public void onVideoCached() {
                Log.e("hel", "onVideoCached: ");
            }
        });
        vivoRewardVideoAd.loadAd();
    }

    private void showVideoAd() {
        // Called only after onAdReady has set isVideoAdLoad.
        vivoRewardVideoAd.showAd(this);
    }


}
