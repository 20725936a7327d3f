/*
 * Activity screen for composing a broadcast: type 1 creates a new one placed by a Baidu
 * LocationClient fix, and type 2 edits the HeyBroadcastInfo passed in the intent. onCreate binds
 * the views and then either starts locating or fills the form from the existing broadcast. Photo
 * picks from the base class and clips from VideoRecordActivity set imagePath, videoPath and
 * mediaState. sendBroadcast validates the form, compresses the image and hands everything to
 * ServiceLocator with a callback object that receives this activity. The uploading flag, set once
 * a request goes out, blocks further sends and the back key.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.logic.BasePickPhotoActivity;
import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.StorageUtils;
import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.LocationUtil;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.NavigateBar;

import java.io.File;

public class SendBroadcastActivity extends BasePickPhotoActivity implements View.OnClickListener {

    /**
     * Request code for LocationChooseActivity; onActivityResult compares against it to tell a
     * location pick from other results.
     */
    public static int locationRequestCode = 22;

    NavigateBar navBar;
    ImageView mapButton;
    RoundImageView headImage;
    NetworkImageView photoImage;
    EditText contentEdit;
    RelativeLayout imageLayout;
    ImageView deleteImageButton;
    TextView addressView;
    TextView numTipView;
    LinearLayout loadingLayout;

    // 1: create a new broadcast, 2: edit an existing one
    int type = 1;

    HeyBroadcastInfo broadcastInfo;
    LinearLayout smallLocatingView;

    BDLocation location;
    LocationClient locationClient;
    String imagePath;
    String videoPath;
    /**
     * Media flag sent to editBroadcast: "0" by default and after deleting media, "1" when an
     * edited broadcast already has media.
     */
    String mediaState = "0";
    /**
     * Set true in sendBroadcast just before a request goes out; while true, sendBroadcast and
     * onBackPressed only show a wait toast.
     */
    boolean uploading;

    /**
     * Registered with the client in startLocation and unregistered in onDestroy.
     */
    BDLocationListener locationListener = new SendLocationListener(this);

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broadcast);
        // Without a "type" extra the screen stays in create mode; in edit mode a missing broadcast
        // finishes at once, and the return keeps the code below from dereferencing a null
        // broadcastInfo.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 1);
            if (type == 2) {
                broadcastInfo = (HeyBroadcastInfo) getIntent().getSerializableExtra("broadcast");
                if (broadcastInfo == null) {
                    ToastUtil.showToast("信息错误");
                    finish();
                    return;
                }
            }
        }
        mapButton = (ImageView)findViewById(R.id.btnShowMap);
        deleteImageButton = (ImageView) findViewById(R.id.img_delete);
        headImage = (RoundImageView)findViewById(R.id.headImg);
        photoImage = (NetworkImageView)findViewById(R.id.img);
        photoImage.setDefaultDrawable(R.color.loading_img_bg);
        imageLayout = (RelativeLayout)findViewById(R.id.imgLayout);
        contentEdit = (EditText)findViewById(R.id.content);
        addressView = (TextView)findViewById(R.id.addressTextView);
        numTipView = (TextView)findViewById(R.id.numTip);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        smallLocatingView = (LinearLayout)findViewById(R.id.smallLocationingView);

        findViewById(R.id.broadContainer).setOnClickListener(this);
        findViewById(R.id.videoBtn).setOnClickListener(this);
        findViewById(R.id.loadingBgLayout).setOnTouchListener(new ConsumeTouchListener(this));
        findViewById(R.id.photoBtn).setOnClickListener(this);
        findViewById(R.id.galleryBtn).setOnClickListener(this);
        findViewById(R.id.locationBlock).setOnClickListener(this);
        mapButton.setOnClickListener(this);
        deleteImageButton.setOnClickListener(this);
        // Preview height is three quarters of the screen width, e.g. 1080 px wide gives 810 px;
        // only the layout params are changed, which works because the view has not been laid out
        // yet.
        setViewHeight(photoImage, (int) (DensityUtil.getDisplayMetrics(this).widthPixels * 0.75));

        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        //修改头像
        HeyUserInfo info = ServiceLocator.getInstance().getUserInfo();
        headImage.setImageWithURL(info.getAvatarUrl());

        initTopBar();

        if (type == 1) {
            startLocation();
        } else if (type == 2) {
            contentEdit.setText(broadcastInfo.getContent());
            contentEdit.setSelection(contentEdit.getText().length());
            // Seeds the counter from the loaded text, e.g. 42 characters shows "42/150"; the
            // colour is left to updateTextCount.
            numTipView.setText(broadcastInfo.getContent().length() + "/150");
            setAddressText("", broadcastInfo.getAddress());
            if (broadcastInfo.getMedia() != null && broadcastInfo.getMedia().size() > 0) {
                mediaState = "1";
                showMediaFromInfo(broadcastInfo.getMedia().get(0).getMedia());
            }
        }

        refreshUserInfo();

        // Focus is requested 100 ms later, after onCreate has returned, rather than inline.
        new Handler().postDelayed(new FocusInputRunnable(this), 100);
    }

    private void refreshUserInfo() {
        HeyUserInfo info = ServiceLocator.getInstance().getUserInfo();
        ((RoundImageView)findViewById(R.id.headImg)).setImageWithURL(info.getAvatarUrl());
        ((TextView)findViewById(R.id.nickName)).setText(info.getNickname());
    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        // LocationUtil configures the client and attaches the listener before start.
        LocationUtil.initClient(locationClient, locationListener);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The client exists only in create mode, so edit mode reaches here with null.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }

    private void setViewHeight(View photoImage, int height) {
        ViewGroup.LayoutParams params = photoImage.getLayoutParams();
        params.height = height;
    }

    private void initTopBar() {
        navBar = (NavigateBar) findViewById(R.id.topbar_layout);
        navBar.setLeftIcon(R.drawable.ic_back, new BackClickListener(this));
        navBar.setTitleText("发布广播");
        navBar.setRightText("发布", new SendBroadcastClickListener(this));
    }

    /**
     * Colour switches at the limit: 149 characters stays light, 150 or more turns grey.
     */
    final void updateTextCount(String content) {
        if (content.length() < 150) {
            numTipView.setTextColor(getResources().getColor(R.color.text_font_light));
        } else {
            numTipView.setTextColor(getResources().getColor(R.color.ripple_grey));
        }
        numTipView.setText(content.length() + "/150");
    }

    /**
     * Checks run in order and the first failing one shows a toast and sends nothing: location fix
     * (create mode), network, a pending upload, then non-empty input (create mode).
     */
    final void sendBroadcast() {
        hideKeyboard(contentEdit);
        if (type == 1 && location == null) {
            ToastUtil.showToast("您尚未成功定位！");
            // Restarts locating if the client has stopped, so a later tap can succeed.
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        } else if (!CommonUtils.isNetworkConnected(SendBroadcastActivity.this)) {
            ToastUtil.showToast(getString(R.string.none_network));
        } else if (uploading) {
            ToastUtil.showToast("正在上传，请稍候!");
        } else if (type == 1 && contentEdit.getText().toString().trim().length() <= 0 && imagePath == null) {
            ToastUtil.showToast("请输入广播信息或选择广播图片!");
        }
        else {
            final String content = contentEdit.getText().toString();
            final String address = addressView.getText().toString();
            String imagePath = this.imagePath;
            if (imagePath != null) {
                String cacheDir = StorageUtils.getCachePath(AppContext.getApplication(), "upload");
                // The compressed copy goes to the "upload" cache folder, named by the MD5 of the
                // source path, so the same source always maps to the same file; on failure the
                // original path is sent after the toast.
                String imagePathName = String.format("%s/%s.jpg", cacheDir, CommonUtils.md5(imagePath));
                if (BitmapFileWriter.compress(imagePath, imagePathName, 1000, 1000)) {
                    imagePath = imagePathName;
                    Log.i("--- compress", imagePath);
                } else {
                    ToastUtil.showToast("图片处理失败");
                }
            }

            // Raised before any request so a double tap cannot send twice.
            uploading = true;
            if (type == 1) {
                // Create mode needs a fix here; the first check guarantees location is non-null.
                float latitude = (float) location.getLatitude();
                float longitude = (float) location.getLongitude();
                // A recorded video arrives with its thumbnail in imagePath, so both set means a
                // video post, with the compressed thumbnail passed as both image and preview.
                if (videoPath != null && imagePath != null) {
                    showProgressDialog("正在发送广播...");
                    ServiceLocator.getInstance().publishBroadcastWithPreview(imagePath, content, latitude, longitude, address, 500, imagePath, videoPath, new SendBroadcastCallback(this));
                } else {
                    showProgressDialog("正在发送广播...");
                    ServiceLocator.getInstance().publishBroadcast(imagePath, content, latitude, longitude, address, 500, new SendBroadcastRetryCallback(this));
                }
            } else if (type == 2) {
                showProgressDialog("正在编辑广播...");
                // with a video the image is sent as its thumbnail
                String thumbPath = null;
                // mediaPath is the video when one is set, else the image; both stay null when no
                // new media was chosen.
                String mediaPath;
                if (videoPath != null) {
                    mediaPath = videoPath;
                    thumbPath = imagePath;
                } else {
                    mediaPath = imagePath;
                }
                // The broadcast id, media paths, content and mediaState go to the server; the
                // address is not sent in edit mode.
                ServiceLocator.getInstance().editBroadcast(broadcastInfo.getBid(), "1", "1", mediaPath, thumbPath, content, mediaState, new EditBroadcastCallback(this));
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click first; the content area then reopens it on
        // purpose.
        hideKeyboard(contentEdit);
        switch (v.getId()) {
            case R.id.img_delete:
                // Clears both paths so the next send carries no media, and mediaState "0" lets an
                // edit drop existing media.
                mediaState = "0";
                imagePath = null;
                videoPath = null;
                imageLayout.setVisibility(View.GONE);
                break;
            case R.id.broadContainer:
                contentEdit.requestFocus();
                SoftInputUtils.showSoftInput(contentEdit, this);
                break;
            case R.id.photoBtn:
                takePhoto();
                break;
            case R.id.galleryBtn:
                pickFromGallery();
                break;
            case R.id.videoBtn:
                startVideoRecord();
                break;
            // The location row and the map button share one action; edit mode keeps the original
            // location.
            case R.id.locationBlock:case R.id.btnShowMap:
                if (type == 2) {
                    ToastUtil.showToast("编辑广播不能更改位置");
                } else {
                    startActivityForResult(new Intent(this, LocationChooseActivity.class), locationRequestCode);
                }
                break;
        }
    }

    private void startVideoRecord() {
        Intent intent = new Intent(this, VideoRecordActivity.class);
        startActivityForResult(intent, 1005);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == locationRequestCode && resultCode == RESULT_OK) {
            String address = data.getStringExtra("value");
            LatLng loc = (LatLng) data.getParcelableExtra("latLng");
            // Picked coordinates are copied only into an existing fix; before the first fix only
            // the address text changes and sending stays blocked.
            if (loc != null && location != null) {
                location.setLatitude(loc.latitude);
                location.setLongitude(loc.longitude);
            }
            addressView.setText(address);
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            String thumbPath = data.getStringExtra("KEY_IMAGE_PATH");
            String videoPath = data.getStringExtra("KEY_VIDEO_PATH");
            // Both paths must be present; the thumbnail becomes imagePath, so compression, the
            // emptiness check and the back-key prompt treat a video like an image.
            if (thumbPath != null && videoPath != null) {
                this.imagePath = thumbPath;
                this.videoPath = videoPath;
                showImage(thumbPath);
            }
        } else {
            // Other request codes go to BasePickPhotoActivity, which handles the camera and
            // gallery results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPhotoPicked(String filePath) {
        showImage(filePath);
        this.imagePath = filePath;
        this.videoPath = null;
    }

    @Override
    public void onPhotoCropped(String croppedFilePath) {
    }

    private void showImage(String filePath) {
        // Reads the file's pixel size and lets ImageUtils.scaleDimension derive a height for the
        // full screen width before the image is shown.
        int[] size = ImageUtils.getImageSize(filePath);
        int showHeight = ImageUtils.scaleDimension(size[0], size[1], DensityUtil.getDisplayMetrics(this).widthPixels);
        ViewUtils.setHeight(photoImage, showHeight);
        imageLayout.setVisibility(View.VISIBLE);
        photoImage.setImageWithURL(filePath);
    }

    private void showMediaFromInfo(String filePath) {
        int width = broadcastInfo.getMedia().get(0).getWidth();
        int height = broadcastInfo.getMedia().get(0).getHeight();
        // Media without stored dimensions falls back to a square as wide as the screen.
        if (width <= 0 || height <= 0) {
            width = height = DensityUtil.getDisplayMetrics(this).widthPixels;
        }
        int showHeight = ImageUtils.scaleDimension(width, height, DensityUtil.getDisplayMetrics(this).widthPixels);
        ViewUtils.setHeight(photoImage, showHeight);
        imageLayout.setVisibility(View.VISIBLE);
        photoImage.setImageWithURL(filePath);
    }

    void setAddressText(String districtName, String streetName) {
        String address = districtName;
        // The street is appended only when it is non-null, non-empty and not the literal "null",
        // e.g. ("A", "null") shows "A" and ("", "B") shows "B"; the locating spinner is hidden in
        // every case.
        if (streetName != null && !"".equals(streetName) && !"null".equals(streetName)) {
            address = districtName + streetName;
        }
        smallLocatingView.setVisibility(View.GONE);
        addressView.setVisibility(View.VISIBLE);
        addressView.setText(address);
    }

    @Override
    public void showProgressDialog(String text) {
        loadingLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.loadingBgLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        loadingLayout.setVisibility(View.GONE);
        findViewById(R.id.loadingBgLayout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused during an upload; otherwise unsaved text or an image (including a
        // video thumbnail) prompts a confirm dialog whose OK button uses CloseClickListener.
        if (uploading) {
            ToastUtil.showToast("正在上传，请稍候!");
        } else {
            SoftInputUtils.hideSoftInput(contentEdit, this);
            if (imagePath != null || contentEdit.getText().length() > 0) {
                NiceDialog dialog = new NiceDialog(this, R.style.PickPhotoDialogStyle);
                dialog.setTitleText("您确定放弃编辑吗？");
                dialog.setMessageText("");
                dialog.setType(2);
                dialog.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
                dialog.setOkButton("确定", new CloseClickListener(this));
                dialog.setCancelButton("取消", null);
                dialog.show();
            } else {
                finish();
            }
        }
    }
}
