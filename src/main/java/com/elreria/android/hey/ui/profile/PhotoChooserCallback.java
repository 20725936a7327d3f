/*
 * Receives the image chooser's outcome for ProfileFragment. Cancel hides the upload layout, resets
 * its tag, detaches the list adapter and clears photoPaths. A result is merged into photoPaths,
 * logged and shown.
 */
package com.elreria.android.hey.ui.profile;

import android.util.Log;
import android.view.View;

import com.elreria.android.hey.view.multichosen.FolderResultCallback;

import java.util.ArrayList;

class PhotoChooserCallback implements FolderResultCallback {

    final ProfileFragment fragment;

    PhotoChooserCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.photoUploadLayout.setVisibility(View.GONE);
        fragment.photoUploadLayout.setTag(false);
        fragment.picList.setAdapter(null);
        fragment.photoPaths = null;
    }

    @Override
    public void onResult(ArrayList<String> paths) {
        // When there is no earlier list, the returned one is kept as is. Otherwise the new paths
        // are appended: picking [a] and then [b] gives [a, b], and a path picked twice appears
        // twice.
        if (fragment.photoPaths == null) {
            fragment.photoPaths = paths;
        } else {
            fragment.photoPaths.addAll(paths);
        }

        for(int i=0; i<fragment.photoPaths.size(); i++) {
            Log.i("-- -- path heyd 上传", fragment.photoPaths.get(i));
        }

        fragment.showPhotoList(fragment.photoPaths);
    }

}
