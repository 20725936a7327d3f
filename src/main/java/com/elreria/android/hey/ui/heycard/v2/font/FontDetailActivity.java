/*
 * Shows one font bag and downloads its fonts one after another, under a progress bar that spans
 * all of them. A tap slides the loading background away, and when that ends the font list is
 * fetched or reused; downloadFont is then chained through onSuccess, with index marking the
 * current font. After the last file the fonts and the bag are saved locally and downloaded is set,
 * so back navigation returns RESULT_OK. A failure or cancel resets the state.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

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
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.heycard.HeyFontBag;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.view.NavigateBar;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FontDetailActivity extends BaseActivity implements Callback.ProgressCallback<File>{

	HeyFontBag bag;
	
	RelativeLayout loadingLayout;
	RelativeLayout loadingBgLayout;
	TextView loadingTip;
	RelativeLayout moveLayout;
	
	NavigateBar titleBar;
	
	/**
	 * Cached after the first fetch, so a later tap skips the server request.
	 */
	List<HeyFont> fonts;
		
	/**
	 * stepWidth is the bar width for one font, maxWidth the full bar width, and index the position
	 * of the font being downloaded.
	 */
	int stepWidth;
	int maxWidth;
	int index;
	/**
	 * downloading blocks repeated taps; downloaded makes taps show a toast and makes back return
	 * RESULT_OK.
	 */
	boolean downloading;
	boolean downloaded;
	
	String saveDir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font_detail);
		bag = (HeyFontBag) getIntent().getSerializableExtra("bag");
		initViews();
		
		HeyFontBag localBag =  DbManager.getFontBag(bag.getId());
		if(localBag != null){
			downloaded = true;
			setTipText("已下载");
		}else{
			setTipText("未下载");
			downloaded = false;
		}
	}

	private void initViews(){
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		loadingBgLayout = (RelativeLayout) findViewById(R.id.loadingBgLayout);
		loadingTip = (TextView) findViewById(R.id.loadingTip);
		moveLayout = (RelativeLayout) findViewById(R.id.moveLayout);
		titleBar = (NavigateBar) findViewById(R.id.title_layout);
		titleBar.setLeftIcon(R.drawable.ic_back, new BackClickListener(this));
		loadingLayout.setOnClickListener(new DownloadClickListener(this));
		
		NetworkImageView bgImage = (NetworkImageView) findViewById(R.id.imgBg);
		titleBar.setTitleText(bag.getName());
		
		bgImage.loadImage("http://files.assets.example"+bag.getPreview(), getResources().getDrawable(R.drawable.default_ic_cd_cover), null);
		Log.i("-- detail url", "http://files.assets.example"+bag.getPreview());
	}
	
	final void hideLoadingBg(){
		// Slides the background left by its own full width over 500 ms; the listener hides it and
		// loads the fonts when the slide ends.
		TranslateAnimation translateAnim = new TranslateAnimation(0,-loadingBgLayout.getWidth(), 0, 0);
		translateAnim.setAnimationListener(new AnimationEndListener(this));
		translateAnim.setDuration(500);
		loadingBgLayout.startAnimation(translateAnim);		
	}
	
	final void loadFonts(){
		if(fonts != null && fonts.size() > 0){
			startDownload(fonts);
		}else{		
			ServiceLocator.getUserInfoService().loadFontsByCategory(bag.getId()+"", new DetailFontListCallback(this));
		}
	}
	
	private void setMoveLayoutWidth(int width){
		ViewGroup.LayoutParams lp = moveLayout.getLayoutParams();
		lp.width = width;
		moveLayout.setLayoutParams(lp);
	}
	
	private void resetState(){
		index = 0;
		downloaded = false;
		downloading = false;
		setMoveLayoutWidth(2);
		setTipText("未下载");
	}
	
	void startDownload(List<HeyFont> fonts){
		
		int fontsSize = fonts.size();
		saveDir = DbManager.getFontDir(this);
		// The bar width is split below with rounding to nearest: a 302 pixel bar with 4 fonts
		// gives 75.5 + 0.5, so stepWidth is 76, while 301 pixels gives 75.25 + 0.5, which
		// truncates to 75.
		maxWidth = loadingLayout.getWidth();
		// each font gets an equal share of the progress bar width
		stepWidth = (int) (maxWidth*1.0/fontsSize+0.5);
		index = 0;
		downloading = true;
		downloadFont(fonts.get(index));
	}
	
	private boolean hasNextFont(){
		// True while a later font remains; with 3 fonts it is true at index 0 and 1 and false at
		// 2.
		return index < fonts.size() -1;
	}
	
	private void downloadFont(HeyFont font){
		
		RequestParams request = new RequestParams("http://files.assets.example"+font.getRes());
		request.setAutoResume(true);
		
		// Each file is named by the font id plus the extension after the last dot of its resource
		// path, so a resource ending in a.ttf with id 7 becomes saveDir/7.ttf.
		String savePath = saveDir + "/" + font.getId() + font.getRes().substring(font.getRes().lastIndexOf("."));
		font.setSave_path(savePath);
		
		request.setSaveFilePath(savePath);
		
   		x.http().get(request, this);
	}
	
	final void setTipText(String text){
		loadingTip.setText(text);
	}
	
	@Override
	public void onSuccess(File file) {
		
		// Each finished file starts the next one, so downloads run strictly one at a time.
		if(hasNextFont()){
			index += 1;
			downloadFont(fonts.get(index));	
		}else{
			downloading = false;
			setTipText("已下载");
			// The fonts and the bag are written locally and marked loaded only after every file is
			// done.
			DbManager.saveFonts(fonts, false ,false);
			bag.setIsLoaded(true);
			boolean saved =  DbManager.saveFontBag(bag, false);
			downloaded = true;
			Log.i("---- loadFile--", "onSuccess() , 包是否保存 " + saved);
		}
		
		Log.i("---- loadFile--", "onSuccess() ,"+file.getAbsolutePath());
	}

	@Override
	public void onError(Throwable failure, boolean isOnCallback) {
		
		failure.printStackTrace();
		Log.i("---- loadFile--", "onError() ," + failure.getMessage());
		
		if(failure instanceof HttpException){
			HttpException e = (HttpException) failure;
			e.getCode();
			e.getMessage();
			e.getResult();
		}
		
		Toast.makeText(x.app(), failure.getMessage(), Toast.LENGTH_LONG).show();
		// Any failure aborts the whole bag: index, flags, bar and tip return to the not-downloaded
		// state.
		resetState();
	}

	@Override
	public void onCancelled(Callback.CancelledException cause) {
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
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	
		float crate = current * 1.0f / total;
		// finished fonts fill whole steps, the current font fills part of its step
		int cWidth = (int) (stepWidth*crate) + index*stepWidth;
		
		setMoveLayoutWidth(cWidth);
		
		// Example: stepWidth 75, maxWidth 300, index 1 and half the file received give cWidth 37 +
		// 75 = 112 and a 37 percent tip.
		int trate = (int) (cWidth*1.0f/maxWidth * (float) 100 );
				
		setTipText("下载中...("+trate+"%)");
		Log.i("---- loadFile--", "onLoading "+current+" / "+total+" , isDownLoading="+isDownloading+" ,crate="+crate+", trate="+trate+", cWidth="+cWidth +", MAXWIDTH="+maxWidth);
	}
	
	@Override
	public void onBackPressed() {
		if(downloaded){
			setResult(RESULT_OK);
		}		
		finish();
	}
}
