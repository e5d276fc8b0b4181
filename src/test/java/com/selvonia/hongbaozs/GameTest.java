/*
 * Robolectric tests that drive the game screen through its two offers: one to double at the start,
 * one to continue at the end. Virtual time on the paused main looper runs GameView's 40 ms frames,
 * and taps are found by scanning the view. Private ad fields are reached by reflection. One test
 * empties the static Constant.VIDEO_POSITION_ID, which restorePositionId puts back after each
 * test.
 */
package com.selvonia.hongbaozs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.hongbaozs.ttsqian.MainActivity;
import com.selvonia.hongbaozs.ttsqian.ResultActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Read when the instance is built, before any test changes the static field. JUnit makes a
     * fresh instance for each test, so this always holds the starting value.
     */
    private final String positionId = Constant.VIDEO_POSITION_ID;
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void setUp() {
        // Robolectric's player needs a length for the placeholder sound; a long one, as its
        // looping replays a finished sound without end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void restorePositionId() {
        // Without this, the empty id set by the no-ad test would stay in the static field and make
        // ad loads fail in later tests in the same JVM.
        Constant.VIDEO_POSITION_ID = positionId;
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the first offer dialog
        // is already showing when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    private static Dialog dialog() {
        // The newest dialog shown anywhere in the test. After a new offer appears, references to
        // an earlier dialog point at the old one.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock and runs each task due in that span. GameView's
        // frame and countdown posts only run through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private float money() {
        // "0.73元" becomes 0.73f. This assumes the text is a plain decimal followed by 元.
        return Float.parseFloat(text(R.id.txt_allprice).replace("元", ""));
    }

    /** Taps across the game view, as a player would, until one envelope is caught. */
    private void tapEnvelope() {
        View view = game.findViewById(R.id.gameview);
        String before = text(R.id.txt_allprice);
        // Scans in 10 px steps and stops at the first tap that changes the total, so exactly one
        // envelope is taken per call.
        for (int y = 0; y < view.getHeight(); y += 10) {
            for (int x = 0; x < view.getWidth(); x += 10) {
                // Only ACTION_DOWN is sent, since GameView reacts to nothing else; times and meta
                // state are 0.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                if (!text(R.id.txt_allprice).equals(before)) {
                    return;
                }
            }
        }
        // Reached when no tap hit an envelope, for example when the round has not started and none
        // has spawned.
        fail("no envelope to tap");
    }

    /** Declines the double offer, catches one envelope and plays until the time is up. */
    private String playRound() {
        open();
        // Declining starts the round without doubling, as the first test checks with the 29 shown
        // a second later.
        click(R.id.diy_dialog_cancle);
        idle(1000);
        tapEnvelope();
        // 1 s plus 29 s uses up the 30 s round, so time reaches 0 and the continue offer appears.
        idle(29000);
        return text(R.id.txt_allprice);
    }

    @Test
    public void playCountsDownCollectsAndOffersToContinue() {
        open();
        Dialog offer = dialog();
        assertEquals("0.00元", text(R.id.txt_allprice));
        click(R.id.diy_dialog_cancle);
        assertFalse(offer.isShowing());
        idle(1000);
        // 1000 ms at 40 ms a frame is 25 frames, which is one countdown step, so 30 becomes 29.
        assertEquals("29", text(R.id.txt_time));
        tapEnvelope();
        // An undoubled envelope adds (50 + nextInt(50)) / 100, which lies between 0.50 and 0.99.
        assertTrue(money() >= 0.5f && money() < 1f);
        idle(29000);
        assertEquals("0", text(R.id.txt_time));
        // The end-of-round offer must be a new dialog, not the first one shown again.
        assertNotSame(offer, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void watchingTheDoubleOfferDoublesTheAmounts() {
        open();
        click(R.id.diy_dialog_ok);
        assertFalse(dialog().isShowing());
        idle(1000);
        assertEquals("29", text(R.id.txt_time));
        tapEnvelope();
        // Doubled, one envelope gives twice 0.50 to 0.99, so 1.00 to 1.98.
        assertTrue(money() >= 1f && money() < 2f);
    }

    @Test
    public void withoutAnAdTheOfferSaysSoAndLoadingRetriesThreeTimes() {
        Constant.VIDEO_POSITION_ID = "";
        open();
        // 20 s leaves room for every scheduled retry. The 4 expected failures are the first load
        // plus three retries, each logged under "hel".
        idle(20000);
        assertEquals(4, failedLoads());
        // Asking for the video with no ad loaded shows a toast, keeps the offer open and tries one
        // load. The final check shows that this load starts no retries.
        click(R.id.diy_dialog_ok);
        assertEquals("视频播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertEquals(5, failedLoads());
        idle(20000);
        assertEquals(5, failedLoads());
    }

    private static long failedLoads() {
        // Counts the log lines tagged "hel" whose message begins with onAdFailed.
        return ShadowLog.getLogsForTag("hel").stream().filter(log -> log.msg.startsWith("onAdFailed")).count();
    }

    @Test
    public void decliningToContinueShowsTheResult() {
        // The suffix is removed because the "mony" extra holds only the number.
        String won = playRound().replace("元", "");
        click(R.id.diy_dialog_cancle);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(won, intent.getStringExtra("mony"));
        assertTrue(game.isFinishing());

        // Builds the result screen from the exact intent the game sent, so the shown text is
        // checked end to end.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        String shown = ((TextView) result.findViewById(R.id.result_mony)).getText().toString();
        assertTrue(shown, shown.contains(won + "元"));
    }

    @Test
    public void closingTheContinueAdEarlyOffersItAgain() {
        playRound();
        // Field names are read by reflection, so renaming vivoRewardVideoAd or the ad's listener
        // field breaks this test.
        UnifiedVivoRewardVideoAd ad = ReflectionHelpers.getField(game, "vivoRewardVideoAd");
        UnifiedVivoRewardVideoAdListener listener = ReflectionHelpers.getField(ad, "listener");
        // showAd is replaced with an empty body, so only the close fired below happens and no
        // reward is ever verified.
        ReflectionHelpers.setField(game, "vivoRewardVideoAd", new UnifiedVivoRewardVideoAd(game, null, listener) {
            @Override
            public void showAd(Activity activity) {
                // The video plays over the game, and the player closes it before the reward.
            }
        });
        click(R.id.diy_dialog_ok);
        // Pause, close, resume mirrors the video covering the game and being shut early, with no
        // reward granted.
        controller.pause();
        listener.onAdClose();
        controller.resume();
        // With no reward, the continue offer comes back and the round stays at 0 seconds.
        assertTrue(dialog().isShowing());
        assertEquals("0", text(R.id.txt_time));
    }

    @Test
    public void watchingTheContinueOfferRunsANewRoundKeepingTheTotal() {
        String won = playRound();
        click(R.id.diy_dialog_ok);
        assertFalse(dialog().isShowing());
        // continueGame sets time to 30 and startGame reports it at once, before any frame runs.
        assertEquals("30", text(R.id.txt_time));
        idle(1000);
        assertEquals("29", text(R.id.txt_time));
        // The new round keeps the total from the first one.
        assertEquals(won, text(R.id.txt_allprice));
    }

    @Test
    public void musicButtonAndLeavingTheScreen() {
        open();
        // GameView's private player. Here it is Robolectric's player, with the 600 s length set in
        // setUp.
        MediaPlayer player = ReflectionHelpers.getField(game.findViewById(R.id.gameview), "player");
        assertTrue(player.isPlaying());
        String waiting = text(R.id.txt_time);
        // While the double offer is still open the round has not begun, so a pause and resume must
        // not start the countdown.
        controller.pause().resume();
        idle(2000);
        assertEquals(waiting, text(R.id.txt_time));
        click(R.id.diy_dialog_cancle);

        ImageView button = game.findViewById(R.id.music_btn);
        // Each click flips the music state and swaps the button image between the closed and open
        // drawables.
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.music_btn_close, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.music_btn_open, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Leaving the screen stops both the music and the countdown; resuming restarts both, so
        // one second later the time has moved.
        controller.pause();
        assertFalse(player.isPlaying());
        String time = text(R.id.txt_time);
        idle(3000);
        assertEquals(time, text(R.id.txt_time));
        controller.resume();
        assertTrue(player.isPlaying());
        idle(1000);
        assertNotEquals(time, text(R.id.txt_time));
    }
}
