/*
 * Carries a user's activity counters as package-private fields, one getter and one setter each,
 * with getTotleViewer as the only derived value. HeyUserInfo holds an instance and moves it
 * through a Parcel with writeSerializable and readSerializable, so this class travels by Java
 * serialization. The counters come in families: a total, a male split and a female split, each for
 * raw counts and for distinct users. No code here links a total to its splits, so each value is
 * only what its setter last received.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyStatisticsInfo implements Serializable {
    /**
     * Keep this value fixed; a different value makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -9115836664842296404L;
    String uid;//     string  用户编号
    /**
     * viewer_male and viewer_female are the only viewer counts stored; there is no separate total
     * field, and getTotleViewer adds these two.
     */
    int viewer_male;
    int viewer_female;
    int missed_total;   // number  插肩摩擦的总次数
    /**
     * These are the male and female splits of missed_total; they are separate fields and are not
     * checked against missed_total.
     */
    int missed_male;
    int missed_female;
    int missed_distinct;//  number  插肩摩擦的人数去重
    /**
     * These are the male and female splits of missed_distinct, also not checked against it.
     */
    int missed_distinct_male;
    int missed_distinct_female;
    int heycard_sent_times; // number  发送打招呼次数
    int heycard_sent_times_male;    //number  发给男性的打招呼次数
    int heycard_sent_times_female;  // number  发给女性的打招呼次数
    int heycard_sent_users; // number  打招呼发送人数去重
    int heycard_sent_users_male;    // number  发给男性人数去重
    int heycard_sent_users_female;  // number  发给女性人数去重
    int heycard_received_times; // number  收到打招呼次数
    int heycard_received_times_male;    // number  男性发给我的次数
    int heycard_received_times_female;  // number  女性发给我的次数
    int heycard_received_users; // number  打招呼接收人数去重
    int heycard_received_users_male;    // number  男性发给我的人数去重
    int heycard_received_users_female;  // number  女性发给我的人数去重

    public String getUid() {
        return uid;
    }

    /**
     * uid is the only non-numeric field and starts null; until it is set, toString prints it as
     * null inside the quotes.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getViewer_male() {
        return viewer_male;
    }

    public void setViewer_male(int viewer_male) {
        this.viewer_male = viewer_male;
    }

    /**
     * Returns only the female viewer count; for both genders use getTotleViewer.
     */
    public int getViewer_female() {
        return viewer_female;
    }

    /**
     * Sums the two viewer counts, so 12 male and 30 female give 42; this is int addition, so
     * values near Integer.MAX_VALUE wrap to negative.
     */
    public int getTotleViewer() {
        return viewer_female + viewer_male;
    }

    public void setViewer_female(int viewer_female) {
        this.viewer_female = viewer_female;
    }

    public int getMissed_total() {
        return missed_total;
    }

    public void setMissed_total(int missed_total) {
        this.missed_total = missed_total;
    }

    public int getMissed_male() {
        return missed_male;
    }

    public void setMissed_male(int missed_male) {
        this.missed_male = missed_male;
    }

    public int getMissed_female() {
        return missed_female;
    }

    public void setMissed_female(int missed_female) {
        this.missed_female = missed_female;
    }

    public int getMissed_distinct() {
        return missed_distinct;
    }

    /**
     * This counts people, while missed_total counts every event; the two are set independently.
     */
    public void setMissed_distinct(int missed_distinct) {
        this.missed_distinct = missed_distinct;
    }

    public int getMissed_distinct_male() {
        return missed_distinct_male;
    }

    public void setMissed_distinct_male(int missed_distinct_male) {
        this.missed_distinct_male = missed_distinct_male;
    }

    public int getMissed_distinct_female() {
        return missed_distinct_female;
    }

    public void setMissed_distinct_female(int missed_distinct_female) {
        this.missed_distinct_female = missed_distinct_female;
    }

    public int getHeycard_sent_times() {
        return heycard_sent_times;
    }

    /**
     * Each heycard setter stores the int as given; negatives are accepted, and no setter updates a
     * related total or split.
     */
    public void setHeycard_sent_times(int heycard_sent_times) {
        this.heycard_sent_times = heycard_sent_times;
    }

    public int getHeycard_sent_times_male() {
        return heycard_sent_times_male;
    }

    public void setHeycard_sent_times_male(int heycard_sent_times_male) {
        this.heycard_sent_times_male = heycard_sent_times_male;
    }

    public int getHeycard_sent_times_female() {
        return heycard_sent_times_female;
    }

    public void setHeycard_sent_times_female(int heycard_sent_times_female) {
        this.heycard_sent_times_female = heycard_sent_times_female;
    }

    /**
     * The users counters count distinct people and the times counters count every greeting, so
     * three greetings to one person give times 3 and users 1.
     */
    public int getHeycard_sent_users() {
        return heycard_sent_users;
    }

    public void setHeycard_sent_users(int heycard_sent_users) {
        this.heycard_sent_users = heycard_sent_users;
    }

    public int getHeycard_sent_users_male() {
        return heycard_sent_users_male;
    }

    public void setHeycard_sent_users_male(int heycard_sent_users_male) {
        this.heycard_sent_users_male = heycard_sent_users_male;
    }

    public int getHeycard_sent_users_female() {
        return heycard_sent_users_female;
    }

    public void setHeycard_sent_users_female(int heycard_sent_users_female) {
        this.heycard_sent_users_female = heycard_sent_users_female;
    }

    /**
     * The received counters mirror the sent ones field for field, with the same times versus users
     * split and the same lack of cross-checks.
     */
    public int getHeycard_received_times() {
        return heycard_received_times;
    }

    public void setHeycard_received_times(int heycard_received_times) {
        this.heycard_received_times = heycard_received_times;
    }

    public int getHeycard_received_times_male() {
        return heycard_received_times_male;
    }

    public void setHeycard_received_times_male(int heycard_received_times_male) {
        this.heycard_received_times_male = heycard_received_times_male;
    }

    public int getHeycard_received_times_female() {
        return heycard_received_times_female;
    }

    public void setHeycard_received_times_female(int heycard_received_times_female) {
        this.heycard_received_times_female = heycard_received_times_female;
    }

    public int getHeycard_received_users() {
        return heycard_received_users;
    }

    public void setHeycard_received_users(int heycard_received_users) {
        this.heycard_received_users = heycard_received_users;
    }

    public int getHeycard_received_users_male() {
        return heycard_received_users_male;
    }

    public void setHeycard_received_users_male(int heycard_received_users_male) {
        this.heycard_received_users_male = heycard_received_users_male;
    }

    public int getHeycard_received_users_female() {
        return heycard_received_users_female;
    }

    public void setHeycard_received_users_female(int heycard_received_users_female) {
        this.heycard_received_users_female = heycard_received_users_female;
    }

    /**
     * Lists every field by its raw name, with uid quoted and the counters as plain numbers;
     * getTotleViewer is left out because it is derived.
     */
    @Override
    public String toString() {
        return "HeyStatisticsInfo{" +
                "uid='" + uid + '\'' +
                ", viewer_male=" + viewer_male +
                ", viewer_female=" + viewer_female +
                ", missed_total=" + missed_total +
                ", missed_male=" + missed_male +
                ", missed_female=" + missed_female +
                ", missed_distinct=" + missed_distinct +
                ", missed_distinct_male=" + missed_distinct_male +
                ", missed_distinct_female=" + missed_distinct_female +
                ", heycard_sent_times=" + heycard_sent_times +
                ", heycard_sent_times_male=" + heycard_sent_times_male +
                ", heycard_sent_times_female=" + heycard_sent_times_female +
                ", heycard_sent_users=" + heycard_sent_users +
                ", heycard_sent_users_male=" + heycard_sent_users_male +
                ", heycard_sent_users_female=" + heycard_sent_users_female +
                ", heycard_received_times=" + heycard_received_times +
                ", heycard_received_times_male=" + heycard_received_times_male +
                ", heycard_received_times_female=" + heycard_received_times_female +
                ", heycard_received_users=" + heycard_received_users +
                ", heycard_received_users_male=" + heycard_received_users_male +
                ", heycard_received_users_female=" + heycard_received_users_female +
                '}';
    }
}
