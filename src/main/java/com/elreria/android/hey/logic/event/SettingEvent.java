/*
 * Message event describing one setting entry. The enabled state and title are fixed by the
 * constructor. The checked state and text can be changed later and start as false and null until
 * their setters run.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * SettingEvent
 * @comment 设置消息事件
 */
public class SettingEvent extends MessageEvent{
    private boolean enabled;
    private String title;
    /**
     * Not set by the constructor, so isChecked returns false until setChecked is called.
     */
    private boolean checked;
    private String text;

    public SettingEvent(String type,boolean enabled,String title){
        super(type);
        this.enabled = enabled;
        this.title = title;
    }

    public  boolean isEnabled(){
        return enabled;
    }

    public String getTitle(){
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
