/*
 * Holds only a tag_id string, which is read-only and is filled only by deserialization or
 * reflection.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyTagInfo implements Serializable {
    private static final long serialVersionUID = -2990358816675463097L;
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }
}
