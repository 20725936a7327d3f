package com.elreria.android.hey.view.multichosen;

import com.elreria.android.hey.view.multichosen.model.ChosenOption;

/** 图片选择的回调 */
public interface ImageSelectionCallback {
    /** 图片选择确认 */
    void onImageConfirmed(final ChosenOption image);

    /** 添加一张图片 */
    void onImageAdded(final ChosenOption image);

    /** 取消选择一张图片 */
    void onImageRemoved(final ChosenOption image);
}
