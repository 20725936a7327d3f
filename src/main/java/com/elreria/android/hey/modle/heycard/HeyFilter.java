/*
 * Holds one filter's id, res, save path, default flag and status, each tagged with an annotation
 * repeating the field's name, plus an isExist flag tagged only with @i; only isExist and save_path
 * have setters.
 */
package com.elreria.android.hey.modle.heycard;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;
import java.io.Serializable;

@h(a = "filter")
public class HeyFilter implements Serializable {
    private static final long serialVersionUID = 3005815192652208460L;
    @e(a = "id")
    private int id;
    @b_2(a = "res")
    private String res;
    @b_2(a = "save_path")
    private String save_path;
    @b_2(a = "is_default")
    private int is_default;
    @b_2(a = "status")
    private int status;
    /**
     * Unlike the other fields, this annotation carries no name string.
     */
    @i
    private boolean isExist;

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

    public int getId() {
        return id;
    }

    public String getRes() {
        return res;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }
}
