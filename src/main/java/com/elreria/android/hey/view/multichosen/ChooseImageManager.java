/*
 * Keeps one process-wide registry of folder result callbacks and starts the multi-choose activity
 * with its options packed into a bundle. Callers register with addListener, and the list holds
 * each callback until removeListener is called. notifyImagesChosen hands the chosen paths to each
 * registered callback in turn, and notifyRefresh calls onCancel on each of them.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageManager {
    static ChooseImageManager instance = null;

    public List<FolderResultCallback> listeners = new ArrayList<>();

    /**
     * Synchronized so that two threads cannot both see null and each create their own instance.
     */
    public static synchronized ChooseImageManager getInstance() {
        if (instance == null) {
            instance = new ChooseImageManager();
        }
        return instance;
    }

    public void addListener(FolderResultCallback callback) {
        listeners.add(callback);
    }

    public void removeListener(FolderResultCallback callback) {
        listeners.remove(callback);
    }

    public void notifyRefresh() {
        for (FolderResultCallback callback : listeners) {
            callback.onCancel();
        }
    }

    public void notifyImagesChosen(ArrayList<String> selectedFiles) {
        for (FolderResultCallback callback : listeners) {
            callback.onResult(selectedFiles);
        }
    }

    /**
     * The whole bundle travels under the EXTRA_BUNDLE extra. chosen_result is left out entirely
     * for a null list instead of being stored as null.
     */
    public static void launch(Context context, int mode, boolean showCamera, int maxCount, ArrayList<String> selectedFiles) {
        Intent intent = new Intent(context, MultiChooseImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chosen_mode", mode);
        bundle.putBoolean("show_camera", showCamera);
        if (selectedFiles != null) {
            bundle.putStringArrayList("chosen_result", selectedFiles);
        }
        bundle.putInt("max_chosen_count", maxCount);

        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

}
