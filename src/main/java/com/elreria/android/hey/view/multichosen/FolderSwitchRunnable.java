/*
 * Performs the deferred folder switch chosen in the popup: it closes the popup, refills the image
 * grid, updates the folder label and scrolls the grid back to the top. Position 0 is the
 * all-images entry, which reruns the full media query through loader 0. Any other position shows
 * that folder's already grouped children without querying again.
 */
package com.elreria.android.hey.view.multichosen;

import android.widget.AdapterView;

import com.elreria.android.hey.view.multichosen.model.ChosenGroup;

import java.util.ArrayList;

class FolderSwitchRunnable implements Runnable {

    final FolderPopupClickListener listener;
    final int position;
    final AdapterView view;

    FolderSwitchRunnable(FolderPopupClickListener listener, int position, AdapterView view) {
        this.listener = listener;
        this.position = position;
        this.view = view;
    }

    public void run() {
        listener.fragment.folderPopup.dismiss();
        if (position == 0) {
            // Restarting loader 0 reruns the unfiltered query, and MediaLoaderCallbacks then
            // replaces the grid contents. The camera tile comes back only if the fragment was
            // opened with showCamera.
            listener.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, listener.fragment.loaderCallbacks);
            listener.fragment.folderLabel.setText("所有图片");
            if (listener.fragment.showCamera) {
                listener.fragment.adapter.setShowCamera(true);
            } else {
                listener.fragment.adapter.setShowCamera(false);
            }
        } else {
            listener.fragment.adapter.setShowCamera(false);
            ChosenGroup chosengroup = (ChosenGroup) view.getAdapter().getItem(position);
            if (chosengroup != null) {
                // setImages clears the adapter's selection, so the fragment's selected paths are
                // applied again right after.
                listener.fragment.adapter.setImages((ArrayList) chosengroup.getChildren());
                listener.fragment.folderLabel.setText(chosengroup.getCode());
                if (listener.fragment.selectedPaths != null && listener.fragment.selectedPaths.size() > 0) {
                    listener.fragment.adapter.setSelectedPaths(listener.fragment.selectedPaths);
                }
            }
            listener.fragment.adapter.setShowCamera(false);
        }
        listener.fragment.gridView.smoothScrollToPosition(0);
    }
}
