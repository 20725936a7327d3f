/*
 * Backs the image grid, with an optional camera tile in cell 0 that shifts every image down one
 * position. The fragment supplies images through setImages and earlier choices through
 * setSelectedPaths. Each image cell binds its ChosenOption against the shared selectedImages list,
 * and taps on its check marker go to checkListener, which in turn calls toggleSelection.
 * toggleSelection enforces maxCount and reports each accepted change to selectionListener, so the
 * owner can keep its own path list in step.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dennis.view.image.SquareImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;

    private final int viewTypeCamera = 0;
    private final int viewTypeImage = 1;

    private boolean showCamera = true;
    private boolean singleMode = false;

    /**
     * Default cap of 8 selections; setMaxCount replaces it.
     */
    private int maxCount = 8;

    private ArrayList<ChosenOption> images = new ArrayList<>();
    /**
     * Current selection, held as option objects so that bind can mark cells. It may contain bare
     * options for paths that were not found in images.
     */
    private ArrayList<ChosenOption> selectedImages = new ArrayList<>();
    private ImageSelectionListener selectionListener;
    ImageCheckListener checkListener;

    public ImageGridAdapter(Context context, boolean showCamera, boolean singleMode) {
        this.context = context;
        this.showCamera = showCamera;
        this.singleMode = singleMode;
    }

    public ImageSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(ImageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setCheckListener(ImageCheckListener listener) {
        this.checkListener = listener;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public ArrayList<ChosenOption> getImages() {
        return images;
    }

    /**
     * The selection is always cleared, so callers must apply the selected paths again afterwards.
     * A non-empty list is kept by reference. A null or empty list empties the current list in
     * place instead of replacing it.
     */
    public void setImages(ArrayList<ChosenOption> images) {
        selectedImages.clear();
        if (images != null && !images.isEmpty()) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Maps each path to the matching loaded option, compared case-insensitively. A path with no
     * match still gets a bare option that carries only the path, so the selection size always
     * equals paths.size().
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        selectedImages.clear();
        for (String path : paths) {
            ChosenOption image = findImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            } else {
                ChosenOption option = new ChosenOption();
                option.setCode(path);
                selectedImages.add(option);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera on, only cell 0 has the camera type; otherwise every cell is an image.
        return showCamera && position == 0 ? viewTypeCamera : viewTypeImage;
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    public ChosenOption getItemAt(int position) {
        // Turns a grid position into an image. With the camera on, position 0 yields null and
        // position 3 yields images.get(2). Without the camera, the position is used directly as
        // the index.
        return showCamera ? position == 0 ? null : images.get(position - 1) : images.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == viewTypeCamera) {
            // The camera cell is built fresh on each call instead of reusing convertView.
            convertView = new SquareImageView(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            convertView.setBackgroundResource(R.drawable.takephoto_btn);
            convertView.setTag(null);
        } else if (type == viewTypeImage) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.multi_chosen_grid_item_image, parent, false);
            }
            if (checkListener != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.multi_chosen_cb_status);
                // A new listener is attached on every bind, so a recycled view reports its current
                // position rather than the one it had when it was first inflated.
                textView.setOnClickListener(new CheckBoxClickListener(this, position));
            }
            ((MultiChosenImageView) convertView).bind(getItemAt(position), selectedImages);
        }
        return convertView;
    }

    /**
     * Adds or removes the option at a grid position. Removal is always allowed. An add when the
     * list already holds maxCount items shows a toast and returns before notifyDataSetChanged, so
     * nothing changes; for example, with maxCount 8 and 8 chosen, a ninth tap only shows the
     * toast.
     */
    protected void toggleSelection(int position) {
        if (selectedImages.contains(getItemAt(position))) {
            selectedImages.remove(getItemAt(position));
            if (getSelectionListener() != null) {
                getSelectionListener().onImageDeselected(getItemAt(position));
            }
        } else if (selectedImages.size() >= maxCount) {
            ToastUtil.showToast(String.format(context.getString(R.string.str_tips_error_max), maxCount));
            return;
        } else {
            selectedImages.add(getItemAt(position));
            if (getSelectionListener() != null) {
                getSelectionListener().onImageSelected(getItemAt(position));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first loaded option whose code equals path ignoring case, or null when there is
     * no match or the list is null or empty.
     */
    private ChosenOption findImageByPath(String path) {
        if (images != null && !images.isEmpty()) {
            for (ChosenOption item : images) {
                if (item.getCode().equalsIgnoreCase(path)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * Receives each accepted selection change from toggleSelection.
     */
    interface ImageSelectionListener {
        void onImageSelected(ChosenOption chosenOption);

        void onImageDeselected(ChosenOption chosenOption);
    }

    /**
     * Receives raw check-marker taps with their grid position, before any selection logic runs.
     */
    interface ImageCheckListener {
        void onCheckClicked(int pos);
    }
}
