/*
 * Carries a list of HeyFilter entries plus a latest value kept as a String; the setters store the
 * given references as they are, with no checks.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.heycard.HeyFilter;

import java.util.List;

public class DefaultFilterResult {
    private String latest;

    private List<HeyFilter> filters;

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public List<HeyFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<HeyFilter> filters) {
        this.filters = filters;
    }
}
