/*
 * Describes a sticker: its id, res and thumbnail, a placement given as int pos_x, pos_y, width and
 * height, and a save path, default flag and status. Every field carries an annotation with its own
 * name string, and none is marked @i. Only save_path has a setter, while is_default and status
 * have no getter.
 */
package com.elreria.android.hey.modle.heycard;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import java.io.Serializable;

@h(a = "sticker")
public class HeySticker implements Serializable {
    private static final long serialVersionUID = -815605530794866853L;
    @e(a = "id")
    private int id;
    @b_2(a = "res")
    private String res;
    @b_2(a = "thumbnail")
    private String thumbnail;
    @b_2(a = "pos_x")
    private int pos_x;
    @b_2(a = "pos_y")
    private int pos_y;
    @b_2(a = "width")
    private int width;
    @b_2(a = "height")
    private int height;
    @b_2(a = "save_path")
    private String save_path;
    @b_2(a = "is_default")
    private int is_default;
    @b_2(a = "status")
    private int status;

    public int getId() {
        return id;
    }

    public String getRes() {
        return res;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }
}
