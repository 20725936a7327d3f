/*
 * Pages through notification items in a ViewPager, with one inflated view per item holding a
 * network image and text, plus a dot indicator. setItems stores the data, and show then calls
 * buildPages, which builds fresh page views and a new adapter every time, so setItems must come
 * before show. When there is more than one item, the dots and the pager are linked both ways
 * through NoticeDotListener and NoticePageListener, and the cancel label is replaced. Any click
 * dismisses first, then reports cancel or delete to the listener.
 */
package com.elreria.android.hey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.NotificationItem;
import com.elreria.android.hey.view.DotLayout;

import java.util.ArrayList;

public class NoticeDialog extends Dialog implements View.OnClickListener{
	NoticeListener listener;
	
	ViewPager viewPager;
	NoticePagerAdapter adapter;
	ArrayList<NotificationItem>  items;
	DotLayout dotLayout;
	TextView  cancelButton;
	String cancelText;
	private ArrayList<View> pageViews;

	public interface NoticeListener {
		void onCancel();
		void onDelete();
	}
	
	public NoticeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vertion_notice);
		setCancelable(true);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (DotLayout) findViewById(R.id.dotLayout);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}
	
	/**
	 * Stores the references only; no page is built until show.
	 */
	public void setItems(ArrayList<NotificationItem> items, String cancelText){
		this.items=items;
		this.cancelText = cancelText;
	}
	
	public void buildPages() {

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<>();
		adapter = new NoticePagerAdapter(pageViews);
		// items must be set before this runs, since a null list fails here.
		for(int i = 0; i<items.size(); i++) {
			View tempView = inflater.inflate(R.layout.dialog_viewpager_notice_item, null);
			NetworkImageView imageView=(NetworkImageView) tempView.findViewById(R.id.image);
			TextView textView=(TextView) tempView.findViewById(R.id.content);
			imageView.setDefaultDrawable(R.color.default_img_bg);
			imageView.setImageWithURL(items.get(i).getImage());
			// Turns each literal backslash followed by n in the content into a real line break, so
			// such text is shown over several lines.
			textView.setText(items.get(i).getContent().replace("\\n", "\n"));
			pageViews.add(tempView);
		}
		
		viewPager.setAdapter(adapter);
		
		// A single page gets no dots and no page listener, and it keeps the layout's own cancel
		// text.
		if(items.size()>1){
			dotLayout.initDots(items.size(), 0);
			dotLayout.setmListener(new NoticeDotListener(this));
			viewPager.setOnPageChangeListener(new NoticePageListener(this));
			cancelButton.setText(cancelText);
		}
	}

	@Override
	public void show() {
		super.show();
		buildPages();
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch closes the dialog even when no listener is set.
		dismiss();
		switch (v.getId()) {
			case R.id.btn_cancel:
			case R.id.dialog_layout:
			{
				if(listener != null){
					listener.onCancel();
				}
				break;
			}
			case R.id.btn_delete:
			{
				if(listener != null) {
					listener.onDelete();
				}
				break;
			}
		}
	}
	
	public void setListener(NoticeListener listener){
		this.listener=listener;
	}
	
	/**
	 * Factory that applies the PickPhotoDialogStyle theme.
	 */
	public static NoticeDialog create(Context context){
		return new NoticeDialog(context,R.style.PickPhotoDialogStyle);
	}


	/**
	 * Serves prebuilt views by position; isViewFromObject compares by identity because
	 * instantiateItem returns the view itself as the page's key.
	 */
	class NoticePagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		
		public NoticePagerAdapter(ArrayList<View> views ){
			this.views=views;
		}

		@Override
		public int getCount() {
			return views!=null? views.size(): 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
		 
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added but keeps it in the list, so the same
			// view can be added again later.
			container.removeView(views.get(position));
		}
		
	}
}
