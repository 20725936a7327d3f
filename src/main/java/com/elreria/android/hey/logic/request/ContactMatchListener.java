/*
 * Builds a ContactInfo list from the raw text of a contact-match response and hands it to the
 * ContactListCallback. The text must be a JSON object whose keys are phone numbers, each mapping
 * to an object with alias, avatar, open_id, nickname and friendship fields. Any parse failure is
 * logged and then reported as a success with a null list, not as an error.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.elreria.android.hey.ui.friend.contact.ContactInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class ContactMatchListener implements Response.Listener {

    final HeyApiClient helper;
    final ContactListCallback callback;

    ContactMatchListener(HeyApiClient helper, ContactListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Volley must deliver a String here, so the request behind this listener has to be a
        // string request.
        parseContacts((String) response);
    }

    public void parseContacts(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!TextUtils.isEmpty(response.toString())) {
                List<ContactInfo> contactList = new ArrayList<>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getJSONObject, getString and getBoolean throw when a field is missing or has
                    // the wrong type, which abandons the whole list, not just this entry.
                    JSONObject json = jsonObject.getJSONObject(key);
                    // Example:
                    // {"12345":{"alias":"a","avatar":"b","open_id":"c","nickname":"d","friendship":true}}
                    // yields one ContactInfo with phone "12345", remark "a" and type HEY_FRIEND.
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setPhone(key);
                    contactInfo.setRemark(json.getString("alias"));
                    contactInfo.setAvatarPath(json.getString("avatar"));
                    contactInfo.setOpenId(json.getString("open_id"));
                    contactInfo.setNickname(json.getString("nickname"));
                    // Each matched entry becomes either HEY_FRIEND or HEY_USER; this path produces
                    // no other contact type.
                    if(json.getBoolean("friendship")){
                        contactInfo.setType(ContactInfo.ContactType.HEY_FRIEND);
                    } else {
                        contactInfo.setType(ContactInfo.ContactType.HEY_USER);
                    }
                    contactList.add(contactInfo);
                }
                if (callback != null) {
                    callback.onSuccess(contactList);
                }
            } else {
                if (callback != null) {
                    callback.onError("请求失败");
                }
            }
        } catch (Exception e) {
            Log.i("-- requestM-", "返回格式有问题");
            if (callback != null) {
                // Callers therefore have to handle a null list in onSuccess; it signals a
                // malformed response.
                callback.onSuccess((List) null);
            }
        }
    }

}
