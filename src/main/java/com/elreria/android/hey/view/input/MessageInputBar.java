/*
 * A chat input bar with four modes: text, emoticon panel, plugin menu and voice. onClick toggles
 * the modes: entering one sets the soft input mode, fills or hides extraLayout and calls the
 * keyboard helpers, and pressing the same button again returns to NORMAL. updateIcons redraws the
 * buttons for the mode and, in VOICE, swaps the text field for the record button. A
 * KeyboardHeightListener and a HidePanelTouchListener sit on the activity's decor view: installed
 * in initViews, installed again on attach and removed on detach. Plugin activity results are
 * routed by request code, and text goes out through OnInputBarSubmitListener.
 */
package com.elreria.android.hey.view.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.view.input.a.PluginBase;

import java.util.Arrays;
import java.util.List;

public class MessageInputBar extends LinearLayout implements View.OnClickListener {

    enum InputMode {
        NORMAL, EMOTICON, VOICE, MENU
    }

    ImageView menuButton, emoticonButton, voiceButton;
    public EditText editText;
    TextView sendButton;
    AudioRecorderButton recordButton;
    FrameLayout extraLayout;
    View decorView;

    /**
     * keyboardShown gates the onExtraShown callback and feeds isCollapsed; keyboardOpen hides the
     * voice button in updateIcons.
     */
    boolean keyboardShown, keyboardOpen;
    float keyboardHeight;
    /**
     * Set by setExtendProviders. A provider's list index is also its request offset, which
     * onActivityResult uses to route results back.
     */
    List<PluginBase> extendProviders;
    GridView pluginGrid;
    InputMode inputMode = InputMode.NORMAL;

    boolean disableVoice;
    boolean disableEmoji;

    OnInputBarSubmitListener submitListener;

    /**
     * One shared runnable, so removeCallbacks can cancel a pending delayed hide when a panel
     * reopens within 500 ms.
     */
    private Runnable hideExtraTask = new HidePluginPanelRunnable(this);

    private ViewTreeObserver.OnGlobalLayoutListener keyboardHeightListener;
    private View.OnTouchListener hidePanelTouchListener;


    /**
     * Forwards to the record button, which reports each accepted recording with its duration and
     * file Uri.
     */
    public void setAudioaFinishRecorderLinstener(AudioRecorderButton.OnRecordFinishListener audioaFinishRecorderLinstener) {
        recordButton.setmAudioaFinishRecorderLinstener(audioaFinishRecorderLinstener);
    }

    public MessageInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageInputBar(Context context) {
        this(context, null);
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's children become children of this bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, this, true);
        menuButton = (ImageView) findViewById(R.id.btn_menu);
        emoticonButton = (ImageView) findViewById(R.id.btn_emoticon);
        voiceButton = (ImageView) findViewById(R.id.btn_voice);
        editText = (EditText) findViewById(R.id.edit_text);
        sendButton = (TextView) findViewById(R.id.btn_send);
        recordButton = (AudioRecorderButton) findViewById(R.id.btn_record);
        extraLayout = (FrameLayout) findViewById(R.id.extra_layout);

        menuButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
        editText.addTextChangedListener(new InputTextWatcher(this));
        editText.setOnTouchListener(new ShowKeyboardListener(this));
        editText.setOnClickListener(new ModeResetClickListener(this));
        // Outside an Activity the bar uses itself, so the listeners only see this view's own
        // layout passes and touches.
        if (getContext() instanceof Activity) {
            decorView = ((Activity) getContext()).getWindow().getDecorView();
        } else decorView = this;
        keyboardHeightListener = new KeyboardHeightListener(this);
        hidePanelTouchListener = new HidePanelTouchListener(this);
        // Registered here and again in onAttachedToWindow; the remove-then-add there keeps it from
        // being registered twice.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHeightListener);
        decorView.setOnTouchListener(hidePanelTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice:
                if (inputMode != InputMode.VOICE) {
                    inputMode = InputMode.VOICE;
                    showVoiceInput();
                    showKeyboard();
                } else {
                    inputMode = InputMode.NORMAL;
                    hideKeyboard();
                }
                updateIcons(inputMode);
                break;
            case R.id.btn_menu:
                if (inputMode != InputMode.MENU) {
                    inputMode = InputMode.MENU;
                    // ADJUST_NOTHING stops the window from resizing when the soft keyboard appears
                    // or leaves while the panel is up.
                    SoftInputUtils.setSoftInputMode((Activity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    showExtra();
                    showKeyboard();
                } else {
                    inputMode = InputMode.NORMAL;
                    hideExtraLayoutDelayed();
                    hideKeyboard();
                }
                updateIcons(inputMode);
                break;
            case R.id.btn_emoticon:
                if (inputMode != InputMode.EMOTICON) {
                    inputMode = InputMode.EMOTICON;
                    SoftInputUtils.setSoftInputMode((Activity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    showEmoticons();
                    showKeyboard();
                } else {
                    inputMode = InputMode.NORMAL;
                    hideExtraLayoutDelayed();
                    hideKeyboard();
                }
                updateIcons(inputMode);
                break;
            case R.id.btn_send:
                // The field is cleared even when the text is blank, but only non-empty trimmed
                // text is submitted.
                String text = editText.getText().toString().trim();
                editText.setText("");
                if (text.length() > 0)
                    submitText(text);
                break;
        }
    }

    final void hideExtraLayoutDelayed() {
        // showExtra and showEmoticons remove this callback, so a panel reopened within the 500 ms
        // delay stays visible.
        extraLayout.postDelayed(hideExtraTask, 500);
    }

    final void showVoiceInput() {
        // Voice mode hides any panel at once and returns the window to ADJUST_RESIZE.
        SoftInputUtils.setSoftInputMode((Activity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        extraLayout.setVisibility(GONE);
    }


    private void submitText(String text) {
        if (submitListener != null)
            submitListener.onSubmit(text);
    }


    /**
     * First resets every button to its default icon and visibility, then marks the active mode's
     * button with the keyboard icon. Only VOICE swaps the text field for the record button. The
     * parameter shadows the field of the same name.
     */
    void updateIcons(InputMode inputMode) {
        menuButton.setImageResource(R.drawable.messages_bar_media);
        if (disableEmoji)
            emoticonButton.setVisibility(GONE);
        else {
            emoticonButton.setVisibility(VISIBLE);
            emoticonButton.setImageResource(R.drawable.messages_bar_emoticons);
        }
        // The voice button stays hidden while the keyboard is open or voice is disabled.
        if (disableVoice || keyboardOpen)
            voiceButton.setVisibility(GONE);
        else {
            voiceButton.setVisibility(VISIBLE);
            voiceButton.setImageResource(R.drawable.messages_bar_right_microphone);
        }
        editText.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        if (inputMode == InputMode.NORMAL)
            return;
        else if (inputMode == InputMode.MENU)
            menuButton.setImageResource(R.drawable.messages_bar_keyboard);
        else if (inputMode == InputMode.EMOTICON)
            emoticonButton.setImageResource(R.drawable.messages_bar_keyboard);
        else if (inputMode == InputMode.VOICE) {
            voiceButton.setImageResource(R.drawable.messages_bar_keyboard);
            editText.setVisibility(GONE);
            recordButton.setVisibility(VISIBLE);
        }
    }

    private void showExtra() {
        // onExtraShown fires only when neither the keyboard nor a panel was showing, that is, when
        // the bar grows from its collapsed height.
        if (!keyboardShown && extraLayout.getVisibility() == GONE && submitListener != null) {
            submitListener.onExtraShown();
        }
        extraLayout.removeCallbacks(hideExtraTask);
        extraLayout.setVisibility(VISIBLE);
        // The plugin grid is inflated once and cached, and its adapter is set only here, so
        // setExtendProviders must be called before the menu is first opened.
        if (pluginGrid == null) {
            pluginGrid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.rc_plugin_gridview, null);
            if (extendProviders != null)
                pluginGrid.setAdapter(new PluginGridAdapter(0, extendProviders));
            pluginGrid.setOnItemClickListener(new PluginItemClickListener(this));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // Removes the emoji panel or an earlier grid so the area holds one child.
        if (extraLayout.getChildCount() > 0)
            extraLayout.removeAllViews();
        extraLayout.addView(pluginGrid);
    }


    private void showEmoticons() {
        extraLayout.removeCallbacks(hideExtraTask);
        if (!keyboardShown && extraLayout.getVisibility() == GONE && submitListener != null) {
            submitListener.onExtraShown();
        }
        if (extraLayout.getChildCount() > 0)
            extraLayout.removeAllViews();
        extraLayout.setVisibility(VISIBLE);
        // A new EmojiPanel is inflated each time emoticons open, so it always starts again at page
        // 0.
        new EmojiPanel(extraLayout).setListener(new EmojiInsertListener(this));
    }

    private void hideKeyboard() {
        SoftInputUtils.showSoftInput(editText, getContext());
    }

    private void showKeyboard() {
        SoftInputUtils.hideSoftInput(editText, getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        // Removing first keeps a re-attach from registering the listener twice; removing a
        // listener that is not registered does nothing.
        observer.removeOnGlobalLayoutListener(keyboardHeightListener);
        observer.addOnGlobalLayoutListener(keyboardHeightListener);
        decorView.setOnTouchListener(hidePanelTouchListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from the decor view so it keeps no reference to this bar, then gives each
        // plugin its onDetach call.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHeightListener);
        decorView.setOnTouchListener(null);
        if (extendProviders != null && extendProviders.size() > 0) {
            for (PluginBase providerTag : extendProviders) {
                providerTag.onDetach();
            }
        }
        super.onDetachedFromWindow();
    }


    public void setDisableVoice(boolean disable) {
        disableVoice = disable;
        // The send button and the voice button take turns: disabling voice shows send, and
        // enabling voice hides it.
        if (disableVoice) {
            voiceButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        } else {
            voiceButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    public void setDisableEmoji(boolean disable) {
        disableEmoji = disable;
        emoticonButton.setVisibility(disable ? GONE : VISIBLE);
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }


    public void setExtendProviders(PluginBase[] providers) {
        for (int i = 0; i < providers.length; i++) {
            // The array index becomes the plugin's request offset, which onActivityResult
            // reverses.
            providers[i].setRequestOffset(i);
        }
        extendProviders = Arrays.asList(providers);
    }

    public void setOnInputBarSubmitListner(OnInputBarSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes from 128 up belong to plugins: (code >> 7) - 1 picks the provider, so 128 to 255
        // go to provider 0 and 256 to 383 go to provider 1. Lower codes and results other than OK
        // are ignored.
        if (requestCode >= 128 && resultCode == Activity.RESULT_OK) {
            extendProviders.get((requestCode >> 7) - 1).onActivityResult(requestCode, resultCode, data);
        }
    }


    //重置状态
    public void reset() {
        // Returns to NORMAL, hides any panel at once rather than after a delay, hides the keyboard
        // and restores ADJUST_RESIZE.
        inputMode = InputMode.NORMAL;
        updateIcons(inputMode);
        if (extraLayout.getVisibility() == VISIBLE) {
            extraLayout.setVisibility(GONE);
        }
        SoftInputUtils.hideSoftInput(editText, getContext());
        SoftInputUtils.setSoftInputMode((Activity) getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * True when the bar shows only its text row: normal mode, no panel and no keyboard.
     */
    public boolean isCollapsed() {
        return inputMode == InputMode.NORMAL && extraLayout.getVisibility() != VISIBLE && !keyboardShown;
    }

    public boolean isRecording() {
        return recordButton.isRecording();
    }

    public void cancelRecording() {
        recordButton.cancel();
    }


    /**
     * onSubmit receives trimmed, non-empty text; onExtraShown fires when a panel opens from the
     * collapsed state.
     */
    public interface OnInputBarSubmitListener {

        void onSubmit(String content);

        void onExtraShown();

        void onExtraHidden();
    }


}
