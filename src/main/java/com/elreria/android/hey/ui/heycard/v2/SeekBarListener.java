/*
 * Maps seek bar progress to a filter parameter for HeyCardActivity: progress minus 100, divided by
 * 100, goes to the filter's a method and is shown in tipView with one decimal place.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.widget.SeekBar;

import java.text.DecimalFormat;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final HeyCardActivity activity;

    SeekBarListener(HeyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Example: progress 150 gives display 50, so 0.5 is passed and "0.5" is shown; progress
        // 100 gives 0.0.
        int display = progress - 100;
        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
        activity.filter.a(display / 100f);
        String result = mDecimalFormat.format(display / 100f);
        // Progress 99 gives -0.01, which the "0.0" pattern formats as "-0.0"; this maps that text
        // to "0.0".
        if (result.equals("-0.0"))
        {
            result = "0.0";
        }

        activity.tipView.setText(result);

        if (activity.finished)
        {
            activity.surfaceView2.a();
        }

        activity.animateTipNumber(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
