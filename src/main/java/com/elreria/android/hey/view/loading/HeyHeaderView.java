/*
 * Header content for the pull-to-refresh layout: an arc, a spacer, a title and a row of loading
 * views inflated from hey_header. The callbacks from PtrFrameLayout change the title text. The
 * position callback resizes the arc and the spacer from the pull distance beyond headerHeight, so
 * the arc deepens as the user drags. c starts the loading animation, and d resets it and fades it
 * out with alpha 0.
 */
package com.elreria.android.hey.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.a.a_2;
import com.chanven.lib.cptr.i;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DensityUtil;

/**
 *
 * 刷新头部的view
 */

public class HeyHeaderView  extends FrameLayout implements i{
    ArcView arcView;

    View bottomPaddingView;

    /**
     * 60dp converted to pixels in initView; pull distances are measured against it.
     */
    int headerHeight;

    TextView titleView;

    /**
     * Share of the extra pull given to the arc; the spacer gets 1 - arcRatio - 0.2 of it, which is
     * 0.6 at the default.
     */
    float arcRatio = 0.2f;

    HeyLoadingLayout loadingLayout;

    a_2 indicator;

    public HeyHeaderView(Context context) {
        super(context);
        initView(null);
    }

    private void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hey_header, this);
        arcView = (ArcView) view.findViewById(R.id.arcView);
        bottomPaddingView = view.findViewById(R.id.bottomPaddingView);
        headerHeight = DensityUtil.dip2px(getContext(), 60);
        titleView = (TextView) view.findViewById(R.id.title);
        loadingLayout = (HeyLoadingLayout) view.findViewById(R.id.heyLoding);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        titleView.setText("下拉刷新");
    }

    @Override
    public void b(PtrFrameLayout frame) {

    }

    @Override
    public void c(PtrFrameLayout frame) {//正在刷新
        titleView.setText("正在刷新...");
        loadingLayout.setAlpha(1);
        loadingLayout.startLoading();
    }

    @Override
    public void d(PtrFrameLayout frame) {//刷新完成
        titleView.setText("刷新成功");
        bottomPaddingView.setVisibility(View.VISIBLE);
        arcView.setVisibility(View.VISIBLE);
        loadingLayout.reset();
        loadingLayout.setAlpha(0);
    }

    @Override
    public void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, a_2 ptrIndicator) {
        int currentPos = ptrIndicator.k();
        if(null == indicator) {
            indicator = ptrIndicator;
        }

        // Example: with headerHeight 180 px and currentPos 280 under status 2, delY is 100, so the
        // arc becomes 20 px tall, the spacer 60 px and the loading row's alpha 100/180 ≈ 0.56.
        // When currentPos equals headerHeight exactly, neither status-2 branch runs and the title
        // stays unchanged.
        if (currentPos > headerHeight && 2 == status) {
            int delY = currentPos - headerHeight;
            int arcHeight = (int) (delY * arcRatio);
            int paddingHeight = (int) (delY * (1 - arcRatio - 0.2));
            setViewHeight(arcView, arcHeight);
            setViewHeight(bottomPaddingView, paddingHeight);

            titleView.setText("放手刷新");


            float x = 1.0f * delY / headerHeight;
            loadingLayout.setAlpha(x);
        } else if (currentPos < headerHeight && 2 == status) {
            titleView.setText("下拉刷新");
        } else if (3 == status) {
            int delY = currentPos - headerHeight;
            // Under status 3 the sizes change only while the position is still beyond
            // headerHeight; below it the method returns early, which also skips the
            // ptrIndicator.d(180) call.
            if(delY < 0) return;
            int arcHeight = (int) (delY * arcRatio);
            int paddingHeight = (int) (delY * (1 - arcRatio - 0.2));
            setViewHeight(arcView, arcHeight);
            setViewHeight(bottomPaddingView, paddingHeight);
        }

        ptrIndicator.d(180);
    }

    /**
     * This relies on the view already having LayoutParams, which the inflated children get from
     * their parent; setLayoutParams then requests a new layout with the changed height.
     */
    private void setViewHeight(View view, int height){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
