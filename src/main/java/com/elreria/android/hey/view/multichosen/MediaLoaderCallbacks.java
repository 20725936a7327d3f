/*
 * Queries the external image media store and turns the rows into the grid's image list and, on the
 * first non-empty load only, into per-folder groups. Loader 0 fetches every image, newest first.
 * Loader 1 filters by a path substring taken from the bundle's "path" entry. When a load finishes,
 * the kept images replace the grid contents, earlier selections are applied again, and the folder
 * adapter receives the folder list and the total. The fragment's imagesLoaded flag stops later
 * loads from adding the same images to the folders a second time.
 */
package com.elreria.android.hey.view.multichosen;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.elreria.android.hey.view.multichosen.model.ChosenGroup;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.io.File;
import java.util.ArrayList;

class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final MultiChosenFragment fragment;
    /**
     * Column order matters: the selection is built on index 0 (file path), the sort on index 2
     * (date added), and loadImages reads by these indexes.
     */
    private final String columns[] = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID
    };

    MediaLoaderCallbacks(MultiChosenFragment multichosenfragment) {
        fragment = multichosenfragment;
    }

    public void onLoadFinished(Loader loader, Object obj) {
        loadImages(loader, (Cursor) obj);
    }

    public Loader onCreateLoader(int i, Bundle bundle) {
        if (i == 0) {
            // Unfiltered, sorted by date added with the newest first.
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, (new StringBuilder()).append(columns[2]).append(" DESC").toString());
        }
        if (i == 1) {
            // Matches rows whose path contains the given text anywhere; for example, a path value
            // of DCIM matches any file path that contains DCIM.
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, (new StringBuilder()).append(columns[0]).append(" like ?").toString(), new String[]{"%" + bundle.getString("path") + "%"}, (new StringBuilder()).append(columns[2]).append(" DESC").toString());
        } else {
            return null;
        }
    }

    public void loadImages(Loader loader, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        ArrayList images = new ArrayList();
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            do {
                String pathColumns[] = columns;
                int pathIndex = cursor.getColumnIndexOrThrow(pathColumns[0]);
                String path = cursor.getString(pathIndex);
                // Only paths ending in lowercase .jpg or .png are kept, so a file ending in .JPG
                // is skipped.
                if (path.endsWith(".jpg") || path.endsWith(".png")) {
                    String nameColumns[] = columns;
                    int nameIndex = cursor.getColumnIndexOrThrow(nameColumns[1]);
                    String name = cursor.getString(nameIndex);
                    String dateColumns[] = columns;
                    int dateIndex = cursor.getColumnIndexOrThrow(dateColumns[2]);
                    long dateAdded = cursor.getLong(dateIndex);
                    ChosenOption chosenoption = new ChosenOption(path, name, dateAdded);
                    images.add(chosenoption);
                    if (!fragment.imagesLoaded) {
                        File folderFile = (new File(path)).getParentFile();
                        // Each image builds a candidate group keyed by its parent directory.
                        // contains and indexOf use ChosenGroup's equals to decide whether that
                        // folder is already listed.
                        ChosenGroup chosengroup = new ChosenGroup();
                        chosengroup.setCode(folderFile.getName());
                        chosengroup.setName(folderFile.getAbsolutePath());
                        // Only the first candidate for a folder is stored, so with the
                        // newest-first sort each folder's parent is its newest image.
                        chosengroup.setParent(chosenoption);
                        if (!fragment.folders.contains(chosengroup)) {
                            ArrayList folderImages = new ArrayList();
                            folderImages.add(chosenoption);
                            chosengroup.setChildren(folderImages);
                            fragment.folders.add(chosengroup);
                        } else {
                            ChosenGroup existingGroup = fragment.folders.get(fragment.folders.indexOf(chosengroup));
                            existingGroup.getChildren().add(chosenoption);
                        }
                    }
                }
            } while (cursor.moveToNext());
            // setImages clears the adapter's selection, so the selected paths are applied again
            // after it.
            fragment.adapter.setImages(images);
            if (fragment.selectedPaths != null && fragment.selectedPaths.size() > 0) {
                fragment.adapter.setSelectedPaths(fragment.selectedPaths);
            }
            if (fragment.folders != null && !fragment.folders.isEmpty()) {
                ChosenFolderAdapter chosenfolderadapter = fragment.folderAdapter;
                ArrayList folderList = fragment.folders;
                ChosenOption firstImage = fragment.folders.get(0).getParent();
                // The total is the number of images kept by the suffix check.
                chosenfolderadapter.setData(folderList, firstImage, images.size());
            }
            // An empty cursor skips this whole block, including setImages and this flag. The grid
            // keeps its previous contents, and folder grouping stays enabled for the next load.
            fragment.imagesLoaded = true;
        }
    }

    public void onLoaderReset(Loader loader) {
    }


}
