/*
 * A hold-to-talk button. A long press starts the shared AudioRecorder, whose start callback posts
 * message 1 to RecordHandler; the handler shows the dialog, sets recording and starts
 * RecordTimerTask, which ticks recordTime and posts volume updates. While the finger moves,
 * leaving the padded bounds switches to a cancel state and returning switches back. On release the
 * gesture counts as too short, sent or cancelled, depending on recording, recordTime and state.
 * reset() restores the idle state after every gesture. The handler, timer task and long-click
 * listener read and write the package-private fields directly.
 */
package com.elreria.android.hey.view.input;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DbManager;

import java.io.File;

public class AudioRecorderButton extends Button implements AudioRecorder.RecordStartListener {

    /**
     * In seconds. recordTime grows by 0.1 per timer tick, so about six ticks must pass before a
     * release is accepted.
     */
    private static final float MIN_RECORD_TIME = .6f;

    public interface OnRecordFinishListener {
        void onRecordFinished(float time, Uri uri);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the button, so its
     * messages run there.
     */
    Handler handler = new RecordHandler(this);

    RecordDialog recorderDialog;
    private OnRecordFinishListener finishRecorderListener;

    AudioRecorder recorder;
    Runnable timerTask = new RecordTimerTask(this);

    /**
     * Set by RecordLongClickListener. On ACTION_UP it tells a real press-and-hold apart from a
     * plain tap.
     */
    boolean longClicked;
    /**
     * Set true by RecordHandler once the recorder has really started. It is also the loop
     * condition of RecordTimerTask, so clearing it ends the timer.
     */
    boolean recording;
    float recordTime;
    /**
     * Starts in the normal state, so changeState(STATE_NORMAL) does nothing until another state
     * has been entered.
     */
    private int state = STATE_NORMAL;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
        Log.e("--- zhangsan ", "AudioRecorderButton(Context context");
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Log.e("--- zhangsan ", "AudioRecorderButton(Context context, AttributeSet attrs)");
        recorderDialog = new RecordDialog(getContext());
        // The recorder is shared, and registering this button replaces any listener set before.
        recorder = AudioRecorder.getInstance(DbManager.getVoiceDir(context));
        recorder.setListener(this);
        setOnLongClickListener(new RecordLongClickListener(this));
    }

    @Override
    public void onRecordStart() {
        // Posting to the handler moves the dialog and timer start out of the recorder call and
        // onto the handler's thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                longClicked = false;
                // Registered again on each press, because another button or onDetachedFromWindow
                // may have replaced or cleared the shared listener.
                recorder.setListener(this);
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    if (isOutOfBounds(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no long press started no recording, so the button only resets and
                // lets Button handle the click.
                if (!longClicked) {
                    reset();
                    return super.onTouchEvent(event);
                }
                Log.e("zhangsan", "mTime=" + recordTime);
                // The too-short branch also covers a recorder that never reported a start. The
                // hint stays visible until message 3 dismisses the dialog 1300 ms later.
                if (!recording || recordTime < MIN_RECORD_TIME) {
                    recorderDialog.showTooShort();
                    recorder.cancelRecording();
                    handler.sendEmptyMessageDelayed(3, 1300);
                } else if (state == STATE_RECORDING) {
                    recorderDialog.dismiss();
                    // Read before stopRecording, which clears recordFile.
                    File audioFile = recorder.getRecordFile();
                    recorder.stopRecording();
                    if (finishRecorderListener != null && audioFile != null)
                        finishRecorderListener.onRecordFinished(recordTime, Uri.fromFile(audioFile));
                } else if (state == STATE_WANT_TO_CANCEL) {
                    recorderDialog.dismiss();
                    recorder.cancelRecording();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away, so any recording in progress is discarded.
                if (recording) {
                    recorder.cancelRecording();
                }
                recorderDialog.dismiss();
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void changeState(int state) {
        // Acts only on a real change, so repeated MOVE events in the same zone don't redo the
        // text, background and dialog each time.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_NORMAL:
                    setText(getResources().getString(
                            R.string.button_pushtotalk));
                    setBackgroundResource(R.drawable.btn_recorder_normal);
                    break;

                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.btn_recording);
                    setText(getResources().getString(
                            R.string.button_release_to_finish));
                    // On ACTION_DOWN recording is still false and the dialog isn't open yet, so
                    // the hint only appears when moving back in during a recording.
                    if (recording) {
                        recorderDialog.showSlideUpHint();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText(getResources().getString(R.string.release_to_cancel));
                    setBackgroundResource(R.drawable.btn_recording);
                    recorderDialog.showReleaseToCancel();
                    break;
            }
        }
    }

    private void reset() {
        // Clearing this also ends the RecordTimerTask loop at its next check.
        recording = false;
        longClicked = false;
        changeState(STATE_NORMAL);
        recordTime = 0;
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontally the limit is the button's own width; vertically the finger may go 50 px
        // past the top or bottom. Example: with height 100, y from -50 to 150 still counts as
        // inside.
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    /**
     * Lets outside code, such as MessageInputBar.cancelRecording, abort a gesture: it discards the
     * file, closes the dialog and resets.
     */
    public void cancel() {
        if (recording) {
            recorder.cancelRecording();
        }
        recorderDialog.dismiss();
        reset();
    }

    public OnRecordFinishListener getmAudioaFinishRecorderLinstener() {
        return finishRecorderListener;
    }

    public void setmAudioaFinishRecorderLinstener(OnRecordFinishListener finishRecorderListener) {
        this.finishRecorderListener = finishRecorderListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.e("--- onDetached", "onDetachedFromWindow");
        // Clears the shared recorder's listener so the recorder no longer points at this detached
        // view.
        recorder.setListener(null);
        super.onDetachedFromWindow();
    }

    public boolean isRecording() {
        return recording;
    }
}
