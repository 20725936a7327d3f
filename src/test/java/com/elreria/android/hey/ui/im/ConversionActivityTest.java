/*
 * Runs end-to-end tests of the chat screens over the stub IM, using ChatRun.imAs to switch the
 * connected account and act as either side. One test sends text with an emoji, a voice clip, a
 * camera photo, a gallery photo and a hey card image, then reads the history back as the receiver.
 * The others cover the customer service rating dialog, viewing and saving a received image, and
 * the dialog shown on removal from a discussion. The sent and history helpers read the currently
 * connected account's local history, so their results depend on which account imAs last selected.
 */
package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.SplashActivity;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.TakingPicturesActivity;
import io.rong.imlib.CloudStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    /** The images the account now connected sent to targetId that went out (have their file's URL). */
    static long sent(String targetId) {
        // Counts only image messages that have a remote URI, so images not yet uploaded are left
        // out; tests poll this until the expected total.
        return RongIM.getInstance().getRongIMClient().getHistoryMessages(ConversationType.PRIVATE, targetId).stream()
                .filter(m -> m.getContent() instanceof ImageMessage && ((ImageMessage) m.getContent()).getRemoteUri() != null).count();
    }

    /** What the account now connected holds of its chat with userId, one word per message. */
    static List<String> history(ConversationType type, String targetId) {
        List<String> kinds = new ArrayList<>();
        for (Message message : RongIM.getInstance().getRongIMClient().getHistoryMessages(type, targetId)) {
            // A text message adds its content and any other message its object name; a voice clip,
            // for example, shows up as IM:Voice.
            kinds.add(message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : message.getObjectName());
        }
        return kinds;
    }

    static String picture() throws Exception {
        // Passes a new temp file to ProfileDriver.jpeg and returns the resulting file's path, used
        // as a captured, chosen or card picture.
        return ProfileDriver.jpeg(File.createTempFile("photo", ".jpg")).getAbsolutePath();
    }

    static void plugin(Activity chat, int index) {
        // Shows the plugin panel first if it is hidden; its first child is the plugin grid. The
        // tests use index 0 for the camera, 1 for the gallery and 3 for the hey card.
        if (chat.findViewById(R.id.extra_layout).getVisibility() != View.VISIBLE) {
            chat.findViewById(R.id.btn_menu).performClick();
        }
        ((AdapterView<?>) ((ViewGroup) chat.findViewById(R.id.extra_layout)).getChildAt(0)).performItemClick(null, index, 0);
    }

    @Test
    public void privateChatSendsTextEmojiVoicePhotosAndHeyCardToTheFriend() throws Exception {
        run.start(run.me);
        // A VIEW intent for path 10302 with the friend's openid, opened through the splash, must
        // lead to the private chat with the friend.
        Activity link = ChatRun.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("hey://com.elreria.android.hey/10302?openid=" + run.friend.openId)));
        Activity chat = ChatRun.follow(link);
        TextView title = (TextView) chat.findViewById(R.id.topbar_title_text);
        ChatRun.await(() -> "小红".contentEquals(title.getText()));

        chat.findViewById(R.id.btn_emoticon).performClick();
        ChatRun.await(() -> ((ViewPager) chat.findViewById(R.id.rc_view_pager)).getChildCount() > 0);
        ((AdapterView<?>) ((ViewPager) chat.findViewById(R.id.rc_view_pager)).getChildAt(0)).performItemClick(null, 0, 0);
        ((EditText) chat.findViewById(R.id.edit_text)).append("在吗");
        chat.findViewById(R.id.btn_send).performClick();

        // A second chat instance on the same intent is created and destroyed, while the rest of
        // the test keeps using the first one.
        Robolectric.buildActivity(ConversionActivity.class, chat.getIntent()).setup().pause().stop().destroy();
        chat.findViewById(R.id.btn_voice).performClick();
        View record = chat.findViewById(R.id.btn_record);
        // Touch down and a long click start recording. Once recording is seen, a real 900 ms sleep
        // gives the clip its length before the up event ends it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.performLongClick();
        ChatRun.await(((com.elreria.android.hey.view.input.AudioRecorderButton) record)::isRecording);
        Thread.sleep(900);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE in the default category,
        // so the camera plugin finds something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        plugin(chat, 0);
        // The plugin starts TakingPicturesActivity for a result. That screen is opened on the same
        // intent and receives an 8 by 8 bitmap in the data extra as the camera's reply. Its result
        // is then handed back to the chat.
        ShadowActivity.IntentForResult shot = ChatRun.next(chat);
        Activity taking = ChatRun.open(TakingPicturesActivity.class, shot.intent);
        shadowOf(taking).receiveResult(ChatRun.next(taking).intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ChatRun.result(chat, shot, taking);
        ChatRun.await(() -> sent(run.friend.openId) == 1);

        plugin(chat, 1);
        ChatRun.next(chat);
        // Skips the gallery screen by handing one picture path straight to ChooseImageManager's
        // listeners.
        ChooseImageManager.getInstance().notifyImagesChosen(new ArrayList<>(Arrays.asList(picture())));
        ChatRun.await(() -> sent(run.friend.openId) == 2);

        plugin(chat, 3);
        ShadowActivity.IntentForResult card = ChatRun.next(chat);
        // Answers the hey card request with a picture path under KEY_FOR_HEYCARD_RESULT; the path
        // must go out as the third image.
        shadowOf(chat).receiveResult(card.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_FOR_HEYCARD_RESULT", picture()));
        ChatRun.await(() -> sent(run.friend.openId) == 3);

        // Switches to the friend's side, where the history must list the five messages in the
        // order they were sent.
        ChatRun.imAs(run.friend);
        assertEquals(Arrays.asList("😀在吗", "IM:Voice", "IM:Image", "IM:Image", "IM:Image"),
                history(ConversationType.PRIVATE, run.me.openId));
    }

    @Test
    public void customerServiceFromTheSettingsAsksForARating() {
        HomeActivity home = run.start(run.me);
        home.findViewById(R.id.left_drawer_menu_setting).performClick();
        ChatRun.await(() -> home.findViewById(R.id.kefuContainer) != null);
        home.findViewById(R.id.kefuContainer).performClick();
        Activity service = ChatRun.follow(home);
        assertEquals("在线客服", ((TextView) service.findViewById(R.id.topbar_title_text)).getText().toString());
        ((EditText) service.findViewById(R.id.edit_text)).setText("怎么加好友");
        service.findViewById(R.id.btn_send).performClick();
        // Waits until the question sent appears as the one message in the customer service
        // history.
        ChatRun.await(() -> history(ConversationType.CUSTOMER_SERVICE, "KEFU1448423786388").size() == 1);

        // The stub store requests an evaluation for that service conversation, which must bring up
        // a showing rating dialog.
        CloudStore.pullEvaluation("KEFU1448423786388", "d1");
        ChatRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rating = ShadowDialog.getLatestDialog();
        ((ViewGroup) rating.findViewById(R.id.rc_cs_stars)).getChildAt(3).performClick();
        rating.findViewById(R.id.rc_btn_ok).performClick();

        assertEquals(Arrays.asList(run.me.openId + ": 4 stars"), CloudStore.ratings("KEFU1448423786388"));
        // Submitting the rating must also finish the service screen.
        assertTrue(service.isFinishing());
    }

    @Test
    public void aReceivedImageOpensFullScreenAndIsSaved() throws Exception {
        ChatRun.imAs(run.friend);
        Uri photo = Uri.fromFile(new File(picture()));
        RongIM.getInstance().getRongIMClient().sendImageMessage(ConversationType.PRIVATE, run.me.openId,
                ImageMessage.obtain(photo, photo), null, null, null);
        // The count is taken on the friend's side, in the chat with the first account, until the
        // image has a remote URI.
        ChatRun.await(() -> sent(run.me.openId) == 1);
        HomeActivity home = run.start(run.me);
        RongIM.getInstance().startPrivateChat(home, run.friend.openId, "小红");
        Activity chat = ChatRun.follow(home);
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // One row in the chat: the received image.
        ChatRun.await(() -> messages.getAdapter().getCount() == 1);

        messages.performItemClick(null, 0, 0);
        Activity viewer = ChatRun.follow(chat);
        // The title gives the position and the number of images, here the only one.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.topbar_title_text)).getText().toString());
        viewer.findViewById(R.id.topbar_right_button).performClick();
        ChatRun.await(() -> true);
        // Clicks the menu entry by its text anywhere in the viewer's window.
        ChatRun.click(viewer.getWindow().getDecorView(), "储存图片");
        ChatRun.await(() -> "图片已经保存到您的手机".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removedFromAGroupTheOpenChatSaysSoAndCloses() {
        HomeActivity home = run.start(run.me);
        ChatRun.imAs(run.friend);
        // A one-element array, so the callback can pass the discussion id back to the test.
        String[] group = {null};
        RongIM.getInstance().getRongIMClient().createDiscussion("周末爬山", Arrays.asList(run.me.openId),
                new RongIMClient.CreateDiscussionCallback() {
                    @Override
                    public void onSuccess(String id) {
                        group[0] = id;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ChatRun.await(() -> group[0] != null);
        ChatRun.imAs(run.me);
        RongIM.getInstance().startDiscussionChat(home, group[0], "周末爬山");
        Activity chat = ChatRun.follow(home);

        ChatRun.imAs(run.friend);
        // The removal is done while connected as the friend; the test then reconnects as the first
        // account before polling for the dialog.
        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(group[0], run.me.openId, null);
        ChatRun.imAs(run.me);
        ChatRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View kicked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(kicked).contains("您已经被群主踢出该群了"));
        // Confirming the dialog must finish the chat and leave the first account with no
        // discussion conversations.
        ChatRun.click(kicked, "确定");
        assertTrue(chat.isFinishing());
        assertEquals(0, RongIM.getInstance().getRongIMClient().getConversationList(ConversationType.DISCUSSION).size());
    }
}
