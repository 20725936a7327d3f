/*
 * Lists the available font bags, fetched from the user info service when a network is present, and
 * opens the detail screen for a tapped bag. The callback fills bags, marks which ones are already
 * in the local database and then builds the adapter. Each row shows a downloaded or a download
 * icon based on that flag. When the detail screen returns RESULT_OK, this screen finishes too.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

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
import com.elreria.android.hey.modle.heycard.HeyFontBag;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.List;

public class MoreFontActivity extends BaseActivity {
	
	NavigateBar titleBar;
	ListView listView;

	/**
	 * Set only by a non-empty fetch result; null before that.
	 */
	List<HeyFontBag> bags;
	BagAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_font);
		initViews();
		loadBags();
	}
	
	private void initViews() {
		titleBar = (NavigateBar) findViewById(R.id.title_layout);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new BagClickListener(this));
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		// Shown while no adapter is set or the adapter has no rows.
		listView.setEmptyView(emptyView);
		
		titleBar.setLeftIcon(R.drawable.ic_back, new CloseClickListener(this));
		titleBar.setTitleText("字体");
	}
	
	
	private void loadBags(){
		
		// Without a network only a toast is shown and the list stays empty.
		if(CommonUtils.isNetworkConnected(this)){
			showProgressDialog("正在加载字体...");
			ServiceLocator.getUserInfoService().loadUserFonts(new BagListCallback(this));
		}else{
			
			ToastUtil.showToast("网络不可用");
		}
	}
	
	/**
	 * Wraps the same list object as the activity, so flag changes on its bags show up on the next
	 * redraw.
	 */
	class BagAdapter extends BaseAdapter{
		
        List<HeyFontBag> bags;

        @Override
        public Object getItem(int pid) {
            return getBag(pid);
        }

        BagAdapter(List<HeyFontBag> bags) {
            this.bags = bags;
        }

        @Override
        public int getCount() {

            return bags.size();
        }

        public HeyFontBag getBag(int pid) {

            return bags.get(pid);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup root) {
        	
        	final HeyFontBag moduleCategory = getBag(postion);
            BagViewHolder holder;

            // Rows are reused through the holder that BagViewHolder stores in the view's tag.
            if (convertView == null ) {

                convertView =  LayoutInflater.from(root.getContext()).inflate(R.layout.item_more_resource, null);
                holder = new BagViewHolder(convertView);

            } else {
                holder = (BagViewHolder) convertView.getTag();
            }
            holder.cover.loadImage("http://files.assets.example"+getBag(postion).getCover(), root.getResources().getDrawable(R.drawable.default_ic_cd_cover), null);
           
            // The icon follows the loaded flag set by markLoadedBags.
            if(moduleCategory.isLoaded()){      
            	holder.downloadTip.setBackgroundResource(R.drawable.downloaded);
            }else{
            	holder.downloadTip.setBackgroundResource(R.drawable.download);
            }
            return convertView;
        }

        class BagViewHolder {

        	NetworkImageView cover;
        	ImageView downloadTip;
        	BagViewHolder(View v) {

        		cover = (NetworkImageView) v.findViewById(R.id.srcImg);
        		downloadTip = (ImageView) v.findViewById(R.id.downloadTip);
                v.setTag(this);
            }
        }
    }

	final void markLoadedBags(){
		// Each fetched bag is matched by id against the bags stored locally; a match flags it
		// loaded, and any bag without a match is cleared.
		List<HeyFontBag> loadedBags = DbManager.getAllFontBags();
		for(HeyFontBag bag : bags){
			if(containsBag(loadedBags , bag)){
				bag.setIsLoaded(true);
			}else{
				bag.setIsLoaded(false);
			}
		}
		
	}
	
	private boolean containsBag(List<HeyFontBag> bags, HeyFontBag bag){
		// A null list or bag counts as not contained.
		if( bags == null || bag == null )return false;
		for(HeyFontBag tempBag : bags){
			if( tempBag.getId() == bag.getId() ){
				return true;
			}
		}
		return false;
	}
	
	final void setupAdapter(){
		adapter = new BagAdapter(bags);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child screen that reports RESULT_OK closes this
		// screen.
		super.onActivityResult(requestCode, resultCode, data);
		// the detail screen reports a finished download with RESULT_OK
		if(resultCode == RESULT_OK){
			finish();
		}
	}
}
