/*
 * Keeps a row's caption in PhotoPickAdapter.descriptions in step with its EditText and updates
 * that row's counter, warning whenever the text is 50 characters or longer while the field has
 * focus.
 */
package com.elreria.android.hey.ui.photo;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.elreria.android.hey.util.ToastUtil;

class PhotoTextWatcher implements TextWatcher {
    final PhotoPickAdapter adapter;
    final int position;
    final PhotoPickAdapter.ViewHolder holder;

    PhotoTextWatcher(PhotoPickAdapter adapter, int position, PhotoPickAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The position was fixed when getView built this row, and rows are rebuilt after each data
        // change, so it names this row's path.
        adapter.descriptions.put(adapter.paths.get(position), s.toString());
        Log.i("---length---", "count=" + s.length());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        adapter.descriptions.put(adapter.paths.get(position), editable.toString());
        holder.numTip.setText(editable.toString().length()+"/50");
        // The focus check stops text set by getView, which runs before focus is requested, from
        // showing the toast; the counter still updates.
        if (editable.toString().length() >= 50 && holder.descEdit.isFocused()) {
            ToastUtil.showToast("相片描述不能超过50个字哟!");
        }
    }

}
