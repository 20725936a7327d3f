package com.elreria.android.hey.logic.request;

public interface ImageUploadCallback {
    public void onSuccess();
    public void onError(String error);
}
