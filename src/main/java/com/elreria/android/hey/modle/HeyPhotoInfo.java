/*
 * Describes one photo and turns its stored path into request URLs. A value that is empty or does
 * not start with http gets the fixed image-host prefix, plus a sizing suffix for thumbnails; an
 * http value comes back unchanged from every URL method. getRatio falls back from the stored ratio
 * to the stored size, and toString reports the resolved URL rather than the raw photo.
 */
package com.elreria.android.hey.modle;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

public class HeyPhotoInfo implements Serializable {
    private static final long serialVersionUID = 7127078202369264916L;
    private String sid;
    private String descr;
    private String photo;
    private int height;
    private int width;
    private double ratio;
    /**
     * isLocal is only stored here; none of the URL methods read it.
     */
    private boolean isLocal;

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getRatio() {
        // A nonzero ratio wins; otherwise the result is height/width in float, so 300 and 200 give
        // 1.5. If either side is 0 the result is 1.0, so this never divides by zero.
        return ratio != 0 ? ratio : height != 0 && width != 0 ? height * 1.0F / width : 1.0;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "HeyPhotoInfo{" +
                "sid='" + sid + '\'' +
                ", descr='" + descr + '\'' +
                ", photo='" + getPhotoUrl() + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }

    public String getPhotoUrl() {
        if (TextUtils.isEmpty(getPhoto()) || !getPhoto().startsWith("http")) {
            Log.i("----primary url= ", "http://images.example" + getPhoto());
            return "http://images.example" + getPhoto();
        } else {
            return getPhoto();
        }
    }

    public String getClearRotateUrl() {
        if (TextUtils.isEmpty(getPhoto()) || !getPhoto().startsWith("http")) {
            Log.i("----primary url= ", "http://images.example" + getPhoto());
            // The @1o suffix is added only on the prefixed branch; the log line shows the URL
            // without it.
            return "http://images.example" + getPhoto() + "@1o";
        } else {
            return getPhoto();
        }
    }

    public String getPhotoThumb() {
        String newUrl;
        if (TextUtils.isEmpty(getPhoto()) || !getPhoto().startsWith("http")) {
            newUrl = "http://images.example" + getPhoto() + "@320w_80q_1x_2o.jpg";
            Log.i("----newURl = ", newUrl);
        } else {
            newUrl = getPhoto();
        }
        return newUrl;
    }

    public String getPhotoThumb(int pixel, int quality) {
        String newUrl;
        if (TextUtils.isEmpty(getPhoto()) || !getPhoto().startsWith("http")) {
            // pixel and quality are written as given, so 640 and 75 yield a path ending
            // @640w_75q_1e_1c_2o.jpg; no range check is made.
            newUrl = "http://images.example" + getPhoto() + "@" + pixel + "w_" + quality + "q_1e_1c_2o.jpg";
            Log.i("----缩略图 = ", newUrl);
        } else {
            newUrl = getPhoto();
        }
        return newUrl;
    }
}
