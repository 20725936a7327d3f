/*
 * Models one user profile that the app can pass between components as a Parcelable and also store
 * as Serializable. String fields and nested objects are written to a Parcel in one fixed order.
 * The package-private Parcel constructor, which CREATOR calls, reads them back in that same order.
 * Helper getters turn stored image paths into URLs with the image-host prefix and build age and
 * constellation text from the birthday through DateUtil. Static helpers compare and search user
 * lists by open_id alone.
 */
package com.elreria.android.hey.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.dennis.util.DateUtil;
import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@h(a = "HeyUserInfo")
public class HeyUserInfo implements Parcelable, Serializable {
    /**
     * Gender is stored as these one-letter codes; getFullDescreption maps only these two to text
     * and gives an empty string for anything else.
     */
    public static final String GENDER_F = "F";
    public static final String GENDER_M = "M";
    private static final long serialVersionUID = -3500577354390647170L;
    /**
     * open_id is the key used by isExist, isEqual and index, and it is the only field tagged e.
     */
    @e(a = "open_id")
    private String open_id;
    @b_2(a = "id")
    private String id;
    @b_2(a = "nickname")
    private String nickname;
    @b_2(a = "gender")
    private String gender;
    @b_2(a = "avatar")
    private String avatar;
    @b_2(a = "cover")
    private String cover;
    @b_2(a = "birthday")
    private String birthday;
    @b_2(a = "im_token")
    private String im_token;
    @b_2(a = "occupation")
    private String occupation;

    @i
    private HeyViewerTagInfo viewer_tags;

    public HeyBrushedInfo getBrushed() {
        return brushed;
    }

    public void setBrushed(HeyBrushedInfo brushed) {
        this.brushed = brushed;
    }

    public HeyCommonFriendInfo getFriends() {
        return friends;
    }

    public void setFriends(HeyCommonFriendInfo friends) {
        this.friends = friends;
    }

    @i
    private HeyBrushedInfo brushed;

    @i
    private HeyCommonFriendInfo friends;

    /**
     * type, distance, friendship, isChoosed and latest_time are left out of writeToParcel, so a
     * copy rebuilt from a Parcel has them at false, 0 or null.
     */
    @i
    private int type;

    @i
    private float distance;

    @i
    private boolean friendship;

    @i
    private ArrayList<HeyTagInfo> tags;
    @i
    private ArrayList<HeyCityInfo> cities;
    @i
    private ArrayList<HeyMusicInfo> musics;
    @i
    private HeyStatisticsInfo statistics;

    @i
    private boolean isChoosed;
    @i
    private String latest_time;

    public HeyUserInfo() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public ArrayList<HeyTagInfo> getTags() {
        return tags;
    }

    public void setTags(ArrayList<HeyTagInfo> tags) {
        this.tags = tags;
    }

    public ArrayList<HeyCityInfo> getCities() {
        return cities;
    }

    public void setCities(ArrayList<HeyCityInfo> cities) {
        this.cities = cities;
    }

    public ArrayList<HeyMusicInfo> getMusics() {
        return musics;
    }

    public void setMusics(ArrayList<HeyMusicInfo> musics) {
        this.musics = musics;
    }

    public HeyStatisticsInfo getStatistics() {
        return statistics;
    }

    public void setStatistics(HeyStatisticsInfo statistics) {
        this.statistics = statistics;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFriendship() {
        return friendship;
    }

    public void setFriendship(boolean friendship) {
        this.friendship = friendship;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HeyUserInfo{" +
                "nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cover='" + cover + '\'' +
                ", birthday='" + birthday + '\'' +
                ", im_token='" + im_token + '\'' +
                ", occupation='" + occupation + '\'' +
                ", tags=" + tags +
                ", cities=" + cities +
                ", musics=" + musics +
                ", statistics=" + statistics +
                '}';
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public boolean isValid() {
        // A profile counts as valid only when nickname, gender, birthday and avatar are all
        // non-empty and birthday is not the date 0000-00-00.
        return !(TextUtils.isEmpty(nickname) || TextUtils.isEmpty(gender) ||
                TextUtils.isEmpty(birthday) || TextUtils.isEmpty(avatar) || "0000-00-00".equals(birthday));
    }


    public String getAvatarUrl() {
        // A null or empty avatar is returned as is, and an http value passes through; only a
        // non-empty relative path gets the host prefix.
        if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
            return "http://images.example" + avatar;
        } else {
            return avatar;
        }
    }

    public String getAvatarUrl(int pixelX, int pixelY) {
        String newUrl;
        if (TextUtils.isEmpty(getAvatar()) || !getAvatar().startsWith("http")) {
            // A null avatar is replaced by an empty string, so this call changes the stored
            // avatar, and later getAvatar calls return empty instead of null.
            if (getAvatar() == null) {
                setAvatar("");
            }
            // Width and height go in unchecked, so 100 and 120 yield a path ending
            // @100w_120h_1e_1c_2o.jpg.
            newUrl = "http://images.example" + getAvatar() + "@" + pixelX + "w_" + pixelY + "h_1e_1c_2o.jpg";
        } else {
            newUrl = getAvatar();
        }
        return newUrl;
    }


    public String getDescreption() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(birthday)) {
                // Birthday must be yyyy-MM-dd; a value that fails to parse is logged and leaves
                // the result empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = sdf.parse(birthday);
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthDate);
                // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month; a 1990-03-25
                // birthday passes month 3 and day 25.
                String constellation = DateUtil.getConstellation(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
                int age = DateUtil.getAge(birthDate);
                // The result has the form N岁 | X followed by a trailing space, where X is the
                // constellation text; an empty birthday returns an empty string.
                result = String.format("%d岁 | %s ", age, constellation);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getFullDescreption() {
        String str = "";
        // Gender is checked before birthday, so a missing or unknown gender returns empty even
        // when the birthday is valid.
        if (getGender() == null) {
            return str;
        }
        if (GENDER_M.equals(getGender())) {
            str = "男";
        } else if (GENDER_F.equals(getGender())) {
            str = "女";
        } else {
            return "";
        }
        String result = "";
        try {
            if (!TextUtils.isEmpty(birthday)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = sdf.parse(birthday);
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthDate);
                String constellation = DateUtil.getConstellation(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
                int age = DateUtil.getAge(birthDate);
                // Uses the same parse as getDescreption, with the gender text between age and
                // constellation, giving N岁 | 男 | X for M; there is no trailing space here.
                result = String.format("%d岁 | %s | %s", age, str, constellation);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * Prefixes any non-null cover, unlike getAvatarUrl, so a cover holding a full URL is not passed
     * through. A null cover gives null.
     */
    public String getCoverUrl() {
        if (getCover() == null) {
            return null;
        }
        return "http://images.example" + getCover();
    }

    public HeyViewerTagInfo getViewer_tags() {
        return viewer_tags;
    }

    public void setViewer_tags(HeyViewerTagInfo viewer_tags) {
        this.viewer_tags = viewer_tags;
    }

    public static final Parcelable.Creator<HeyUserInfo> CREATOR = new Creator<HeyUserInfo>() {
        @Override
        public HeyUserInfo createFromParcel(Parcel source) {
            return new HeyUserInfo(source);
        }

        @Override
        public HeyUserInfo[] newArray(int size) {
            return new HeyUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first in this order, then the seven Serializable members. The Parcel
        // constructor reads them back in exactly this sequence, so any change here must be
        // mirrored there, or fields shift into the wrong slots.
        dest.writeString(open_id);
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(avatar);
        dest.writeString(cover);
        dest.writeString(birthday);
        dest.writeString(im_token);
        dest.writeString(occupation);

        // Lists and nested objects travel by Java serialization, so each element type must be
        // Serializable for writeSerializable to succeed; null members are written as null.
        dest.writeSerializable(tags);
        dest.writeSerializable(cities);
        dest.writeSerializable(musics);
        dest.writeSerializable(statistics);
        dest.writeSerializable(viewer_tags);
        dest.writeSerializable(brushed);
        dest.writeSerializable(friends);
    }

    HeyUserInfo(Parcel source) {
        open_id = source.readString();
        id = source.readString();
        nickname = source.readString();
        gender = source.readString();
        avatar = source.readString();
        cover = source.readString();
        birthday = source.readString();
        im_token = source.readString();
        occupation = source.readString();

        // These are unchecked casts: a Parcel written by writeToParcel above yields the matching
        // types, and readSerializable returns null for a member written as null.
        tags = (ArrayList<HeyTagInfo>) source.readSerializable();
        cities = (ArrayList<HeyCityInfo>) source.readSerializable();
        musics = (ArrayList<HeyMusicInfo>) source.readSerializable();
        statistics = (HeyStatisticsInfo) source.readSerializable();
        viewer_tags = (HeyViewerTagInfo) source.readSerializable();
        brushed = (HeyBrushedInfo) source.readSerializable();
        friends = (HeyCommonFriendInfo) source.readSerializable();
    }

    public static boolean isExist(List<HeyUserInfo> users, HeyUserInfo user) {
        boolean isExist = false;
        // Compares by open_id only. Every element of users must have a non-null open_id, or equals
        // throws a NullPointerException; an empty list gives false.
        for (HeyUserInfo usr : users) {
            if (usr.getOpen_id().equals(user.getOpen_id())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    // 限制:所有元素必须出现在每个集合中。如果有些元素实在此处出现，但在另一个集合中没有，返回false
    public static boolean isEqual(List<HeyUserInfo> userInfos1, List<HeyUserInfo> userInfos2) {
        boolean b = false;
        // Both lists must be non-null and the same size; then each user of the first list must be
        // found in the second by open_id. Two empty lists give true.
        if (userInfos1 != null && userInfos2 != null && userInfos1.size() == userInfos2.size()) {
            b = true;
            for (HeyUserInfo user : userInfos1) {
                if (!isExist(userInfos2, user)) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    public static String[] getPraiseUrls(List<HeyUserInfo> praises) {
        // A null list gives a null array, not an empty one. Each slot holds getAvatarUrl for the
        // matching position, so it is null when that avatar is null.
        String[] strings = null;
        if (praises != null) {
            strings = new String[praises.size()];
            for (int i = 0; i < praises.size(); i++) {
                HeyUserInfo userInfo = praises.get(i);
                strings[i] = userInfo.getAvatarUrl();
            }
        }
        return strings;
    }

    public static int index(ArrayList<HeyUserInfo> fromUsers, String fromUserId) {
        // Returns the position of the first user whose open_id equals fromUserId, or -1 when none
        // does or the list is empty; fromUserId must be non-null.
        int index = -1;
        for (int i = 0; i < fromUsers.size(); i++) {
            if (fromUserId.equals(fromUsers.get(i).getOpen_id())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
