/*
 * Activity that hosts multi-image selection. onCreate seeds chosenImages from the "chosen_result"
 * codes in the "EXTRA_BUNDLE" bundle and adds MultiChosenFragment with that same bundle as its
 * arguments. The ImageSelectionCallback methods add entries to chosenImages or remove them.
 * Selected codes are published only through ChooseImageManager.notifyImagesChosen on confirm or
 * completion; cancelling goes through a confirmation dialog.
 */
package com.elreria.android.hey.view.multichosen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选容器Activity
 */
public class MultiChooseImageActivity extends BaseAppActivity implements View.OnClickListener,
        ImageSelectionCallback {

    /**
     * 已经选择的图片
     */
    private ArrayList<ChosenOption> chosenImages = new ArrayList<>();
    NavigateBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initNavigationBar();
        // The intent must carry "EXTRA_BUNDLE"; without it the bundle is null and the next line
        // throws. A missing "chosen_result" list just starts with nothing chosen.
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        List<String> result = bundle.getStringArrayList("chosen_result");
        if (result != null) {
            for (String code : result) {
                ChosenOption image = new ChosenOption();
                image.setCode(code);
                chosenImages.add(image);
            }
        }
        // The same bundle, including chosen_result, becomes the fragment's arguments.
        getSupportFragmentManager().beginTransaction().add(
                R.id.multi_chosen_frame_container,
                Fragment.instantiate(this, MultiChosenFragment.class.getName(),
                        bundle)).commit();
    }

    /**
     * 获取Activity的LayoutId
     */
    public int getLayoutId() {
        return R.layout.multi_chosen_activity;
    }


    /**
     * 初始化导航栏
     */
    private void initNavigationBar(){
        navigationBar = (NavigateBar)findViewById(R.id.navigation_bar);
        // Both bar texts route to onClick below, which tells them apart by view id.
        navigationBar.setLeftText("取消", this);
        navigationBar.setRightText("完成", this);
    }

    /**
     * 选择完成图片
     */
    @Override
    public void onImageConfirmed(ChosenOption image) {
        // The confirmed image's code goes first, followed by each code already in chosenImages;
        // for example, confirming C with A and B chosen sends [C, A, B].
        ArrayList<String> selected = new ArrayList<>();
        selected.add(image.getCode());
        for (ChosenOption chosenImage : chosenImages) {
            selected.add(chosenImage.getCode());
        }
        ChooseImageManager.getInstance().notifyImagesChosen(selected);
        finish();
    }

    /**
     * 添加图片
     */
    @Override
    public void onImageAdded(ChosenOption image) {
        chosenImages.add(image);
    }

    /**
     * 删除图片
     */
    @Override
    public void onImageRemoved(ChosenOption image) {
        // List.remove uses ChosenOption.equals, so only the first matching entry is dropped, and
        // nothing happens if none matches.
        chosenImages.remove(image);
    }

    @Override
    public void onClick(View v) {
        // Button ids and text ids are handled alike, so either form of the bar's left or right
        // item works.
        switch (v.getId()) {
            case R.id.topbar_left_button:
            case R.id.topbar_left_text:
                onBackPressed();
                break;
            case R.id.topbar_right_button:
            case R.id.topbar_right_text:
                settingOk();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses never finish the activity directly. They open this dialog, and only its OK
        // button, through DiscardClickListener, finishes the activity; the cancel button has no
        // listener.
        NiceDialog dialog = new NiceDialog(this, R.style.PickPhotoDialogStyle);
        dialog.setTitleText("您确定放弃编辑吗？");
        dialog.setMessageText("");
        dialog.setType(2);
        dialog.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
        dialog.setOkButton("确定", new DiscardClickListener(this));
        dialog.setCancelButton("取消", null);
        dialog.show();
    }

    public void settingOk() {
        ArrayList<String> selected = new ArrayList<>();
        for (ChosenOption chosenImage : chosenImages) {
            selected.add(chosenImage.getCode());
        }
        // With nothing chosen, the user gets a toast and the activity stays open; otherwise the
        // codes are published in list order and the activity finishes.
        if(selected.size() <= 0) {
            ToastUtil.showToast("您还没有选择图片哦!");
        } else {
            ChooseImageManager.getInstance().notifyImagesChosen(selected);
            finish();
        }
    }

    public void setChosenImages(List<String> images) {
        if (chosenImages == null) chosenImages = new ArrayList<>();
        // This replaces the current selection; a null list leaves it empty.
        chosenImages.clear();
        if (images != null) {
            for (String code : images) {
                ChosenOption image = new ChosenOption();
                image.setCode(code);
                chosenImages.add(image);
            }
        }

    }

}
