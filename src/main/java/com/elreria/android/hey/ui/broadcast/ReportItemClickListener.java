/*
 * Toggles the selected flag of the tapped report reason without touching the others, so several
 * reasons can be selected at once. It then refreshes the adapter and invalidates the list.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportActivity activity;

    ReportItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ReportActivity.Reason selected = activity.adapter.getReason(i);
        selected.setSelected(!selected.selected);
        activity.adapter.notifyDataSetChanged();
        activity.listView.postInvalidate();
    }
}
