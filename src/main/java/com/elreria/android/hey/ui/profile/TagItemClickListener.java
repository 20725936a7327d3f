/*
 * Toggles tag selection in PickTagActivity; clicks that arrive before loaded is set are ignored.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {

    final PickTagActivity activity;

    TagItemClickListener(PickTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.loaded) {
            int size = activity.selectedTagIds.size();
            // Tag ids are list positions plus one, so position 0 is tag 1.
            int tagId = position + 1;
            if (activity.isTagSelected(tagId)) {
                // Boxing the id makes remove delete that value; remove with a plain int would
                // treat it as an index.
                activity.selectedTagIds.remove(new Integer(tagId));
                activity.adapter.notifyDataSetInvalidated();
            } else if (size < 3) {
                activity.selectedTagIds.add(tagId);
                activity.adapter.notifyDataSetInvalidated();
            } else {
                // 当只能选择3个封签时，替换掉第一个
                activity.selectedTagIds.remove(0);
                activity.selectedTagIds.add(tagId);
                activity.adapter.notifyDataSetInvalidated();
            }
        }
    }

}
