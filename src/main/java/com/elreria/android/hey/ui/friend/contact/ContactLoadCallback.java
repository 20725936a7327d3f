/*
 * Receives the server's match for the phone numbers sent by ContactActivity.loadFriends and puts
 * the merged result on screen.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.View;

import com.elreria.android.hey.logic.request.ContactListCallback;

import java.util.List;

class ContactLoadCallback implements ContactListCallback {
    final ContactActivity activity;
    /**
     * The locally loaded contacts, captured before the request, which the server data is merged
     * into.
     */
    final List contacts;

    ContactLoadCallback(ContactActivity contactactivity, List list) {
        this.activity = contactactivity;
        contacts = list;
    }

    @Override
    public void onSuccess(List<ContactInfo> remoteDatas) {
        activity.mergeContacts(contacts, remoteDatas);
        // Clear and add instead of reassigning, because contactAdapter holds a reference to this
        // same list.
        activity.contacts.clear();
        activity.contacts.addAll(contacts);
        activity.contactAdapter.notifyDataSetChanged();
        // The sticky header starts with the first contact's section letter and is hidden when
        // there are no contacts.
        if (activity.contacts.size()>0){
            activity.titleView.setText(activity.contacts.get(0).getSectionLetter());
            activity.titleLayout.setVisibility(View.VISIBLE);
        }else{
            activity.titleLayout.setVisibility(View.GONE);
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String s) {
        // On failure only the dialog closes, so the list stays empty.
        activity.dismissProgressDialog();
    }
}
