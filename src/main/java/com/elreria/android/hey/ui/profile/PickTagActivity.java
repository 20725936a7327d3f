/*
 * Shows a fixed grid of category icons from CoverImages.categoryIcons, where the icon at position
 * p stands for tag id p + 1, with selected tags at full opacity. onCreate starts loadTags before
 * initGrid, while onSuccess and onLoadError use selectedTagIds and the adapter that initGrid
 * creates. TagItemClickListener handles taps. settingOk keeps at most the last three ids in the
 * list and sends them through updateTags. onComplete returns the ids as the "ids" extra with
 * RESULT_OK and posts a LoginEvent.
 */
package com.elreria.android.hey.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.LoginEvent;
import com.elreria.android.hey.logic.request.TagCallback;
import com.elreria.android.hey.modle.HeyTagInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.DisplayUtils;
import com.elreria.android.hey.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PickTagActivity extends BaseAppActivity implements TagCallback {
    TagGridAdapter adapter;
    private GridView tagGrid;
    ArrayList<Integer> selectedTagIds;
    /**
     * Set once the tag load has finished, whether it succeeded or failed.
     */
    boolean loaded;

    public PickTagActivity() {
        super();
        tagGrid = null;
        loaded = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_tag);
        loadTags();
        initGrid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("选择标签");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("选择标签");
    }

    private void initGrid() {
        selectedTagIds = new ArrayList<Integer>();
        this.tagGrid = (GridView) findViewById(R.id.tagGridView);
        // A fully transparent selector hides the grid's press highlight; selection is shown by
        // icon opacity instead.
        this.tagGrid.setSelector(new ColorDrawable(0));
        adapter = new TagGridAdapter(this);
        this.tagGrid.setAdapter(adapter);
        this.tagGrid.setOnItemClickListener(new TagItemClickListener(this));
    }

    private void loadTags() {
        // Without a network no load is attempted, so every icon stays dimmed until the user taps.
        if(!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您的网络未连接，请先打开网络");
            return;
        }
        showLoading("加载中...");
        ServiceLocator.getUserInfoService().loadUserTags(this);
    }

    public void settingCancel(View view){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void settingOk(View view) {
        if(!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您的网络未连接，请先检查网络!");
            return;
        }
        if(this.selectedTagIds.size() <= 0) {
            showMessage("您还没有选择标签哟!");
            return;
        }

        // 最多保留最后选择的3个标签
        if(this.selectedTagIds.size() > 3){
            showMessage("您选择了"+selectedTagIds.size()+"个标签");
            // Removes from the front size - 3 times. For example, [2, 5, 7, 9, 4] loses two
            // entries and becomes [7, 9, 4]; the message above shows the count from before
            // trimming.
            for(int i=selectedTagIds.size() - 3; i > 0; i--){
                selectedTagIds.remove(0);
            }
        }


        showLoading("正在更新...");
        // The reply comes back to onComplete or onError.
        ServiceLocator.getUserInfoService().updateTags(this.selectedTagIds, this);
    }

    @Override
    public void onComplete() {
        hideLoading();
        final Intent intent = new Intent();
        // The extra holds the ids as trimmed by settingOk.
        intent.putExtra("ids", selectedTagIds);
        setResult(Activity.RESULT_OK, intent);
        EventBus.getDefault().post(new LoginEvent(ServiceLocator.getAuthService().getCurrentUser()));
        finish();
    }

    @Override
    public void onError(String errMsg) {
        showMessage("设置标签出现错误：" + errMsg);
        this.hideLoading();
    }

    @Override
    public void onSuccess(List<HeyTagInfo> big) {
        // A null or empty response keeps the current selection; otherwise it is replaced by the
        // loaded ids, parsed from strings to Integer so contains() can match the boxed grid
        // positions.
        if (big != null && big.size() > 0) {
            this.selectedTagIds.clear();
            for(final HeyTagInfo tapModel : big){
                selectedTagIds.add(Integer.parseInt(tapModel.getTag_id()));
            }
        }
        adapter.notifyDataSetChanged();
        loaded = true;
        hideLoading();
    }

    @Override
    public void onLoadError(String errMsg) {
        showMessage( "error=" + errMsg);
        loaded = true;
        hideLoading();
    }

    /**
     * Takes the 1-based tag id, which is grid position + 1.
     */
    boolean isTagSelected(Integer arg) {
        return selectedTagIds.contains(arg) && selectedTagIds.size() > 0;
    }

    class TagGridAdapter extends BaseAdapter {
        private Context mContext;

        public TagGridAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return CoverImages.categoryIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return CoverImages.categoryIcons[position];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // The square side is a third of the screen width minus 100dp. For example, 1080px
                // at 3x density gives (1080 - 300) / 3 = 260.
                int length = (DisplayUtils.getScreenWidth(mContext)-DensityUtil.dpToPx(mContext, 100)) / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(length, length));
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = (ImageView) convertView;
            }
            // 标签id从1开始
            if(PickTagActivity.this.isTagSelected(position + 1)){
                // Selected tags draw fully opaque and the rest at 0.4 alpha; alpha is set on every
                // bind so recycled views are corrected.
                imageView.setAlpha(1.0f);
            }else{
                imageView.setAlpha(0.4f);
            }

            imageView.setImageResource(CoverImages.categoryIcons[position]);
            return imageView;
        }
    }
}
