package com.elreria.android.hey.ui.heycard.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.im.FriendsSession;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** Drives the hey-card screens for the tests (sign-in and waits come from FriendsSession). */
public final class CardDriver {
    /** The phone has a back camera (Robolectric's camera has none until told). */
    public static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The card editor opened on a new photo for the person with this open id. */
    public static HeyCardProcessActivity editor(Activity from, String openId) throws Exception {
        File photo = ProfileDriver.jpeg(new File(from.getCacheDir(), "photo" + System.nanoTime() + ".jpg"));
        Intent intent = new Intent(from, HeyCardProcessActivity.class).putExtra("EXTRA_DATA_OBJ", photo.getPath())
                .putExtra("KEY_USER_ID", openId);
        HeyCardProcessActivity editor = Robolectric.buildActivity(HeyCardProcessActivity.class, intent).setup().get();
        FriendsSession.runUntil(() -> editor.recyclerView.getAdapter() != null);
        return editor;
    }

    /** Taps the cell at this position of the editor's bottom strip. */
    public static void tap(RecyclerView strip, int position) {
        strip.measure(2000, 200);
        strip.layout(0, 0, 2000, 200);
        strip.getChildAt(position).performClick();
    }

    /**
     * From the editor's tab, opens "more", downloads the first bag there and comes back: the detail
     * screen's result closes the list, whose result the editor gets.
     */
    public static void downloadFirstBag(HeyCardProcessActivity editor, Class<? extends Activity> listType,
                                        Class<? extends Activity> detailType) {
        tap(editor.recyclerView, editor.recyclerView.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(listType, more.intent).setup().get();
        ListView bags = list.findViewById(R.id.listView);
        FriendsSession.runUntil(() -> bags.getAdapter() != null && bags.getAdapter().getCount() > 0);
        bags.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        Activity detail = Robolectric.buildActivity(detailType, open.intent).setup().get();
        TextView tip = detail.findViewById(R.id.loadingTip);
        assertEquals("未下载", tip.getText().toString());
        detail.findViewById(R.id.loadingLayout).performClick();
        FriendsSession.runUntil(() -> "已下载".equals(tip.getText().toString()));
        detail.onBackPressed();
        shadowOf(list).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        assertTrue(list.isFinishing());
        shadowOf(editor).receiveResult(more.intent, shadowOf(list).getResultCode(), null);
    }

    /** The card key in the extra of the last image sent to this person. */
    public static String lastCardKey(String openId) throws Exception {
        List<Message> sent = RongIM.getInstance().getRongIMClient()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, openId);
        ImageMessage image = (ImageMessage) sent.get(sent.size() - 1).getContent();
        return new JSONObject(image.getExtra()).getString("heyCardMessage");
    }
}
