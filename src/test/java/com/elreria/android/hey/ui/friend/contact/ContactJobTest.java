/*
 * Installs three phone contacts through PhoneContacts and checks how the contact screen labels
 * them against accounts on the server. Ann, already 小明's friend, shows as added. 鲍勃, whose number
 * is Bob's account, is offered with Bob's nick. 张三, who has no account, is offered an invite.
 * Tapping Bob's button must put 小明's open id in Bob's friend requests, and tapping the other row
 * opens an SMS intent.
 */
package com.elreria.android.hey.ui.friend.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.friend.AddFriendActivity;
import com.elreria.android.hey.ui.im.FriendsSession;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 54: the phone's contacts, matched ones added as friends, the others invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void matchedContactsAreAddedAndOthersInvited() {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bob");
        User ann = session.account("13800000003", "Ann");
        session.server.befriend(me, ann);
        PhoneContacts.install(
                new String[]{"Ann", "138 0000 0003", "Ann"},
                new String[]{"鲍勃", "13800000002", "鲍勃"},
                new String[]{"张三", "139-0000-0009", "张三"});
        AddFriendActivity add = session.openAddFriend(me);
        FriendsSession.tapMenu(add, 1);
        ContactActivity contacts = FriendsSession.follow(add, ContactActivity.class);
        ListView list = contacts.findViewById(R.id.contacts_list_view);
        // Three children means every contact got a row, in the sort-key order the provider
        // returns.
        FriendsSession.runUntil(() -> list.getChildCount() == 3);

        View friend = list.getChildAt(0), user = list.getChildAt(1), other = list.getChildAt(2);
        assertEquals("已添加", text(friend, R.id.rightBtn));
        assertEquals("【嘿用户】:Bob", text(user, R.id.descView));
        // The section letter comes from the contact name 鲍勃, not from the account nick Bob.
        assertEquals("B", text(user, R.id.sort_key));
        assertEquals("推荐", text(other, R.id.rightBtn));
        assertEquals("Z", text(other, R.id.sort_key));

        user.findViewById(R.id.rightBtn).performClick();
        FriendsSession.runUntil(() -> session.call(bob, "GET", "/friend/requests", null).contains(me.openId));
        other.findViewById(R.id.rightBtn).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number is used as stored, dashes included.
        assertEquals("smsto:139-0000-0009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("http://"));
    }
}
