/*
 * Lets the user report a broadcast, identified by the "tid" intent extra, for one of three fixed
 * reasons. ReasonAdapter draws each reason with a ticked or unticked icon depending on its
 * selected flag, and the flag is changed by the item click listener. The submit button calls
 * submitReport, which takes the first selected reason's text, checks the network, shows a progress
 * dialog and sends tid, "1" and that text to the user info service. The outcome is handled by
 * ReportCallback.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;
import java.util.List;

/*
	举报页面
 */
public class ReportActivity extends BaseActivity {
    /**
     * Set only when the intent carries the "tid" extra; otherwise it stays null.
     */
    private String tid;
    ListView listView;
    ReasonAdapter adapter;
    NavigateBar navBar;
    private List<Reason> reasons;
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // A missing extra shows a toast and finishes, yet the rest of onCreate still runs, so the
        // views are wired in either case.
        if (getIntent() == null
                || !getIntent().hasExtra("tid")) {
            ToastUtil.showToast("无法获取举报信息");
            finish();
        } else {
            tid = getIntent().getStringExtra("tid");
        }
        navBar = (NavigateBar) findViewById(R.id.topbar_layout);
        navBar.setTitleText("举报");
        navBar.setLeftIcon(R.drawable.ic_back, new ReportCloseClickListener(this));
        listView = (ListView) findViewById(R.id.listView);
        initReasons();

        findViewById(R.id.submit).setOnClickListener(new ReportSubmitClickListener(this));

        listView.setOnItemClickListener(new ReportItemClickListener(this));
    }

    final void submitReport() {
        // Reasons are scanned in list order, and the first one flagged as selected supplies the
        // text that is sent.
        String s = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getReason(i).selected){
                s = adapter.getReason(i).getText();
                break;
            }
        }
        // Nothing is sent until a reason is selected.
        if (s == null) {
            ToastUtil.showToast("您还没有选择一个举报原因");
            return;
        }
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        showProgressDialog("正在举报...");
        // The reason's display text is itself what is sent as the report reason.
        ServiceLocator.getUserInfoService().reportBroadcast(tid, "1", s, new ReportCallback(this));
    }

    /**
     * The list order here sets both the row order and which reason wins in submitReport if several
     * are selected.
     */
    private void initReasons() {
        reasons = new ArrayList<Reason>();
        reasons.add(new Reason("这令人讨厌或很无聊"));
        reasons.add(new Reason("我觉得这内容不应该出现在Hey"));
        reasons.add(new Reason("这是垃圾讯息"));
        adapter = new ReasonAdapter(this, reasons);
        listView.setAdapter(adapter);
    }

    class ReasonAdapter extends BaseAdapter {
        List<Reason> reasons;
        Context context;

        @Override
        public Object getItem(int position) {
            return getReason(position);
        }

        public ReasonAdapter(Context context, List<Reason> reasons) {
            this.context = context;
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            return this.reasons.size();
        }

        public Reason getReason(int index) {
            return reasons.get(index);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated fresh and convertView is never reused, so each redraw shows
            // the current selected flags.
            View view = LayoutInflater.from(context).inflate(R.layout.item_report_activity, null);
            TextView textView = (TextView) view.findViewById(R.id.title_text);
            ImageView imageView = (ImageView)view.findViewById(R.id.img_selector);
            textView.setText(getReason(position).getText());
            // A selected reason shows the tick drawable; all others show the unselected one.
            if (getReason(position).isSelected()) {
                imageView.setImageResource(R.drawable.tick_selected);
            }
            else{
                imageView.setImageResource(R.drawable.unselect);
            }
            return view;
        }
    }

    class Reason {
        private String text;
        /**
         * Package-visible and false by default; ReasonAdapter and submitReport both read it.
         */
        boolean selected;

        Reason(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
