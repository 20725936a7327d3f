/*
 * Shows one sticker bag and downloads all its sticker files into local storage, drawing progress
 * as a growing bar. A tap on the loading bar slides the background away; when the animation ends,
 * loadStickers reuses a kept sticker list or requests one, and startDownloading fetches the files
 * one at a time, each request using this activity as its xUtils progress callback. onSuccess
 * chains to the next sticker and after the last one saves stickers and bag to the database. The
 * downloading and downloaded flags, shared with the listener classes, gate taps and decide whether
 * leaving reports RESULT_OK.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.view.NavigateBar;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StickerDetailActivity extends BaseActivity implements Callback.ProgressCallback<File> {
    RelativeLayout loadingLayout;
    RelativeLayout loadingBgLayout;
    RelativeLayout moveLayout;
    TextView loadingTip;
    NavigateBar titleBar;
    HeyStickerBag bag;
    List<HeySticker> stickers;
    /**
     * Position in stickers of the file now downloading; onLoading multiplies it by segmentWidth
     * for the finished part of the bar.
     */
    int index;
    /**
     * Set by a tap and cleared on error, cancel or the last file; while true, further taps are
     * ignored.
     */
    boolean downloading;
    /**
     * True once the bag is in the local database, from onCreate or after the last file; it makes
     * back report RESULT_OK.
     */
    boolean downloaded;
    /**
     * Bar width in pixels read when downloading starts, and each sticker's rounded share of it.
     */
    int progressTotalWidth;
    int segmentWidth;
    String saveDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail);

        // The list screen must pass the bag under the key bag: initViews and the lookup below
        // dereference it.
        bag = (HeyStickerBag) getIntent().getSerializableExtra("bag");
        initViews();

        // A bag already stored locally starts as downloaded, so back reports RESULT_OK even
        // without a new download here.
        if (DbManager.getStickerBag(bag.getId()) != null) {
            downloaded = true;
            setTipText("已下载");
        } else {
            setTipText("未下载");
            downloaded = false;
        }
    }

    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        loadingBgLayout = (RelativeLayout) findViewById(R.id.loadingBgLayout);
        loadingTip = (TextView) findViewById(R.id.loadingTip);
        moveLayout = (RelativeLayout) findViewById(R.id.moveLayout);
        titleBar = (NavigateBar) findViewById(R.id.title_layout);

        titleBar.setLeftIcon(R.drawable.ic_back, new DetailBackClickListener(this));
        loadingLayout.setOnClickListener(new DownloadClickListener(this));

        NetworkImageView imageView = (NetworkImageView) findViewById(R.id.imgBg);

        titleBar.setTitleText(bag.getName());

        imageView.setDefaultDrawable(R.drawable.cd_cover_default);
        imageView.loadImage("http://files.example" + bag.getPreview(), null, null);
        Log.i("-- detail url", "http://files.example" + bag.getPreview());
    }

    /**
     * Slides the background left by its own width over 500 ms; AnimationEndListener then hides it
     * and calls loadStickers.
     */
    final void hideLoadingBackground() {
        TranslateAnimation alphaAnimation = new TranslateAnimation(0, -loadingBgLayout.getWidth(), 0, 0);
        alphaAnimation.setAnimationListener(new AnimationEndListener(this));
        alphaAnimation.setDuration(500);
        loadingBgLayout.startAnimation(alphaAnimation);
    }

    final void loadStickers() {
        // A list kept from an earlier attempt is reused, so a retry after a failed file skips the
        // list request.
        if (stickers != null && stickers.size() > 0) {
            startDownloading(stickers);
        } else {
            ServiceLocator.getUserInfoService().loadStickersByCategory(bag.getId() + "", new StickerListCallback(this));
        }
    }

    private void setMoveLayoutWidth(int width) {
        ViewGroup.LayoutParams params = moveLayout.getLayoutParams();
        params.width = width;
        moveLayout.setLayoutParams(params);
    }

    /**
     * Runs after a failed or cancelled file request: back to the first sticker, an empty bar and
     * both flags cleared, so the next tap restarts the whole bag. The sticker list is kept.
     */
    private void resetState() {
        index = 0;
        downloaded = false;
        downloading = false;
        setMoveLayoutWidth(0);
    }

    /**
     * Both callers pass a non-empty list that is also the stickers field, which hasNextSticker and
     * onSuccess read. Example: a 300 px bar and 7 stickers give 300/7 + 0.5 = 43.36, so
     * segmentWidth is 43.
     */
    void startDownloading(List<HeySticker> results) {
        int stickerTotal = results.size();

        saveDir = DbManager.getStickerDir(this);

        progressTotalWidth = loadingLayout.getWidth();
        segmentWidth = (int) ((progressTotalWidth * 1.0 / stickerTotal) + 0.5);

        index = 0;
        downloading = true;

        downloadSticker(results.get(index));
    }

    private boolean hasNextSticker() {
        // Example: with 3 stickers, indices 0 and 1 have a next one and index 2 is the last.
        return index < (stickers.size() - 1);
    }

    private void downloadSticker(HeySticker sticker) {
        if (sticker != null) {
            RequestParams request = new RequestParams("http://files.example" + sticker.getRes());
            request.setAutoResume(true);
            // Named by sticker id plus the resource's extension from its last dot, e.g. id 5 and
            // res a/b.png give saveDir/5.png; the path is stored on the sticker so the database
            // save keeps it.
            String loadPath = saveDir + "/" + sticker.getId() + sticker.getRes().substring(sticker.getRes().lastIndexOf("."));
            sticker.setSave_path(loadPath);
            Log.i("-- StickerDetailActivity", "开始下载 " + loadPath);
            request.setSaveFilePath(loadPath);
            x.http().get(request, this);
        }
    }

    final void setTipText(String text) {
        loadingTip.setText(text);
    }

    /**
     * Called once per file; the next request starts only from here, so one download runs at a
     * time. After the last file the stickers are saved, then the bag marked loaded.
     */
    @Override
    public void onSuccess(File result) {
        if (hasNextSticker()) {
            index++;
            downloadSticker(stickers.get(index));
        } else {
            downloading = false;
            setTipText("已下载");
            DbManager.saveStickers(stickers, false, false);
            bag.setIsLoaded(true);
            boolean isSaved = DbManager.saveStickerBag(bag, false);
            downloaded = true;
            Log.i("---- loadFile--", "onSuccess() , 包是否保存 " + isSaved);
        }
        Log.i("---- loadFile--", "onSuccess() ," + result.getAbsolutePath());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Log.i("---- loadFile--", "onError() ," + ex.getMessage());
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            httpEx.getCode();
            httpEx.getMessage();
            httpEx.getResult();
        }
        Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        resetState();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.i("---- loadFile--", "onCancelled");
        resetState();
    }

    @Override
    public void onFinished() {
        Log.i("---- loadFile--", "onFinished");
    }

    @Override
    public void onWaiting() {
        Log.i("---- loadFile--", "onWaiting");
    }

    @Override
    public void onStarted() {
        Log.i("---- loadFile--", "onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isDownloading);

        // finished stickers fill whole segments, the current one fills its share of a segment
        int x = (int) ((current * 1.0f / total * segmentWidth)) + (index * segmentWidth);
        setMoveLayoutWidth(x);

        // Example: segmentWidth 43, index 2 and 50 of 100 bytes give 21 + 86 = 107 px; on a 300 px
        // bar that is 107/300 * 100 = 35.67, shown as 35%.
        int percent = (int) ((x * 1.0f / progressTotalWidth) * 100);
        setTipText("下载中...(" + percent + "%)");
    }

    /**
     * RESULT_OK only when downloaded; the list screen forwards it to its own caller.
     */
    @Override
    public void onBackPressed() {
        if (downloaded) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
