/*
 * Opens the detail screen for the tapped row's bag, taken from the list's adapter by position and
 * passed as a serializable extra under the key bag, which StickerDetailActivity reads in onCreate.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.modle.heycard.HeyStickerBag;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final MoreStickerActivity activity;

    StickerItemClickListener(MoreStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeyStickerBag bag = activity.adapter.getBag(position);
        Intent intent = new Intent(activity, StickerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bag", bag);
        intent.putExtras(bundle);
        // onActivityResult checks only the result code, not this 20.
        activity.startActivityForResult(intent, 20);
    }
}
