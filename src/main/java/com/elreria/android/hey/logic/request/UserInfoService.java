/*
 * Declares the operations as asynchronous calls. Apart from getUserInfo and isLoggedIn, every
 * method returns void and reports its outcome through a callback passed as the last argument. Each
 * kind of result has its own callback interface, so methods sharing one type, such as the
 * user-list loaders, deliver the same shape of data. Paged methods take a pageNumber and a
 * pageCount. Location-based methods take coordinates as float, double or String, depending on the
 * method.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.List;

import org.json.JSONArray;

/**
 * The backend calls for users, friends, album photos, broadcasts and hey card resources, and the
 * signed-in user's own details. HeyApiClient implements it.
 */
public interface UserInfoService {

    /**
     * This and isLoggedIn are the only members that answer directly instead of through a callback.
     */
    HeyUserInfo getUserInfo();

    boolean isLoggedIn();

    void uploadPhoto(String filePath, String description, ImageUploadCallback callback);

    void loadAlbum(String openId, int page, MessageCallback callback);

    void loadFriendList(UserListCallback callback);

    void deletePhoto(HeyPhotoInfo info, DeletePhotoCallback callback);

    void loadDiscovery(String keyword, RadarResultCallback callback);

    void loadUserDetail(String openId, UserInfoListener callback);

    void loadUserByOpenId(String openId, UserInfoListener callback);

    /**
     * Takes the ids as a JSONArray, whereas loadUsersByIds takes a List. Both report to a
     * UserListCallback.
     */
    void loadUserList(JSONArray jsonArr, UserListCallback callback);

    void loadUsersByIds(List<String> openIds, UserListCallback callback);

    /**
     * Takes every profile field in one call. updateAvatar and updateCover each take a single
     * field, and all three report to a ProfileCallback.
     */
    void updateProfile(String avatar, String cover, String nickname, String gender, String birthday, String invitation, String uuid, ProfileCallback callback);

    void updateAvatar(String avatar, ProfileCallback callback);

    void updateCover(String cover, ProfileCallback callback);

    void changePassword(String oldPwd, String newPwd, ProfileCallback callback);

    void updateTags(List<Integer> tagList, TagCallback callback);

    void loadUserTags(TagCallback callback);

    void loadFriendRequests(UserListCallback callback);

    void addFriend(String openId, ActionCallback callback);

    /**
     * The response is an int status, and the result goes to an ActionErrorCallback rather than the
     * ActionCallback that addFriend uses.
     */
    void respondFriendRequest(String requestId, int status, ActionErrorCallback callback);

    /**
     * Has the same parameter types as unfriend: an openId and a CompletionCallback.
     */
    void deleteFriend(String openId, CompletionCallback callback);

    void unfriend(String openId, CompletionCallback callback);

    void checkAppVersion(AppInfoCallback callback);

    void searchUser(String q, SearchCallback callback);

    void matchContacts(String macks, ContactListCallback callback);

    void loadStickers(StickerBagCallback callback);

    void loadUserFonts(FontBagListCallback callback);

    void loadFilters(FilterBagListCallback callback);

    void syncDefaultResources(String version, HeycardDefaultCallback callback);

    void loadStickersByCategory(String category, StickerCallback callback);

    void loadFontsByCategory(String category, FontListCallback callback);

    void loadFiltersByCategory(String category, FilterListCallback callback);

    /**
     * Takes a single file path. The preview variant adds a media type and separate preview and
     * media paths.
     */
    void publishBroadcast(String filePath, String content, float lat, float lng, String displayLoc, int radius, BroadcastCallback callback);

    void publishBroadcastWithPreview(String mediaType, String content, float lat, float lng, String displayLoc, int radius, String previewPath, String mediaPath, BroadcastCallback callback);

    /**
     * Adds an address string to the paging and coordinate parameters that loadBroadcasts takes.
     */
    void loadNearbyBroadcastsAt(int pageNumber, int pageCount, double latitude, double longitude, String address, BroadcastListCallback callback);

    void loadUserBroadcasts(int pageNumber, int pageCount, String openid, BroadcastListCallback callback);

    void loadBroadcasts(int pageNumber, int pageCount, double latitude, double longitude, BroadcastListCallback callback);

    /**
     * type and tid are ints here, while sendBroadcastComment takes tid as a String.
     */
    void praiseBroadcast(int type, int tid, PraiseCallback callback);

    void loadBroadcastComments(int pageNumber, int pageCount, String broadcastId, CommentResultCallback callback);

    void sendBroadcastComment(int type, String tid, String content, String mediaPath, CommentCallback callback);

    void loadCommentReplies(int pageNumber, int pageCount, String commentId, ReplyCallback callback);

    /**
     * Shares tid, type, action, media and content parameters with deleteBroadcast and also uses a
     * DeleteCallback. Only this method takes a preview path.
     */
    void editBroadcast(String tid, String type, String action, String mediaPath, String previewPath, String content, String mediaId, DeleteCallback callback);

    void deleteBroadcast(String tid, String type, String action, String mediaPath, String content, String mediaId, DeleteCallback callback);

    void reportBroadcast(String tid, String type, String message, SimpleCallback callback);

    void loadPromotionCode(InviteCodeCallback callback);

    /**
     * pn and pc are Strings here, unlike the int paging parameters of the other loaders.
     */
    void loadBroadcastAuthor(String pn, String pc, String address, AuthorCallback callback);

    /**
     * The coordinates are Strings here, as they are in loadActivityNotifications.
     */
    void discoverBeacons(String latitude, String longitude, BeaconListCallback callback);

    void loadActivityNotifications(String latitude, String longitude, NotificationCallback callback);
}
