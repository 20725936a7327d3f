// Stand-in for the IM SDK's io.rong.imkit.widget.adapter.EmojiAdapter: one page of the emoji grid,
// 23 emoji from startIndex (blank cells past the end of the list) and a delete cell last.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.utils.AndroidEmoji;

public class EmojiAdapter extends BaseAdapter {
    private static final int PER_PAGE = 23;
    private final Context context;
    private final int startIndex;

    public EmojiAdapter(Context context, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        return PER_PAGE + 1;
    }

    /** The emoji's code point; 0 for a blank cell and for the delete cell. */
    @Override
    public Object getItem(int position) {
        int index = startIndex + position;
        return position < PER_PAGE && index < AndroidEmoji.getEmojiList().size()
                ? AndroidEmoji.getEmojiList().get(index).getCode() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int code = (Integer) getItem(position);
        cell.setText(position == PER_PAGE ? "⌫" : code == 0 ? "" : new String(Character.toChars(code)));
        return cell;
    }
}
