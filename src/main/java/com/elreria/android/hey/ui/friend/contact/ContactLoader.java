/*
 * Reads every phone-number row from the system contacts provider, ordered by the primary sort key.
 * Each row becomes a ContactInfo holding the number with spaces and commas removed, the pinyin
 * form of the sort key, and a one-letter section. Section letters are always A–Z or "#", and the
 * adapter turns them into character codes for its headers.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {

    public static List<ContactInfo> loadContacts(Context context) {
        List<ContactInfo> items = new ArrayList<ContactInfo>();

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        };

        // Columns are read below by index 0 to 2, in projection order: display name, number,
        // primary sort key.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        // A null cursor or an empty result gives an empty list; a non-null cursor is closed after
        // the loop in either case.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String phoneNumber = cursor.getString(1);
                // 去除号码里面的空格和逗号
                if (phoneNumber != null) {
                    phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll(",", "");
                }

                String sortkey = cursor.getString(2);
                String pinyin = PinyinConverter.toPinyin(sortkey);
                // A missing or empty converted sort key is filed under "#".
                String firstLetter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1)
                        .toUpperCase();
                // Only an ASCII capital passes. For example, pinyin "zhang" gives "Z", while a
                // start such as "1abc" or a non-Latin character is filed under "#".
                if (firstLetter.matches("[A-Z]")) {
                    firstLetter = firstLetter.toUpperCase();
                } else {
                    firstLetter = "#";
                }

                ContactInfo contact = new ContactInfo(name, phoneNumber, firstLetter);
                // The full lower-case pinyin string is kept on the contact through setHeyAccount.
                contact.setHeyAccount(pinyin);
                items.add(contact);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return items;

    }

}
