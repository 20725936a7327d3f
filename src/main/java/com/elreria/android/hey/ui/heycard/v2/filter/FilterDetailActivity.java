/*
 * Shows one filter bag and downloads all of its filters as one sequential job. A tap slides the
 * background away, then loadFilters fetches the bag's filter list if it is not cached. The
 * activity then downloads the filters one at a time, acting as its own xUtils progress callback.
 * Each success starts the next file, and the last one saves the filters and the bag to the
 * database. The progress bar is split into equal segments, one per filter. The flags downloaded
 * and downloading are shared with the click, load and animation helpers.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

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
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.view.NavigateBar;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FilterDetailActivity extends BaseActivity implements Callback.ProgressCallback<File> {


    NavigateBar titleBar;

    RelativeLayout loadingLayout;
    RelativeLayout loadingBgLayout;
    RelativeLayout moveLayout;


    TextView loadingTip;


    /**
     * These are set by downloadFilters and read by onLoading. segmentWidth is the bar width
     * assigned to a single filter.
     */
    int totalWidth;
    int segmentWidth;
    List<HeyFilter> filters;

    HeyFilterBag filterBag;

    int currentIndex;//当前超过的滤镜索引，用于多次下载

    /**
     * downloaded makes the click listener show a toast instead of starting again. downloading
     * makes it ignore taps while a job is active.
     */
    boolean downloaded;
    boolean downloading;

    String saveDir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);
        filterBag = (HeyFilterBag) getIntent().getSerializableExtra("bag");
        initViews();
        // A bag already in the database counts as downloaded, so it cannot be downloaded twice
        // from this screen.
        if (DbManager.getFilterBag(filterBag.getId()) != null) {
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
        titleBar.setLeftIcon(R.drawable.ic_back, new FilterDetailBackListener(this));
        //底部下载按钮
        loadingLayout.setOnClickListener(new DownloadClickListener(this));
        NetworkImageView img = (NetworkImageView) findViewById(R.id.imgBg);
        titleBar.setTitleText(filterBag.getName());

        img.setImageWithURL("http://oss.filtershop.example" + filterBag.getPreview(), getResources().getDrawable(R.drawable.default_ic_cd_cover), null);

        Log.i("-- detail url", "http://oss.filtershop.example" + filterBag.getPreview());
    }

    /**
     * 把加载进度条向左滑走
     */
    final void slideOutLoading() {
        // This moves the background left by its full width, so it leaves the view entirely during
        // the 500 ms animation.
        TranslateAnimation moveOutAnimation = new TranslateAnimation(0f, -loadingBgLayout.getWidth(), 0f, 0f);
        moveOutAnimation.setAnimationListener(new MoveAnimationListener(this));
        moveOutAnimation.setDuration(500);
        loadingBgLayout.startAnimation(moveOutAnimation);
    }


    final void loadFilters() {

        // Filters kept from an earlier fetch are reused on retry, so the list is not requested
        // again.
        if (filters == null || filters.size() <= 0) {
            ServiceLocator.getInstance().loadFiltersByCategory("" + filterBag.getId(), new FilterLoadCallback(this));
        } else {
            downloadFilters(filters);
        }
    }


    private void setMoveWidth(int width) {
        ViewGroup.LayoutParams params = moveLayout.getLayoutParams();
        params.width = width;
        moveLayout.setLayoutParams(params);
    }


    /**
     * This is called on download error or cancel. It clears the progress bar and both flags, so
     * the next tap restarts from the first filter.
     */
    private void resetState() {

        currentIndex = 0;
        downloaded = false;
        downloading = false;
        setMoveWidth(0);

    }

    void downloadFilters(List<HeyFilter> filters) {

        int len = filters.size();
        saveDir = DbManager.getFilterDir(FilterDetailActivity.this);

        //计算每一个加载多长的进度条
        totalWidth = loadingLayout.getWidth();
        // Each filter gets an equal, rounded share of the bar. For example, a width of 1000 with 3
        // filters gives 333.83, stored as 333. Callers only pass non-empty lists.
        segmentWidth = (int) ((double) totalWidth * 1f / len + 0.5);
        currentIndex = 0;
        downloading = true;//标志开始下载了
        downloadFilter(filters.get(currentIndex));
    }

    private boolean hasNextFilter() {
        // This is true while currentIndex is not yet the last index. With 3 filters it holds for
        // indexes 0 and 1.
        return currentIndex < filters.size() - 1;
    }


    private void downloadFilter(HeyFilter filter) {
        RequestParams request = new RequestParams("http://oss.filtershop.example" + filter.getRes());
        request.setAutoResume(true);
        // The file is named by the filter id plus the extension taken from the last dot of its
        // resource path. For example, id 7 with res "/a/b.png" gives saveDir + "/7.png". The path
        // is also stored on the filter so it is saved with it.
        String save_path = saveDir + "/" + filter.getId() + filter.getRes().substring(filter.getRes().lastIndexOf("."));
        filter.setSave_path(save_path);
        request.setSaveFilePath(save_path);
        // The result is delivered to this activity's ProgressCallback methods.
        x.http().get(request, this);

    }

    final void setTipText(String text) {
        loadingTip.setText(text);
    }


    //----------------------- download callback -----------------//
    @Override
    public void onSuccess(File file) {
        // Downloads run one after another: each success starts the next filter, and only after the
        // last file are the records written.
        if (hasNextFilter()) {
            currentIndex++;
            downloadFilter(filters.get(currentIndex));
        } else {
            downloading = false;
            DbManager.saveFilters(filters, false, false);
            //保存整个包裹
            filterBag.setIsLoaded(true);
            // The bag only counts as downloaded if saving it succeeds. Otherwise the tip asks for
            // a retry, and downloaded stays false so another tap can start again.
            downloaded = DbManager.saveFilterBag(filterBag, false);
            if (downloaded) {
                setTipText("已下载");
            } else {
                setTipText("下载失败，请重试");
            }
            Log.i("---- loadFile--", "onSuccess() , 包是否保存 " + downloaded);
        }
        Log.i("---- loadFile--", "onSuccess() ," + file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        throwable.printStackTrace();
        Log.i("---- loadFile--", "onError() ," + throwable.getMessage());
        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;
            httpError.getCode();
            httpError.getMessage();
            httpError.getResult();
        }
        Toast.makeText(x.app(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        // Any failure drops the whole job's progress. A later tap downloads every filter again
        // from index 0.
        resetState();
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        Log.i("---- loadFile--", "onCancelled");
        resetState();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        Log.i("---- loadFile--", "onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

        Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isDownloading);
        //计算百分比，然后改变进度条
        int newWidth = (int) (current * 1f / total * segmentWidth) + currentIndex * segmentWidth;
        setMoveWidth(newWidth);
        int percent = (int) ((newWidth * 1f / totalWidth) * 100f);

        setTipText("下载中...(" + percent + "%)");
        Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isDownloading
                + " ," + percent);
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK makes MoreFilterActivity close too. Without a finished download, the activity
        // finishes with no result set.
        if (downloaded) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
