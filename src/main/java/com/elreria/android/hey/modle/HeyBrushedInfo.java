/*
 * Holds times, last_time and last_position, all strings, so any count or time in them must be
 * parsed by the reader; there are no setters.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyBrushedInfo implements Serializable {
    private static final long serialVersionUID = 2517022241018501079L;
    private String times;
    private String last_time;
    private String last_position;

    public String getTimes() {
        return times;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getLast_position() {
        return last_position;
    }
}
