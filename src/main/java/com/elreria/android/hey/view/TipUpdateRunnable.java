/*
 * Applies a degree snapshot taken when it was posted: it rotates the head, switches tips at 120
 * and 240, and at 360 stops the timer and fades out.
 */
package com.elreria.android.hey.view;

class TipUpdateRunnable implements Runnable{

	final TipTimerTask task;
	final float degree;
	
	TipUpdateRunnable(TipTimerTask task){
		this.task=task;
		this.degree=task.guide.degree;
	}
	
	@Override
	public void run() {
		task.guide.headImage.setDegree(degree);
		// Ticks 3, 6 and 9 land exactly on 120, 240 and 360, because sums of 40 are exact in
		// float.
		if(degree==120){
			task.guide.tipView.setText(task.guide.tips[1]);
		}else if(degree==240){
			task.guide.tipView.setText(task.guide.tips[2]);
		}else if(degree==360){
			task.guide.tipTimer.cancel();
			task.guide.fadeOut();
		}
	}
}
