/*
 * Times one API call and saves it through DbManager. newLog records the start in epoch
 * milliseconds. insertLog then fills formatted start and end times, the elapsed milliseconds and
 * the current user's open_id before storing the record. newLog must come first, because insertLog
 * measures from startLongTime.
 */
package com.elreria.android.hey.modle;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.logic.ServiceLocator;

@h(a = "log")
public class HeyLog {
    @e
    private Integer id;

    @b_2(a = "openid")
    private String openid;

    @b_2(a = "apiname")
    private String apiname;

    @b_2(a = "starttime")
    private String starttime;

    @b_2(a = "endtime")
    private String endtime;

    @b_2(a = "timeused")
    private double timeused;

    @b_2(a = "status")
    private String status;

    /**
     * Raw start time in epoch milliseconds; it is the only source for starttime and timeused.
     */
    @i
    private long startLongTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public double getTimeused() {
        return timeused;
    }

    public void setTimeused(double timeused) {
        this.timeused = timeused;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getStartLongTime() {
        return startLongTime;
    }

    public void setStartLongTime(long startLongTime) {
        this.startLongTime = startLongTime;
    }

    public static HeyLog newLog(String apiName) {
        HeyLog log = new HeyLog();
        log.setStartLongTime(System.currentTimeMillis());
        log.setApiname(apiName);
        return log;
    }

    public static void insertLog(HeyLog log) {
        // The current time is read once here for timeused, while endtime formats a second reading,
        // so the two can differ slightly. Example: start 1000 and now 1250 give timeused 250.0.
        long costTime = System.currentTimeMillis();
        log.setStarttime(TimeUtils.formatTime(log.startLongTime, "yyyy-MM-dd HH:mm:ss"));
        log.setEndtime(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        log.setTimeused(costTime - log.getStartLongTime());
        HeyUserInfo userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        // openid stays unset when there is no logged-in user or the user has no open_id.
        if (userInfo != null && userInfo.getOpen_id() != null) {
            log.setOpenid(userInfo.getOpen_id());
        }
        DbManager.addLog(log);
    }
    /**
     * Sets status, then stores the record exactly as the one-argument form does.
     */
    public static void insertLog(HeyLog log,String status) {
        log.setStatus(status);
        insertLog(log);
    }
}
