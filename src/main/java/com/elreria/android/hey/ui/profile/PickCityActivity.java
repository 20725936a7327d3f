/*
 * Shows a grid of cities for picking the places a user has visited, or in view-only mode lists
 * cities fetched by the ids in the intent. In edit mode the grid shows the merged list:
 * selectedCities first, then remoteCities without any city whose id is already selected. A
 * keyboard search replaces that list with results until one is tapped, which merges it back in.
 * Each city's type string holds its selection state, which the adapter renders and settingOk
 * filters before saving. Callbacks report back through the package-visible methods and the static
 * forwarders.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PickCityActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private EditText searchInput;
	/**
	 * This is the adapter's backing list. It is cleared and refilled in place and never
	 * reassigned, because the adapter holds this same list object.
	 */
	private List<HeyCityInfo> cities;
	private CityGridAdapter cityAdapter;
	private GridView cityGrid;
	private ProgressBar progressBar;
	/**
	 * Holds the cities chosen so far. onCitiesLoaded replaces it wholesale, and tapping a search
	 * result appends to it.
	 */
	private List<HeyCityInfo> selectedCities;
	/**
	 * Holds the other cities offered for picking; it is not assigned in this class.
	 * refreshCityList removes from it every entry whose id is already selected.
	 */
	List<HeyCityInfo> remoteCities;
	private boolean viewOnly = false;
	private int screenWidth;
	/**
	 * True while search results from showCities are on screen instead of the merged list. It
	 * changes how taps, rendering and saving behave.
	 */
	private boolean showingSelected = false;
	/**
	 * Holds the ids read from the intent in view-only mode, which are passed to loadCitiesByIds.
	 */
	int[] selectedCityIds;

	/**
	 * These static forwarders let other classes in the package reach the private search and the
	 * list-updating methods.
	 */
	static void access$5200(PickCityActivity activity, String keyword) {
		activity.searchCities(keyword);
	}

	static void access$5400(PickCityActivity activity, List<HeyCityInfo> cities) {
		activity.onCitiesLoaded(cities);
	}

	static void access$5800(PickCityActivity activity, List<HeyCityInfo> cities) {
		activity.showCities(cities);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The screen width drives the cell size computed in the adapter.
		screenWidth = outMetrics.widthPixels;

		Intent in = getIntent();
		if (in != null) {
			// View-only mode is taken only when the intent carries the action.view extra, and its
			// ids list is then unboxed for the service call.
			if (in.hasExtra("action.view")) {
				viewOnly = in.getBooleanExtra("action.view", false);
				List<Integer> cityIds = in
						.getIntegerArrayListExtra("ids");
				selectedCityIds = toIntArray(cityIds);
			}
		}
		setContentView(R.layout.activity_pick_music);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.trackEvent("选择城市");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.endPage("选择城市");
	}

	/**
	 * Unboxes the elements in order; an empty list gives an empty array.
	 */
	private int[] toIntArray(List<Integer> list) {
		int[] ret = new int[list.size()];
		for (int i = 0; i < list.size(); i++)
			ret[i] = list.get(i);
		return ret;
	}

	private void initViews() {
		TextView emptyView = (TextView) findViewById(R.id.none_result);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(viewOnly ? "Ta去过的地方" : "去过的地方");
		searchInput = (EditText) findViewById(R.id.searchTextView);
		cityGrid = (GridView) findViewById(R.id.gridView);
		// View-only mode hides the search row (the input's parent) and the save button and
		// attaches no listeners. progressBar is assigned only in the other branch.
		if (viewOnly) {
			LinearLayout searchLayout = (LinearLayout) searchInput.getParent();
			searchLayout.setVisibility(View.GONE);
			TextView saveBtn = (TextView) findViewById(R.id.save);
			saveBtn.setVisibility(View.GONE);
		} else {
			searchInput.setHint("搜索城市");
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			searchInput.setOnEditorActionListener(this);
			searchInput.addTextChangedListener(new CityTextWatcher(this));
			cityGrid.setOnItemClickListener(this);
		}
		cityGrid.setEmptyView(emptyView);
		cities = new ArrayList<>();
		selectedCities = new ArrayList<>();
		cityAdapter = new CityGridAdapter(this, cities);
		cityGrid.setAdapter(cityAdapter);
		// In view-only mode nothing loads without a network. In edit mode the cached list is
		// requested regardless of connectivity, and only the network fetch is skipped when
		// offline.
		if (viewOnly) {
			if (!CommonUtils.isNetworkConnected(this)) {
				ToastUtil.showToast("您的网络未连接，请先打开网络");
				return;
			}
			showProgressDialogById(R.string.string_common_loading);
			ServiceLocator.getConfigService().loadCitiesByIds(selectedCityIds,
					new PickCityCallback(this));
		} else {
			loadCities();
			if (!CommonUtils.isNetworkConnected(this)) {
				ToastUtil.showToast("您的网络未连接，请先打开网络");
				return;
			} else {
				loadSelectedCities();
			}
		}
	}

	private void loadCities() {
		ServiceLocator.getConfigService().loadCachedCities(new HotCityCallback(this));
	}

	/**
	 * In edit mode each loaded city is marked type 2. The list replaces selectedCities, and the
	 * grid is rebuilt only when search results are not showing, so a load that finishes during a
	 * search leaves the results in place.
	 */
	void onCitiesLoaded(List<HeyCityInfo> cities) {
		if (!viewOnly) {
			for (HeyCityInfo city : cities) {
				city.setType("2");
			}
		}
		this.selectedCities = cities;
		if (!showingSelected)
			refreshCityList();
	}

	private void loadSelectedCities() {
		showProgressDialogById(R.string.string_common_loading);
		ServiceLocator.getConfigService().fetchCities(new CityLoadCallback(this));
	}

	/**
	 * Builds the merged list, but does nothing while both source lists are null. Matching cities
	 * are collected first and removed afterwards, because removing inside the for-each loop would
	 * throw ConcurrentModificationException. They are removed from remoteCities itself, so later
	 * calls see the shorter list.
	 */
	final void refreshCityList() {
		if (selectedCities != null || remoteCities != null) {
			showingSelected = false;
			cities.clear();
			if (selectedCities != null)
				cities.addAll(selectedCities);
			if (remoteCities != null) {
				List<HeyCityInfo> toRemoved = new ArrayList<>();
				for (HeyCityInfo city : remoteCities) {
					if (isCitySelected(city))
						toRemoved.add(city);
				}
				for (HeyCityInfo city : toRemoved) {
					remoteCities.remove(city);
				}
				cities.addAll(remoteCities);
			}
			cityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts a search result list in place of the merged one; null gives an empty grid.
	 */
	void showCities(List<HeyCityInfo> cities) {
		showingSelected = true;
		this.cities.clear();
		if (cities != null)
			this.cities.addAll(cities);
		cityAdapter.notifyDataSetChanged();
	}

	private void searchCities(String keyword){
		showProgress();
		ServiceLocator.getConfigService().findCity(keyword,
				new CitySearchCallback(this));
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		CharSequence keyword = v.getText();
		// A search runs only for non-empty text. The keyboard is hidden either way, and returning
		// false leaves the action unconsumed.
		if (!"".equals(keyword) && v.getText().length() > 0) {
			searchCities(v.getText().toString());
		}
		hideKeyboard(searchInput);
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		hideKeyboard(searchInput);
		HeyCityInfo city = cities.get(position);
		// Tapping a search result adds it as type 1 unless its id is already selected, then
		// returns to the merged list.
		if (showingSelected) {
			if (!isCitySelected(city)) {
				city.setType("1");
				selectedCities.add(city);
			}
			refreshCityList();
		} else {
			// "1" and "2" count as selected; "2" and "3" toggle a saved city
			String type = city.getType();
			// The cycle is null to 1 and 1 back to null, while 2 and 3 swap with each other.
			// settingOk saves only types 1 and 2, so type 3 and null are left out.
			if (type == null) {
				city.setType("1");
			} else if ("3".equals(type)) {
				city.setType("2");
			} else if ("2".equals(type)) {
				city.setType("3");
			} else
				city.setType(null);
			cityAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Matches by city id using compareTo rather than by object identity, so a search result with
	 * the same id as a selected city counts as selected.
	 */
	private boolean isCitySelected(HeyCityInfo city) {
		if (selectedCities != null) {
			for (HeyCityInfo c : selectedCities) {
				if (c.getCity_id().compareTo(city.getCity_id()) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public void settingCancel(View v) {
		finish();
	}

	public void settingOk(View v) {
		if (!CommonUtils.isNetworkConnected(this)) {
			ToastUtil.showToast("您的网络未连接，请先检查网络!");
		} else {
			// Search results on screen are not the selection, so the merged list is saved.
			if (showingSelected)
				refreshCityList();
			if (cities == null || cities.size() == 0) {
				ToastUtil.showToast("您还没有选择一个去过的城市");
				return;
			} else {
				// Only types 1 and 2 are sent. If every city on screen is type 3 or null, nothing
				// is saved and a toast asks for at least one city.
				List<HeyCityInfo> citiesTemp = new ArrayList<HeyCityInfo>();
				for (HeyCityInfo city : cities) {
					if ("1".equals(city.getType())
							|| "2".equals(city.getType())) {
						citiesTemp.add(city);
					}
				}

				if (citiesTemp.size() > 0) {
					showProgressDialog("正在保存...");
					ServiceLocator.getConfigService().updateCities(citiesTemp, "1",
							new ProfileUpdateCallback(this));
				} else {
					ToastUtil.showToast("请至少选择一个城市!");
				}
			}
		}
	}

	/**
	 * Dereferences progressBar, which is assigned only in edit mode.
	 */
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		
	}
	
	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}


	private class CityGridAdapter extends BaseAdapter {
		private List<HeyCityInfo> cities;
		private Context context;
		private LayoutInflater inflater;

		public CityGridAdapter(Context context, List<HeyCityInfo> objects) {
			this.context = context;
			this.cities = objects;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 创建每个Item
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;
			// Cell width is half of what remains after the grid's left and right padding and
			// DensityUtil.dip2px(10). For example, screenWidth 1080, padding 20 each and dip2px 30
			// give (1080-40-30)/2 = 505.
			int imgWidth = (screenWidth - cityGrid.getPaddingLeft()
					- cityGrid.getPaddingRight() - DensityUtil.dip2px(
						PickCityActivity.this, 10.0F)) / 2;
			if (convertView == null) { // 如果没有缓存convertView，
										// 通过XML文件来插入一个view
				convertView = inflater.inflate(
						R.layout.activity_pick_city_grid_item, null);
				// Sizing and holder setup happen only for a newly inflated view, and recycled
				// views keep theirs. With width 505, the unselected box becomes 378x151 and the
				// image background 505x404.
				final RelativeLayout rl = (RelativeLayout) convertView
						.findViewById(R.id.unselect_layout);
				ViewGroup.LayoutParams params = rl.getLayoutParams();
				params.width = (int) (imgWidth * 0.75);
				params.height = (int) (imgWidth * 0.3);
				rl.setLayoutParams(params);
				holder = new CityViewHolder(convertView); // 新建一个封装类，并且赋值给它
				ViewGroup.LayoutParams layoutParams = holder.cityImageBg
						.getLayoutParams();
				layoutParams.width = imgWidth;
				layoutParams.height = (int) (imgWidth * 0.8);
				holder.cityImageBg.setLayoutParams(layoutParams);
				holder.cityImageBg.setBackgroundColor(context.getResources()
						.getColor(R.color.city_img_back_color));
			} else {
				holder = (CityViewHolder) convertView.getTag(); // 直接从缓存中读出此信息
			}
			HeyCityInfo city = cities.get(position);
			// In the merged list, types 1 and 2 get the selected style. Search results always get
			// the unselected style whatever their type.
			if (!showingSelected) {
				if ("1".equals(city.getType()) || "2".equals(city.getType())) {
					holder.unselectLayout.setVisibility(View.GONE);
					holder.selectedLayout.setVisibility(View.VISIBLE);
					holder.selectedText.setText(city.getCity_name());
					holder.cityImageBg.setBackgroundColor(context.getResources()
							.getColor(R.color.city_img_back_color));
				} else {
					holder.unselectLayout.setVisibility(View.VISIBLE);
					holder.selectedLayout.setVisibility(View.GONE);
					holder.unselectText.setText(city.getCity_name());
					holder.cityImageBg.setBackgroundColor(context.getResources()
							.getColor(R.color.transparent));
				}
			} else {
				holder.unselectLayout.setVisibility(View.VISIBLE);
				holder.unselectText.setText(city.getCity_name());
				holder.selectedLayout.setVisibility(View.GONE);
				holder.cityImageBg.setBackgroundColor(context.getResources()
						.getColor(R.color.transparent));
			}
			// The image size is reapplied on every bind, unlike the sizes set only at inflation.
			holder.cityImage.setLayoutParams(new RelativeLayout.LayoutParams(
					imgWidth, (int) (imgWidth * 0.8F)));
			// The image is looked up by the name city_ plus the city id. A result of zero or less
			// falls back to the default icon.
			int drawableId = CoverImages.getDrawableId(PickCityActivity.this, "city_" + city.getCity_id());
			if (drawableId <= 0) {
				drawableId = R.drawable.default_city_icon;
			}
			holder.cityImage.setBackgroundResource(drawableId);
			return convertView;
		}

		private class CityViewHolder {
			public RelativeLayout unselectLayout;
			public TextView unselectText;
			
			public LinearLayout selectedLayout;
			public TextView selectedText;
			
	        public ImageView cityImage;
	        public RelativeLayout cityImageBg;

			/**
			 * Each child view is found once here, and the tag lets recycled views reuse this
			 * holder without new lookups.
			 */
			CityViewHolder(View convertView) {
				unselectLayout = (RelativeLayout) convertView
						.findViewById(R.id.unselect_layout);
				unselectText = (TextView) convertView
						.findViewById(R.id.unselect_city);
				
				selectedLayout = (LinearLayout) convertView
						.findViewById(R.id.selected_layout);
				selectedText = (TextView) convertView
						.findViewById(R.id.selected_city);
				
				cityImage = (ImageView) convertView.findViewById(R.id.city_img);
				cityImageBg = (RelativeLayout) convertView.findViewById(R.id.city_img_bg);
				convertView.setTag(this); // 给View添加一个格外的数据
			}
		}
	}

}
