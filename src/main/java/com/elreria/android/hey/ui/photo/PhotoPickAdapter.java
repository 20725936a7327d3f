/*
 * Backs a list of picked image paths where each row shows the image, a delete button, and a
 * caption field with a character counter. Captions live in descriptions, keyed by path, and
 * PhotoTextWatcher writes them as the user types; PhotoRemoveListener drops a path together with
 * its caption; PhotoTouchListener records which row's field was last touched, so focus can be
 * restored after the list is rebuilt. Callers read the captions back through getDescriptions and
 * getDescription.
 */
package com.elreria.android.hey.ui.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;

import java.util.HashMap;
import java.util.List;

public class PhotoPickAdapter extends BaseAdapter {

    private Context context;
    /**
     * PhotoRemoveListener removes entries from this list in place; the list passed to the
     * constructor is used directly.
     */
    List<String> paths;
    int selectedPosition = -1;
    /**
     * One caption per path, so rows with the same path share one caption; never null after
     * construction.
     */
    HashMap<String, String> descriptions;

    public HashMap<String, String> getDescriptions() {
        // Returns the adapter's own map, so changes made by the caller are seen by the rows.
        return this.descriptions;
    }

    /**
     * 构造方法
     */
    public PhotoPickAdapter(Context context, List<String> paths, HashMap<String, String> descriptions) {
        this.context = context;
        this.paths = paths;
        this.descriptions = descriptions;
        if (this.descriptions == null) {
            this.descriptions = new HashMap<String, String>();
        }
    }

    @Override
    public int getCount() {
        // A null paths list shows as an empty list.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each time, so every row gets
        // listeners bound to its current position and no old watcher stays on a reused EditText.
        View view = LayoutInflater.from(context).inflate(R.layout.image_pick_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.descEdit.setOnTouchListener(new PhotoTouchListener(this, position));
        viewHolder.descEdit.addTextChangedListener(new PhotoTextWatcher(this, position, viewHolder));
        viewHolder.deleteButton.setOnClickListener(new PhotoRemoveListener(this, position));
        viewHolder.imageView.setImageWithURL(getItem(position).toString());
        // The watcher is already attached, so this call also runs it and writes the text back into
        // descriptions, storing an empty string for a path that had no caption.
        viewHolder.descEdit.setText(descriptions.get(getItem(position)));
        // The counter shows the current length out of 50; for example, a 12-character caption
        // reads "12/50".
        viewHolder.numTip.setText(viewHolder.descEdit.getText().toString().length()+"/50");
        if (this.selectedPosition != -1 && this.selectedPosition == position) {
        }

        // After notifyDataSetChanged rebuilds the rows, only the row last touched
        // (selectedPosition) asks for focus again, and every other row clears it.
        if (position > -1 && position == this.selectedPosition) {
            if (!viewHolder.descEdit.isFocused()) {
                viewHolder.descEdit.requestFocus();
            }
        } else {
            viewHolder.descEdit.clearFocus();
        }
        return view;
    }

    public String getDescription(int position) {
        // Returns null when the path at this position has no caption entry.
        return this.descriptions.get(getItem(position));
    }


    static class ViewHolder {
        private NetworkImageView imageView;
        EditText descEdit;
        TextView numTip;
        private ImageButton deleteButton;

        public ViewHolder(View view) {
            imageView = (NetworkImageView) view.findViewById(R.id.imageView);
            descEdit = (EditText) view.findViewById(R.id.descEdit);
            deleteButton = (ImageButton) view.findViewById(R.id.btnDeleteImg);
            imageView.setDefaultDrawable(R.color.loading_img_bg);
            numTip = (TextView) view.findViewById(R.id.numTip);
            view.setTag(this);
        }

    }

}
