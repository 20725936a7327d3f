package com.elreria.android.hey.view;

class TipUpdateRunnable implements Runnable{

	final TipTimerTask task;
	
	TipUpdateRunnable(TipTimerTask task){
		this.task=task;
	}
	
	@Override
	public void run() {
		task.guide.headImage.setDegree(task.guide.degree);
		// Steps of 40 from 0 land exactly on 120 and 240. Cancelling the timer at 360 stops
		// further ticks.
		if(task.guide.degree==120){
			task.guide.tipView.setText(task.guide.tips[1]);
		}else if(task.guide.degree==240){
			task.guide.tipView.setText(task.guide.tips[2]);
		}else if(task.guide.degree>=360){
			task.guide.tipTimer.cancel();
			task.guide.fadeOut();
		}
	}
}
