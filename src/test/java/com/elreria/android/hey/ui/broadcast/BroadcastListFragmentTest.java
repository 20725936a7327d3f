package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class BroadcastListFragmentTest {
    Hey hey;
    User lily;

    @Before
    public void setUp() {
        hey = new Hey();
        lily = hey.other("莉莉");
    }

    @After
    public void tearDown() {
        hey.stop();
    }

    BroadcastListFragment openList() {
        HomeActivity home = Hey.open(HomeActivity.class, new Intent().putExtra("KEY_GOTO_BROADCAST", true));
        return (BroadcastListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void browseNearbyPagedWithLoadMoreAndPullToRefresh() throws Exception {
        for (int k = 1; k <= 12; k++) hey.post(lily, "第" + k + "条");
        BroadcastListFragment list = openList();
        Hey.await(() -> list.broadcasts.size() == 10);
        assertEquals("第12条", list.broadcasts.get(0).getContent());

        list.getView().findViewById(R.id.loadmore_default_footer_tv).performClick();
        Hey.await(() -> list.broadcasts.size() == 12);
        assertEquals("第1条", list.broadcasts.get(11).getContent());

        hey.post(lily, "新的一条");
        drag(list.refreshLayout, 600);
        Hey.await(() -> list.broadcasts.size() == 10 && "新的一条".equals(list.broadcasts.get(0).getContent()));
    }

    static void drag(android.view.View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }
}
