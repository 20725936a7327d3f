/*
 * Static helpers that keep no state of their own and cover user-profile checks, MD5 hex digests,
 * network status, view and asset handling, image URLs, UUIDs and a notification timing check.
 * hasUserProfile falls back to the user info service when given null. isBeaconNotifyDue compares a
 * stored timestamp with the interval the guard service defines.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.GuardService;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtils {
    /**
     * A null argument is replaced by the current user from ServiceLocator; a profile counts only
     * when both tags and cities are non-null and non-empty.
     */
    public static boolean hasUserProfile(HeyUserInfo userInfo) {
        if (userInfo == null)
            userInfo = ServiceLocator.getUserInfoService().getUserInfo();

        return userInfo != null && userInfo.getTags() != null && userInfo.getTags().size() > 0
                && userInfo.getCities() != null && userInfo.getCities().size() > 0;
    }

    public static String md5Prefix(String val) {
        String md5 = "";
        Log.i("before md5 ", val);
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            StringBuffer sb = new StringBuffer();
            byte[] figer = md.digest();
            for (int i = 0; i < figer.length; i++) {
                int h = figer[i];
                // Java bytes are signed, so adding 256 maps -1 to 255; values below 16 get a
                // leading zero so every byte yields two hex digits, e.g. 10 becomes "0a".
                if (h < 0) {
                    h += 256;
                }
                if (h < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(h));
            }
            Log.i("--after md5 ", sb.toString());
            // Keeps only the first 5 of the 32 hex characters; if MD5 is unavailable the initial
            // "" is returned instead.
            md5 = sb.toString().substring(0, 5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }

    /**
     * Same digest as md5Prefix but returns all 32 lowercase hex characters, or "" when MD5 is
     * unavailable.
     */
    public static String md5(String val) {
        String md5 = "";
        Log.i("before md5 ", val);
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            StringBuffer sb = new StringBuffer();
            byte[] figer = md.digest();
            for (int i = 0; i < figer.length; i++) {
                int h = figer[i];
                if (h < 0) {
                    h += 256;
                }
                if (h < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(h));
            }
            Log.i("--after md5 ", sb.toString());
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }

    public static boolean isNetworkConnected(Context context){
        // The do/while(false) lets break jump to the shared return false when there is no
        // ConnectivityManager; any exception is logged and also ends in false.
        do {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) break;

                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // True only with an active network that both reports isConnected and is in the
                // CONNECTED state.
                return ((netWorkInfo != null) && netWorkInfo.isConnected()) && netWorkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
            catch (Exception e){
                Log.v("error", e.toString());
            }
        } while (false);

        return false;
    }

    @SuppressWarnings("deprecation")
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener){
        // Below API level 16 only the older removal method is available, so the call is chosen by
        // the running SDK level.
        if (Build.VERSION.SDK_INT < 16)
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        else
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }


    /**
     * The output file is opened, and truncated, before the asset is opened, so a missing asset
     * still leaves an empty file behind.
     */
    public static void copyAssetToFile(Context context, String assetFile, String file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        InputStream in = null;
        try {
            in = context.getAssets().open(assetFile);
            byte[] buf = new byte[1024];
            int nread;

            nread = in.read(buf);
            // read returns -1 at end of stream, so any non-positive count ends the copy.
            while (nread > 0){
                out.write(buf, 0, nread);
                nread = in.read(buf);
            }

            out.flush();
        } finally {
            // The nested finally closes out even when closing in throws.
            try {
                if (in != null) in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * A null URL becomes "", and anything not starting with "http", including "", gets the image
     * host prefix; e.g. "/a.png" becomes the host followed by "/a.png", while absolute URLs pass
     * through unchanged.
     */
    public static String toAbsoluteUrl(String imageUrl){
        if (imageUrl == null)
            imageUrl = "";
        else if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")){
            imageUrl = "http://oss.images.example" + imageUrl;
        }

        return imageUrl;
    }

    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so hashCode is never
        // called on null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the Android ID hash; the low 64 bits put the device ID hash
        // in their upper half and OR in the SIM serial hash, so the same inputs always give the
        // same UUID.
        UUID deviceUuid = new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String s = deviceUuid.toString();
        Log.d("--debug", "uuid=" + s);
        return s;
    }

    /**
     * A new random UUID on every call, unlike the repeatable getDeviceUuid.
     */
    public static String randomUuid() {
        String s = UUID.randomUUID().toString();
        Log.d("--debug random", "uuid=" + s);
        return s;
    }

    public static boolean isBeaconNotifyDue(Context context){
        // The stored value is read as milliseconds since the epoch; text that is not a decimal
        // long makes Long.parseLong throw NumberFormatException.
        String timeStr = PrefsStore.getUserString(context, "ibeacon_notify_flag", null);
        // Due when no timestamp is stored or at least notifyIntervalMs milliseconds have
        // passed since the stored one.
        return (timeStr == null ||
                System.currentTimeMillis() - Long.parseLong(timeStr) >= GuardService.notifyIntervalMs);
    }
}
