/*
 * Birthday picker that opens on the stored birthday, limits choices to dates from January 1 of the
 * year 100 years back up to the day 16 years before today, and submits the date as a
 * year-month-day string. initViews computes the starting date and the first birthday string;
 * pickDateCommit sends birthday as the fifth updateProfile argument, and BirthdayUpdateCallback
 * handles the answer.
 */
package com.elreria.android.hey.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

import java.util.Calendar;

/**
 * 生日修改
 */
public class DatePickActivity extends BaseAppActivity {
    private DatePicker datePicker;
    TextView dateText;
    /**
     * Current selection, with a 0-based month as Calendar and DatePicker use.
     */
    int year, month, day;
    /**
     * The zero-padded string that pickDateCommit sends.
     */
    String birthday;
    HeyUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_date_pick);
        userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("日期选择界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("日期选择界面");
    }

    /**
     * Defaults to today. A "year-month-day" birthday overrides it, with month kept 0-based as
     * Calendar expects. The date is then clamped into the picker's range below.
     */
    private void initViews() {
        datePicker = (DatePicker) this.findViewById(R.id.datepicker);
        dateText = (TextView) this.findViewById(R.id.dateText);
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        if (userInfo != null) {
            // The text view shows the stored string as is, before any clamping.
            dateText.setText(userInfo.getBirthday());
            String[] attr = userInfo.getBirthday().split("-");
            if (!"".equals(userInfo.getBirthday()) && attr.length > 2) {
                int tmp_year = Integer.parseInt(attr[0].toString());
                month = Integer.parseInt(attr[1]) - 1;
                day = Integer.parseInt(attr[2]);
                //如果生日超过100年，则设置为100时间
                if (year - tmp_year > 100) {
                    // Only the year is limited: a birthday 120 years back keeps its month and day
                    // but moves to the year exactly 100 years before the current one.
                    year = year - 100;
                } else {
                    year = tmp_year;
                }
            }
        }
        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -100);
        // Setting month 0 and day 1 moves the lower bound to January 1 of that year.
        minCal.set(Calendar.MONTH, 0);
        minCal.set(Calendar.DAY_OF_MONTH, 1);
        datePicker.setMinDate(minCal.getTimeInMillis());
        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, -16);
        datePicker.setMaxDate(maxCal.getTimeInMillis());
        Calendar selCal = Calendar.getInstance();
        selCal.set(year, month, day);
        // Clamping keeps the initial date inside the picker's range; with no usable stored
        // birthday the selection starts as today and becomes the date 16 years ago.
        if (selCal.after(maxCal)) {
            selCal = maxCal;
        } else if (selCal.before(minCal)) {
            selCal = minCal;
        }
        year = selCal.get(Calendar.YEAR);
        month = selCal.get(Calendar.MONTH);
        day = selCal.get(Calendar.DAY_OF_MONTH);
        int newMonth = month + 1;
        // Example: month index 2 and day 5 become "-03-05" after the year.
        birthday = year + "-" + (newMonth < 10 ? ("0" + newMonth) : newMonth) + "-" + (day < 10 ? "0" + day : day);
        datePicker.init(year, month, day, new DateChangeListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 日期提交
     *
     * @param view
     */
    public void pickDateCommit(View view) {
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您还没有打开网络哦!");
            return;
        }
        showProgressDialog("正在更新...");
        // Only the birthday argument is filled, taken from whatever value the birthday field holds
        // at this moment.
        ServiceLocator.getUserInfoService().updateProfile(null, null, null, null, birthday, null, null, new BirthdayUpdateCallback(this));
    }

    /**
     * 取消日期选择
     *
     * @param view
     */
    public void pickCancel(View view) {
        this.finish();
    }
}
