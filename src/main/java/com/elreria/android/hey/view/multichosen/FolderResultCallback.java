package com.elreria.android.hey.view.multichosen;

import java.util.ArrayList;

/**
 * 选择结果的回调
 */
public interface FolderResultCallback {
    /** 选择确认回调 */
    void onResult(ArrayList<String> result);

    /** 取消 */
    void onCancel();

}
