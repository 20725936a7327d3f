/*
 * Opens the detail screen for a tapped filter bag: the bag at the tapped row is read from the list
 * activity's adapter and passed as the serializable extra "bag" to FilterDetailActivity, which is
 * started for a result.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.modle.heycard.HeyFilterBag;

class BagItemClickListener implements AdapterView.OnItemClickListener {
    final MoreFilterActivity activity;

    BagItemClickListener(MoreFilterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeyFilterBag item = activity.adapter.getBag(position);
        Intent intent = new Intent(activity, FilterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bag", item);
        intent.putExtras(bundle);
        // FilterDetailActivity reads the "bag" extra in onCreate.
        // MoreFilterActivity.onActivityResult does not check request code 20 and closes whenever
        // the result is RESULT_OK.
        activity.startActivityForResult(intent, 20);
    }
}
