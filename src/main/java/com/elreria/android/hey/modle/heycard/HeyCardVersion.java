/*
 * Holds a template list with a numeric latest value, through public fields and plain accessors;
 * toString prints latest and the list size, so it needs templates to be non-null.
 */
package com.elreria.android.hey.modle.heycard;

import java.util.List;

public class HeyCardVersion {
    public Long latest;
    public List<HeyCardTemplate> templates;

    public Long getLatest() {
        return latest;
    }

    public void setLatest(Long latest) {
        this.latest = latest;
    }

    public List<HeyCardTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(List<HeyCardTemplate> templates) {
        this.templates = templates;
    }

    @Override
    public String toString() {
        return "id="+latest+", size ="+templates.size();
    }
}
