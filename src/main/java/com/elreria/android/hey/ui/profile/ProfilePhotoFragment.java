/*
 * Shows a user's album in a staggered grid that pages in from the user-info service as the user
 * scrolls. Requests start from onActivityCreated, onScroll and onEvent (on ExitEvent), and results
 * return through onSuccess or onError. Those callbacks append photos or roll back page, and clear
 * loading on every path. For the account owner, position 0 is an add cell that starts an upload
 * through the parent ProfileFragment. A long press goes through PhotoLongClickListener, which
 * stores selectedIndex and opens the ActionSheet whose choice triggers deletePhoto. Other taps
 * open PhotoViewerActivity with the whole list.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.dennis.logic.MessageEvent;
import com.etsy.android.grid.StaggeredGridView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.ExitEvent;
import com.elreria.android.hey.logic.request.ImageUploadCallback;
import com.elreria.android.hey.logic.request.MessageCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.jsonresult.HeyPhotoResult;
import com.elreria.android.hey.ui.base.ScrollTabFragment;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.BlurHelper;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ActionSheet;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;
import com.elreria.android.hey.view.scrolltab.helper.ScrollTabTouchHelper;

import java.util.ArrayList;

public class ProfilePhotoFragment extends ScrollTabFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ImageUploadCallback, MessageCallback,
		ActionSheet.ActionSheetListener {

	private StaggeredGridView gridView;
	ArrayList<HeyPhotoInfo> photos;
	ProfilePhotoAdapter adapter;

	private ScrollTabTouchHelper touchHelper = new ScrollTabTouchHelper();
	/**
	 * Last page requested. onScroll raises it before sending a request, and the failure paths
	 * lower it again, so a failed page is asked for anew on a later scroll.
	 */
	private int page = 1;
	/**
	 * True while a loadAlbum request is outstanding. onScroll checks it, so scrolling near the end
	 * sends only one request at a time.
	 */
	private boolean loading = false;
	/**
	 * Cleared when a page comes back empty, which stops onScroll from paging further.
	 */
	private boolean hasMore = true;

	private String userId;
	private String dataObj;
	private String dataUrl; // 图片URL 地址

	private boolean isSelf = true;
	/**
	 * Grid position of the photo to delete. PhotoLongClickListener writes it before calling
	 * showPhotoMenu, and deletePhoto reads it.
	 */
	int selectedIndex = -1;
	/**
	 * Total handed to the viewer; it stays -1 until the first successful load.
	 */
	int maxCount = -1;

	/**
	 * Packs the user id and the two extra image strings into arguments that onCreate reads back,
	 * plus the fragment index 2 under a BaseFragment key.
	 */
	public static ProfilePhotoFragment newInstance(String userId,
			String dataObj, String dataUrl) {
		ProfilePhotoFragment fragment = new ProfilePhotoFragment();
		Bundle args = new Bundle();
		args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 2);
		args.putString("KEY_USER_ID", userId);
		args.putString("EXTRA_DATA_OBJ", dataObj);
		args.putString("EXTRA_DATA_URL", dataUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setEventsEnabled(true);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		if (bundle != null) {
			userId = bundle.getString("KEY_USER_ID");
			dataObj = bundle.getString("EXTRA_DATA_OBJ");
			dataUrl = bundle.getString("EXTRA_DATA_URL");

			// Decides whether this is the owner's album. That turns on the add cell, the
			// long-press delete and the position offset in onItemClick.
			isSelf = ServiceLocator.getAuthService().isCurrentUser(userId);

		}

		// The adapter holds this same list, so onSuccess only edits photos and then notifies.
		photos = new ArrayList<HeyPhotoInfo>();
		adapter = new ProfilePhotoAdapter(getActivity(), photos, isSelf);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.trackEvent("相片界面");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtils.endPage("相片界面");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_profile_photo, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (StaggeredGridView) getView()
				.findViewById(R.id.photo_listview);
		// Set before the adapter is attached, so onScroll cannot request page 2 while page 1 is in
		// flight. With no network no request is sent; loading is cleared again and page set to 0,
		// so the first scroll once online asks for page 1.
		loading = true;
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);
		if (isSelf) {
			gridView.setOnItemLongClickListener(new PhotoLongClickListener(this));
		}
		gridView.setEmptyView(getView().findViewById(android.R.id.empty));
		registerForContextMenu(gridView);
		gridView.setAdapter(adapter);

		if (CommonUtils.isNetworkConnected(getActivity())) {
			ServiceLocator.getUserInfoService().loadAlbum(userId, page, this);
		} else {
			page = 0;
			loading = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For the owner, position 0 is the add cell. Tapping it puts the parent ProfileFragment
		// into upload mode 2 and sets a blurred snapshot of the window as the dialog background.
		if (isSelf && position == 0) {
			if (position == 0) {
				((ProfileFragment) getParentFragment()).setUploadMode(2);
				super.setDialogBackground(BlurHelper.blurView(
						getActivity().getWindow().getDecorView()));
			}
		} else if (position < adapter.getCount()) {
			Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("EXTRA_DATA_LIST", photos);
			// The viewer indexes the list, not the grid, so the owner's add cell is subtracted:
			// grid position 3 opens photos.get(2).
			intent.putExtra("EXTRA_DATA_INDEX", isSelf ? position - 1
					: position);
			intent.putExtra("EXTRA_DATA_MAX_COUNT", maxCount);
			intent.putExtra("IS_SELFT", isSelf);
			intent.putExtra("EXTRA_DATA_PAGE_INDEX", page);
			intent.putExtra("KEY_USER_ID", userId);
			intent.putExtras(bundle);

			startActivityForResult(intent, 20);
		}
	}

	@Override
	public boolean shouldInterceptTouch(MotionEvent ev) {
		if (gridView != null && touchHelper != null) {
			return touchHelper.handleTouch(ev, gridView);
		}

		return false;
	}

	private HeyPhotoInfo createPhotoInfo(String data) {
		HeyPhotoInfo info = new HeyPhotoInfo();
		info.setRatio(1.0);
		info.setPhoto(data);
		return info;
	}

	@Override
	public void onEvent(MessageEvent event) {
		if (event instanceof ExitEvent) {
			// Reloading from page 1 makes onSuccess clear the list and rebuild the prepended
			// entries.
			page = 1;
			// hasMore is reset so paging can resume after an earlier empty page.
			hasMore = true;
			showProgressDialog("正在加载");
			if (CommonUtils.isNetworkConnected(getActivity())) {
				ServiceLocator.getUserInfoService().loadAlbum(userId, page, this);
			} else {
				// Offline, no request is sent and only the dialog is closed.
				dismissProgressDialog();
			}
		}

		super.onEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires once the last item is visible. With 20 items, first visible 14 and 6 visible, 14 +
		// 6 >= 20, so page goes from 1 to 2 and a request starts.
		if (!loading && hasMore
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			page++;

			if (CommonUtils.isNetworkConnected(getActivity())) {
				ServiceLocator.getUserInfoService().loadAlbum(userId, page, this);
			} else {
				// Without a network the increment is undone and loading is cleared, so the same
				// page is tried on a later scroll.
				page--;
				loading = false;
			}
		}
	}

	@Override
	public void onPhotoPicked(String path) {
	}

	@Override
	public void onPhotoCropped(String path) {
	}

	@Override
	public void onUploadFinished() {
		dismissProgressDialog();
	}

	@Override
	public void onUploadFailed(String errorMsg) {
		dismissProgressDialog();
		ToastUtil.showToast(errorMsg);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	/**
	 * Reads the photo at the index PhotoLongClickListener stored. ProfilePhotoDeleteListener gets
	 * both this fragment and the photo to handle the outcome.
	 */
	private void deletePhoto() {
		HeyPhotoInfo info = adapter.getPhotoAt(selectedIndex);

		showProgressDialog("正在删除...");
		ServiceLocator.getUserInfoService().deletePhoto(info, new ProfilePhotoDeleteListener(this, info));
	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int index) {
		// The button index is ignored; the sheet offers one other button, delete.
		deletePhoto();
	}

	public void showPhotoMenu() {
		ActionSheet
				.createBuilder(getActivity(), getFragmentManager()).setTitle("图片操作")
				.setCancelButtonTitle("取消").setOtherButtonTitles(new String[] { "删除" })
				.setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	@Override
	public void pickFromGallery() {
		ChooseImageManager.launch(getActivity(), 0, true, 5, null);
	}

	@Override
	public void onSuccess(HeyPhotoResult result) {
		// A null result or null data is handled as a failure: the page increment is undone and
		// loading is cleared.
		if (result != null && result.getData() != null) {
			ArrayList<HeyPhotoInfo> data = result.getData();
			// Page 1 rebuilds the list. It is cleared, then the dataObj and dataUrl strings, when
			// present, go first as square entries ahead of the fetched photos.
			if (page == 1) {
				photos.clear();

				if (dataObj != null) {
					photos.add(createPhotoInfo(dataObj));
				}
				if (dataUrl != null) {
					photos.add(createPhotoInfo(dataUrl));
				}
			}

			// 加上头像和封面
			maxCount = result.getCount() + 2;
			// Once set false here, hasMore stays false until an ExitEvent resets it.
			if (data.isEmpty()) {
				// 没有更多数据
				hasMore = false;
			}

			photos.addAll(data);
			adapter.notifyDataSetChanged();

			loading = false;
			dismissProgressDialog();
		} else {
			// Only a page above 1 is rolled back, so a failed first load leaves page at 1.
			if (page > 1) {
				page--;
			}
			loading = false;
			dismissProgressDialog();
		}
	}

	@Override
	public void onError(String errorMsg) {
		// Same rollback as a failed onSuccess: the requested page is undone so it is retried, and
		// any progress dialog from a reload is closed.
		if (page > 1) {
			page--;
		}
		loading = false;
		dismissProgressDialog();
	}
}
