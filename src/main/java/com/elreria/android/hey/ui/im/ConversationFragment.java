/*
 * Hosts one Rong IM conversation. The URI given to initFragment sets the conversation type and
 * target id, attaches a MessageListFragment, and starts type-specific setup: joining a chat room,
 * sending the public-service entry command, or starting customer service. The MessageInputBar
 * built in onCreateView, with camera, image, location and card plugins, passes text, voice, image
 * and location back through this fragment's listener methods into Rong send calls.
 * Customer-service state drives the evaluation dialog offered from onBackPressed, and onDestroy
 * undoes the setup by type.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.input.AudioRecorderButton;
import com.elreria.android.hey.view.input.MessageInputBar;
import com.elreria.android.hey.view.input.a.CameraPlugin;
import com.elreria.android.hey.view.input.a.LocationPlugin;
import com.elreria.android.hey.view.input.a.HeyCardPlugin;
import com.elreria.android.hey.view.input.a.ImagePlugin;
import com.elreria.android.hey.view.input.a.PluginBase;
import com.elreria.android.hey.view.input.a.PluginCallback;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.SendImageManager;
import io.rong.imkit.fragment.DispatchResultFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceMenu.PublicServiceMenuItemType;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.Locale;

/**
 * ConversationFragment represent a whole chat section， include a message list and input part.
 * As container of com.elreria.android.hey.view.input.MessageInputBar and MessageListFragment
 * work as event bridge their commands and function
 * 
 */

public class ConversationFragment extends DispatchResultFragment implements OnScrollListener,
		AudioRecorderButton.OnRecordFinishListener, MessageInputBar.OnInputBarSubmitListener,
		LocationPlugin.InputProviderListener, PluginCallback {

	/**
	 * Message list child: it is found under android.R.id.list or created in initFragment, and
	 * onViewCreated needs it.
	 */
	MessageListFragment listFragment;
	/**
	 * Type and target are set together from the URI in initFragment; sendContentWithCallback stops
	 * if either is missing.
	 */
	Conversation.ConversationType conversationType;
	String targetId;
	/**
	 * Registered with RongContext in initFragment and unregistered in onDestroyView.
	 */
	ConversationInfo conversationInfo;
	/**
	 * Read from the activity intent only for customer-service conversations, then passed to
	 * startCustomService.
	 */
	private CSCustomServiceInfo customServiceInfo;
	/**
	 * Set just before customer service starts; showEvaluation measures its waiting interval from
	 * this value.
	 */
	private long csStartTime;
	MessageInputBar inputBar;

	/**
	 * Evaluation state: onBackPressed passes isRobot and needEvaluate, humanStars pre-selects that
	 * many stars, robotResolved pre-selects one of the two tabs, and evaluationShown is set once
	 * the dialog opens.
	 */
	boolean isRobot = true;
	int humanStars = 0;
	boolean robotResolved = true;
	boolean evaluationShown = false;
	boolean needEvaluate = true;

	/**
	 * Created with the fragment so it exists before initFragment hands it to startCustomService.
	 */
	ICustomServiceListener customServiceListener = new CustomServiceListener(this);

	@Override
	public void onPause() {
		super.onPause();
		// Cancels voice recording on the input bar whenever the fragment pauses.
		inputBar.cancelRecording();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears all Rong push notifications here and again in onResume.
		RongPushClient.clearAllPushNotifications(RongContext.getInstance());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.rc_fr_conversation, container, false);
		initInputBar(contentView);

		return contentView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onResume() {
		RongPushClient.clearAllPushNotifications(RongContext.getInstance());
		super.onResume();
	}

	@Override
	protected void initFragment(Uri uri) {
		RLog.d("ConversationFragment", "initFragment : " + uri);
		if (uri != null) {
			// The last path segment names the type, upper-cased with Locale.US, so "private"
			// becomes PRIVATE whatever the device locale; an unknown name makes valueOf throw.
			this.conversationType = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
			this.targetId = uri.getQueryParameter("targetId");
			// Customer-service info is read only when the activity, its intent and the intent data
			// are all present.
			if (conversationType.equals(ConversationType.CUSTOMER_SERVICE) && getActivity() != null && getActivity().getIntent() != null
					&& getActivity().getIntent().getData() != null) {
				customServiceInfo = getActivity().getIntent().getParcelableExtra("customServiceInfo");
			}

			conversationInfo = ConversationInfo.obtain(conversationType, targetId);

			RongContext.getInstance().registerConversationInfo(conversationInfo);

			listFragment = (MessageListFragment) this.getChildFragmentManager().findFragmentById(android.R.id.list);

			// An existing list fragment under android.R.id.list is reused; otherwise a new one is
			// made.
			if (listFragment == null)
				listFragment = new MessageListFragment();
		}

		// A URI already on the list fragment is kept; only an unset one receives this URI.
		if (listFragment.getUri() == null) {
			listFragment.setUri(uri);
		}

		listFragment.setOnScrollListener(this);

		if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
			boolean createIfNotExist = false;

			if (getActivity() != null) {
				// The extra defaults to true, so the room is created unless the intent says false.
				// Without an activity the value stays false, and only an existing room is joined.
				createIfNotExist = getActivity().getIntent().getBooleanExtra("createIfNotExist", true);
			}

			// The number of messages pulled on join comes from a resource integer.
			int defMessageCount = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);

			if (createIfNotExist) {
				RongIMClient.getInstance().joinChatRoom(targetId, defMessageCount, new JoinChatRoomCallback(this));
			} else {
				RongIMClient.getInstance().joinExistChatRoom(targetId, defMessageCount, new JoinExistChatRoomCallback(this));
			}

		} else if (conversationType == ConversationType.APP_PUBLIC_SERVICE || conversationType == ConversationType.PUBLIC_SERVICE) {
			// Public-service conversations send the menu's Entry command as a message when opened.
			PublicServiceCommandMessage commandMessage = new PublicServiceCommandMessage();
			commandMessage.setCommand(PublicServiceMenuItemType.Entry.getMessage());

			Message msg = Message.obtain(targetId, conversationType, commandMessage);
			RongIMClient.getInstance().sendMessage(msg, null, null, new PublicServiceCallback(this));
		} else if (conversationType.equals(ConversationType.CUSTOMER_SERVICE)) {
			// The start time is taken before the service starts, for the evaluation interval
			// check.
			csStartTime = System.currentTimeMillis();
			RongIMClient.getInstance().startCustomService(targetId, customServiceListener, customServiceInfo);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Depends on initFragment having set listFragment and on its list view existing here.
		listFragment.mList.setOnTouchListener(new ConversationTouchListener(this));
	}

	@Override
	public void onDestroyView() {
		RongContext.getInstance().unregisterConversationInfo(conversationInfo);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		RongContext.getInstance().getEventBus().c(this);

		if (this.conversationType != null) {
			if (this.conversationType.equals(ConversationType.CHATROOM)) {
				// Chat rooms cancel images still being sent to this target.
				SendImageManager.getInstance().cancelSendingImages(conversationType, targetId);
			}

			// QuitChatRoomRunnable is queued on Rong's background executor for any non-null type,
			// not just chat rooms.
			RongContext.getInstance().executorBackground(new QuitChatRoomRunnable(this));

			if (this.conversationType.equals(ConversationType.CUSTOMER_SERVICE)) {
				boolean stopWhenQuit;
				try {
					// If the resource is missing, the fallback is true and the service is stopped.
					stopWhenQuit = RongContext.getInstance().getResources().getBoolean(R.bool.rc_stop_custom_service_when_quit);
				} catch (NotFoundException e) {
					e.printStackTrace();
					stopWhenQuit = true;
				}

				if (stopWhenQuit) {
					RongIMClient.getInstance().stopCustomService(targetId);
				}
			}
		}

		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		if (conversationType != null && conversationType.equals(ConversationType.CUSTOMER_SERVICE)) {
			// For customer service, back is consumed only when the evaluation dialog is shown. If
			// needEvaluate is false, or the interval has not passed, back proceeds.
			if (this.showEvaluation(false, "", isRobot, needEvaluate)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// Returns false, so no handler message is consumed here.
		return false;
	}

	/**
	 * Shows a non-cancelable warning with one OK button wired to DialogBackClickListener. Nothing
	 * happens without an attached activity.
	 */
	void showWarning(final String msg) {
		if (getActivity() == null) {
			return;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		final AlertDialog dlg = builder.create();
		// The dialog is shown before the custom layout is set on its window, and the views are
		// then looked up in that window.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.rc_cs_alert_warning);

		TextView contentText = (TextView) window.findViewById(R.id.rc_cs_msg);
		contentText.setText(msg);
		window.findViewById(R.id.rc_btn_ok).setOnClickListener(new DialogBackClickListener(this, dlg));
	}

	/**
	 * Same dialog as showWarning, but giveUpCurrentRequest and the dialog go to
	 * ConfirmBackClickListener.
	 */
	public void showAlert(final String msg, final boolean giveUpCurrentRequest) {
		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		AlertDialog dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.rc_cs_alert_warning);
		((TextView) window.findViewById(R.id.rc_cs_msg)).setText(msg);
		window.findViewById(R.id.rc_btn_ok).setOnClickListener(new ConfirmBackClickListener(this, dlg, giveUpCurrentRequest));

	}

	/**
	 * Returns true only if the dialog is shown. If checkInterval is false it returns false at
	 * once; otherwise, unless backPressed is set, it waits until the configured interval has
	 * passed since csStartTime.
	 */
	public boolean showEvaluation(boolean backPressed, String title, boolean isRobot, boolean checkInterval) {
		if (!checkInterval) {
			return false;
		}

		long currentTime = System.currentTimeMillis();
		int interval;
		try {
			interval = RongContext.getInstance().getResources().getInteger(R.integer.rc_custom_service_evaluation_interval);
		} catch (NotFoundException e) {
			e.printStackTrace();
			// A missing resource defaults to 60, which the check below reads as seconds.
			interval = 60;
		}

		// Example: with interval 60 and 45000 ms since start, 45000 < 60000, so a non-back call
		// returns false; backPressed true skips this wait.
		if (currentTime - csStartTime < interval * 1000 && !backPressed) {
			return false;
		}

		evaluationShown = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		AlertDialog dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();

		// The isRobot parameter shadows the field of the same name and chooses the layout.
		if (isRobot) {
			window.setContentView(R.layout.rc_cs_alert_robot_evaluation);
			LinearLayout tab = (LinearLayout) window.findViewById(R.id.rc_cs_yes_no);

			// Child 0 is selected when robotResolved is true and child 1 otherwise, so the row
			// needs at least two children.
			if (robotResolved) {
				tab.getChildAt(0).setSelected(true);
				tab.getChildAt(1).setSelected(false);
			} else {
				tab.getChildAt(0).setSelected(false);
				tab.getChildAt(1).setSelected(true);
			}

			for (int i = 0; i < tab.getChildCount(); i++) {
				View child = tab.getChildAt(i);
				// Each tab child gets a TabClickListener holding the whole row.
				child.setOnClickListener(new TabClickListener(this, tab));
			}
		} else {
			window.setContentView(R.layout.rc_cs_alert_human_evaluation);
			LinearLayout ratingBar = (LinearLayout) window.findViewById(R.id.rc_cs_stars);

			for (int i = 0; i < ratingBar.getChildCount(); i++) {
				View child = ratingBar.getChildAt(i);
				// Pre-selects the first humanStars children: 3 selects indexes 0 to 2, and 0
				// selects none.
				if (i < humanStars) {
					child.setSelected(true);
				}

				child.setOnClickListener(new EvaluationStarClickListener(this, ratingBar));
			}
		}

		// Cancel goes to ExitDialogConfirmListener; OK goes to EvaluateConfirmListener, which
		// receives the robot flag and title given here.
		window.findViewById(R.id.rc_btn_cancel).setOnClickListener(new ExitDialogConfirmListener(this,dlg));
		window.findViewById(R.id.rc_btn_ok).setOnClickListener(new EvaluateConfirmListener(this,isRobot,title,dlg));

		return true;
	}
	
	private void initInputBar(View rootView) {
		inputBar = (MessageInputBar) rootView.findViewById(R.id.input_bar);
		// Plugins are handed to the input bar in this order (camera, image, location, card), each
		// with this fragment as its callback.
		PluginBase[] addOnItems = {new CameraPlugin(getActivity(), this),new ImagePlugin(getActivity(), this),new LocationPlugin(getActivity(), this),new HeyCardPlugin(getActivity(), this)};
		inputBar.setExtendProviders(addOnItems);
		// Text submits arrive at onSubmit, and finished recordings arrive at onRecordFinished.
		inputBar.setOnInputBarSubmitListner(this);
		inputBar.setAudioaFinishRecorderLinstener(this);
	}

	@Override
	public void onSubmit(String msg) {
		sendText(msg);
	}

	@Override
	public void onExtraShown() {
	}

	@Override
	public void onExtraHidden() {
	}

	private void sendText(String msg) {
		sendContent(TextMessage.obtain(msg));
	}

	public void sendContent(MessageContent textMessage) {
		sendContentWithCallback(textMessage, null);
	}

	public void sendImage(Uri uri) {
		// The same URI is passed for both URIs that ImageMessage.obtain takes.
		ImageMessage content = ImageMessage.obtain(uri, uri);
		Message imageMessage = Message.obtain(targetId, conversationType, content);
		// Images go through RongIM.sendImageMessage instead of sendContentWithCallback, with
		// ImageSendCallback getting the outcome.
		RongIM.getInstance().sendImageMessage(imageMessage, null, null,
				new ImageSendCallback(this));
	}

	public void sendVoice(Uri audioUri, float duration) {
		// A null URI sends nothing.
		if (audioUri == null) {
			return;
		}
		// The duration is cast to int; onRecordFinished has already rounded it, so 2.6 arrives as
		// 3 and stays 3.
		VoiceMessage voiceMessage = VoiceMessage.obtain(audioUri, (int) duration);
		sendContentWithCallback(voiceMessage, new MarkReadCallback(this));
	}

	public void sendLocation(final LocationMessage locationMessage) {
		// The location is inserted as a message from the current user, and LocationInsertCallback
		// receives the result together with the message.
		RongIM.getInstance().insertMessage(conversationType, targetId, RongIM.getInstance().getCurrentUserId(), locationMessage,
				new LocationInsertCallback(this,locationMessage));
	}

	public void sendContentWithCallback(MessageContent msgContent, RongIMClient.ResultCallback<Message> resultCallback) {
		// Null content is dropped silently, while a missing type or target id is dropped with an
		// error log.
		if (msgContent == null)
			return;

		if (conversationType == null || TextUtils.isEmpty(targetId)) {
			Log.e("InputProvider", "the conversation hasn't been created yet!!!");
			return;
		}

		Message msg = Message.obtain(targetId, conversationType, msgContent);
		// Text and voice messages both end here, sent with SendContentCallback.
		RongIM.getInstance().sendMessage(msg, null, null,new SendContentCallback(this));
	}

	@Override
	public void onImagePicked(String fileName) {
		// The picked file name is used as a path, made into a file URI and sent as an image.
		sendImage(Uri.fromFile(new File(fileName)));
	}

	@Override
	public void onError(String err) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass sees only results that carry data, but the input bar gets every result,
		// including null data.
		if (null != data)
			super.onActivityResult(requestCode, resultCode, data);
		inputBar.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * put audio info to new message and send to server.
	 */
	@Override
	public void onRecordFinished(float duration, Uri uri) {
		// The duration is rounded before sendVoice, so 2.4 becomes 2.
		sendVoice(uri, Math.round(duration));
	}

	/**
	 * Callback for location chosen.
	 */
	@Override
	public void onLocationSelected(LocationMessage locationMessage) {
		sendLocation(locationMessage);
	}
}
