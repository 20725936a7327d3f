package com.elreria.android.hey.floatwindow;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.util.DbManager;

/**
 * Records that someone looked at this user and shows their head in the floating window with the
 * 15-minute sweep. A tap on the head opens their profile; when the sweep is full the window goes.
 */
public class NotifyFloatWindowManager {
    private static NotifyFloatWindowManager instance;
    private final Context context;

    private NotifyFloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized NotifyFloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyFloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The notify is stored in the signed-in user's database (nothing is stored without one); a
     * database failure is thrown before the window shows.
     */
    public void addNotify(final HeyNotify notify) throws b_2 {
        a_2 db = DbManager.openUserDb();
        if (db != null) {
            try {
                if (!db.d(HeyNotify.class)) {
                    db.c(HeyNotify.class);
                }
                db.b(notify);
            } finally {
                db.d();
            }
        }
        FloatWindow window = FloatWindowManager.show(context, new FloatWindow.FloatWindowListener() {
            @Override
            public void onClick() {
                ActivityLauncher.openUserDetail(context, notify.getFromIds());
            }

            @Override
            public void onRotationEnd() {
                FloatWindowManager.hide(context);
            }
        });
        window.setImageWithURL(notify.getFromUserImgUrls());
        window.startRotation();
    }
}
