/*
 * Extends HeyBaseOpenIdInfo with an int db and a list of HeySubBltOpenIdInfo entries in arounds.
 * Serializable is already inherited, and this class's own serialVersionUID covers only the fields
 * it adds.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.List;

public class HeyBltOpenIdInfo extends HeyBaseOpenIdInfo implements Serializable {
    private static final long serialVersionUID = -1781004266579403699L;
    private int db;
    private List<HeySubBltOpenIdInfo> arounds;

    public int getDb() {
        return db;
    }

    public void setDb(int db) {
        this.db = db;
    }

    public List<HeySubBltOpenIdInfo> getArounds() {
        return arounds;
    }
}
