/*
 * Runs a voice-controlled noodle game on a SurfaceView: a background DrawThread repaints the scene
 * about every 30 ms, a NoodlesRenderer holds the game state it draws, and a NoiseListener turns
 * sound-level samples into start and end events. initLayout measures the screen, builds every
 * destination rectangle, then starts the draw loop and the sound detector, which resets the game
 * and restarts the four-second countdown. The renderer's state is shared between the listener
 * callbacks and the draw thread. Its transitions go NOT_MOVING_YET to NOODLES_MOVING to GAME_OVER
 * to DESTROYED, guarded by its synchronized methods. Messages to the Handler move toasts and
 * delayed checks onto its looper.
 */
package cn.fenvonix.westore.ui.game.noodles;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.game.noodles.sound.AudioSoundDetector;
import cn.fenvonix.westore.ui.game.noodles.sound.SoundDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SurfaceFragment8 extends Fragment {

    /**
     * Distance in dp from the top of the screen to where the falling noodle area begins;
     * multiplied by density in initLayout.
     */
    private static final int GAME_TOP_DP = 120;

    private static final int METER_INTERVAL_MS = 30;

    private static final int LEVEL_SAMPLE_COUNT = 100;

    private static final int NOODLE_MARGIN = 20;
    private static final int NOODLE_TOP_MARGIN = 16;
    private static final int LOOP_DELAY_MS = 30;
    /**
     * Number of animation steps: the noodle grows over N frames, slides away over N frames after
     * game over, and the sampled strip of the noodle bitmap moves in units of one N-th of half its
     * height.
     */
    private static final int N = 10;

    /**
     * Request code matched in onActivityResult; an OK result restarts the detector and a cancel
     * closes the activity.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;
    private SurfaceHolder surfaceHolder;
    private Rect viewRect = new Rect();
    private SoundDetector noiseMeter;
    private DrawThread drawThread;
    private Bitmap homeImage1;
    private Bitmap homeImage2;
    private Bitmap homeImage3;
    private Bitmap[] countdownImages = new Bitmap[4];
    private Bitmap noodlesBackground;
    private Bitmap noodlesIcon;
    private Bitmap noodlesUpIcon;
    private Bitmap noodlesDownIcon;
    private Bitmap detergentIcon;
    private Bitmap oilIcon;
    private Bitmap noodleUsageIcon;
    private Bitmap noodlesOilIcon;
    private Bitmap soupImage1;
    private Bitmap soupImage2;
    private Bitmap soupImage3;
    private Bitmap gameOverImage;
    private RectF[] countdownRects = new RectF[4];
    private RectF backgroundRect;
    private RectF noodleTopRect;
    private RectF noodleSlotRect;
    private RectF potRect;
    private RectF leftRect;
    private Rect noodleSrcRect = new Rect();
    private RectF rightRect;
    private RectF indicatorLeftRect;
    private RectF indicatorRect;
    private RectF indicatorRightRect;
    private RectF noodleArea;
    private RectF gameOverRect;
    private int gameAreaHeight;
    private int screenWidth;
    private int screenHeight;
    private float gameTop;
    private final NoodlesRenderer renderer = new NoodlesRenderer();
    /**
     * Written by the surface callbacks and read by the draw thread, hence volatile; while false
     * the loop only sleeps.
     */
    private volatile boolean surfaceReady;
    private SurfaceView surfaceView;
    private static final int MSG_START_NOODLES = 0;
    private static final int MSG_GAME_OVER_CHECK = 1;
    private static final int MSG_TOO_NOISY = 2;


    /**
     * Built with the no-argument constructor, so it dispatches on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        int messageCount = 0;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_NOODLES) {
                renderer.startNoodles();
            } else if (msg.what == MSG_GAME_OVER_CHECK) {
                renderer.endGame();
            } else if (msg.what == MSG_TOO_NOISY) {
                String toastMsg = (String) msg.obj;
                // The noisy toast appears on the first such message or whenever arg1 is 1; the
                // listener sends it with arg1 left at 0, so in practice only the first one shows,
                // while the counter keeps growing.
                if (msg.arg1 == 1 || messageCount == 0) {
                    Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
                }
                messageCount++;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null drawThread means initLayout has already run, so the detector stopped in
        // onPause can be restarted here; before layout, initLayout starts it itself.
        if (noiseMeter == null && drawThread != null) {
            startNoiseMeter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopNoiseMeter();
    }

    private void loadImages() {
        homeImage1 = (BitmapFactory.decodeResource(getResources(), R.drawable.image_home01));
        homeImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.image_home02);
        homeImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.image_home03);
        noodlesBackground = BitmapFactory.decodeResource(getResources(), R.drawable.image_noodles_bg);
        noodlesIcon = (BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles));
        noodlesUpIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_up);
        noodlesDownIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_down);
        detergentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_xiyijou);
        oilIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_jiayou);
        noodleUsageIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ximian_yongli);
        noodlesOilIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ximian_jiayou);
        soupImage1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_soup01);
        soupImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_soup02);
        soupImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_soup03);
        gameOverImage = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_gameover);
        // The four countdown frames are stored in display order, one per second of drawCountdown,
        // with the last one using the larger rectangle.
        countdownImages[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_countdown03);
        countdownImages[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_countdown02);
        countdownImages[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_countdown01);
        countdownImages[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noodles_countdown04);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noiseMeter != null) {
            noiseMeter.finish();
            noiseMeter = null;
        }
        // Stopping and joining the draw thread before recycleImages ensures no frame is still
        // drawing a bitmap that is about to be recycled.
        if (drawThread != null) {
            drawThread.stopDrawing();
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drawThread = null;
        }
        recycleImages();
    }


    private void recycleImages() {
        homeImage1.recycle();
        homeImage2.recycle();
        homeImage3.recycle();
        noodlesBackground.recycle();
        noodlesIcon.recycle();
        noodlesUpIcon.recycle();
        noodlesDownIcon.recycle();
        detergentIcon.recycle();
        oilIcon.recycle();
        noodleUsageIcon.recycle();
        noodlesOilIcon.recycle();
        soupImage1.recycle();
        soupImage2.recycle();
        soupImage3.recycle();
        gameOverImage.recycle();
        countdownImages[0].recycle();
        countdownImages[1].recycle();
        countdownImages[2].recycle();
        countdownImages[3].recycle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createFragmentView(inflater, container, savedInstanceState);
    }

    private View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surface, container, false);
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // surfaceChanged rebuilds the whole layout, so each size or format change also restarts
        // the draw thread and detector and resets the game.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                initLayout();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
            }
        });
        initLayout();
        return view;
    }

    /**
     * Needs the decor view to be measured; when width or height is still 0 it reposts itself on
     * the SurfaceView and returns without touching any rectangle.
     */
    private void initLayout() {
        screenWidth = getActivity().getWindow().getDecorView().getWidth();
        screenHeight = getActivity().getWindow().getDecorView().getHeight();
        if (screenWidth == 0 || screenHeight == 0) {
            // The decor view has not been measured yet; retry once it is laid out
            surfaceView.post(new Runnable() {
                @Override
                public void run() {
                    initLayout();
                }
            });
            return;
        }
        float scale = getResources().getDisplayMetrics().density;

        int backgroundX = NOODLE_MARGIN;
        int backgroundY = NOODLE_TOP_MARGIN;
        // Example at 1080 px wide, density 3: width = 1080 - 120 = 960 and height = 960 * 660 /
        // 792 = 800, so the frame spans (60, 48) to (1020, 848).
        int width = (screenWidth - (int) (scale * NOODLE_MARGIN * 2));
        int height = width * 660 / 792;
        backgroundRect = new RectF(backgroundX * scale, backgroundY * scale, width + backgroundX * scale, height + backgroundY * scale);
        gameTop = GAME_TOP_DP * scale;
        gameAreaHeight = screenHeight - (int) gameTop;
        // The noodle column keeps a 132:1764 width-to-height ratio; with a 1920 px screen and
        // gameTop 360, gameAreaHeight is 1560, so the width is 116 px and noodleX is (1080 - 116)
        // / 2 = 482.
        int noodleAreaWidth = gameAreaHeight * 132 / 1764;
        int noodleX = (screenWidth - noodleAreaWidth) / 2;
        noodleArea = new RectF(noodleX, gameTop, noodleX + noodleAreaWidth, gameTop + gameAreaHeight);
        noodleSrcRect.left = 0;
        noodleSrcRect.right = noodlesIcon.getWidth();
        noodleSrcRect.top = 0;
        // Top and bottom stay 0 here; draw fills them in each frame from the current slice.
        noodleSrcRect.bottom = 0;
        float noodleTopHeight = gameAreaHeight * 16f / 1764f;
        noodleTopRect = new RectF(noodleX, 0, noodleX + noodleAreaWidth, noodleTopHeight);
        // Starts as a copy of noodleTopRect; draw keeps its height and moves it to sit just under
        // the noodle's bottom edge.
        noodleSlotRect = new RectF(noodleX, 0, noodleX + noodleAreaWidth, noodleTopHeight);
        float potX = 24 * scale;
        float potY = scale * 147;
        float potWidth = 105 * scale;
        float potHeight = 92 * scale;
        // The pot is 105 x 92 dp, its bottom 147 dp above the screen bottom and its left 24 dp
        // from the left edge.
        potRect = new RectF(potX, screenHeight - potY - potHeight, potX + potWidth, screenHeight - potY);
        float leftX = 30 * scale;
        float leftY = 40 * scale;
        float leftWidth = 84 * scale;
        float leftHeight = 49 * scale;
        // The left bubble sits 40 dp above the pot top and the right one, mirrored from the right
        // edge, 28 dp above it; both share the same size.
        leftRect = new RectF(leftX, potRect.top - leftY - leftHeight, leftX + leftWidth, potRect.top - leftY);
        float rightY = 28 * scale;
        rightRect = new RectF(screenWidth - leftX - leftWidth, potRect.top - rightY - leftHeight, screenWidth - leftX, potRect.top - rightY);
        float indicatorY = 18 * scale;
        float indicatorLeftX = noodleX - (scale * 11) - indicatorY;
        // Simplifies to pot top + 35 dp, since the pot's top is screenHeight - 147 dp - 92 dp.
        float indicatorLeftY = screenHeight - (scale * 147) - ((scale * 92)) + ((scale * 35));
        indicatorLeftRect = new RectF(indicatorLeftX, indicatorLeftY, indicatorLeftX + indicatorY, indicatorLeftY + (scale * 26));
        float indicatorCenterX = noodleX + noodleAreaWidth + (scale * 18);
        float indicatorCenterY = indicatorLeftY - 40 * scale;
        indicatorRect = new RectF(indicatorCenterX, indicatorCenterY, indicatorCenterX + 24 * scale, indicatorCenterY + 28 * scale);
        float indicatorRightX = noodleX + noodleAreaWidth + 5 * scale;
        float indicatorRightY = indicatorLeftY + 30 * scale;
        indicatorRightRect = new RectF(indicatorRightX, indicatorRightY, indicatorRightX + 30 * scale,
                indicatorRightY + 33 * scale);
        float smallCountWidth = 213 * scale;
        float smallCountHeight = 445 * scale;
        float largeCountWidth = 245 * scale;
        float largeCountHeight = 453 * scale;
        RectF smallCountRectF = new RectF((screenWidth - smallCountWidth) / 2f, (screenHeight - smallCountHeight) / 2f, smallCountWidth + (screenWidth - smallCountWidth) / 2f,
                smallCountHeight + (screenHeight - smallCountHeight) / 2f);
        RectF largeCountRectF = new RectF((screenWidth - largeCountWidth) / 2f, (screenHeight - largeCountHeight) / 2f, largeCountWidth + (screenWidth - largeCountWidth) / 2f,
                largeCountHeight + (screenHeight - largeCountHeight) / 2f);
        // All countdown rectangles are centred on the screen; the first three share the small size
        // and the fourth uses the larger one.
        countdownRects[0] = smallCountRectF;
        countdownRects[1] = smallCountRectF;
        countdownRects[2] = smallCountRectF;
        countdownRects[3] = largeCountRectF;
        float gameOverWidth = 284 * scale;
        float gameOverHeight = 223 * scale;
        gameOverRect = new RectF((screenWidth - gameOverWidth) / 2f, (screenHeight - gameOverHeight) / 2f, gameOverWidth + (screenWidth - gameOverWidth) / 2f,
                gameOverHeight + (screenHeight - gameOverHeight) / 2f);
        // The draw thread must start first because startNoiseMeter writes its countdown fields.
        startDrawThread();
        startNoiseMeter();
    }

    /**
     * Replaces any running loop. The old thread is only flagged to stop and given one loop delay;
     * it is not joined before the new one starts.
     */
    private void startDrawThread() {
        boolean needSleep = false;
        if (drawThread != null) {
            drawThread.stopDrawing();
            drawThread = null;
            needSleep = true;
        }
        if (needSleep) {
            try {
                Thread.sleep(LOOP_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        drawThread = new DrawThread();
        drawThread.start();
    }

    /**
     * Requires drawThread to be non-null, since it restarts that thread's countdown at the end.
     */
    private void startNoiseMeter() {
        boolean needSleep = false;
        if (noiseMeter != null) {
            noiseMeter.finish();
            noiseMeter = null;
            needSleep = true;
        }
        if (needSleep) {
            try {
                Thread.sleep(LOOP_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Creates a fresh detector each time, after finishing the previous one and pausing one
        // loop delay.
        noiseMeter = new AudioSoundDetector(new NoiseListener(), 30);
        int retry = 0;
        // Tries start up to six times in all, 30 ms apart; if every attempt fails it gives up
        // silently and the game still resets below.
        while (!noiseMeter.start()) {
            retry++;
            if (retry <= 5) {
                try {
                    Thread.sleep(LOOP_DELAY_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        // Each detector restart also puts the noodles back to NOT_MOVING_YET and replays the
        // countdown from now.
        renderer.reset();
        drawThread.countdownStart = SystemClock.elapsedRealtime();
        drawThread.countdownActive = true;
    }

    private void stopNoiseMeter() {
        if (noiseMeter != null) {
            noiseMeter.finish();
            noiseMeter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                startNoiseMeter();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        }
    }

    /**
     * Holds the game state and per-frame animation values. Transitions go through synchronized
     * methods called from the listener and handler. draw runs on the draw thread and reads the
     * volatile state.
     */
    private class NoodlesRenderer {
        private int frameCount = 0;
        private int sliceTop;
        private int sliceBottom;
        private float noodleTop;
        private float noodleBottom;
        /**
         * Volatile so draw can read it without locking; stateChanged then forces a read under the
         * lock after a transition.
         */
        private volatile NoodlesState state = NoodlesState.NOT_MOVING_YET;
        private int gameOverFrames = 0;
        private boolean stateChanged = false;

        synchronized void reset() {
            frameCount = 0;
            sliceBottom = 0;
            sliceTop = 0;
            noodleTop = 0f;
            noodleBottom = 0f;
            state = NoodlesState.NOT_MOVING_YET;
            gameOverFrames = 0;
            stateChanged = false;
        }

        /**
         * Only acts from NOT_MOVING_YET, so repeated calls are harmless. The message it posts
         * comes back through the handler into this method, which then finds the state already
         * changed and does nothing.
         */
        synchronized void startNoodles() {
            if (state == NoodlesState.NOT_MOVING_YET) {
                state = NoodlesState.NOODLES_MOVING;
                handler.sendEmptyMessage(MSG_START_NOODLES);
                stateChanged = true;
                sliceTop = 0;
                sliceBottom = 0;
                noodleTop = gameTop;
                noodleBottom = gameTop;
            }
        }

        /**
         * Only a moving game can end, so the delayed MSG_GAME_OVER_CHECK is a no-op once the
         * listener's own call has already switched the state.
         */
        synchronized void endGame() {
            if (state == NoodlesState.NOODLES_MOVING) {
                state = NoodlesState.GAME_OVER;
                stateChanged = true;
            }
        }

        synchronized boolean isNoodlesMoving() {
            return state == NoodlesState.NOODLES_MOVING;
        }

        void draw(Canvas canvas) {

            NoodlesState currentState = this.state;
            // The flag is cleared before the locked re-read, so a transition made just now is
            // picked up either by this read or by the next frame.
            if (stateChanged) {
                stateChanged = false;
                synchronized (this) {
                    currentState = this.state;
                }
            }

            if (NoodlesState.NOT_MOVING_YET == currentState) {
                canvas.drawBitmap(detergentIcon, null, potRect, null);
            } else if (NoodlesState.NOODLES_MOVING == currentState) {
                frameCount++;
                canvas.drawBitmap(oilIcon, null, potRect, null);
                // Alternates the two bubbles every 10 frames, about 300 ms each at the loop delay.
                if (frameCount % 20 < 10) {
                    canvas.drawBitmap(noodleUsageIcon, null, leftRect, null);
                } else {
                    canvas.drawBitmap(noodlesOilIcon, null, rightRect, null);
                }

                canvas.drawBitmap(soupImage1, null, indicatorRightRect, null);
                canvas.drawBitmap(soupImage2, null, indicatorRect, null);
                canvas.drawBitmap(soupImage3, null, indicatorLeftRect, null);

                // Growth phase: at frame 3, sliceTop is 7 and sliceBottom is 10, so the strip
                // samples rows 0.35h to 0.5h of the icon into a rectangle 0.3 * gameAreaHeight
                // tall.
                if (frameCount < N) {
                    sliceBottom = N;
                    sliceTop = sliceBottom - frameCount;
                    noodleTop = gameTop;
                    noodleBottom = gameTop + frameCount / ((float) N) * gameAreaHeight;
                } else {
                    // Steady phase: the sampled window is always N steps tall and moves up one
                    // step per frame, wrapping. Frame 10 gives 0..10, frame 20 gives 10..20, and
                    // frame 21 gives 9..19.
                    sliceBottom = 2 * N - frameCount % (2 * N);
                    sliceTop = sliceBottom - N;
                    noodleTop = gameTop;
                    noodleBottom = screenHeight;
                }
                // A negative top means the window wrapped past row 0; shifting both ends by N
                // keeps the same height. For example, frame 11 gives 9 and -1, which become 19 and
                // 9.
                if (sliceTop < 0) {
                    sliceTop += N;
                    sliceBottom += N;
                }
                // Slice units map to half the icon height: one step is h / 20, so a full N-step
                // window covers h / 2.
                noodleSrcRect.top = (int) (noodlesIcon.getHeight() / 2f * sliceTop / ((float) N));
                noodleSrcRect.bottom = (int) (noodlesIcon.getHeight() / 2f * sliceBottom / ((float) N));
                noodleArea.top = noodleTop;
                noodleArea.bottom = noodleBottom;
                // The slot cap is drawn only while the noodle is still growing, glued to its lower
                // edge.
                if (frameCount < N) {
                    float noodleTopHeight2 = noodleSlotRect.height();
                    noodleSlotRect.top = noodleArea.bottom;
                    noodleSlotRect.bottom = noodleTopHeight2 + noodleSlotRect.top;
                    canvas.drawBitmap(noodlesDownIcon, null, noodleSlotRect, null);
                }
                canvas.drawBitmap(noodlesIcon, noodleSrcRect, noodleArea, null);
            } else if (NoodlesState.GAME_OVER == currentState) {
                canvas.drawBitmap(detergentIcon, null, potRect, null);
                // After the game ends the strand slides off the bottom over N frames, then the
                // state becomes DESTROYED.
                gameOverFrames += 1;
                if (gameOverFrames <= N) {
                    if (sliceTop < 0) {
                        sliceTop += N;
                        sliceBottom += N;
                    }
                    // Positive once the strand's lower edge has reached the screen bottom. With a
                    // full N-step strand it is positive from the first frame; a strand that ended
                    // while growing k steps slides for N - k frames first.
                    int bottom = gameOverFrames + (sliceBottom - sliceTop) - N;
                    if (bottom > 0) {
                        // The visible strip is cut from the bottom by the overshoot. For example,
                        // slice 0..10 at frame 3 gives bottom 7, showing source rows 0..0.35h
                        // anchored to the screen bottom at 0.7 * gameAreaHeight tall.
                        bottom = sliceBottom - bottom;
                        noodleSrcRect.top = (int) (noodlesIcon.getHeight() / 2f * sliceTop / ((float) N));
                        noodleSrcRect.bottom = (int) (noodlesIcon.getHeight() / 2f * bottom / ((float) N));
                        noodleArea.top = screenHeight - (bottom - sliceTop) / ((float) N) * gameAreaHeight;
                        noodleArea.bottom = screenHeight;
                    } else {
                        noodleSrcRect.top = (int) (noodlesIcon.getHeight() / 2f * sliceTop / ((float) N));
                        noodleSrcRect.bottom = (int) (noodlesIcon.getHeight() / 2f * sliceBottom / ((float) N));
                        noodleArea.top = gameTop + (gameOverFrames * gameAreaHeight) / ((float) N);
                        noodleArea.bottom = noodleArea.top + (sliceBottom - sliceTop) / ((float) N) * gameAreaHeight;
                        float noodleTopHeight2 = noodleSlotRect.height();
                        noodleSlotRect.top = noodleArea.bottom;
                        noodleSlotRect.bottom = noodleTopHeight2 + noodleSlotRect.top;
                        canvas.drawBitmap(noodlesDownIcon, null, noodleSlotRect, null);
                    }
                    canvas.drawBitmap(noodlesIcon, noodleSrcRect, noodleArea, null);
                    // At frame N the strand has zero height; the state moves to DESTROYED under
                    // the lock and the dimmed game-over card is drawn in the same frame.
                    if (gameOverFrames == N) {
                        synchronized (this) {
                            state = NoodlesState.DESTROYED;
                        }
                        canvas.drawARGB(77, 0, 0, 0);
                        canvas.drawBitmap(gameOverImage, null, gameOverRect, null);
                    }
                }
            } else if (NoodlesState.DESTROYED == currentState) {
                canvas.drawBitmap(detergentIcon, null, potRect, null);
                canvas.drawARGB(77, 0, 0, 0);
                canvas.drawBitmap(gameOverImage, null, gameOverRect, null);
            }
        }
    }

    private enum NoodlesState {
        NOT_MOVING_YET, NOODLES_MOVING, GAME_OVER, DESTROYED
    }

    /**
     * Reads the draw thread's flag directly, so drawThread must already exist.
     */
    public boolean isCountdownActive() {
        return drawThread.countdownActive;
    }

    /**
     * Render loop. Layer order per frame: clear, full-view background, homeImage1, the renderer's
     * pot and noodle, homeImage2 and homeImage3 over them, then the countdown on top.
     */
    private class DrawThread extends Thread {
        private volatile boolean running = true;
        private long countdownStart = SystemClock.elapsedRealtime();
        /**
         * Set on the main thread by startNoiseMeter and cleared here by drawCountdown after four
         * seconds.
         */
        private boolean countdownActive = true;

        void stopDrawing() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                // While the surface is gone it polls every 100 ms instead of locking the canvas.
                if (!surfaceReady) {
                    try {
                        Thread.sleep(100);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // lockCanvas can return null, for example while the surface is being torn down;
                // that frame is skipped but the loop still sleeps.
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    surfaceView.getDrawingRect(viewRect);
                    canvas.drawBitmap(noodlesBackground, null, viewRect, null);
                    canvas.drawBitmap(homeImage1, null, backgroundRect, null);
                    renderer.draw(canvas);
                    canvas.drawBitmap(homeImage2, null, backgroundRect, null);
                    canvas.drawBitmap(homeImage3, null, backgroundRect, null);
                    if (countdownActive)
                        drawCountdown(canvas);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
                // A 30 ms sleep after each frame caps the loop at about 33 frames per second,
                // ignoring drawing time.
                try {
                    Thread.sleep(LOOP_DELAY_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Elapsed time since countdownStart selects one of four 1000 ms quarters, each dimming the
         * scene at alpha 77; at 4000 ms or later it turns itself off.
         */
        private void drawCountdown(Canvas canvas) {
            long now = SystemClock.elapsedRealtime() - countdownStart;
            long step = 4000;
            if (now < step / 4) {
                canvas.drawARGB(77, 0, 0, 0);
                canvas.drawBitmap(countdownImages[0], null, countdownRects[0], null);
            } else if (now < step / 2) {
                canvas.drawARGB(77, 0, 0, 0);
                canvas.drawBitmap(countdownImages[1], null, countdownRects[1], null);
            } else if (now < 3 * step / 4) {
                canvas.drawARGB(77, 0, 0, 0);
                canvas.drawBitmap(countdownImages[2], null, countdownRects[2], null);
            } else if (now < step) {
                canvas.drawARGB(77, 0, 0, 0);
                canvas.drawBitmap(countdownImages[3], null, countdownRects[3], null);
            } else {
                countdownActive = false;
            }
        }
    }

    /**
     * Keeps a rolling window of the last 100 levels, derives a noise threshold from it, and uses
     * streak counters to start the game on a steady loud sound and end it on sustained quiet.
     */
    private class NoiseListener implements SoundDetector.SoundListener {
        private int consecutiveHits;
        private long startTime = 0;
        /**
         * Capacity allows the momentary 101st element before the oldest is removed.
         */
        private List<Double> levelHistory = new ArrayList<>(LEVEL_SAMPLE_COUNT + 2);
        private Double[] sortedLevels = new Double[LEVEL_SAMPLE_COUNT];


        @Override
        public void onVolumeChanged(double volume) {

            levelHistory.add(volume);
            int historyCount = levelHistory.size();

            // The first 99 samples only fill the window; nothing is judged until 100 are
            // available.
            if (historyCount < LEVEL_SAMPLE_COUNT) {
                return;
            } else if (historyCount > LEVEL_SAMPLE_COUNT) {
                levelHistory.remove(0);
            }

            levelHistory.toArray(sortedLevels);
            Arrays.sort(sortedLevels);
            // The sorted window gives the 50th, 10th and 90th smallest levels. Because the 10th is
            // never above the 90th, the spread term lowers the threshold below the median. For
            // example, 0.3 + (0.1 - 0.7) * 2 / 60 = 0.28.
            double threshold = sortedLevels[LEVEL_SAMPLE_COUNT / 2 - 1] + (sortedLevels[LEVEL_SAMPLE_COUNT / 10 - 1] - sortedLevels[LEVEL_SAMPLE_COUNT * 9 / 10 - 1]) * 2 / 60.0;
            // Second-to-last entry, which is the sample before this one since the current volume
            // was appended last.
            double lastVolume = levelHistory.get(levelHistory.size() - 2);

            double factor = 0;
            // A threshold of 0.8 or more also posts the noisy toast and makes the start condition
            // unreachable. Quieter rooms get a larger multiplier; with 0.28 the factor is 1.45, so
            // starting needs a volume above 0.406.
            if (threshold >= 0.8) {
                handler.obtainMessage(MSG_TOO_NOISY, "你周围太热闹了，换个安静的环境吧～").sendToTarget();
                factor = 999;
            } else if (threshold < 0.2) {
                factor = 0.8 * 2;
            } else if (threshold < 0.4) {
                factor = 0.725 * 2;
            } else if (threshold < 0.6) {
                factor = 0.565 * 2;
            } else {
                factor = 0.5 * 2;
            }

            boolean noodlesMoving = renderer.isNoodlesMoving();

            // Starting needs three consecutive loud samples that each differ from the previous one
            // by less than 0.01; any other sample resets the streak.
            if (!noodlesMoving) {
                if (volume > threshold * factor && Math.abs(lastVolume - volume) < 0.01) {
                    consecutiveHits++;
                    if (consecutiveHits >= 3) {
                        consecutiveHits = 0;
                        renderer.startNoodles();
                        startTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    consecutiveHits = 0;
                }
            }

            if (noodlesMoving) {
                // While moving, samples at or above threshold - 0.01 wear the streak down toward
                // 0, and quieter ones build it up.
                if (volume + 0.01 >= threshold) {
                    if (consecutiveHits != 0) {
                        consecutiveHits--;
                    }
                } else {
                    consecutiveHits++;
                    // Five net quiet samples end the game. A delayed message with the elapsed play
                    // time in arg1 also reaches endGame one second later.
                    if (consecutiveHits >= 5) {
                        renderer.endGame();
                        Message message = handler.obtainMessage(MSG_GAME_OVER_CHECK);
                        long endTime = SystemClock.elapsedRealtime();
                        message.arg1 = (int) (endTime - startTime);
                        handler.sendMessageDelayed(message, 1000L);
                    }
                }
            }
        }

        @Override
        public void onError() {
            if (!isAdded())
                return;
            if (noiseMeter != null) {
                noiseMeter.finish();
            }
            if (drawThread != null) {
                drawThread.stopDrawing();
            }
            try {
                Thread.sleep(LOOP_DELAY_MS * 5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                    // The message shown depends on whether RECORD_AUDIO is currently granted.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(
                                getActivity(),
                                "需要开启录音权限，才可以玩游戏", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(
                                getActivity(),
                                "请开启录音权限", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            };
            getActivity().runOnUiThread(runnable);
        }
    }
}
