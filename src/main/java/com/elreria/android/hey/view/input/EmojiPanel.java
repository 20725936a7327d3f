/*
 * Inflates an emoji pager and a row of page indicator dots into the given container, with 23 emoji
 * per page. Its listener, current page and page count are package-private and shared with two
 * helpers: EmojiPageChangeListener moves the highlighted dot and updates currentPage, and
 * EmojiItemClickListener maps grid taps to emoji text through currentPage. Each page is a GridView
 * whose EmojiAdapter starts at position * 23.
 */
package com.elreria.android.hey.view.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreria.android.hey.R;

import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.widget.adapter.EmojiAdapter;

public class EmojiPanel {

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(String text);
    }

    /**
     * Set by setListener after construction; while it is null, taps produce nothing.
     */
    OnEmojiSelectedListener listener;
    /**
     * The selected page index. It starts at 0 and is changed only by EmojiPageChangeListener.
     */
    int currentPage;
    int pageCount;
    private Context context;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);


    public EmojiPanel(ViewGroup root) {
        this.context = root.getContext();
        // With a non-null root, inflate attaches the layout to root and returns root, so the
        // lookups below search the whole container.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_input_pager_layout, root);
        this.viewPager = (ViewPager) view.findViewById(R.id.rc_view_pager);
        this.indicatorLayout = (LinearLayout) view.findViewById(R.id.rc_indicator);
        // Rounded up. Example: 100 emoji gives 100 / 23 = 4.35, so 5 pages, and the last one holds
        // 8 emoji.
        pageCount = (int) Math.ceil(AndroidEmoji.getEmojiList().size() / 23f);
        viewPager.setAdapter(new EmojiPagerAdapter());
        viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
        viewPager.setCurrentItem(0, false);
        viewPager.setOffscreenPageLimit(1);
        addIndicators(pageCount, indicatorLayout);
        // An off of -1 means there is no dot to clear, so this only highlights the first dot.
        updateIndicator(-1, currentPage);
    }

    public void setListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    private void addIndicators(int count, LinearLayout indicatorLayout) {
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(context);
            // Sizes are raw pixels: 16 x 16 dots with a 20 px right margin.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(16, 16);
            ll.gravity = Gravity.CENTER;
            ll.setMargins(0, 0, 20, 0);
            view.setLayoutParams(ll);
            view.setImageResource(R.drawable.rc_indicator);
            indicatorLayout.addView(view);
        }
    }

    /**
     * Both indexes must be below the dot count or nothing changes, and a negative index skips that
     * dot. Example: (1, 2) clears dot 1 and highlights dot 2.
     */
    void updateIndicator(int off, int loc) {
        int size = indicatorLayout.getChildCount();
        if (size > 0 && off < size && loc < size) {
            if (off >= 0) {
                ((ImageView) indicatorLayout.getChildAt(off)).setImageResource(R.drawable.rc_indicator);
            }
            if (loc >= 0) {
                ((ImageView) indicatorLayout.getChildAt(loc)).setImageResource(R.drawable.rc_indicator_hover);
            }
        }
    }


    private class EmojiPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // At least one page, so the pager is never empty when the emoji list is.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild all pages on notifyDataSetChanged instead of
            // keeping them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            indicatorLayout.setVisibility(View.VISIBLE);
            // Inflated without a parent and then added by hand. The view itself is returned as the
            // key, which matches the identity check in isViewFromObject.
            View convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.rc_emoji_gridview, null);
            GridView gridView = (GridView) convertView;
            gridView.setOnItemClickListener(itemClickListener);
            // First emoji index for this page; for example, page 3 starts at 69.
            EmojiAdapter adapter = new EmojiAdapter(context, position * 23);
            gridView.setAdapter(adapter);
            container.addView(convertView);

            return convertView;
        }
    }

}
