/*
 * Hosts a ScanFragment in scan mode. It sets the layout, replaces the fragmentLayout container
 * with a new TYPE_SCAN ScanFragment, and starts analytics tracking under a fixed key.
 */
package com.elreria.android.hey.ui.qrcode;

import android.os.Bundle;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.AnalyticsUtils;

public class ScanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        ScanFragment fragment = ScanFragment.newInstance(ScanFragment.TYPE_SCAN);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentLayout, fragment).commit();
        
        AnalyticsUtils.initTracking(this, "use_qrcode");
    }
}
