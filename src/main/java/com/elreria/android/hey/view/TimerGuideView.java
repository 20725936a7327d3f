/*
 * A guide overlay that fades in a head image, rotates it while cycling through three tips, then
 * fades out and removes itself. The caller adds the view to parent, because show only saves parent
 * and starts a 500 ms fade-in. FadeInListener then calls startTipCycle, which runs TipTimerTask
 * every 500 ms on a timer thread; each tick adds 40 to degree and posts the update through
 * handler. At 360 the timer is cancelled and fadeOut runs, and its listener removes the view from
 * parent.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.floatwindow.FloatWindow;

import java.util.Timer;

public class TimerGuideView extends RelativeLayout {

	public TimerGuideView(Context context) {
		super(context);
		this.context=context;
		init();
	}

	Context context;

	FloatWindow headImage;
	TextView tipView;
	ViewGroup parent;
	Timer tipTimer;
	
	String[] tips={"有人在看你哦~","珍惜这15分钟缘分哦~","点击头像可以查看更多呀~"};
	Handler handler=new Handler();
	/**
	 * Written on the timer thread. Each TipUpdateRunnable copies it when it is created.
	 */
	float degree=0;
	
	private void init(){
		LayoutInflater.from(context).inflate(R.layout.timer_guidle_layout, this, true);
		headImage=(FloatWindow)findViewById(R.id.headImg);
		tipView=(TextView)findViewById(R.id.tipView);
	}

	public void setHeadImg(String url){
		headImage.setImageWithURL(url);
	}
	
	public void show(ViewGroup parent){
		this.parent=parent;
		AlphaAnimation showAnim=new AlphaAnimation(0, 1);
		showAnim.setDuration(500);
		showAnim.setFillEnabled(true);
		showAnim.setFillAfter(true);
		showAnim.setAnimationListener(new FadeInListener(this));
		headImage.setAnimation(showAnim);
		headImage.startAnimation(showAnim);
	}
	
	final void startTipCycle(){
		tipView.setText(tips[0]);
		tipTimer=new Timer();
		tipTimer.scheduleAtFixedRate(new TipTimerTask(this), 0, 500);
	}
	
	final void fadeOut(){
		AlphaAnimation hideAnim=new AlphaAnimation(1, 0);
		hideAnim.setDuration(500);
		hideAnim.setFillEnabled(true);
		hideAnim.setFillAfter(true);
		hideAnim.setAnimationListener(new FadeOutListener(this));
		this.setAnimation(hideAnim);
		this.startAnimation(hideAnim);
	}
	
}
