/*
 * Row view for one folder in the folder list, with a cover image, a name, a photo count and a
 * check mark. onFinishInflate looks up the four child views, so the view must be inflated from a
 * layout with those ids before bind or bindValues is called. bind derives the values from a
 * ChosenGroup, while bindValues takes them directly, as ChosenFolderAdapter does for its
 * all-photos row.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.view.multichosen.model.ChosenGroup;

/**
 * 文件夹View
 */
public class MultiChosenFolderView extends RelativeLayout {

    /**
     * 文件夹封面
     */
    private NetworkImageView coverView;

    /**
     * 文件夹名称
     */
    private TextView nameView;

    /**
     * 文件夹中的文件数量
     */
    private TextView countView;

    /**
     * 文件夹选中图标
     */
    private ImageView checkView;

    public MultiChosenFolderView(Context context) {
        super(context);
    }

    public MultiChosenFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChosenFolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkView = (ImageView) findViewById(R.id.multi_chosen_cb_status);
        coverView = (NetworkImageView) findViewById(R.id.multi_chosen_iv_folder_cover);
        nameView = (TextView) findViewById(R.id.multi_chosen_tv_folder_name);
        countView = (TextView) findViewById(R.id.multi_chosen_tv_folder_size);
    }

    /**
     * 绑定显示数据
     * @param folder
     * @param checked
     */
    public void bind(ChosenGroup folder, boolean checked) {
        // A null folder leaves every child unchanged, so a recycled row keeps its previous
        // content.
        if (folder != null) {
            // The cover URL is the code of the folder's parent option, and the name shown is the
            // folder's own code.
            coverView.setImageWithURL(folder.getParent().getCode());
            checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
            nameView.setText(folder.getCode());
            // A folder with null children shows a count of 0; the count is filled into the
            // str_format_photos pattern.
            int count = folder.getChildren() == null ? 0 : folder.getChildren().size();
            countView.setText(String.format(getContext().getString(R.string.str_format_photos), count));
        }
    }

    /**
     * 绑定显示数据
     * @param name
     * @param coverUrl
     * @param count
     * @param checked
     */
    public void bindValues(String name, String coverUrl, int count, boolean checked) {
        coverView.setImageWithURL(coverUrl);
        // Unchecked rows hide the check mark with GONE rather than INVISIBLE.
        checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
        nameView.setText(name);
        countView.setText(String.format(getContext().getString(R.string.str_format_photos), count));
    }

}
