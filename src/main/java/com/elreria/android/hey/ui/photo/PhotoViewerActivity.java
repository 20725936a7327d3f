/*
 * Shows a full-screen pager over a user's album passed in the intent, with a page counter in the
 * top bar and an action sheet to share, save or delete the current photo. readIntentData builds a
 * PhotoPagerAdapter sized by the intent's max count. onPageSelected fetches the next album page
 * from the user info service as the user nears the end of the loaded list, and onSuccess or
 * onError then settle the page index and loading flag. List index 0 is handled as the avatar and
 * index 1 as the cover.
 */
package com.elreria.android.hey.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.d.b.ab;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.ExitEvent;
import com.elreria.android.hey.logic.request.MessageCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.jsonresult.HeyPhotoResult;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ActionSheet;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.galleryview.transformer.PhotoPageTransformer;
import com.elreria.android.hey.view.galleryview.view.ScrollViewPager;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoViewerActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, MessageCallback, ActionSheet.ActionSheetListener {

    /**
     * Album page last requested; it is raised before a load and lowered when the load fails or
     * returns no data, so a retry asks for the same page.
     */
    private int pageIndex = 0;
    private int startIndex;
    private String userId;
    /**
     * True while a loadAlbum request is in flight, blocking further loads until onSuccess or
     * onError clears it.
     */
    private boolean loadingMore;
    /**
     * Total photo count from the intent; it sets the pager size and the point at which loading
     * more stops.
     */
    int maxCount;
    /**
     * List index of the current page, kept as the pager index modulo photoCount.
     */
    private int position;
    /**
     * Time in milliseconds of the last load attempt; 0 means there has been none yet.
     */
    long lastLoadTime = 0;
    /**
     * Copy of maxCount; page indices are reduced modulo this value.
     */
    int photoCount;
    /**
     * When true, no further album pages are loaded.
     */
    private boolean forView;
    /**
     * Adds the delete button to the action sheet; it is true when the intent lacks the extra.
     */
    boolean isSelf;

    /**
     * When true, leaving the viewer posts an ExitEvent.
     */
    boolean dataChanged = false;
    ScrollViewPager viewPager;
    private PhotoPagerAdapter adapter;
    List<HeyPhotoInfo> photos;
    TextView titleText;
    private NavigateBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer2);
        initViews();
        initListeners();
        readIntentData();
    }

    private void initViews() {
        this.viewPager = (ScrollViewPager) findViewById(R.id.viewer);
        topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.bringToFront();
        this.titleText = (TextView) topBar.findViewById(R.id.topbar_title_text);
    }

    private void initListeners() {
        viewPager.setOnPageChangeListener(this);
        topBar.setRightIcon(R.drawable.more_btn, new MoreClickListener(this));
        topBar.setLeftIcon(R.drawable.ic_back, new BackClickListener(this));
    }

    /** 从intent里面读出附带的数据,并初始化*/
    private void readIntentData() {
        forView = getIntent().getBooleanExtra("KEY_FOR_VIEW", false);
        isSelf = getIntent().getBooleanExtra("IS_SELFT", true);
        position = getIntent().getIntExtra("EXTRA_DATA_INDEX", 0);
        maxCount = getIntent().getIntExtra("EXTRA_DATA_MAX_COUNT", 0);
        pageIndex = getIntent().getIntExtra("EXTRA_DATA_PAGE_INDEX", 0);
        userId = getIntent().getStringExtra("KEY_USER_ID");
        startIndex = position;

        photos = (List<HeyPhotoInfo>) getIntent().getSerializableExtra("EXTRA_DATA_LIST");
        // Without a list, no adapter is set and the pager stays empty.
        if (photos == null) {
            return;
        }

        photoCount = maxCount;
        // A start index past the end is clamped to the last photo; for example, index 7 with 5
        // photos opens index 4 and shows "5/5".
        if (startIndex >= photoCount && photoCount > 0) {
            startIndex = photoCount-1;
            position = startIndex;
        }

        // With photoCount 0 neither branch runs, so no adapter is set.
        if (photoCount > 1) {
            // The counter is 1-based: startIndex 2 with 6 photos reads "3/6".
            titleText.setText(startIndex % photoCount + 1 + "/" + photoCount);
            adapter = new PhotoPagerAdapter(this, photos, maxCount);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true, new PhotoPageTransformer());
            // Passing false jumps straight to the start page without a scroll animation.
            viewPager.setCurrentItem(startIndex, false);
        }

        if (photoCount == 1) {
            titleText.setText("1/1");
            adapter = new PhotoPagerAdapter(this, photos, maxCount);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true, new PhotoPageTransformer());
            viewPager.setCurrentItem(startIndex, false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Reduces the pager index to the list index that the share, save and delete actions use.
        position = i % photoCount;
        // Loads more when the user reaches the second-to-last loaded photo and the album holds
        // more than is loaded; for example, with 20 of 45 loaded it triggers on index 18.
        if (!forView && position == photos.size()-2 && photos.size() < maxCount && !loadingMore) {
            long now = System.currentTimeMillis();
            // Allows at most one attempt per 10 seconds; the time is recorded before the network
            // check, so an offline attempt also starts the wait.
            if (now - lastLoadTime > 10000 || lastLoadTime == 0) {
                lastLoadTime = now;

                if (CommonUtils.isNetworkConnected(this)) {
                    // The page number is raised before the request and lowered again by onError or
                    // an empty onSuccess.
                    pageIndex++;
                    loadingMore = true;
                    ServiceLocator.getUserInfoService().loadAlbum(userId, pageIndex, this);
                }
            }
        }
        // The title uses the raw index; for example, page 0 of 12 reads "1/12".
        titleText.setText(i % photoCount + 1 + "/" + photoCount);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onBackPressed() {
        // BackClickListener calls this too, so both the top-bar icon and the system back key post
        // ExitEvent when dataChanged is set, then always finish.
        if (dataChanged) {
            EventBus.getDefault().post(new ExitEvent(getClass().getSimpleName()));
        }

        finish();
    }

    final void showActionSheet() {
        // Only the user's own album gets the third, delete button, so onItemClick can reach index
        // 2 only when isSelf is true.
        if (isSelf) {
            ActionSheet
                    .createBuilder(this, getSupportFragmentManager())
                    .setTitle("图片操作")
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("传送给朋友", "储存图片", "删除")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this)
                    .show();
        } else {
            ActionSheet
                    .createBuilder(this, getSupportFragmentManager())
                    .setTitle("图片操作")
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("传送给朋友", "储存图片")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this)
                    .show();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int position) {
        switch (position) {
            // 分享按钮
            case 0:
                // this.position is the current list index set by onPageSelected, not the clicked
                // button index held in the parameter.
                HeyPhotoInfo heyPhotoInfo = photos.get(this.position);
                // The cover page may hold a number instead of a file name. That number picks a
                // built-in cover, 1-based, so "3" means defaultCovers[2]. A non-numeric value or a
                // number outside 1-4 falls back to default_cover_1.
                if (this.position == 1 && !heyPhotoInfo.getPhoto().endsWith(".png")
                        && !heyPhotoInfo.getPhoto().endsWith(".jpg")) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                CoverImages.defaultCovers[Integer.parseInt(heyPhotoInfo.getPhoto())-1]);
                        ShareUtils.shareImage(this, bitmap);
                    }catch (NumberFormatException | ArrayIndexOutOfBoundsException e){
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover_1);
                        ShareUtils.shareImage(this, bitmap);
                    }
                } else {
                    // ImageLoadListener dismisses this dialog and either shares the resulting
                    // Bitmap or shows a failure toast.
                    showProgressDialog("正在生成图片..");
                    ab.a(this).a(heyPhotoInfo.getClearRotateUrl()).a(480, 800).a(new ImageLoadListener(this));
                }
                break;

            // 保存图片
            case 1:
                // Uses the same cover handling as sharing, but the bitmap goes to saveBitmap
                // instead of ShareUtils.
                heyPhotoInfo = photos.get(this.position);
                if (this.position == 1 && !heyPhotoInfo.getPhoto().endsWith(".png")
                        && !heyPhotoInfo.getPhoto().endsWith(".jpg")) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),CoverImages.defaultCovers[Integer
                                .parseInt(heyPhotoInfo.getPhoto())-1]);
                        saveBitmap(bitmap);
                    }catch (NumberFormatException | ArrayIndexOutOfBoundsException e){
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover_1);
                        saveBitmap(bitmap);
                    }
                } else {
                    showProgressDialog("正在保存");
                    ab.a(this).a(heyPhotoInfo.getClearRotateUrl()).a(new PhotoLoadCallback(this));
                }
                break;

            // 删除相片
            case 2:
                deletePhoto();
                break;
        }
    }

    void saveBitmap(Bitmap bitmap) {
        // The toast for a null bitmap asks the user to try again later.
        if (bitmap == null) {
            ToastUtil.showToast("图片正在加载，请稍后再试!");
        } else {
            File mediaFile;
            try {
                // Writes under <external storage>/hey/Image, named by the current time in
                // milliseconds, so each save makes a new file.
                mediaFile = ImageUtils
                        .write(
                                bitmap,
                                System.currentTimeMillis() + "",
                                Environment.getExternalStorageDirectory().getAbsolutePath() + "/hey/Image");
            } catch (IOException e) {
                ToastUtil.showToast("保存图片失败!");
                return;
            }
            boolean successFlag = false;
            // The file is scanned and then checked; only a file that exists afterwards counts as
            // saved.
            scanMediaFile(mediaFile.getAbsolutePath());
            successFlag = mediaFile.exists();

            if (successFlag) {
                ToastUtil.showToast("图片已经保存到您的手机");
            } else {
                ToastUtil.showToast("保存图片失败!");
            }
        }
    }

    /**
     * 通知系统相册刷新
     */
    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    private void deletePhoto() {
        // Recomputed from the pager's current item so the index matches the page on screen.
        position = viewPager.getCurrentItem() % photoCount;
        // Index 0 is the avatar and index 1 the cover; neither can be deleted, and each gets its
        // own toast.
        if (position == 0) {
            ToastUtil.showToast("呃，放过自己的头像吧!");
        } else if (position == 1) {
            ToastUtil.showToast("不能删除您的封面图片!");
        } else if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(getString(R.string.none_network));
        } else {
            HeyPhotoInfo photoInfo = photos.get(position);
            final int deletePosition = position;
            showProgressDialog("正在删除...");
            // The request carries only the photo's sid, in a new HeyPhotoInfo, not the whole
            // record.
            HeyPhotoInfo photoInfo2 = new HeyPhotoInfo();
            photoInfo2.setSid(photoInfo.getSid());
            // PhotoDeleteCallback receives the index computed here.
            ServiceLocator.getUserInfoService().deletePhoto(photoInfo2, new PhotoDeleteCallback(this, deletePosition));
        }
    }

    final void refreshAdapter() {
        // The new adapter rebuilds every page from the current list; setting it resets the pager,
        // so callers that want to keep the page call setCurrentItem afterwards, as onSuccess does.
        adapter = new PhotoPagerAdapter(this, photos, maxCount);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onSuccess(HeyPhotoResult result) {
        // Cleared first, so either outcome allows the next load.
        loadingMore = false;
        if (result != null && result.getData() != null) {
            // New photos are appended in order while the pager size stays maxCount, so only the
            // content of later pages changes.
            photos.addAll(result.getData());
            refreshAdapter();
            viewPager.setCurrentItem(position % photoCount);
            titleText.setText(position%photoCount+1+"/"+photoCount);
        } else {
            // No data is handled like a failure: the page number goes back so the same page is
            // requested next time.
            pageIndex--;
        }
    }

    @Override
    public void onError(String error) {
        // Same rollback as an empty result; the 10-second wait in onPageSelected still applies
        // before the retry.
        pageIndex--;
        loadingMore = false;
    }

}
