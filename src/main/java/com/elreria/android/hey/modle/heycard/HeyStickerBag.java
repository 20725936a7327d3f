/*
 * Describes a sticker bag by id, name, cover and preview, each tagged with an annotation carrying
 * its own name string, plus an isLoaded flag tagged only with @i. The tagged fields expose getters
 * only, and isLoaded alone can be changed by callers.
 */
package com.elreria.android.hey.modle.heycard;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;
import java.io.Serializable;

@h(a = "sticker_bag")
public class HeyStickerBag implements Serializable {
    private static final long serialVersionUID = 952349730202696517L;
    @e(a = "id")
    private int id;
    @b_2(a = "name")
    private String name;
    @b_2(a = "cover")
    private String cover;
    @b_2(a = "preview")
    private String preview;
    @i
    private boolean isLoaded;

    /**
     * Client-side: set when the bag is found in the local database.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPreview() {
        return preview;
    }
}
