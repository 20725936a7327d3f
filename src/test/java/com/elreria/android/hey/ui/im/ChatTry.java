package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.LeftMenuCellView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class ChatTry {
    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + t + (v.getVisibility() != View.VISIBLE ? " (hidden)" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void run() {
        System.setProperty("stub.location.latitude", "39.9");
        System.setProperty("stub.location.longitude", "116.4");
        System.setProperty("stub.location.address", "北京市东城区");
        System.setProperty("stub.places", "故宫|景山前街4号|39.916|116.397");
        ChatRun run = new ChatRun();
        ChatRun.imAs(run.friend);
        RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.PRIVATE, run.me.openId, TextMessage.obtain("你好"), null, null, null, null);
        ChatRun.await(() -> true);
        HomeActivity home = run.start(run.me);
        ChatRun.await(() -> ((LeftMenuCellView) home.findViewById(R.id.left_drawer_menu_chat)).count == 1);
        home.findViewById(R.id.left_drawer_menu_chat).performClick();
        ChatRun.await(() -> true);
        dump(home.findViewById(R.id.container), "");
        ListView list = (ListView) home.findViewById(R.id.conversationlist);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = ChatRun.follow(home);
        dump(chat.getWindow().getDecorView(), "");
        ((TextView) chat.findViewById(R.id.edit_text)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        ChatRun.await(() -> true);
        dump(chat.findViewById(android.R.id.list), "");
        System.out.println("unread " + RongIM.getInstance().getRongIMClient().getUnreadCount(ConversationType.PRIVATE));
        // emoji
        chat.findViewById(R.id.btn_emoticon).performClick();
        ChatRun.await(() -> true);
        android.widget.GridView grid = (android.widget.GridView) ((android.support.v4.view.ViewPager) chat.findViewById(R.id.rc_view_pager)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        System.out.println("edit: " + ((TextView) chat.findViewById(R.id.edit_text)).getText());
        chat.findViewById(R.id.btn_send).performClick();
        // voice
        chat.findViewById(R.id.btn_voice).performClick();
        View rec = chat.findViewById(R.id.btn_record);
        rec.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        rec.performLongClick();
        ChatRun.await(() -> true);
        long t0 = System.currentTimeMillis();
        try { Thread.sleep(1000); } catch (InterruptedException e) {}
        ChatRun.await(() -> true);
        rec.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        ChatRun.await(() -> true);
        System.out.println("voice took " + (System.currentTimeMillis() - t0));
        // camera
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Capture");
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        android.content.IntentFilter cf = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cf.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, cf);
        chat.findViewById(R.id.btn_menu).performClick();
        ChatRun.await(() -> true);
        android.widget.GridView plugins = (android.widget.GridView) ((android.view.ViewGroup) chat.findViewById(R.id.extra_layout)).getChildAt(0);
        System.out.println("plugins " + plugins.getAdapter().getCount());
        plugins.performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        started = ChatRun.next(chat);
        Activity taking = org.robolectric.Robolectric.buildActivity(io.rong.imkit.widget.provider.TakingPicturesActivity.class, started.intent).setup().get();
        android.content.Intent capture = org.robolectric.Shadows.shadowOf(taking).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        org.robolectric.Shadows.shadowOf(taking).receiveResult(capture, Activity.RESULT_OK, new android.content.Intent().putExtra("data", bmp));
        org.robolectric.Shadows.shadowOf(chat).receiveResult(started.intent, org.robolectric.Shadows.shadowOf(taking).getResultCode(), org.robolectric.Shadows.shadowOf(taking).getResultIntent());
        ChatRun.await(() -> true);
        System.out.println("after camera: result " + org.robolectric.Shadows.shadowOf(taking).getResultCode() + " " + org.robolectric.Shadows.shadowOf(taking).getResultIntent() + " code " + started.requestCode);
        dump(chat.findViewById(android.R.id.list), "");
        for (io.rong.imlib.model.Message m : RongIM.getInstance().getRongIMClient().getHistoryMessages(ConversationType.PRIVATE, run.friend.openId)) System.out.println("M: " + m.getSenderUserId() + " " + m.getObjectName() + " " + m.getContent());
        // location
        chat.findViewById(R.id.btn_menu).performClick();
        chat.findViewById(R.id.btn_menu).performClick();
        ChatRun.await(() -> true);
        plugins.performItemClick(null, 2, 0);
        ChatRun.await(() -> true);
        Activity loc = ChatRun.follow(chat);
        System.out.println("LOC " + loc);
        ChatRun.await(() -> ((ListView) loc.findViewById(R.id.search_lv_result)).getAdapter().getCount() > 1);
        dump(loc.getWindow().getDecorView(), "");
        ListView pl = (ListView) loc.findViewById(R.id.search_lv_result);
        pl.performItemClick(null, 1, 0);
        ChatRun.await(() -> true);
        System.out.println("loc finishing " + loc.isFinishing());
        dump(chat.findViewById(android.R.id.list), "");
        ChatRun.imAs(run.friend);
        for (io.rong.imlib.model.Message m : RongIM.getInstance().getRongIMClient().getHistoryMessages(ConversationType.PRIVATE, run.me.openId)) System.out.println("F: " + m.getSenderUserId() + " " + m.getObjectName() + " " + m.getContent());
    }

    @Test
    public void groups() {
        ChatRun run = new ChatRun();
        backend.User third = run.server.createUser("13800000003", ChatRun.PASSWORD, "小刚", "male");
        run.server.befriend(run.me, third);
        HomeActivity home = run.start(run.me);
        home.findViewById(R.id.left_drawer_menu_chat).performClick();
        ChatRun.await(() -> true);
        home.findViewById(R.id.topbar_right_button).performClick();
        ChatRun.await(() -> true);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(menu.getWindow().getDecorView(), "");
        menu.findViewById(R.id.dialog_btn_private_chat).performClick();
        Activity pick = ChatRun.follow(home);
        ChatRun.await(() -> ((ListView) pick.findViewById(R.id.friend_listview)).getAdapter().getCount() == 2);
        pick.findViewById(R.id.preSearchLayout).performClick();
        ChatRun.await(() -> true);
        ((TextView) pick.findViewById(R.id.searchTextView)).setText("红");
        ChatRun.await(() -> true);
        dump(pick.getWindow().getDecorView(), "");
        ListView results = (ListView) pick.findViewById(R.id.searchListView);
        results.performItemClick(null, 0, 0);
        Activity chat = ChatRun.follow(pick);
        System.out.println("CHAT title " + ((TextView) chat.findViewById(R.id.topbar_title_text)).getText());
        // group
        home.findViewById(R.id.topbar_right_button).performClick();
        ChatRun.await(() -> true);
        menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.dialog_btn_create_group).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult req = ChatRun.next(home);
        Activity create = org.robolectric.Robolectric.buildActivity(com.elreria.android.hey.ui.chat.CreateGroupActivity.class, req.intent).setup().get();
        ChatRun.await(() -> ((ListView) create.findViewById(R.id.friend_listview)).getAdapter().getCount() == 2);
        ((TextView) create.findViewById(R.id.group_name)).setText("周末爬山");
        ListView fl = (ListView) create.findViewById(R.id.friend_listview);
        fl.getChildAt(0).performClick();
        fl.getChildAt(1).performClick();
        create.findViewById(R.id.topbar_right_text).performClick();
        dump(create.getWindow().getDecorView(), "");
        org.robolectric.Shadows.shadowOf(home).receiveResult(req.intent, org.robolectric.Shadows.shadowOf(create).getResultCode(), org.robolectric.Shadows.shadowOf(create).getResultIntent());
        ChatRun.await(() -> true);
        Activity group = ChatRun.follow(home);
        dump(group.getWindow().getDecorView(), "");
        ((TextView) group.findViewById(R.id.edit_text)).setText("大家好");
        group.findViewById(R.id.btn_send).performClick();
        ChatRun.await(() -> true);
        group.findViewById(R.id.topbar_right_button).performClick();
        Activity detail = ChatRun.follow(group);
        ChatRun.await(() -> ((ListView) detail.findViewById(R.id.friend_listview)).getAdapter().getCount() == 3);
        dump(detail.getWindow().getDecorView(), "");
            // rename
        detail.findViewById(R.id.title_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult rq = ChatRun.next(detail);
        Activity attr = org.robolectric.Robolectric.buildActivity(com.elreria.android.hey.ui.setting.AttributeModifyActivity.class, rq.intent).setup().get();
        dump(attr.getWindow().getDecorView(), "");
        ((TextView) attr.findViewById(R.id.editText)).setText("周日爬山");
        ChatRun.click(attr.getWindow().getDecorView(), "保存");
        ChatRun.await(attr::isFinishing);
        ChatRun.result(detail, rq, attr);
        System.out.println("name now " + ((TextView) detail.findViewById(R.id.group_name)).getText());
        // mute
        detail.findViewById(R.id.msgToggle).performClick();
        ChatRun.await(() -> true);
        System.out.println("status " + RongIM.getInstance().getRongIMClient());
        // remove 小刚 (row 2)
        ListView members = (ListView) detail.findViewById(R.id.friend_listview);
        View row = members.getAdapter().getView(2, null, members);
        System.out.println("row2 " + ((TextView) row.findViewById(R.id.user_name)).getText());
        row.findViewById(R.id.img_delete).performClick();
        ChatRun.await(() -> true);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ChatRun.await(() -> true);
        System.out.println("members now " + members.getAdapter().getCount());
        // clear
        detail.findViewById(R.id.clearLayout).performClick();
        ChatRun.await(() -> true);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ChatRun.await(() -> true);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // qr
        detail.findViewById(R.id.qrcodeLayout).performClick();
        Activity qr = ChatRun.follow(detail);
        dump(qr.getWindow().getDecorView(), "");
        System.out.println("qr drawable " + ((android.widget.ImageView) qr.findViewById(R.id.codeImg)).getDrawable());
        // add member
        detail.findViewById(R.id.add_member).performClick();
        rq = ChatRun.next(detail);
        Activity choose = org.robolectric.Robolectric.buildActivity(com.elreria.android.hey.ui.chat.FriendChooseActivity.class, rq.intent).setup().get();
        ChatRun.await(() -> ((ListView) choose.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        dump(choose.getWindow().getDecorView(), "");
        // quit
        detail.findViewById(R.id.quitGroupLayout).performClick();
        ChatRun.await(() -> true);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ChatRun.await(() -> true);
        Activity back = ChatRun.follow(detail);
        System.out.println("after quit " + back + " convs " + RongIM.getInstance().getRongIMClient().getConversationList(ConversationType.DISCUSSION).size());
    }

    @Test
    public void service() {
        ChatRun run = new ChatRun();
        HomeActivity home = run.start(run.me);
        home.findViewById(R.id.left_drawer_menu_setting).performClick();
        ChatRun.await(() -> true);
        home.findViewById(R.id.kefuContainer).performClick();
        Activity cs = ChatRun.follow(home);
        dump(cs.getWindow().getDecorView(), "");
        ((TextView) cs.findViewById(R.id.edit_text)).setText("怎么加好友");
        cs.findViewById(R.id.btn_send).performClick();
        ChatRun.await(() -> true);
        io.rong.imlib.CloudStore.pullEvaluation("KEFU1448423786388", "d1");
        ChatRun.await(() -> true);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        android.view.ViewGroup stars = (android.view.ViewGroup) d.findViewById(R.id.rc_cs_stars);
        stars.getChildAt(3).performClick();
        d.findViewById(R.id.rc_btn_ok).performClick();
        ChatRun.await(() -> true);
        System.out.println("ratings " + io.rong.imlib.CloudStore.ratings("KEFU1448423786388") + " finishing " + cs.isFinishing());
    }
}
