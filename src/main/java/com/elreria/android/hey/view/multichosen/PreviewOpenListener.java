/*
 * Opens the preview on only the chosen images, starting at the first one. It uses request code 20,
 * so MultiChosenFragment.onActivityResult syncs the selection back. The same selectedPaths list is
 * passed as both the pages and the preselected set.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Intent;
import android.view.View;

class PreviewOpenListener implements View.OnClickListener {
    final MultiChosenFragment fragment;

    PreviewOpenListener(MultiChosenFragment multichosenfragment) {
        fragment = multichosenfragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), com.elreria.android.hey.view.multichosen.PreviewImageActivity2.class);
        intent.putStringArrayListExtra("EXTRA_DATA_LIST", fragment.selectedPaths);
        intent.putStringArrayListExtra("EXTRA_DATA_SELETED_LIST", fragment.selectedPaths);
        intent.putExtra("KEY_MODE", fragment.singleMode);
        intent.putExtra("EXTRA_DATA_INDEX", 0);
        fragment.startActivityForResult(intent, 20);
    }
}
