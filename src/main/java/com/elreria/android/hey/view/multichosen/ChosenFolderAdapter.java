/*
 * List adapter for the folder chooser, which shows an "all photos" row ahead of the folders.
 * setData stores the folders, the option whose code becomes the all-photos cover, and the total
 * count, then refreshes the list. getView binds row 0 through bindValues and each later row
 * through bind with the folder at position - 1, and it marks the row equal to selectedPosition as
 * checked.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.multichosen.model.ChosenGroup;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.util.ArrayList;

/**
 * 文件夹适配器
 */
public class ChosenFolderAdapter extends BaseAdapter {

    /**
     * 文件夹
     */
    private ArrayList<ChosenGroup> folders;

    /**
     * 所有图片文件夹
     */
    private ChosenOption selectedFolder;

    /**
     * 所有图片的数量
     */
    private int allPhotosCount;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 设置选中的位置
     */

    private int selectedPosition = 0;

    public ChosenFolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据源
     */
    public void setData(ArrayList<ChosenGroup> folders, ChosenOption selectedFolder, int allPhotosCount) {
        this.folders = folders;
        this.selectedFolder = selectedFolder;
        this.allPhotosCount = allPhotosCount;
        notifyDataSetChanged();
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // This only stores the index; the check marks on screen move after the next
        // notifyDataSetChanged or setData.
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Example: 3 folders give 4 rows. Before setData the count is 0, so getView never reads
        // selectedFolder while it is unset.
        return null == folders ? 0 : folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no backing folder and returns null; row 2 maps to folders.get(1).
        return position == 0 ? null : (Object) folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * 返回选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == convertView) {
            // The row layout's root must be a MultiChosenFolderView, because both branches below
            // cast to it; recycled rows are rebound in place.
            view = LayoutInflater.from(context).inflate(R.layout.multi_chosen_list_item_folder, parent, false);
        }
        if (position == 0) {
            ((MultiChosenFolderView) view).bindValues(context.getString(R.string.str_all_photos),
                    selectedFolder.getCode(), allPhotosCount, position == selectedPosition ? true : false);
        } else {
            ((MultiChosenFolderView) view).bind((ChosenGroup) this.getItem(position), position == selectedPosition ? true : false);
        }
        return view;
    }

}
