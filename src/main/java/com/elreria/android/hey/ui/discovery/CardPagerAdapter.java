/*
 * ViewPager adapter that shows one SmallCardView per RadarCellInfo, followed by one trailing
 * loading card. Each page is added to the container at 240x180 dp, and clicking a user card opens
 * that user's profile through CardClickListener.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.dennis.util.ScreenUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<RadarCellInfo> cards;

    public CardPagerAdapter(Context context, ArrayList<RadarCellInfo> cards) {
        super();
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // Adds one page for the loading card: 3 cards give a count of 4, and page 3 is the loading
        // card. A null or empty list gives 0 pages, so the loading card never shows alone.
        return cards == null || cards.size() == 0 ? 0 : cards.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the view itself, as returned by instantiateItem and removed by
        // destroyItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup view;
        // Only the extra page added by getCount has position equal to cards.size(); every lower
        // position maps to a card.
        if (position == cards.size()) { // last position
            view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_radar_small_card_loading_layout,
                    null);
            container.addView(view, ScreenUtils.dpToPx(context, 240.0F), ScreenUtils.dpToPx(context, 180.0F));
        } else {
            view = (SmallCardView) LayoutInflater.from(context).inflate(R.layout.view_radar_small_card_layout,
                    null);
            ((SmallCardView) view).bind(cards.get(position));
            container.addView(view, ScreenUtils.dpToPx(context, 240.0F), ScreenUtils.dpToPx(context, 180.0F));

            // The listener looks up cards.get(position) at click time, so it opens whichever user
            // is at that index then.
            view.setOnClickListener(new CardClickListener(this, position));
        }
        return view;
    }
}
