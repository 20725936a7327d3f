/*
 * Shows the device's images in a grid, with an optional camera tile and a folder picker, and
 * tracks which image paths the user has chosen. Options come from the fragment arguments. The
 * media loader fills the grid, the folder popup switches it between folders, and taps either open
 * a preview activity or toggle selection through ImageGridAdapter, which calls back into
 * onImageSelected and onImageDeselected. selectedPaths is read by the adapter, the loader
 * callbacks, the folder switcher and the preview. Each change to it is reported to the hosting
 * activity, which must implement ImageSelectionCallback.
 */
package com.elreria.android.hey.view.multichosen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.util.ScreenUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.base.PickPhotoBaseFragment;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.multichosen.model.ChosenGroup;
import com.elreria.android.hey.view.multichosen.model.ChosenOption;

import java.util.ArrayList;
import java.util.List;

public class MultiChosenFragment extends PickPhotoBaseFragment implements AdapterView.OnItemClickListener, ImageGridAdapter.ImageSelectionListener, ImageGridAdapter.ImageCheckListener, View.OnClickListener {

    ImageGridAdapter adapter;
    ChosenFolderAdapter folderAdapter;

    boolean showCamera;
    boolean singleMode;

    GridView gridView;
    TextView folderLabel;
    TextView timelineView;
    Button previewButton;
    RelativeLayout bottomView;
    ListPopupWindow folderPopup;
    /**
     * Becomes true after the first non-empty load; from then on, loads stop adding images to
     * folders.
     */
    boolean imagesLoaded = false;

    ArrayList<ChosenGroup> folders = new ArrayList<>();
    /**
     * Chosen paths in the order they were chosen. The preview intents receive this list as it is,
     * and results from the preview are copied back into it in place.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Holds a back-reference to this fragment and writes into its fields when a load finishes.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new MediaLoaderCallbacks(this);

    private ImageSelectionCallback listener;
    private int maxCount;

    public MultiChosenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_chosen_fragment_grid_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // maxCount defaults to 8 and showCamera to false; a chosen_mode of 1 means single mode.
        maxCount = getArguments().getInt("max_chosen_count", 8);
        singleMode = getArguments().getInt("chosen_mode", 0) == 1;
        showCamera = getArguments().getBoolean("show_camera", false);

        //多次选择模式，保存已经选择中的图片
        if (!singleMode && getArguments().containsKey("chosen_result")) {
            selectedPaths = getArguments().getStringArrayList("chosen_result");
        }

        // The adapter gets the same maxCount, so its toggle limit matches the fragment's
        // camera-tap limit.
        adapter = new ImageGridAdapter(getActivity(), showCamera, singleMode);
        folderAdapter = new ChosenFolderAdapter(getActivity());
        adapter.setMaxCount(maxCount);
        adapter.setSelectionListener((ImageGridAdapter.ImageSelectionListener) this);
        adapter.setCheckListener((ImageGridAdapter.ImageCheckListener) this);

        timelineView = (TextView) view.findViewById(R.id.multi_chosen_tv_timeline);
        timelineView.setVisibility(View.GONE);
        folderLabel = (TextView) view.findViewById(R.id.multi_chosen_btn_folder);
        previewButton = (Button) view.findViewById(R.id.multi_chosen_btn_preview);
        previewButton.setVisibility(View.VISIBLE);
        previewButton.setOnClickListener(new PreviewOpenListener(this));
        gridView = (GridView) view.findViewById(R.id.multi_chosen_grid_view);
        bottomView = (RelativeLayout) view.findViewById(R.id.multi_chosen_bottom_view);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        folderLabel.setOnClickListener(this);
        // Sets the preview button's first text and enabled state from any preselected paths.
        updateConfirmButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the all-images query on the activity's loader manager. initLoader reuses an
        // existing loader with id 0 instead of restarting it.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ImageSelectionCallback; otherwise attaching fails
            // with a ClassCastException.
            listener = (ImageSelectionCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Please implement IMultiChosenDelegate interface...");
        }
    }

    /**
     * Converts options to their path codes, keeping their order; null gives an empty list.
     */
    private ArrayList<String> toPathList(List<ChosenOption> options) {

        ArrayList<String> data = new ArrayList<>();
        if (options != null) {
            for (ChosenOption option : options) {
                data.add(option.getCode());
            }
        }
        return data;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The camera tile exists only when showCamera is on and the all-images folder (popup
        // position 0) is selected. Any other tap opens the preview at the tapped image.
        if (pos > 0 || !showCamera || folderAdapter.getSelectedPosition() != 0) {

            Intent intent = new Intent(getActivity(), PreviewImageActivity2.class);
            intent.putStringArrayListExtra("EXTRA_DATA_LIST", toPathList(adapter.getImages()));
            intent.putStringArrayListExtra("EXTRA_DATA_SELETED_LIST", selectedPaths);
            // Index into the image list. In the all-images folder with the camera shown, grid
            // position 5 is image 4; otherwise the position is used as it is.
            intent.putExtra("EXTRA_DATA_INDEX", showCamera && folderAdapter.getSelectedPosition() == 0 ? pos - 1 : pos);
            intent.putExtra("KEY_MODE", singleMode);
            // Request code 20 is the one handled in onActivityResult.
            startActivityForResult(intent, 20);

        } else if (selectedPaths.size() >= maxCount) {
            ToastUtil.showToast(String.format("您已经选择了%d张图片,达到了单次上传的最大数量哦!", maxCount));
        } else {
            takePhoto();
        }
    }

    @Override
    public void onImageSelected(ChosenOption chosenOption) {
        // In single mode the chosen image is confirmed straight to the host and is not added to
        // selectedPaths.
        if (singleMode) {
            listener.onImageConfirmed(chosenOption);
        } else {
            selectedPaths.add(chosenOption.getCode());
            listener.onImageAdded(chosenOption);
        }
        updateConfirmButton();
    }

    @Override
    public void onImageDeselected(ChosenOption chosenOption) {
        listener.onImageRemoved(chosenOption);
        selectedPaths.remove(chosenOption.getCode());
        updateConfirmButton();
    }

    /**
     * With 0 chosen the button is disabled. With 3 chosen it is enabled and its text gets "(3)"
     * appended.
     */
    private void updateConfirmButton() {
        int count = selectedPaths.size();
        if (count <= 0) {
            previewButton.setText("预览");
            previewButton.setEnabled(false);
        } else {
            previewButton.setEnabled(true);
            previewButton.setText("预览(" + count + ")");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.multi_chosen_btn_folder:
                // The popup is built lazily on the first tap of the folder label.
                if (folderPopup == null) {
                    createFolderPopup();
                }
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    int index = folderAdapter.getSelectedPosition();
                    // Scrolls the popup list to the current folder once it is showing.
                    folderPopup.setSelection(index);
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void createFolderPopup() {
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity());
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        // The popup is the full screen width and three quarters of the screen height; for example,
        // a 1920 px screen gives 1440. It is anchored to the bottom bar and is modal.
        folderPopup.setHeight(height * 3 / 4);
        folderPopup.setAnchorView(bottomView);
        folderPopup.setAnimationStyle(R.style.ChosenWindowAnimStyle);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderPopupClickListener(this));
    }

    @Override
    public void onPhotoPicked(String photoPath) {
        ChosenOption chosenOption = new ChosenOption();
        chosenOption.setCode(photoPath);
        // A photo taken with the camera is confirmed to the host directly, bypassing the grid
        // selection.
        listener.onImageConfirmed(chosenOption);
    }

    @Override
    public void onPhotoCropped(String photoPath) {

    }

    @Override
    public void onCheckClicked(int pos) {
        // Outside the all-images-with-camera layout, every position is an image. With the camera
        // tile present, position 0 opens the camera (subject to maxCount) and any other position
        // toggles; toggleSelection maps the grid position past the camera tile itself.
        if (!showCamera || folderAdapter.getSelectedPosition() != 0) {
            adapter.toggleSelection(pos);
        } else if (pos == 0) {
            if (selectedPaths.size() >= maxCount) {
                ToastUtil.showToast(String.format("您已经选择了%d张图片,达到了单次上传的最大数量哦!", maxCount));
            } else {
                takePhoto();
            }
        } else {
            adapter.toggleSelection(pos);
        }
        // Refreshes the button after every branch, including the camera and limit cases.
        updateConfirmButton();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20:
                if (data != null) {
                    // The preview was backed out of, so only the
                    // selection is synced.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_DATA_SELETED_LIST");
                        // Cleared and refilled in place rather than reassigned, so the same list
                        // object stays in use. A missing result list leaves it empty.
                        selectedPaths.clear();
                        if (pathList != null) {
                            selectedPaths.addAll(pathList);
                        }
                        adapter.setSelectedPaths(selectedPaths);
                        if (getActivity() instanceof MultiChooseImageActivity) {
                            ((MultiChooseImageActivity) getActivity()).setChosenImages(selectedPaths);
                        }
                        updateConfirmButton();
                    } else {
                        // For any other result code, the selection is synced only when the host is
                        // MultiChooseImageActivity. That activity then receives the paths and is
                        // told to finish the choice through settingOk.
                        if (getActivity() instanceof MultiChooseImageActivity) {
                            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_DATA_SELETED_LIST");
                            selectedPaths.clear();
                            if (pathList != null) {
                                selectedPaths.addAll(pathList);
                            }
                            adapter.setSelectedPaths(selectedPaths);
                            if (getActivity() instanceof MultiChooseImageActivity) {
                                ((MultiChooseImageActivity) getActivity()).setChosenImages(selectedPaths);
                                ((MultiChooseImageActivity) getActivity()).settingOk();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // super is called for every request code, including 20.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
