/*
 * Records a short portrait video from the camera, plays it back in a loop, and returns the video
 * path plus a saved still frame to the caller. Surface callbacks on the preview view open and
 * release the camera. The capture button gets a RecordTouchListener, while startRecording begins a
 * take and stopRecording either discards it as too short or switches to the playback surface,
 * whose callback starts a MediaPlayer. Two Timers tick every timerIntervalMs, one while recording
 * and one during playback. The flags recordingFinished, switchLocked and surfaceCallbacksEnabled
 * decide whether camera switching, committing and surface-driven camera opening are allowed.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.util.LogUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.CameraParamUtil;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.NavigateBar;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * 视频录制
 */
public class VideoRecordActivity extends BaseActivity implements MediaRecorder.OnErrorListener,
        View.OnClickListener {

    NavigateBar navigateBar;

    SurfaceView previewSurfaceView;
    SurfaceHolder previewSurfaceHolder;

    MediaRecorder mediaRecorder;

    /**
     * Width-to-height ratio of the preview, set to 0.75 by setCameraParameters. adjustLayoutSizes
     * divides by it, so it must be set before that call.
     */
    float previewRatio;

    Camera camera;

    /**
     * Progress count for the current take; startRecording zeroes it and stopRecording compares it
     * with minRecordDuration.
     */
    int elapsedTicks;

    /**
     * recordTimer runs ProgressTimerTask during recording and playbackTimer runs DurationTimerTask
     * during playback. Each one is cancelled and nulled before it is replaced or when the screen
     * is torn down.
     */
    Timer recordTimer;
    Timer playbackTimer;

    /**
     * Period of both timers in ms; 50 gives 20 ticks per second.
     */
    public static int timerIntervalMs = 50;
    public static int maxRecordDuration = 20000;
    /**
     * stopRecording discards a take whose elapsedTicks is at or below this value, so a count of
     * exactly 3000 is still too short.
     */
    public static int minRecordDuration = 3000;

    /**
     * 1 while the back camera is in use and 0 for the front one. switchCamera flips it, and
     * startRecorder reads it to pick the orientation hint.
     */
    private int cameraFacing = 1;

    /**
     * Bound to the thread that builds the activity, which is the main thread; stopRecorder posts
     * the recorder release through it.
     */
    Handler handler = new Handler();

    /**
     * When true, creating the preview surface opens the camera and destroying a surface releases
     * it. When false, startRecording opens the camera itself.
     */
    boolean surfaceCallbacksEnabled = true;
    /**
     * Kept across previews: releasePlayer only resets it, and onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Output file of the latest take. createVideoFile replaces it at each start, and a playback
     * failure deletes the file.
     */
    File videoFile;
    /**
     * True from a kept take until cancel or discard; it enables commit and blocks camera
     * switching.
     */
    boolean recordingFinished;
    /**
     * Blocks camera switching while set; resetRecordUi clears it.
     */
    boolean switchLocked;

    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.loadingBar)
    RelativeLayout loadingBar;
    @Bind(R.id.btn_cancel)
    ImageView btnCancel;
    @Bind(R.id.btn_capture)
    ImageView btnCapture;
    @Bind(R.id.btn_commit)
    ImageView btnCommit;
    @Bind(R.id.text_delete_tip)
    TextView textDeleteTip;
    @Bind(R.id.layout_delete_bg)
    RelativeLayout layoutDeleteBg;
    @Bind(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @Bind(R.id.video_surface)
    SurfaceView videoSurface;
    @Bind(R.id.surface_layout)
    RelativeLayout surfaceLayout;

    SurfaceHolder videoSurfaceHolder;
    /**
     * Added to the playback surface at most once, on the first preview.
     */
    VideoPlaybackSurfaceCallback videoPlaybackCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record2);
        // Must run before the init methods below, because they call methods on the bound views.
        ButterKnife.bind(this);

        initTopBar();
        initRecorderAndSurface();
        initCaptureButtons();

    }

    private void initTopBar() {
        navigateBar = (NavigateBar) findViewById(R.id.topbar_layout);
        // The activity is passed as the listener, and onClick handles the ids topbar_left_button
        // and topbar_right_button.
        navigateBar.setLeftIcon(R.drawable.ic_back, this);
        navigateBar.setRightIcon(R.drawable.hey_camera_ic_switch, this);
        navigateBar.setTitleText("视频录制");
        navigateBar.setBackgroundColor(getResources().getColor(R.color.app_light_color));
        // Moves the bar to the top of its parent's drawing order so it stays above the surfaces.
        navigateBar.bringToFront();
    }

    private void initRecorderAndSurface() {
        // android多媒体服务器，来管理录制视频
        mediaRecorder = new MediaRecorder();

        // 用于录制显示至界面的surface
        previewSurfaceView = (SurfaceView) findViewById(R.id.surface_view);

        // SurfaceHolder是一个用于监听SurfaceView状态更新的监听类
        previewSurfaceHolder = previewSurfaceView.getHolder();

        // SurfaceHolder.Callback 中 surfaceCreated(),surfaceChanged(),surfaceDestroyed()分别是SurfaceView的创建，改变和销毁时被呼叫的。
        previewSurfaceHolder.addCallback(new CameraPreviewSurfaceCallback());

        // Needed for camera preview on old platform versions; newer ones set the surface type
        // themselves.
        previewSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initCaptureButtons() {
        btnCapture.setClickable(true);
        // Capture reacts to touch through RecordTouchListener rather than to click, while cancel
        // and commit go through onClick.
        btnCapture.setOnTouchListener(new RecordTouchListener(this));

        btnCancel.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    /**
     * Opens the first camera whose facing is opposite to the current one. For example, with
     * cameraFacing 1 it looks for a front camera, opens it and sets cameraFacing to 0. If no such
     * camera exists, the loop ends with no change and the current camera stays open.
     */
    private void switchCamera() {
        // 如果是 切换  就重新打开与之前相反的摄像头
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraFacing == 1) {
                //现在是后置，变更为前置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        openCamera(camIdx);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cameraFacing = 0;
                    break;
                }
            } else {
                // 现在是前置， 变更为后置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        openCamera(camIdx);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cameraFacing = 1;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_button:
                onBackPressed();
                break;
            // Switching is refused while a finished take is being previewed and while switchLocked
            // is set.
            case R.id.topbar_right_button:
                //切换前后摄像头
                if (!recordingFinished) {
                    if (!switchLocked) {
                        switchCamera();
                    }
                }
                break;
            // A commit tap does nothing until recordingFinished is set, which stopRecording does
            // for a kept take.
            case R.id.btn_commit:
                //完成录制，进行数据回传
                if (recordingFinished) {
                    Log.i("VideoRecordActivity", "录制完成 " + videoFile.getAbsolutePath());
                    finishWithResult();
                }
                break;
            // Cancel leaves the recorded file on disk and only returns to live preview; the next
            // take creates a new file.
            case R.id.btn_cancel:
                //取消，重新录制
                resetRecordUi();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen to live preview. Hiding videoSurface destroys the playback surface.
     * Showing previewSurfaceView recreates its surface, and when surfaceCallbacksEnabled is set,
     * CameraPreviewSurfaceCallback reopens the back camera.
     */
    private void resetRecordUi() {
        btnCancel.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
        recordingFinished = false;
        switchLocked = false;

        videoSurface.setVisibility(View.GONE);
        previewSurfaceView.setVisibility(View.VISIBLE);
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }

        textTime.setText("0:00");

        ViewUtils.setWidth(loadingBar, 1);

        // 释放播放器资源
        releasePlayer();

    }

    /**
     * Stops playback and puts the player back in its idle state without releasing it, so the next
     * preview's surfaceCreated can reuse the same instance. stop() throws IllegalStateException in
     * some player states; that exception is logged and ignored.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.setDisplay(null);
                    mediaPlayer.reset();
                } catch (Exception e) {
                    if (e != null) e.printStackTrace();
                    Log.i("--error　stop", "IllegalStateException " + e.getMessage() + "," + e.getLocalizedMessage());
                }
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Builds the result for the caller: a frame from the recorded video is saved as an image, and
     * both paths are returned with RESULT_OK. If saving the image fails, a toast shows the error
     * and the activity stays open with no result set.
     */
    private void finishWithResult() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //根据文件路径获取缩略图
        retriever.setDataSource(videoFile.getAbsolutePath());
        // With no time argument, getFrameAtTime returns a representative frame of the video.
        Bitmap firstFrame = retriever.getFrameAtTime();
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String saveDir = DbManager.getVideoDir(this);
        File saveFile = null;
        try {
            // The current time in ms is passed as the name, and the image goes to the same
            // directory as the videos.
            saveFile = ImageUtils.write(firstFrame, System.currentTimeMillis() + "", saveDir);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Callers read the two paths under KEY_IMAGE_PATH and KEY_VIDEO_PATH.
        bundle.putString("KEY_IMAGE_PATH", saveFile.getAbsolutePath());
        bundle.putString("KEY_VIDEO_PATH", videoFile.getAbsolutePath());
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 打开摄像头预览
     */
    private void openCamera(int idx) throws IOException {
        // An id of 0 or above opens that camera. A negative id opens the default back camera
        // through Camera.open(). Every exception inside ends in a toast and finish(), so callers'
        // IOException handlers never run.
        try {
            // Only one client can hold a camera at a time, so the current one is released before
            // another is opened.
            if (camera != null) {
                releaseCamera();
            }

            try {
                if (idx >= 0) {
                    // A non-negative id is passed straight to Camera.open(id); Camera.open() with
                    // no id opens the first back-facing camera.
                    camera = Camera.open(idx);
                } else {
                    camera = Camera.open();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // After a failed open, camera is null, so the check below shows a permission toast
                // and closes the activity.
                releaseCamera();
            }

            if (camera == null) {
                // 检测摄像头
                ToastUtil.showToast("请您先打开摄像头权限!");
                this.finish();
            } else {
                // 设置摄像头参数
                setCameraParameters();

                // 旋转摄像头显示，预览
                camera.setDisplayOrientation(90);
                // The preview display has to be attached before startPreview, or no frames reach
                // the surface.
                camera.setPreviewDisplay(previewSurfaceHolder);
                camera.startPreview();
            }
        } catch (Exception ex) {
            ToastUtil.showToast("无法使用摄像头，请确认是否打开了摄像头权限!");
            finish();
        }
    }

    /**
     * Nulling camera tells openCamera and setCameraParameters that no camera is held. When camera
     * is already null, this method does nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Fits the views to a portrait preview that is taller than it is wide. For a 1080 px wide
     * screen with ratio 0.75, both surfaces become 1440 px tall. surfaceLayout gets a top margin
     * of -180, half of the 360 px excess, which shifts the preview up. loadingLayout starts 1080
     * px down, and layoutDeleteBg spans loadingLayout's current height plus 1080.
     */
    private void adjustLayoutSizes() {
        int screenWidth = DensityUtil.getDisplayMetrics(this).widthPixels;
        int visorHeight = (int) (screenWidth / previewRatio);
        ViewUtils.setHeight(previewSurfaceView, visorHeight);
        ViewUtils.setHeight(videoSurface, visorHeight);
        ViewUtils.setHeight(layoutDeleteBg, loadingLayout.getHeight() + screenWidth);
        ViewUtils.setLayoutTopMargin(surfaceLayout, -(visorHeight - screenWidth) / 2);
        ViewUtils.setLayoutTopMargin(loadingLayout, screenWidth);
        // Places the delete tip 30 dp above the line where loadingLayout starts.
        ViewUtils.setTextTopMargin(textDeleteTip, screenWidth - DensityUtil.dipToPx(this, 30.0f));
    }

    /**
     * 设置摄像头为竖屏
     */
    private void setCameraParameters() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("orientation", "portrait");

            // 强制使用宽高比为3:4的
            previewRatio = 3.0f / 4.0f;
            //调整预览视图和渲染视图的大小，以适应预览比例
            adjustLayoutSizes();
            // Focus and flash settings change this same Parameters object, so they take effect
            // with the setParameters call below.
            CameraParamUtil.setFocusMode(parameters);
            CameraParamUtil.setFlashMode(parameters);
            Camera.Size size = CameraParamUtil.getPictureSize(parameters.getSupportedPictureSizes(), previewRatio, previewSurfaceView.getWidth());
            Camera.Size previewSize = CameraParamUtil.getPreviewSize(parameters.getSupportedPreviewSizes(), previewRatio, 1080);

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);

            Log.i("CameraParamUtil", "--- view size :" + previewSurfaceView.getWidth() + "," + previewSurfaceView.getHeight() +
                    ", " + (previewSurfaceView.getHeight() * 1.0f) / previewSurfaceView.getWidth());
            Log.i("CameraParamUtil", "--- picture size :" + size.width + "," + size.height);
            Log.i("CameraParamUtil", "--- preview size :" + previewSize.width + "," + previewSize.height);
        }
    }

    /**
     * 开启录像模式
     */
    private void startRecorder() throws IOException {
        // A new MediaRecorder is built for every take. The calls below follow the recorder's
        // required order: camera and sources first, then output format, then encoders, size and
        // output file, then prepare and start.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        if (camera != null) {
            // unlock lets MediaRecorder take over the camera; without it, setCamera and start
            // fail.
            camera.unlock();
            mediaRecorder.setCamera(camera);
        }
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.setPreviewDisplay(previewSurfaceHolder.getSurface());
        // 视频源
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 音频源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // set the audio encoder

        // 1 * 1024 * 1024 = 1,048,576 bits per second.
        mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);

        // The back camera (cameraFacing 1) keeps 90 degrees. Any other value, such as 0 for the
        // front camera, replaces it with 270.
        mediaRecorder.setOrientationHint(90);
        if (cameraFacing != 1) {
            mediaRecorder.setOrientationHint(270);
        }

        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 320x240 is landscape order; the orientation hint stored in the file makes players show
        // it upright in portrait.
        mediaRecorder.setVideoSize(320, 240);

        // Must run before setOutputFile. If creating the file fails, videoFile is null and the
        // take is not started.
        createVideoFile();
        if (videoFile == null) {
            throw new IOException("video file not created");
        }

        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

        mediaRecorder.prepare();
        // IllegalStateException and other RuntimeExceptions from start() are rethrown as
        // IOException, so startRecording does not schedule the progress timer. The
        // IllegalStateException path resets the recorder first.
        try {
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            Log.i("--error　start", "IllegalStateException " + e.getMessage() + "," + e.getLocalizedMessage());
            e.printStackTrace();
            mediaRecorder.reset();
            throw new IOException(e);
        } catch (RuntimeException e) {
            Log.i("--error start", "RuntimeException " + e.getMessage() + "," + e.getLocalizedMessage());
            e.printStackTrace();
            throw new IOException(e);
        } catch (Exception e) {
            Log.i("--error start", "Exception " + e.getMessage() + "," + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * createTempFile inserts random characters between the time prefix and .mp4, and it creates
     * the empty file. Two takes in the same millisecond therefore still get distinct names. On
     * failure, videoFile becomes null rather than keeping the previous take's file.
     */
    private void createVideoFile() {
        File f = new File(DbManager.getVideoDir(this));
        try {
            videoFile = File.createTempFile(System.currentTimeMillis() + "", ".mp4", f);
            LogUtils.logInfo(videoFile.getAbsolutePath());
        } catch (IOException e) {
            videoFile = null;
        }
    }

    /**
     * 录像
     */
    public void startRecording() {
        try {
            // Counting restarts from 0 before the recorder starts, so each take is measured on its
            // own and a take that fails to start ends as too short when the finger lifts.
            elapsedTicks = 0;
            // With surface callbacks off, nothing else opens the camera, so the default back
            // camera is opened here.
            if (!surfaceCallbacksEnabled) {//surface回调关闭时手动打开摄像头
                openCamera(-1);
            }
            startRecorder();

            recordTimer = new Timer();// 定义计时器
            // 延迟0ms后，每隔50ms执行一次run方法
            recordTimer.schedule(new ProgressTimerTask(this), 0, timerIntervalMs);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the recorder and deletes this take's file. videoFile keeps pointing at the deleted
     * path until the next start replaces it.
     */
    public void discardRecording() {
        recordingFinished = false;
        textTime.setText("0:00");
        stopRecorder();
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }
    }

    /**
     * With the defaults, a count of 3000 or less is discarded with a toast. A count of 3001 keeps
     * the take, shows cancel and commit, and switches to looping playback.
     */
    public void stopRecording() {
        if (elapsedTicks <= minRecordDuration) {
            ToastUtil.showToast("视频太短，请重新录制");//时间太短不保存
            discardRecording();
        } else {
            recordingFinished = true;
            stopRecorder();

            textTime.setText("预览中");

            btnCancel.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.VISIBLE);

            // 开始播放录制的视频
            showRecordedPreview();
        }
    }

    /**
     * Hiding the preview surface destroys it, which releases the camera through
     * CameraPreviewSurfaceCallback when callbacks are enabled. Showing videoSurface creates its
     * surface, and VideoPlaybackSurfaceCallback.surfaceCreated then starts playback.
     */
    private void showRecordedPreview() {
        videoSurface.setVisibility(View.VISIBLE);
        previewSurfaceView.setVisibility(View.GONE);

        videoSurfaceHolder = videoSurface.getHolder();

        // Registering the callback only once means repeated previews do not add duplicates that
        // would each start playback.
        if (videoPlaybackCallback == null) {
            videoPlaybackCallback = new VideoPlaybackSurfaceCallback();
            videoSurfaceHolder.addCallback(videoPlaybackCallback);
        }

        previewSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Cancels the progress timer first, so no tick lands after the take ends. The error listener
     * and preview display are cleared before stop(). A stop() failure, such as when almost no data
     * was captured, is logged and ignored. The release itself is posted to handler as a
     * ReleaseRecorderRunnable, so it runs after this call returns.
     */
    public void stopRecorder() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);

            try {
                mediaRecorder.stop();
            } catch (Exception stopException) {
                if (stopException != null) stopException.printStackTrace();
                Log.i("--error　stop", "IllegalStateException " + stopException.getMessage() + "," + stopException.getLocalizedMessage());
            }
        }

        handler.post(new ReleaseRecorderRunnable(this));
    }

    void setDeleteTipVisible(boolean visible) {
        int vis = visible ? View.GONE : View.VISIBLE;
        textDeleteTip.setVisibility(vis);
        layoutDeleteBg.setVisibility(vis);
    }

    /**
     * Does nothing when no playback timer exists.
     */
    private void cancelPlaybackTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    /**
     * 自定义Surfaceview的回调
     */
    private class CameraPreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // openCamera(-1) opens the default back camera, so cameraFacing is reset to 1 to match
            // each time the surface is created with callbacks enabled.
            if (surfaceCallbacksEnabled) {
                try {
                    cameraFacing = 1;
                    openCamera(-1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Frees the camera whenever the preview surface goes away, for example when playback
            // replaces it or the activity moves to the background.
            if (surfaceCallbacksEnabled) {
                releaseCamera();
            }
        }
    }

    /**
     * 视频播放的回调
     */
    class VideoPlaybackSurfaceCallback implements SurfaceHolder.Callback {
        /**
         * Gives holders of this callback, such as the DurationTimerTask it creates, a reference to
         * the activity.
         */
        final VideoRecordActivity activity = VideoRecordActivity.this;

        private VideoPlaybackSurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // 根据视频的长度或者时间等参数设置播放

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state that setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(videoSurface.getHolder());
            try {
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
                mediaPlayer.setLooping(true);
                // prepare() blocks until the local file is ready, so the getDuration call below
                // reads a real length.
                mediaPlayer.prepare();
                mediaPlayer.start();
                cancelPlaybackTimer();
                playbackTimer = new Timer();
                // The duration in ms is passed, together with this callback, to a
                // DurationTimerTask that runs every timerIntervalMs.
                int mediaDuration = mediaPlayer.getDuration();
                playbackTimer.schedule(new DurationTimerTask(this, mediaDuration), 0, timerIntervalMs);
            } catch (Exception ex) {
                if (ex != null) ex.printStackTrace();
                ToastUtil.showToast("录制失败，请确定是否打开了录音权限!");
                cancelPlaybackTimer();
                if (videoFile.exists()) {
                    videoFile.delete();
                } else {
                    ToastUtil.showToast("文件不存在");
                }
                finish();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * When callbacks are enabled, the camera is released and the playback timer stopped as the
         * playback surface goes away, for example on cancel through resetRecordUi. The player
         * itself is kept for reuse.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (surfaceCallbacksEnabled) {
                releaseCamera();

                if (playbackTimer != null) {
                    playbackTimer.cancel();
                    playbackTimer = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released only here. The camera is released by the surface callbacks when
        // the surfaces are destroyed with callbacks enabled.
        cancelPlaybackTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Recorder errors only show a toast with the what and extra codes; the recording state is left
     * unchanged.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        ToastUtil.showToast("onError invoke" + what + "," + extra);
    }
}
