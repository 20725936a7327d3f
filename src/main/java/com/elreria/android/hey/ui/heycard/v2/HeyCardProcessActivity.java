/*
 * Edits a photo before it is sent. The image named by the intent is shown in a GPUImageView with a
 * StickerView on top, and one shared horizontal RecyclerView lists filters, stickers or fonts
 * depending on the selected tab. Tabs go through switchTab, which recolors the buttons and calls a
 * show*Page method that loads its list lazily, or reloads it after a return from a 'more' screen.
 * The done button draws both layers into one bitmap, and UploadTask compresses it and saves it to
 * the cache. The saved path is then either returned to the caller or sent into a conversation, and
 * the sending flag blocks repeat sends until a callback clears it.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.StorageUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.ImageSendCallback;
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.whisper.sticker.StickerView;

import io.rong.imlib.model.Conversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HeyCardProcessActivity extends BaseActivity implements View.OnClickListener, ImageSendCallback
{
    StickerView stickerView;
    GPUImageView gpuImageView;
    /**
     * Read from the KEY_FOR_HEYCARD_RESULT extra; true makes handleUploadResult return the saved
     * path instead of sending it.
     */
    boolean returnResult;
    /**
     * Set by BitmapLoadHandler once the asynchronous load finishes; while it is null,
     * showFilterPage builds no adapter.
     */
    Bitmap sourceBitmap;
    RecyclerView recyclerView;
    /**
     * Starts with "yuantu" and "heibai", followed by the '<id>.acv' names of filter files already
     * on disk.
     */
    List<String> filterNames;
    private TextView tagButton;
    private TextView stickerButton;
    private TextView filterButton;
    private List<HeySticker> stickers;
    private List<HeyFont> fonts;
    private String imagePath;
    String userId;
    /**
     * Conversation type name from the intent, defaulting to PRIVATE's name; handleUploadResult
     * maps it back to the enum.
     */
    String conversationType;

    /**
     * Null until the first switchTab, so the initial Filter switch from onCreate is not cut short
     * by the repeat-tab check.
     */
    TabType currentTab;
    /**
     * True from a done-button press until the send succeeds or fails, or is dropped because the
     * device is offline; SaveClickListener refuses to send again while it is set.
     */
    boolean sending;

    public static enum TabType {Filter, TAG, STICKER}

    @Override
    public void onSuccess()
    {
        // Callback from the card manager's startConversation; success clears the flag and closes
        // the editor.
        dismissProgressDialog();
        sending = false;
        finish();
    }

    @Override
    public void onError(String errorMsg)
    {

        // Failure keeps the editor open and clears sending, so the user can press done again.
        ToastUtil.showToast("失败 " + errorMsg);
        sending = false;
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hey_process);

        // Must run before the image setup below, which builds a File from imagePath; if the
        // EXTRA_DATA_OBJ extra is absent, imagePath is null and new File throws
        // NullPointerException.
        readIntentExtras();
        initTitleBar();
        initTabButtons();

        stickerView = (StickerView) findViewById(R.id.stickerView);
        // Stickers cannot shrink below 50 dp, converted to pixels for this device.
        stickerView.setMinSize(DensityUtil.dpToPx(this, 50.0F));

        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        File imageFile = new File(imagePath);

        gpuImageView.setImage(imageFile);
        // The preview is set synchronously from the file, while the bitmap used for the thumbnails
        // loads in the background; BitmapLoadHandler later fills sourceBitmap and rebuilds the
        // filter strip.
        ImageUtils.loadBitmapAsync(this, Uri.fromFile(imageFile), new BitmapLoadHandler(this));

        returnResult = getIntent().getBooleanExtra("KEY_FOR_HEYCARD_RESULT", false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration space = new SpaceItemDecoration(0, 10, 10, 0);
        recyclerView.addItemDecoration(space);

        // If the bitmap has not loaded yet, this call only loads filterNames and leaves the strip
        // without an adapter; BitmapLoadHandler fills it in later.
        switchTab(TabType.Filter, true);
    }

    private void initTitleBar()
    {
        NavigateBar titlebar = (NavigateBar) findViewById(R.id.title_layout);
        titlebar.setLeftIcon(R.drawable.ic_back, new BackClickListener(this));
        titlebar.setRightText("完成", new SaveClickListener(this));
    }

    private void initTabButtons()
    {
        tagButton = (TextView) findViewById(R.id.tag_btn);
        filterButton = (TextView) findViewById(R.id.filter_btn);
        stickerButton = (TextView) findViewById(R.id.sticker_btn);

        tagButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    private void readIntentExtras()
    {
        imagePath = getIntent().getStringExtra("EXTRA_DATA_OBJ");
        userId = getIntent().getStringExtra("KEY_USER_ID");
        conversationType = getIntent().getStringExtra("KEY_CONVERSATION_TYPE");
        if (conversationType == null)
        {
            conversationType = Conversation.ConversationType.PRIVATE.getName();
        }
    }

    /**
     * load the fonts from local disk and remote server
     */
    private void loadFonts()
    {
        // Fonts come only from DbManager's default list. Each font with an '<id>.ttf' file in the
        // font directory gets its typeface now, and the rest are handed to downloadFont.
        fonts = new ArrayList<>();
        List<HeyFont> localFonts = DbManager.getDefaultFonts();

        if (localFonts != null && localFonts.size() > 0)
        {
            fonts.addAll(localFonts);
        }
        String rootDir = DbManager.getFontDir(this);
        for (int i = 0; i < fonts.size(); i++)
        {
            HeyFont font = fonts.get(i);
            String fontName = font.getId() + ".ttf";
            File localFile = new File(rootDir, fontName);
            // A font whose file is missing stays in the list with no typeface set here;
            // downloadFont passes the font and its index i to FontLoadCallback.
            if (localFile.exists())
            {
                font.setTypeface(Typeface.createFromFile(localFile));
            }
            else
            {
                Log.w("-- 字体不存在 --", "字体不存在，需要重新下载");
                downloadFont(font, i);
            }
        }
    }

    private void loadStickers()
    {
        // The list is rebuilt from scratch on every call, so a reload replaces the old entries
        // instead of appending to them.
        stickers = new ArrayList<>();
        List<HeySticker> cachedStickers = DbManager.getDefaultStickers();
        if (cachedStickers != null && cachedStickers.size() > 0)
        {
            stickers.addAll(cachedStickers);
            for (HeySticker sticker : cachedStickers)
            {
                Log.i("-- stickers", sticker.toString());
            }
        }
    }

    private void loadFilters()
    {
        filterNames = new ArrayList<>();
        // Inserting at index 0 twice leaves "yuantu" first and "heibai" second; createFilter
        // builds these two built-ins without any file.
        filterNames.add(0, "heibai");
        filterNames.add(0, "yuantu");

        List<HeyFilter> remoteFilters = DbManager.getDefaultFilters();
        // With no remote filters, the list stays at the two built-ins.
        if (remoteFilters == null || remoteFilters.size() == 0)
        {
            return;
        }

        String rootDir = DbManager.getFilterDir(this);

        for (int i = 0; i < remoteFilters.size(); i++)
        {
            HeyFilter remoteFilter = remoteFilters.get(i);
            String fileName = remoteFilter.getId() + ".acv";
            File localFile = new File(rootDir, fileName);

            // Only filters whose file already exists appear in the strip; a missing one is
            // downloaded but not added in this pass.
            if (localFile.exists())
            {
                filterNames.add(fileName);
            }
            else
            {
                downloadFilter(remoteFilter, i);
            }
        }
    }

    void showFilterPage(boolean uninitializedData)
    {
        // Loads when the list was never loaded, and always when uninitializedData is false.
        // onCreate passes true with filterNames null, so it loads. BitmapLoadHandler then passes
        // true with the list present, so it skips the reload. onActivityResult passes false, so it
        // reloads.
        if (filterNames == null || !uninitializedData)
        {
            loadFilters();
        }
        // Thumbnails need the source bitmap, so without it the strip is left unchanged until
        // BitmapLoadHandler calls this again.
        if (sourceBitmap != null)
        {
            FilterAdapter adapter = new FilterAdapter(this, filterNames, sourceBitmap);
            adapter.setItemListener(new FilterSelectListener(this, adapter));
            recyclerView.setAdapter(adapter);
        }
    }

    private void showStickerPage(boolean uninitializedData)
    {
        // Same loading rule as showFilterPage, but the adapter is built whether or not a bitmap
        // has loaded.
        if (stickers == null || !uninitializedData)
        {
            loadStickers();
        }
        StickerAdapter stickerAdapter = new StickerAdapter(this, stickers);
        stickerAdapter.setItemListener(new StickerSelectListener(this, stickerAdapter));
        recyclerView.setAdapter(stickerAdapter);
    }

    private void showTagPage(boolean uninitializeData)
    {
        if (fonts == null || !uninitializeData)
        {
            loadFonts();
        }
        FontAdapter fontAdapter = new FontAdapter(this, fonts);
        fontAdapter.setItemListener(new FontSelectListener(this, fontAdapter));
        recyclerView.setAdapter(fontAdapter);
    }

    private void downloadFilter(HeyFilter heyFilter, int i)
    {
        String rootDir = DbManager.getFilterDir(this);
        String fileName = heyFilter.getId() + ".acv";
        String filterFilePath = rootDir + "/" + fileName;
        // The resource path from getRes is appended to a fixed base URL; auto-resume is enabled
        // and the file is saved to filterFilePath.
        RequestParams filterDloadRequest = new RequestParams("http://res.cardapp.example" + heyFilter.getRes());
        filterDloadRequest.setAutoResume(true);
        filterDloadRequest.setSaveFilePath(filterFilePath);
        // loadFilters does not wait for this GET, so the file fetched here is not in the list
        // built by the pass that requested it.
        x.http().get(filterDloadRequest, new FilterLoadCallback(this, heyFilter, fileName));
    }

    void downloadFont(HeyFont heyFont, final int i)
    {
        String rootDir = DbManager.getFontDir(this);
        String fileName = heyFont.getId() + ".ttf";
        String fontFilePath = rootDir + "/" + fileName;
        RequestParams fontDownloadRequest = new RequestParams("http://res.cardapp.example" + heyFont.getRes());
        fontDownloadRequest.setAutoResume(true);
        fontDownloadRequest.setSaveFilePath(fontFilePath);
        x.http().get(fontDownloadRequest, new FontLoadCallback(this, heyFont, i));
    }

    @Override
    public void onClick(View v)
    {
        // Each button passes true: a repeat tap on Filter returns early, while a repeat tap on
        // Sticker or Tag rebuilds the adapter from the list already loaded.
        switch (v.getId())
        {
        case R.id.tag_btn:
            switchTab(TabType.TAG, true);
            break;
        case R.id.sticker_btn:
            switchTab(TabType.STICKER, true);
            break;
        case R.id.filter_btn:
            switchTab(TabType.Filter, true);
            break;
        }
    }

    private void resetTabColors()
    {
        // All three buttons go back to white_4 before switchTab sets the chosen one to white, so
        // only one tab is highlighted.
        tagButton.setTextColor(getResources().getColor(R.color.white_4));
        filterButton.setTextColor(getResources().getColor(R.color.white_4));
        stickerButton.setTextColor(getResources().getColor(R.color.white_4));
    }

    void switchTab(TabType tabType, boolean uninitializedData)
    {
        // Only a repeat of the Filter tab with uninitializedData true is skipped; Sticker and Tag
        // always rebuild their adapter.
        if (uninitializedData && currentTab == tabType && currentTab == TabType.Filter)
        {
            return;
        }
        currentTab = tabType;
        resetTabColors();

        if (tabType == TabType.Filter)
        {
            filterButton.setTextColor(getResources().getColor(R.color.white));
            showFilterPage(uninitializedData);
        }
        else if (tabType == TabType.STICKER)
        {
            stickerButton.setTextColor(getResources().getColor(R.color.white));
            showStickerPage(uninitializedData);
        }
        else if (tabType == TabType.TAG)
        {
            tagButton.setTextColor(getResources().getColor(R.color.white));
            showTagPage(uninitializedData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 3 comes from FilterSelectListener's 'more' tile, and codes 1 and 2 reopen
        // the Sticker and Tag tabs. Each passes false, so the tab's list is reloaded and its
        // adapter rebuilt. resultCode and data are never read.
        switch (requestCode)
        {
        case 1:
            switchTab(TabType.STICKER, false);
            break;
        case 2:
            switchTab(TabType.TAG, false);
            break;
        case 3:
            switchTab(TabType.Filter, false);
            break;
        }
    }

    final void captureAndUpload()
    {
        // The output bitmap takes the StickerView's size, and both layers are stretched to rect,
        // so a preview of a different size is scaled to fit.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(0, 0, stickerView.getWidth(), stickerView.getHeight());
        try
        {
            // capture may throw InterruptedException; the catch then draws only the sticker layer,
            // leaving the photo area of the new bitmap transparent.
            Bitmap gpuBitmap = gpuImageView.capture();

            canvas.drawBitmap(gpuBitmap, null, rect, null);
            Bitmap stickerBitmap = BitmapFileWriter.getBitmapFromView(stickerView);
            // Drawn second so the stickers sit on top of the filtered photo.
            canvas.drawBitmap(stickerBitmap, null, rect, null);
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
            Bitmap stickerBitmap = BitmapFileWriter.getBitmapFromView(stickerView);
            canvas.drawBitmap(stickerBitmap, null, rect, null);
        }
        // The capture and drawing above run on the calling thread; compression and saving run in
        // UploadTask's background step.
        new UploadTask().execute(bitmap);
    }

    /**
     * Re-encodes as JPEG, lowering the quality by 10 until the size drops under the limit or the
     * quality reaches zero, and
     * returns the decoded result. Pixel dimensions are unchanged.
     */
    private Bitmap compressImage(Bitmap image)
    {

        Log.i("-- compressImage before", image.getWidth() + " ," + image.getHeight());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Integer division means any size up to 101*1024-1 bytes counts as 100 and stops the loop.
        // For example, 300 KB at quality 100, then 180 KB at 90, then 95 KB at 80 stops at quality
        // 80. There are at most ten re-encodes, ending at quality 0 even if the data is still over
        // the limit.
        while (baos.toByteArray().length / 1024 > 100 && quality > 0)
        { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            Log.i("--before compressImage-", "potions=" + quality + ",length=" + baos.toByteArray().length / 1024 + "K");
            baos.reset();//重置baos即清空baos
            quality -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            Log.i("--after compressImage-", "potions=" + quality + ",length=" + baos.toByteArray().length / 1024 + "K");
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The decoded bitmap carries the JPEG loss of the final quality, while the image passed in
        // is left as it was.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        Log.i("-- compressImage after", image.getWidth() + " ," + image.getHeight());
        return bitmap;
    }

    @Override
    public void onBackPressed()
    {

        // Back never finishes the activity here; it shows a confirmation dialog whose OK button is
        // bound to DiscardEditConfirmListener.
        NiceDialog dialogSmile = new NiceDialog(this, R.style.PickPhotoDialogStyle);
        dialogSmile.setTitleText("您确定放弃编辑吗？");
        dialogSmile.setMessageText("放弃编辑将不会保存");
        dialogSmile.setType(2);
        dialogSmile.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
        dialogSmile.setOkButton("确定", new DiscardEditConfirmListener(this));
        dialogSmile.show();
    }

    /**
     * Compresses and saves the captured bitmap in the background, then either returns the path or
     * starts a send in onPostExecute. The progress dialog from onPreExecute is dismissed by
     * onSuccess, onError or the offline branch, and not by this task when a send starts.
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog("发送中...");
        }

        @Override
        protected String doInBackground(Bitmap... params)
        {
            return uploadBitmap(params);
        }

        @Override
        protected void onPostExecute(String s)
        {
            handleUploadResult(s);
        }

        protected String uploadBitmap(Bitmap... params)
        {
            String root = StorageUtils.getCachePath(getApplicationContext(), "upload");
            // Named by System.currentTimeMillis inside the 'upload' cache directory; mkdirs on the
            // next lines creates that directory if needed.
            String filePath = String.format("%s/%d.png", root, System.currentTimeMillis());
            Log.i("--path", root + " , " + filePath);
            File imageFile = new File(filePath);
            imageFile.getParentFile().mkdirs();
            Bitmap bitmap;
            // params[0] is the composite bitmap from captureAndUpload; only the first argument is
            // used.
            bitmap = compressImage(params[0]);

            Log.i("-- bitmap size before compress", bitmap.getWidth() + " ," + bitmap.getHeight());
            BitmapFileWriter.saveToFile(bitmap, imageFile);
            return filePath;
        }

        protected void handleUploadResult(String s)
        {
            super.onPostExecute(s);
            // If the activity is already finishing, no result is set and no send starts.
            if (isFinishing())
            {
                return;
            }

            if (returnResult)
            {
                Intent intent = new Intent();
                // The caller receives the saved file path under the same key that turned this mode
                // on.
                intent.putExtra("KEY_FOR_HEYCARD_RESULT", s);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                // Names other than the five checked below fall back to PRIVATE.
                Conversation.ConversationType conversationTypeCast = Conversation.ConversationType.PRIVATE;
                if (conversationType.equals("discussion"))
                {
                    conversationTypeCast = Conversation.ConversationType.DISCUSSION;
                }
                else if (conversationType.equals("group"))
                {
                    conversationTypeCast = Conversation.ConversationType.GROUP;
                }
                else if (conversationType.equals("system"))
                {
                    conversationTypeCast = Conversation.ConversationType.SYSTEM;
                }
                else if (conversationType.equals("app_public_service"))
                {
                    conversationTypeCast = Conversation.ConversationType.APP_PUBLIC_SERVICE;
                }
                else if (conversationType.equals("customer_service"))
                {
                    conversationTypeCast = Conversation.ConversationType.CUSTOMER_SERVICE;
                }

                if (CommonUtils.isNetworkConnected(getBaseContext()))
                {
                    // The activity itself is the ImageSendCallback, so its onSuccess or onError
                    // ends the send and clears sending.
                    ServiceLocator.getCardManager().startConversation(conversationTypeCast, userId, s, HeyCardProcessActivity.this);
                }
                else
                {
                    ToastUtil.showToast("您的网络未连接，请先打开网络!");
                    // Offline, startConversation is never called and no callback will arrive, so
                    // the flag and dialog are reset here.
                    sending = false;
                    dismissProgressDialog();
                }
            }
        }
    }
}
