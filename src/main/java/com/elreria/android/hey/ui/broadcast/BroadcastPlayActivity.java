/*
 * Plays the video named by the KEY_VIDEO_PATH extra. A cached copy plays at once. An http path is
 * first downloaded with xUtils, and this activity, as the progress callback, drives the ring and
 * then posts playback. Playback waits for the surface: once it exists, a looping MediaPlayer is
 * prepared synchronously, and the surface and two overlay bars are sized from the video's aspect
 * ratio. A tap anywhere closes the screen, and onDestroy releases the player.
 */
package com.elreria.android.hey.ui.broadcast;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.CacheFiles;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.CycleProcessView;

import java.io.File;
import java.util.Timer;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频播放界面
 */
public class BroadcastPlayActivity extends BaseActivity implements MediaPlayer.OnVideoSizeChangedListener
                                                                , View.OnClickListener, Callback.ProgressCallback<File> {

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.surface_view)
    SurfaceView surfaceView;
    @Bind(R.id.top_layer)
    RelativeLayout topLayer;
    @Bind(R.id.bottom_layer)
    RelativeLayout bottomLayer;

    @Bind(R.id.progressBar)
    CycleProcessView progressBar;//进度条
    /**
     * Taken from surfaceView in bindSurface. playVideo registers its callback on it, and the
     * player draws into it.
     */
    SurfaceHolder surfaceHolder;

    MediaPlayer mediaPlayer;

    String videoPath;

    File videoFile;

    Timer progressTimer;


    /**
     * Created on the main thread, so runnables posted from the download callbacks run there.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_broadcast_play);

        ButterKnife.bind(this);

        // Without a path there is nothing to play. The return stops the setup below from running
        // after finish.
        if (getIntent() != null && getIntent().hasExtra("KEY_VIDEO_PATH")) {
            videoPath = getIntent().getStringExtra("KEY_VIDEO_PATH");
        } else {
            ToastUtil.showToast("无法观看该视频");
            finish();
            return;
        }


        bindSurface();
        setupRootClick();
        loadVideo();
    }

    private void bindSurface() {
        surfaceHolder = surfaceView.getHolder();
    }

    private void setupRootClick() {
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
    }

    /**
     * Any path starting with "http" counts, https included.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http");
    }

    /**
     * A cached copy wins over downloading. A path that is neither cached nor starting with http
     * loads nothing.
     */
    private void loadVideo() {
        if (CacheFiles.isCached(videoPath)) {
            videoFile = CacheFiles.getCacheFile(videoPath);
            playVideo(videoFile);
        } else if (isHttpUrl(videoPath)) {
            downloadVideo();
        }
    }

    private void downloadVideo() {
        RequestParams request = new RequestParams(videoPath);
        request.setAutoResume(true);
        // Saves into the app's video directory, using the part of the URL from its last slash on.
        // Auto-resume lets a partly saved file continue rather than restart.
        request.setSaveFilePath(DbManager.getVideoDir(this) + "/" + videoPath.substring(videoPath.lastIndexOf("/")));
        x.http().get(request, this);
    }

    /**
     * Only prepares the surface. The player is built in VideoSurfaceCallback.surfaceCreated when
     * the surface exists, and it reads videoFile, so videoFile must be set before this call.
     */
    void playVideo(File videoFile) {
        Log.i("--- startPalyVideo ", videoFile.getAbsolutePath());
        surfaceHolder.addCallback(new VideoSurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * stop can throw in some player states, so release sits in finally and runs either way.
     */
    private void releasePlayer() {
        if(progressTimer != null) {
            progressTimer.cancel(); // cancel timer task
            progressTimer = null;
        }
        if(mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(null);
            try {
                mediaPlayer.stop();
                mediaPlayer.setDisplay(null);
            }catch (Exception ex){
                if(ex != null){ex.printStackTrace();}
                Log.i("--error　stop", "IllegalStateException " + ex.getMessage() + "," + ex.getLocalizedMessage());
            } finally {
                mediaPlayer.release(); // release the system resource
            }
        }
    }



    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProcess(0f);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Progress is a 0..1 fraction. For example, 512 of 2048 bytes gives 0.25.
        progressBar.setProcess(current * 1.0f / total);
    }

    @Override
    public void onSuccess(File file) {
        // The file is kept for surfaceCreated, and playback is started through a posted runnable.
        videoFile = file;

        dismissProgressDialog();

        Log.i("--- play", file.getAbsolutePath());

        handler.post(new PlayStartRunnable(this));
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        ToastUtil.showToast(throwable.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.i("-- changed", "video" + width + "," + height);
    }

    private class VideoSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Any earlier player is released first, so a re-created surface does not leave two
            // players running.
            releasePlayer();
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);

            mediaPlayer.setOnVideoSizeChangedListener(BroadcastPlayActivity.this);

            try
            {
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
                mediaPlayer.setLooping(true);
                // prepare blocks until the file is ready, and only then are the video's width and
                // height known.
                mediaPlayer.prepare();

                int videoWidth = mediaPlayer.getVideoWidth(); //获取视频的宽
                int videoHeight = mediaPlayer.getVideoHeight(); //获取视频的高

                int screenWidth = DensityUtil.getDisplayMetrics(getApplicationContext()).widthPixels;
                // The surface fills the screen width and keeps the video's ratio. A 720x1280 video
                // on a 1080-wide screen gives height 1920, bars of (1920-1080)/2 = 420, and the
                // bottom bar at top margin 1500. A 1280x720 video gives height 607, and the bars
                // clamp to 0.
                int height = screenWidth * videoHeight / videoWidth;
                ViewUtils.setHeight(surfaceView, height);
                int layerHeight = Math.max(0, (height - screenWidth) / 2);
                ViewUtils.setHeight(topLayer, layerHeight);
                ViewUtils.setHeight(bottomLayer, layerHeight);
                ViewUtils.setLayoutTopMargin(bottomLayer, height - layerHeight);
                surfaceHolder = surfaceView.getHolder();
                Log.i("-- video", "video " + videoWidth + "," + videoHeight + ", " + screenWidth + "," + height);

                mediaPlayer.start();
                int duration = mediaPlayer.getDuration();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ToastUtil.showToast("播放出错" + e.getMessage());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i("-- changed", "surface"+width+","+height);

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the timer stops here. The player is released in onDestroy or on the next
            // surfaceCreated.
            if(progressTimer != null) {
                progressTimer.cancel(); // cancel timer task
                progressTimer = null;
            }
        }
    }
}
