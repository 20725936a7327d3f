/*
 * Handles taps on the filter strip: the last position, the 'more' tile, opens MoreFilterActivity
 * with request code 3, and any other position applies a freshly built filter to the main preview.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

import com.elreria.android.hey.ui.heycard.v2.filter.MoreFilterActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class FilterSelectListener implements OnItemClickListener
{
    final HeyCardProcessActivity activity;
    final FilterAdapter adapter;

    FilterSelectListener(HeyCardProcessActivity activity, FilterAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position)
    {
        // getItemCount() - 1 equals filterNames.size(), the index that bindHolder renders as the
        // 'more' tile; request code 3 makes onActivityResult reload the filter list.
        if (position == adapter.getItemCount() - 1)
        {
            activity.openActivityForResult(MoreFilterActivity.class, 3);
        }
        else
        {
            GPUImageFilter filter = adapter.getFilterAt(position);
            activity.gpuImageView.setFilter(filter);
        }
    }
}
