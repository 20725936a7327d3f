package com.elreria.android.hey.logic.request;

public interface DeleteCallback2 {
    public void onComplete();
    public void onError(String message);
}
