package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.List;

import org.json.JSONArray;

public interface UserInfoService {

    void doAction(String uid, ActionCallback callback);

    void getBroadcasts(int offset, int limit, String userId, BroadcastListCallback callback);

    void getNearbyBroadcasts(int offset, int limit, double latitude, double longitude, BroadcastListCallback callback);

    void getNearbyBroadcastsByTag(int offset, int limit, double latitude, double longitude, String tag, BroadcastListCallback callback);

    void getNotifications(String userId, String token, NotificationCallback callback);

    void getProfile(String userId, ProfileCallback callback);

    void getUserInfo(String userId, UserInfoListener callback);

    void fetchUserInfo(String userId, UserInfoListener callback);

    void fetchProfile(String userId, ProfileCallback callback);

    void getStickerBags(StickerBagCallback callback);

    void publishBroadcast(String imageKey, String text,  float x, float y, String tag, int beaconMajor, BroadcastCallback callback);

    void publishBroadcast(String imageKey, String text,  float x, float y, String tag, int beaconMajor, String packageName,String miniVersion, BroadcastCallback callback);

    void getBeacons(String token, String key, BeaconListCallback callback);

    void getFontBags(FontBagListCallback callback);

    void getFilterBags(FilterBagListCallback callback);

    void getFonts(String uid, FontListCallback callback);

    void getFilters(String uid, FilterListCallback callback);

    void getStickers(String uid, StickerCallback callback);

    void getContacts(String contacts, ContactListCallback callback);

    void checkStatus(String conversationId, CompletionCallback callback);

    void complete(String conversationId, CompletionCallback callback);

    void updateProfile(String name, String value, ProfileCallback callback);

    void uploadImage(String image, String image_key, ImageUploadCallback callback);

    void getInviteCode(InviteCodeCallback callback);

    void getAppInfo(AppInfoCallback callback);

    void submit(String token, String content, String contact, OperationCallback callback);

    void getAuthor(String location, String start, String count, AuthorCallback callback);

    void getTagsByIds(List<Integer> tagIds, TagCallback callback);

    void getUsersByIds(List<String> userIds, UserListCallback callback);

    void getUsersFromJson(JSONArray jsonArray, UserListCallback callback);

    void loadUsers(UserListCallback callback);

    void getUsers(UserListCallback callback);

    boolean isLoggedIn();

    HeyUserInfo getCurrentUser();

    void getTags(TagCallback callback);

    void searchUsers(String nickName, SearchCallback callback);

    void comment(int contactId, int broadcastId, String content, CommentResultCallback callback);

    void reply(int contactId,int commentId,String comment,ReplyCallback callback);

    void praise(int contactId, int type, PraiseCallback callback);

    void getComments(int contactId,String comment,String commentType,String offset,CommentCallback callback);

    void updateFullProfile(String gender, String address, String labels, String industry, String bio, String real_name, String birthDay, ProfileCallback callback);

    void getDefaultHeycard(String version, HeycardDefaultCallback callback);

    void getPhotos(String userId, int page, MessageCallback callback);

	void refreshPhotos(String userId, int page, ActionErrorCallback callback);

    void deletePhoto(HeyPhotoInfo photoInfo, DeleteCallback2 callback);

	  void submitEntry(String beginTime, String endTime, String type, String location, String token, String url, DeleteCallback deleteCallback);

    void submitEntry(String beginTime, String endTime, String type, String location, String token, String url, String extra, DeleteCallback deleteCallback);

    void radarSearch(String majorId,   RadarResultCallback callback);


}
