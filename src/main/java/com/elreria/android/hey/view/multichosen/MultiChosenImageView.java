/*
 * Grid cell for one image in the multi-select screen, with the image, a cover overlay and a
 * selection badge. Once onFinishInflate has found the three children, bind loads the image using
 * its code as a URL. If the image is in the chosen list, bind shows its 1-based selection order on
 * the badge; otherwise it shows the unchecked badge.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.dennis.view.image.SquareImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.util.ArrayList;

/**
 * 多选图片View
 */
public class MultiChosenImageView extends FrameLayout {

    /**
     * 图片
     */
    private SquareImageView imageView;

    /**
     * 图片 Cover View
     */
    private View coverView;

    /**
     * 选中状态View
     */
    private TextView statusView;

    public MultiChosenImageView(Context context) {
        super(context);
    }

    public MultiChosenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChosenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (SquareImageView) findViewById(R.id.multi_chosen_iv_img);
        coverView = findViewById(R.id.multi_chosen_iv_image_cover);
        statusView = (TextView) findViewById(R.id.multi_chosen_cb_status);
    }

    /**
     * 绑定显示数据
     *
     * @param image
     * @param chosenImages
     */
    public void bind(ChosenOption image, ArrayList<ChosenOption> chosenImages) {
        // A null image keeps whatever picture the view showed before.
        if (image != null) {
            imageView.setImageWithURL(image.getCode());
        }
        // contains and indexOf rely on ChosenOption.equals. The badge number is the selection
        // order, so the third chosen image shows "3".
        if (chosenImages != null && !chosenImages.isEmpty() && chosenImages.contains(image)) {
            coverView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(R.drawable.multi_chosen_cb_status_bg);
            statusView.setText(String.valueOf(chosenImages.indexOf(image) + 1));
        } else {
            // Only the cover is hidden here. The badge's visibility is left as it is, with the
            // unchecked background and empty text.
            coverView.setVisibility(View.GONE);
            statusView.setBackgroundResource(R.drawable.multi_chosen_cb_ic_uncheck);
            statusView.setText("");
        }
    }
}
