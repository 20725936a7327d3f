/*
 * Checks that the contact screen files phone contacts into sections by the first letter of their
 * pinyin, and that search finds a contact by full pinyin. Seven contacts are installed, and the
 * screen is opened directly after signing in. headers reads each row's section header, or a blank
 * where the row continues the section above.
 */
package com.elreria.android.hey.ui.friend.contact;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.im.FriendsSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules behind job 54: contacts are filed by the first letter of their name's pinyin, and found by it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ContactRulesTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    /** Each row's section header, or "" where the row continues the section above it. */
    private static List<String> headers(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View header = list.getChildAt(i).findViewById(R.id.sort_key_layout);
            TextView letter = list.getChildAt(i).findViewById(R.id.sort_key);
            out.add(header.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        return out;
    }

    @Test
    public void contactsAreFiledAndFoundByPinyin() {
        PhoneContacts.install(
                new String[]{"Ann", "13900000001", "Ann"},
                new String[]{"鲍勃", "13900000002", "鲍勃"},
                new String[]{"李四", "13900000003", "李四"},
                new String[]{"刘五", "13900000004", "刘五"},
                new String[]{"张三", "13900000005", "张三"},
                new String[]{"110", "110", "110"},
                new String[]{"", "13900000006", ""});
        session.signInAndStart(session.account("13800000001", "小明"));
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.contacts_list_view);
        // The h1200dp qualifier makes the screen tall enough for all seven rows to exist as
        // children, which this count and headers both need.
        FriendsSession.runUntil(() -> list.getChildCount() == 7);
        // Traced: Ann gives A, 鲍勃 B, 李四 L, 刘五 is also L so blank, 张三 Z, 110 starts with a digit
        // and goes under #, and the nameless contact continues #.
        assertEquals(List.of("A", "B", "L", "", "Z", "#", ""), headers(list));

        contacts.findViewById(R.id.preSearchLayout).performClick();
        // The pinyin of 李四, typed without tones or spaces, finds exactly one row.
        contacts.searchLayout.inputView.setText("lisi");
        FriendsSession.runUntil(() -> contacts.searchLayout.resultList.getChildCount() == 1);
        TextView found = contacts.searchLayout.resultList.getChildAt(0).findViewById(R.id.titleView);
        assertEquals("李四", found.getText().toString());
    }
}
