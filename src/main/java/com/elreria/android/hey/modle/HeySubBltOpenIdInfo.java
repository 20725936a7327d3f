/*
 * Subclass of HeyBaseOpenIdInfo that sets type 0 as it is built and adds an int db; toString reads
 * the inherited open id, lat and lng through the base getters.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeySubBltOpenIdInfo extends HeyBaseOpenIdInfo implements Serializable {
    private static final long serialVersionUID = 3344708679507253845L;
    private int db;

    public HeySubBltOpenIdInfo() {
        super();
        setType(0);
    }

    public int getDb() {
        return db;
    }

    public void setDb(int db) {
        this.db = db;
    }

    @Override
    public String toString() {
        return "HeyBltOpenIdInfo{" +
                "around_open_id='" + getAround_open_id() + '\'' +
                ", lat=" + getLat() +
                ", lng=" + getLng() +
                "db=" + db +
                '}';
    }
}
