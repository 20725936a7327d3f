/*
 * Holds a RadarView and a round centre avatar, and inflating it starts the radar at once. setCells
 * splits the users it gets so that the first ringCount are drawn as avatars and the rest as dots
 * coloured by gender. The scan and filter calls are passed on to the RadarView.
 */
package com.elreria.android.hey.view.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;

import java.util.ArrayList;

public class RadarScanView extends RelativeLayout {

    RadarView radarView;
    RoundImageView headView;

    /**
     * Sets how many cells, taken in list order, RadarView draws with their avatar.
     */
    int ringCount = 5;


    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public RadarScanView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_radar_scan_layout, this, true);
        radarView = (RadarView) findViewById(R.id.radar_view);
        headView = (RoundImageView) findViewById(R.id.radar_center_head);
        // The radar starts scanning as soon as the view is built, without waiting for startScan.
        radarView.start();

    }

    public void loadCenterHead(String headUrl, String cacheFilePath) {
        headView.loadImage(headUrl, getResources().getDrawable(R.drawable.default_head_icon));
    }


    public void setCells(ArrayList<RadarCellInfo> Cells) {
        // A null or empty list returns early, so the radar keeps drawing the previous cells.
        if (Cells == null || Cells.isEmpty()) {
            return;
        }

        ArrayList<RadarCellInfo> newCells = new ArrayList<RadarCellInfo>();
        ArrayList<RadarCellInfo> male = new ArrayList<RadarCellInfo>();
        ArrayList<RadarCellInfo> female = new ArrayList<RadarCellInfo>();

        for (int i = 0; i < Cells.size(); i++) {
            RadarCellInfo info = Cells.get(i);
            // With 8 cells, indexes 0 to 4 become avatars and 5 to 7 become dots. Only gender "F"
            // counts as female, so a null or any other gender is drawn as male.
            if (i < ringCount) {
                newCells.add(info);
            } else {
                if (info.getGender() != null && info.getGender().equals("F"))
                    female.add(info);
                else
                    male.add(info);
            }
        }
        radarView.setCells(newCells, male, female);
    }

    public void setFilterDistance(float filterDistance) {
        if (radarView != null) {
            radarView.setmFilterDistance(filterDistance);
        }
    }

    public void startScan() {
        if (radarView != null) {
            radarView.start();
        }

    }

    public void stopScan() {
        if (radarView != null) {
            radarView.stopScan();
        }
    }


}
