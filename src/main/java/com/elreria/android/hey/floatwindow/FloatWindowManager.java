/*
 * Keeps a single floating window for the whole process in static fields. show builds it once, as a
 * 60 dp square system-alert window at the left edge and 80 dp down, and returns that same view on
 * later calls. hide stops the rotation, detaches the view and drops the reference, so the next
 * show builds a new window. hideFloatView and showFloatView only toggle visibility, and
 * showFloatView acts only while this package owns the top task. The window manager and layout
 * params are created once and reused by every window.
 */
package com.elreria.android.hey.floatwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DensityUtil;

import java.util.List;

public class FloatWindowManager {

    private static FloatWindow floatView;
    private static WindowManager.LayoutParams params;
    private static WindowManager windowManager;
    public static String packageName = "com.elreria.android.hey";

    /**
     * Caches the first window manager obtained; contexts passed on later calls are not used for
     * it.
     */
    public static WindowManager getWindowManager(Context context) {

        if (windowManager == null) {
            //就是这个窗口管理器啦~它决定了手机屏幕如何显示我们的view的
            windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * The listener is applied only when the window is created. If a window already exists, the
     * argument is ignored and the existing view is returned.
     */
    public static FloatWindow show(Context context, FloatWindow.FloatWindowListener listener) {
        if (floatView == null) {
            windowManager = getWindowManager(context);
            //初始化一个WindowManager.LayoutParams类的数据
            //LayoutParams继承了ViewGroup.LayoutParams，功能可以设置position什么的
            if (params == null) {
                params = new WindowManager.LayoutParams();
            }
            //这里设置类型为TYPE_SYSTEM_ALERT,记得在xml里面加悬浮窗权限，不然可能会不显示，版本是根据不同部分而变的
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.format = PixelFormat.RGBA_8888;
            //FLAG_WATCH_OUTSIDE_TOUCH区域之外的touch事件会触发一个MotionEvent.ACTION_OUTSIDE事件，其他WindowManager.LayoutParams类型就不会
            //FLAG_NOT_FOCUSABLE Window的flag的意思是不主動请求取得焦点
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可聚焦及不可使用按钮对悬浮窗进行操控

            // Top-left gravity makes x and y offsets from the screen's top-left corner, which is
            // what FloatWindow's drag and edge-snap arithmetic relies on.
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = 0;
            params.y = DensityUtil.dp2px(context,80);
            //非模态对话框
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = DensityUtil.dp2px(context,60);
            params.height = DensityUtil.dp2px(context,60);
            //实现类的实例
            floatView = new FloatWindow(context,windowManager,params);
            //调用manager的addView方法，添加浮窗
            windowManager.addView(floatView, params);
            //这里头像图片
            floatView.setImageResource(R.drawable.default_head_icon);
            //设置点击
            floatView.setClickable(true);
            floatView.setOnFloatViewListner(listener);
        }
        return floatView;
    }

    public static void hide(Context context) {
        if (floatView != null) {
            floatView.stopRotation();

            // removeView requires an attached view, so a window that was already detached is only
            // dropped.
            if(floatView.getParent() != null) {
                getWindowManager(context).removeView(floatView);
            }

            // After this, isShowing returns false and show creates a fresh window.
            floatView = null;
        }
    }


    public static void hideFloatView() {
        if (floatView != null)
            floatView.setVisibility(View.GONE);
    }

    public static void showFloatView() {
        if (floatView != null && isAppOnTop(AppContext.getApplication()))
            floatView.setVisibility(View.VISIBLE);
    }

    /**
     * True while a window object exists, including when it is hidden with hideFloatView.
     */
    public static synchronized boolean isShowing() {
        return floatView != null;
    }

    /**
     * 判断hey是否在前台
     * @param context
     */
    private static boolean isAppOnTop(Context context) {
        // getRunningTasks(1) returns at most one entry, so only the top task's activity package is
        // compared.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

}
