/*
 * Lists the sticker bags the server offers and lets the user open one for download. onCreate wires
 * the views and, when online, shows a progress dialog and asks the user-info service for bags.
 * BagLoadCallback stores the reply in bags, marks each bag with whether the local database holds
 * it, and binds a fresh StickerBagAdapter. Tapping a row opens StickerDetailActivity for a result,
 * and a RESULT_OK coming back is passed up to this screen's caller before it closes.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.elreria.android.hey.modle.heycard.HeyStickerBag;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.List;

public class MoreStickerActivity extends BaseActivity {
    NavigateBar titleBar;
    ListView listView;
    /**
     * Null until the first successful load, then replaced by each reply; the adapter built in
     * bindAdapter holds this same list.
     */
    List<HeyStickerBag> bags;
    StickerBagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_sticker);
        initViews();
        loadBags();
    }

    private void initViews() {
        titleBar = (NavigateBar) findViewById(R.id.title_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new StickerItemClickListener(this));

        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        // The ListView shows this while its adapter is unset or empty, so an offline start or a
        // failed load leaves it visible.
        listView.setEmptyView(emptyView);

        titleBar.setLeftIcon(R.drawable.ic_back, new ListBackClickListener(this));
        titleBar.setTitleText("贴纸");
    }

    private void loadBags() {
        if (CommonUtils.isNetworkConnected(this)) {
            showProgressDialog("正在加载贴纸...");
            ServiceLocator.getUserInfoService().loadStickers(new BagLoadCallback(this));
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }

    /**
     * Sets isLoaded on each bag by matching ids against the local database, which picks the row
     * icon. Expects bags to be non-null, which BagLoadCallback ensures by assigning it first.
     */
    final void updateLoadedState() {
        List<HeyStickerBag> localBags = DbManager.getAllStickerBags();

        for (HeyStickerBag bag : bags) {
            if (isBagInList(localBags, bag)) {
                bag.setIsLoaded(true);
            } else {
                bag.setIsLoaded(false);
            }
        }
    }

    private boolean isBagInList(List<HeyStickerBag> bags, HeyStickerBag bag) {
        // A null local list or bag counts as not stored, so every bag is then marked not loaded.
        if (bags == null || bag == null) return false;

        for (HeyStickerBag temp : bags) {
            if (temp.getId() == bag.getId()) {
                return true;
            }
        }
        return false;
    }

    final void bindAdapter() {
        adapter = new StickerBagAdapter(bags);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so a RESULT_OK from the detail screen closes this list
        // and forwards the same data to its caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    class StickerBagAdapter extends BaseAdapter {
        List<HeyStickerBag> bags;

        StickerBagAdapter(List<HeyStickerBag> bags) {
            this.bags = bags;
        }

        @Override
        public int getCount() {
            return bags.size();
        }

        @Override
        public Object getItem(int position) {
            return getBag(position);
        }

        public HeyStickerBag getBag(int position) {
            return bags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeyStickerBag bag = getBag(position);

            ViewHolder holder;
            // The ViewHolder constructor stores itself as the row's tag, so a recycled convertView
            // hands it back without new view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_resource, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Cover and download icon are set on every call, each branch included, because a
            // recycled row still shows the previous bag's image and icon.
            String coverUrl = "http://files.example" + getBag(position).getCover();
            Drawable defaultDrawable = parent.getResources().getDrawable(R.drawable.default_ic_cd_cover);
            holder.cover.loadImage(coverUrl, defaultDrawable, null);
            
            if(bag.isLoaded()){
                holder.downloadTip.setBackgroundResource(R.drawable.downloaded);
            }else{
                holder.downloadTip.setBackgroundResource(R.drawable.download);
            }

            return convertView;
        }

        class ViewHolder {
            NetworkImageView cover;
            ImageView downloadTip;

            ViewHolder(View view) {
                cover = (NetworkImageView) view.findViewById(R.id.srcImg);
                downloadTip = (ImageView) view.findViewById(R.id.downloadTip);
                view.setTag(this);
            }
        }
    }
}
