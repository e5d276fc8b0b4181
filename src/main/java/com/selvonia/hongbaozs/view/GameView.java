package com.selvonia.hongbaozs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvonia.hongbaozs.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The red-envelope rain. Envelopes appear at random places along the top and fall; tapping one adds
 * a random amount, twice that in double mode. Each second the time left drops by one, and at 0 the
 * round stops and gameOver is reported. It runs on the main looper, so pausing stops it where it is.
 */
public class GameView extends View {
    private static final int ROUND_TIME = 30;
    private static final int FRAME_MS = 40;
    private static final int FRAMES_PER_SECOND = 1000 / FRAME_MS;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private final List<RectF> envelopes = new ArrayList<>();
    private final Bitmap envelope;
    private final MediaPlayer player;
    private TimeInterface timeInterface;
    private boolean running;
    private boolean doubleing;
    private boolean musicOn = true;
    private int time = ROUND_TIME;
    private int frame;
    private float total;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // An envelope falls the whole height in four seconds; a new one appears every 0.4 s.
            float speed = getHeight() / 100f;
            for (Iterator<RectF> it = envelopes.iterator(); it.hasNext(); ) {
                RectF rect = it.next();
                rect.offset(0, speed);
                if (rect.top > getHeight()) {
                    it.remove();
                }
            }
            if (frame % 10 == 0) {
                float left = random.nextFloat() * Math.max(0, getWidth() - envelope.getWidth());
                envelopes.add(new RectF(left, -envelope.getHeight(), left + envelope.getWidth(), 0));
            }
            invalidate();
            if (++frame % FRAMES_PER_SECOND == 0) {
                timeInterface.updateTime(--time);
                if (time == 0) {
                    pauseGame();
                    timeInterface.gameOver(total);
                    return;
                }
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        envelope = BitmapFactory.decodeResource(getResources(), R.drawable.hongbao);
        player = MediaPlayer.create(context, R.raw.bg_music);
        player.setLooping(true);
        startMusic();
    }

    public void setInterface(TimeInterface timeInterface) {
        this.timeInterface = timeInterface;
    }

    public void setDoubleing(boolean doubleing) {
        this.doubleing = doubleing;
    }

    /**
     * Runs the round, or resumes it where it was paused, while time is left.
     */
    public void startGame() {
        if (!running && time > 0) {
            running = true;
            timeInterface.updateTime(time);
            handler.postDelayed(tick, FRAME_MS);
        }
    }

    public void pauseGame() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Gives a new round's time and runs it; the total collected so far is kept.
     */
    public void continueGame() {
        time = ROUND_TIME;
        startGame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (running && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = envelopes.size() - 1; i >= 0; i--) {
                if (envelopes.get(i).contains(event.getX(), event.getY())) {
                    envelopes.remove(i);
                    // 0.50 to 0.99 yuan an envelope, so a doubled one is always at least 1 yuan.
                    total += (50 + random.nextInt(50)) / 100f * (doubleing ? 2 : 1);
                    timeInterface.updateMony(total);
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (RectF rect : envelopes) {
            canvas.drawBitmap(envelope, null, rect, null);
        }
    }

    /**
     * Switches the music on or off and returns the new state.
     */
    public boolean setMusicState() {
        musicOn = !musicOn;
        if (musicOn) {
            startMusic();
        } else {
            pauseMusic();
        }
        return musicOn;
    }

    public void startMusic() {
        if (musicOn) {
            player.start();
        }
    }

    public void pauseMusic() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void DestreyView() {
        pauseGame();
        player.release();
    }
}
