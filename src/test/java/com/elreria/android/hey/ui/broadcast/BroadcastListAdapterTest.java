/*
 * Checks that the broadcast list adapter shows the same time for a create_time given in seconds
 * and in milliseconds. Two rows with the same instant, one in each unit, are parsed with Gson,
 * given time tips by assignTimeTips, then drawn.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastListAdapterTest {

    @Test
    public void createTimeMayComeInSecondsOrMilliseconds() {
        // About 3 hours and 1 minute ago, so the relative tip is expected to read 3 hours.
        long ms = System.currentTimeMillis() - 3 * 3600 * 1000L - 60000;
        String row = "{\"bid\":\"%s\",\"type\":0,\"content\":\"x\",\"nickname\":\"莉莉\",\"address\":\"海边\",\"create_time\":%d}";
        // Row 1 carries ms / 1000 and row 2 the raw ms, so both denote the same instant.
        List<HeyBroadcastInfo> items = new Gson().fromJson("[" + String.format(row, "1", ms / 1000) + ","
                + String.format(row, "2", ms) + "]", new TypeToken<List<HeyBroadcastInfo>>() {}.getType());
        new BroadcastListFragment().assignTimeTips(items);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BroadcastListAdapter adapter = new BroadcastListAdapter(activity, items);
        ListView parent = new ListView(activity);
        View seconds = adapter.getView(0, null, parent), millis = adapter.getView(1, null, parent);
        // Equal timeView text proves both units were read as the same moment.
        assertEquals(text(seconds, R.id.timeView), text(millis, R.id.timeView));
        assertEquals("3 小时前", text(seconds, R.id.timeText));
        // The second row gets no time header of its own, as both rows share one time.
        assertEquals(View.GONE, millis.findViewById(R.id.time_group).getVisibility());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
