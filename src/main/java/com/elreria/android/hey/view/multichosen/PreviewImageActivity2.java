/*
 * Full-screen pager for previewing images, with at most five selected. onCreate reads the image
 * list, start index and selected list from the intent, then sets up the pager, the title, the tick
 * icon and the commit button. Page changes, the tick icon, the back icon and the commit button are
 * handled by separate listener classes that receive this activity. finishWithResult returns the
 * selected list under the same key it arrived with.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.galleryview.view.ScrollViewPager;

import java.util.ArrayList;

public class PreviewImageActivity2 extends BaseAppActivity {

    private ScrollViewPager viewPager;
    int index = 0;
    ArrayList<String> images;
    private PreviewPagerAdapter adapter;
    private NavigateBar navigationBar;
    private TextView titleView;
    private Button commitButton;
    private ArrayList<String> selectedImages;

    boolean currentSelected = false;
    boolean selectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select_viewer);
        commitButton = (Button) findViewById(R.id.btnCommit);
        commitButton.setOnClickListener(new PreviewFinishListener(this));
        navigationBar = (NavigateBar) findViewById(R.id.topbar_layout);
        navigationBar.setRightIcon(-1, new PreviewSelectListener(this));
        navigationBar.setLeftIcon(R.drawable.ic_back, new PreviewBackListener(this));
        // "EXTRA_DATA_LIST" must be non-null and contain the index, because updateSelectState
        // calls images.get(index) below.
        index = getIntent().getIntExtra("EXTRA_DATA_INDEX", 0);
        images = getIntent().getStringArrayListExtra("EXTRA_DATA_LIST");
        selectedImages = getIntent().getStringArrayListExtra("EXTRA_DATA_SELETED_LIST");
        selectMode = getIntent().getBooleanExtra("KEY_MODE", false);
        initAdapter();
        viewPager = (ScrollViewPager) findViewById(R.id.viewer);
        titleView = (TextView) navigationBar.findViewById(R.id.topbar_title_text);
        updateTitle();
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // A negative index is clamped to the first page before the pager and the tick icon use it.
        if (index < 0) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
        updateSelectState(index);

        viewPager.setOnPageChangeListener(new PreviewPageListener(this));
        updateCommitButton();
    }

    void removeSelected(String url) {
        selectedImages.remove(url);
    }

    /**
     * Five is the selection limit, matching the "/5" on the commit button. This method and
     * addSelected assume the selected list was passed in, unlike the null checks in
     * updateSelectState and updateCommitButton.
     */
    final boolean canSelectMore() {
        return selectedImages.size() < 5;
    }

    final void addSelected(String url) {
        selectedImages.add(url);
    }


    /**
     * Sets the tick icon and currentSelected for the page at index; a null selected list counts as
     * nothing selected.
     */
    void updateSelectState(int index) {
        String url = images.get(index);
        if (null != selectedImages && selectedImages.contains(url)) {
            navigationBar.getmRightButton().setImageResource(R.drawable.tick_selected);
            currentSelected = true;
        } else {
            navigationBar.getmRightButton().setImageResource(R.drawable.unselect);
            currentSelected = false;
        }
    }


    final void updateTitle() {
        // Example: the second of 5 images shows "2/5"; with a single image the title is hidden.
        if (null != images && images.size() > 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(
                    String.format("%s/%s", (index + 1), images.size()));
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new PreviewPagerAdapter(this, images);
    }

    void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_DATA_SELETED_LIST", selectedImages);
        setResult(resultCode, intent);
        finish();
    }

    final void updateCommitButton() {
        // Shows plain 完成 when nothing is selected, and 完成(3/5) when three are selected.
        if (null == selectedImages || selectedImages.size() <= 0) {
            commitButton.setText("完成");
        } else {
            commitButton.setText("完成" + "(" + selectedImages.size() + "/5)");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key still returns the current selected list, now with RESULT_CANCELED, because
        // finishWithResult always attaches it.
        finishWithResult(RESULT_CANCELED);
    }
}
