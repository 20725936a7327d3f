/*
 * Callback delivering a parsed list of ContactInfo on success, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.ui.friend.contact.ContactInfo;

import java.util.List;

public interface ContactListCallback
{
    public abstract void onError(String message);

    public abstract void onSuccess(List<ContactInfo> list);
}
