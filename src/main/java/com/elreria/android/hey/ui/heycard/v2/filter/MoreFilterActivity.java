/*
 * Lists the filter bags that can be downloaded. onCreate wires the views, then requests the bags
 * when the network is up. BagLoadCallback fills bags, marks those already in the database and
 * builds FilterBagAdapter. A tapped row opens FilterDetailActivity. A RESULT_OK from it closes
 * this screen as well.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.List;

public class MoreFilterActivity extends BaseActivity {

    NavigateBar titleBar;
    ListView listView;

    List<HeyFilterBag> bags;

    FilterBagAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_filter);
        initViews();

        loadBags();
    }

    private void initViews() {
        titleBar = (NavigateBar) findViewById(R.id.title_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new BagItemClickListener(this));
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        titleBar.setLeftIcon(R.drawable.ic_back, new MoreFilterBackListener(this));
        titleBar.setTitleText("滤镜");
    }

    private void loadBags() {
        // With no network, no request is made and no dialog is shown, so the list stays on its
        // empty view.
        if (CommonUtils.isNetworkConnected(this)) {
            showProgressDialog("正在加载滤镜...");
            ServiceLocator.getInstance().loadFilters(new BagLoadCallback(this));
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }



    /**
     * 标记哪些资源已经下载过
     */
    final void markDownloadedBags() {
        // The local records are matched by id against the server list, and isLoaded is rewritten
        // on every server bag. A bag missing from the database is reset to false even if the
        // server marked it.
        List<HeyFilterBag> bag = DbManager.getAllFilterBags();
        for (HeyFilterBag b : bags) {
            boolean has = containsBag(bag, b);
            if (has) {
                b.setIsLoaded(true);
            } else {
                b.setIsLoaded(false);
            }
        }
    }

    /**
     * Only ids are compared, so a server bag with the same id as a stored one counts as
     * downloaded. A null list or bag gives false.
     */
    private boolean containsBag(List<HeyFilterBag> bag, HeyFilterBag b) {
        if (bag == null || b == null) {
            return false;
        }
        for (HeyFilterBag bb : bag) {
            if (bb.getId() == b.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The adapter holds the same list object as bags, not a copy.
     */
    class FilterBagAdapter extends BaseAdapter {

        List<HeyFilterBag> items;

        FilterBagAdapter(List<HeyFilterBag> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public HeyFilterBag getBag(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getBag(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id argument in BagItemClickListener carries no
            // information. Rows are found by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            HeyFilterBag item = getBag(position);
            // New rows are inflated once and get a ViewHolder attached as their tag. Recycled rows
            // reuse it, and the cover and icon are reset on every call because the view may have
            // shown another bag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_resource, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cover.setImageWithURL("http://oss.filtershop.example" + getBag(position).getCover(),
                    parent.getResources().getDrawable(R.drawable.default_ic_cd_cover), null);
            if (item.isLoaded()) {
                holder.downloadTip.setBackgroundResource(R.drawable.downloaded);
            } else {
                holder.downloadTip.setBackgroundResource(R.drawable.download);
            }
            return convertView;
        }

        class ViewHolder {
            NetworkImageView cover;
            ImageView downloadTip;

            ViewHolder(View convertView) {
                cover = (NetworkImageView) convertView.findViewById(R.id.srcImg);
                downloadTip = (ImageView) convertView.findViewById(R.id.downloadTip);
                // getView relies on this tag to recover the holder from a recycled view.
                convertView.setTag(this);
            }

        }


    }



    /**
     * A new adapter replaces any earlier one, so each successful load rebuilds the whole list.
     */
    final void setupAdapter() {
        adapter = new FilterBagAdapter(bags);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FilterDetailActivity returns RESULT_OK only when its bag is downloaded, so this screen
        // closes after a download.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}
