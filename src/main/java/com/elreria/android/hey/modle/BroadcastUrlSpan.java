/*
 * Makes a clickable text span that, when tapped, opens ShowActivity and passes the span's url as
 * the "msg" extra. A null url makes the tap do nothing.
 */
package com.elreria.android.hey.modle;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreria.android.hey.view.capture.ShowActivity;

/**
 * 广播点击URL的ClickableSpan
 */
public class BroadcastUrlSpan extends ClickableSpan {
	
	private String url;

    public BroadcastUrlSpan(String url) {
        this.url = url;
    }

    public void onClick(View widget) {
    	if(url != null){
    		Context context = widget.getContext();
    		Intent intent = new Intent(context, ShowActivity.class);
    		intent.putExtra("msg", url);
    		context.startActivity(intent);
    	}   
 
    }
}
