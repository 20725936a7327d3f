/*
 * Signs in through FriendsSession, opens the settings page and then the user's own QR code screen.
 * ZXing decodes the shown bitmap: it must read "Hey:" plus the user's open id, drawn in black. The
 * test then touches the colour picker dialog and applies the colour. The code must decode to the
 * same text, but no longer in black. The session is closed after each test.
 */
package com.elreria.android.hey.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 57: my QR code (Hey:<open id>), and changing its colour with the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class MyCodeJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    /**
     * Reads the bitmap straight from the codeImg ImageView; a drawable that is not a
     * BitmapDrawable would throw ClassCastException.
     */
    static Bitmap code(SelfQrCodeActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.codeImg)).getDrawable()).getBitmap();
    }

    /**
     * Copies the ARGB pixels row by row, with the stride equal to the width, into ZXing's
     * RGBLuminanceSource. HybridBinarizer thresholds them to black and white. If no code is found,
     * decode throws, and the test fails.
     */
    static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The colour of the code's modules: the first non-white pixel on the diagonal. */
    static int ink(Bitmap bitmap) {
        // The loop has no bound of its own: on a bitmap whose diagonal is all white, getPixel
        // walks past the edge and throws IllegalArgumentException. The diagonal leaves the white
        // margin at the top-left finder pattern, so the first hit is module colour.
        for (int i = 0; ; i++) {
            if (bitmap.getPixel(i, i) != Color.WHITE) return bitmap.getPixel(i, i);
        }
    }

    @Test
    public void myCodeIsShownAndRecoloured() throws Exception {
        User me = session.account("13800000001", "小明");
        HomeActivity home = session.signInAndStart(me);
        home.findViewById(R.id.left_drawer_menu_setting).performClick();
        // The settings page appears after the click has been processed, so the test polls for its
        // code entry before tapping it.
        FriendsSession.runUntil(() -> home.findViewById(R.id.changeCodeLayout) != null);
        home.findViewById(R.id.changeCodeLayout).performClick();
        SelfQrCodeActivity mine = FriendsSession.follow(home, SelfQrCodeActivity.class);
        assertEquals("Hey:" + me.openId, read(code(mine)));
        assertEquals(Color.BLACK, ink(code(mine)));

        mine.findViewById(R.id.codeLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Waits until the colour view is laid out; its width sets the touch point below, and
        // before layout that width would be 0.
        FriendsSession.runUntil(() -> picker.findViewById(R.id.dialog_layout).getHeight() > 0);
        View colours = picker.findViewById(R.id.dialog_layout);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = width − 1, y = 1, the top-right corner of the colour area.
        // The test expects the colour picked there not to be black.
        colours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, colours.getWidth() - 1, 1, 0));
        picker.findViewById(R.id.btnSetColor).performClick();

        // Reads the ImageView again after btnSetColor, because applying the colour replaces its
        // drawable.
        Bitmap recoloured = code(mine);
        assertEquals("Hey:" + me.openId, read(recoloured));
        assertNotEquals(Color.BLACK, ink(recoloured));
    }
}
