/*
 * Holds one address-book entry together with the account data merged from the server.
 * ContactActivity searches it by phone, pinyin, section letter and Hey account, and the adapters
 * read type, nickname and avatar URL to choose how a row looks and what its button does.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.text.TextUtils;

public class ContactInfo {

    private String pinyin;
    private String sectionLetter;
    private String phone;
    private String heyAccount;
    private String avatarPath;
    private String openId;
    private String nickname;
    private String remark;

    /**
     * Unset until mergeContacts assigns it. HEY_FRIEND means already a friend, HEY_USER means a
     * registered user who is not a friend, and CONTACT means a number with no account match.
     */
    private ContactType type;

    /**
     * The second argument is stored as the phone number.
     */
    public ContactInfo(String pinyin, String name, String sectionLetter) {
        this.pinyin = pinyin;
        this.phone = name;
        this.sectionLetter = sectionLetter;
    }

    public ContactInfo(){

    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setHeyAccount(String heyAccount) {
        this.heyAccount = heyAccount;
    }

    public String getHeyAccount() {
        return heyAccount;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        if(!TextUtils.isEmpty(avatarPath) && !avatarPath.startsWith("http")) {
            return "http://oss.avatar-host.example" + avatarPath;
        } else {
            return avatarPath;
        }
    }

    @Override
    public String toString() {
        // Joins the avatar URL, Hey account, nickname and section letter with commas.
        return   getAvatarUrl()+","+heyAccount+","+nickname+","+sectionLetter;
    }


    public static enum ContactType {
        HEY_FRIEND,
        HEY_USER,
        CONTACT;

    }

}
