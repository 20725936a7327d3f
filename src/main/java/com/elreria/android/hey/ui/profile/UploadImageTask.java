/*
 * Compresses and uploads each photo in the fragment's adapter in order, passing the fragment as
 * the upload callback.
 */
package com.elreria.android.hey.ui.profile;

import android.util.Log;

import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.StorageUtils;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

import java.io.File;

class UploadImageTask implements Runnable {

    final UploadClickListener parent;

    UploadImageTask(UploadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        // The path and the description for each photo come from the same adapter index.
        for (int m = 0; m < parent.fragment.photoAdapter.getCount(); m++) {
            String path = parent.fragment.photoAdapter.getItem(m).toString();
            String desc = parent.fragment.photoAdapter.getDescription(m);

            Log.i("--- ", "path=" + path + ",desc=" + desc);

            // Each compressed copy goes into the "upload" cache directory under the MD5 of its
            // source path, so the same source image always maps to the same cache file name.
            String cache = String.format("%s/%s.jpg", StorageUtils.getCachePath(AppContext.getApplication(), "upload"), CommonUtils.md5(path));
            // A failed compression shows a toast, resets the upload tag and calls
            // onUploadFinished, but the loop still continues with the next photo.
            if (BitmapFileWriter.compressToFile(path, cache)) {
                ServiceLocator.getUserInfoService().uploadPhoto(cache, desc, parent.fragment);
            } else {
                ToastUtil.showToast("图片处理失败");
                parent.fragment.photoUploadLayout.setTag(false);
                parent.fragment.onUploadFinished();
            }
        }
    }

}
