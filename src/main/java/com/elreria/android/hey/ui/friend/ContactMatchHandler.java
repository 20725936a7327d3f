/*
 * Callback for the contact match request: it merges the server status into the device contacts,
 * publishes them as allContacts and refreshes the menu.
 */
package com.elreria.android.hey.ui.friend;

import com.elreria.android.hey.logic.request.ContactListCallback;
import com.elreria.android.hey.ui.friend.contact.ContactInfo;

import java.util.List;

/**
 * Merges the server's match result into the device contacts.
 */
class ContactMatchHandler implements ContactListCallback {
	final AddFriendActivity activity;
	final List localContacts;
	
	ContactMatchHandler(AddFriendActivity instance, List deviceContacts) {
		this.activity = instance;
		this.localContacts = deviceContacts;
	}

	@Override
	public void onSuccess(List<ContactInfo> result) {
		// A finishing activity skips the merge and also skips dismissing the dialog.
		if (activity.isFinishing())
			return;
		activity.mergeContactStatus(localContacts, result);
		// Cleared first so that repeated responses replace the list instead of adding to it.
		activity.allContacts.clear();
		activity.allContacts.addAll(localContacts);

		activity.menuAdapter.notifyDataSetChanged();
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(String message) {
		
		activity.dismissProgressDialog();
	}
	
}
