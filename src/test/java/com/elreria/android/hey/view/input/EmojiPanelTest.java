package com.elreria.android.hey.view.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.elreria.android.hey.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {

    @Test
    public void pickingCellsGivesEmojiTextAndDelete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        EmojiPanel panel = new EmojiPanel(root);
        List<String> picked = new ArrayList<>();
        panel.setListener(picked::add);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) root.findViewById(R.id.rc_view_pager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView secondPage = (GridView) pager.getChildAt(1);
        secondPage.performItemClick(null, 0, 0);
        secondPage.performItemClick(null, 23, 23);

        assertEquals(new String(Character.toChars(0x1F600 + 23)), picked.get(0));
        assertEquals("/DEL", picked.get(1));
    }
}
