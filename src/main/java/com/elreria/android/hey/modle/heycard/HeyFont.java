/*
 * Describes one font by id, res, thumbnail, save path, default flag and status, each tagged with
 * an annotation naming the field. An android Typeface sits beside them, tagged only with @i, and
 * only save_path and typeface have setters.
 */
package com.elreria.android.hey.modle.heycard;

import android.graphics.Typeface;
import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;
import java.io.Serializable;

@h(a = "font")
public class HeyFont implements Serializable {
    private static final long serialVersionUID = -1484139289909939160L;
    @e(a = "id")
    private int id;
    @b_2(a = "res")
    private String res;
    @b_2(a = "thumbnail")
    private String thumbnail;
    @b_2(a = "save_path")
    private String save_path;
    @b_2(a = "is_default")
    private int is_default;
    @b_2(a = "status")
    private int status;
    /**
     * Starts null and is filled only through setTypeface; its annotation carries no name string,
     * unlike the fields above.
     */
    @i
    private Typeface typeface;

    public int getId() {
        return id;
    }

    public String getRes() {
        return res;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
