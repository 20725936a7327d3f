/*
 * Turns the app's account, profile, friend, album, discovery, broadcast, card-resource and
 * notification operations into HTTP calls to the backend. Each Volley-based method fills a
 * parameter map or multipart body and pairs the request with a success listener and an error
 * listener. Both listeners hold this client and the caller's callback, and the request is passed
 * to executeRequest, so results arrive later and only through those listeners.
 * publishBroadcastWithPreview and editBroadcast build xUtils RequestParams instead and set the
 * Authorization and user-agent headers themselves. Many methods first record an analytics event
 * with AnalyticsUtils.initTracking, and the signed-in user is read from PrefsStore under one key
 * and kept in userInfo.
 */
package com.elreria.android.hey.logic.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.PrefsStore;
import com.android.volley.Request;
import com.android.volley.custom.MultiPartJsonRequest;
import com.android.volley.custom.ParamJsonArrayRequest;
import com.android.volley.custom.ParamJsonRequest;
import com.android.volley.request.GsonRequest;
import com.android.volley.request.MultiPartRequest;
import com.baidu.location.BDLocation;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.StringUtils;
import com.elreria.android.hey.util.VersionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * request构造相关的类
 */
public class HeyApiClient extends HeaderProvider implements UserInfoService {

    /**
     * Application-wide context taken from AppContext in the constructor; it is the context handed
     * to PrefsStore and DbManager.
     */
    Context context;
    /**
     * Cached signed-in user. getUserInfo fills it lazily, and once it is set it is returned
     * without rereading preferences.
     */
    HeyUserInfo userInfo;

    /**
     * The context comes from AppContext.getApplication(), so that must already return the
     * application when the client is built.
     */
    public HeyApiClient() {
        context = AppContext.getApplication();
    }

    @Override
    public HeyUserInfo getUserInfo() {
        // Preferences are read only while the cache is empty. If nothing is stored, every call
        // tries again and returns null.
        if (userInfo == null) {
            Object userObj = PrefsStore.loadObject(context, "KEY_OBJ_USER_INFO");
            // The stored object is cast only when it really is a HeyUserInfo; any other object
            // under the key leaves the cache empty.
            if (userObj != null && userObj instanceof HeyUserInfo) {
                userInfo = (HeyUserInfo) userObj;
            }
        }
        return userInfo;
    }

    /**
     * The local store of the users the backend sends, read back by open id when a screen opens.
     */
    DbManager getUserCache() {
        return DbManager.getInstance(context);
    }

    @Override
    public boolean isLoggedIn() {
        // Unlike getUserInfo, this rereads preferences on every call and ignores the cached field.
        // The answer is the stored object's isValid(), and false when nothing, or something that
        // is not a HeyUserInfo, is stored.
        Object userObj = PrefsStore.loadObject(context, "KEY_OBJ_USER_INFO");
        if (userObj != null && userObj instanceof HeyUserInfo) {
            return ((HeyUserInfo) userObj).isValid();
        }
        return false;
    }

    @Override
    public void uploadPhoto(String filePath, String description, ImageUploadCallback callback) {
        // The analytics event is logged before the request is sent, so it counts attempts rather
        // than successful uploads.
        AnalyticsUtils.initTracking(AppContext.getApplication(),"upload_photo");
        Map<String, String> headers = new HashMap<>();
        // The header map starts empty. The description travels as the form part "descr" and the
        // image as the file part "photo", and UploadResponseListener turns the JSON reply into
        // onUploadFinished or onUploadFailed.
        MultiPartRequest<JSONObject> request = new MultiPartJsonRequest(
                "http://api.service.example/album",
                headers,
                new UploadResponseListener(this, callback),
                new ImageUploadErrorListener(this, callback));
        request.addMultipartParam("descr", "multipart/mixed", description);
        request.addFile("photo", filePath);
        executeRequest(request);
    }

    @Override
    public void loadAlbum(String openId, int page, MessageCallback callback) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("open_id", openId);
        // Paging is by page number only; the int is sent as decimal text, for example 2 becomes
        // page=2.
        queryParams.put("page", String.valueOf(page));
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/album/getlist",
                queryParams,
                new PhotoResultListener(this, callback),
                new MessageErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadFriendList(UserListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"show_friend_list");
        // The friends request comes from buildFriendsRequest, which adds no query parameters.
        executeRequest(this.buildFriendsRequest(callback));
    }


    @Override
    public void deletePhoto(HeyPhotoInfo info, DeletePhotoCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"delete_photo");
        Map<String, String> params = new HashMap<>();
        // info must be non-null, because a null info throws NullPointerException here before any
        // request is built.
        params.put("sid", info.getSid());
        // Removal is sent as a PUT to the album endpoint carrying the photo's sid and a fixed
        // status value, not as an HTTP DELETE.
        params.put("status", "2");
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.PUT,
                "http://api.service.example/album",
                params,
                new ResultMessageListener(this, callback),
                new DeleteErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadDiscovery(String keyword, RadarResultCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"discovery");
        Map<String, String> params = new HashMap<>();
        // The keyword goes under the "arounds" key. Coordinates are always added, either from the
        // last known location or from the fallback pair below.
        params.put("arounds", keyword);
        BDLocation loc = HeyApplication.getLastLocation();
        // HeyApplication.getLastLocation() can yield null, and that case switches to the fallback
        // coordinates.
        if (loc != null){
            params.put("lat", String.valueOf(loc.getLatitude()));
            params.put("lng", String.valueOf(loc.getLongitude()));
        }else {
            //定位不到时，手动设置默认坐标
            params.put("lat", "22.5404");
            params.put("lng", "113.934");
            // The missing fix is only logged. The request still goes out, so the callback cannot
            // tell results around the fallback point from results around a real location.
            Log.e("--discoveryUsers-","没有定位到坐标");
        }
        // Discovery is sent as a PUT, not a GET; DiscoveryResponseListener and
        // DiscoveryErrorListener carry the outcome to the RadarResultCallback.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.PUT,
                "http://api.service.example/discovery",
                params,
                new DiscoveryResponseListener(this, callback),
                new DiscoveryErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadUserDetail(String openId, UserInfoListener callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"show_user_detail");
        HashMap<String, String> params = new HashMap<>();
        params.put("open_id", openId);

        // GsonRequest maps the reply straight onto HeyUserInfo, and the URL is the getApiClient()
        // base plus "/user" rather than a fixed address. UserDetailListener is also handed the
        // same params map that holds the open id.
        Request request = new GsonRequest(
                Request.Method.GET,
                getApiClient() + "/user",
                HeyUserInfo.class,
                params,
                new UserDetailListener(this, params, callback),
                new UserDetailErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadUserByOpenId(String openId, UserInfoListener callback) {
        // A single id goes through the list endpoint. It is wrapped in a one-element JSON array,
        // and FirstUserCallback reduces the returned list to its first user, or to null when the
        // list is empty.
        List<String> openIds = new ArrayList<>();
        openIds.add(openId);
        this.loadUserList(new JSONArray(openIds), new FirstUserCallback(this, callback));
    }

    @Override
    public void loadUserList(JSONArray jsonArr, UserListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"show_user_list");
        Map<String, String> params = new HashMap<>();
        // The whole id list travels as one JSON array string under open_id, for example ids a and
        // b give ["a","b"], and an empty list gives [].
        params.put("open_id", jsonArr.toString());
        // The reply is a JSON array; UserListListener receives the requested id array as well as
        // the callback.
        ParamJsonArrayRequest request = new ParamJsonArrayRequest(
                Request.Method.GET,
                "http://api.service.example/users",
                params,
                new UserListListener(this, jsonArr, callback),
                new UserListErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadUsersByIds(List<String> openIds, UserListCallback callback) {
        // Converts the Java list to a JSONArray so that it follows the same request path and
        // parameter format as loadUserList.
        JSONArray jsonArr = new JSONArray(openIds);
        this.loadUserList(jsonArr, callback);
    }

    @Override
    public void updateProfile(
            String avatar,
            String cover,
            String nickname,
            String gender,
            String birthday,
            String invitation,
            String uuid,
            ProfileCallback callback) {
        // Coordinates stay null when no fix is known, and updateProfileFields then leaves lat and
        // lng out entirely.
        String latStr = null;
        String lngStr = null;
        BDLocation loc = HeyApplication.getLastLocation();
        if (loc != null) {
            // Concatenation gives the double's default text, for example 22.5404 becomes
            // "22.5404".
            latStr = "" + loc.getLatitude();
            lngStr = "" + loc.getLongitude();
        }

        this.updateProfileFields(avatar, cover, nickname, gender, birthday, invitation, uuid, latStr, lngStr,callback);
    }

    /**
     * Builds one PUT /user request from whichever fields are set. Callers pass null to leave a
     * field out, and the coordinates must already be text.
     */
    public void updateProfileFields(String avatar,
                                    String cover,
                                    String nickname,
                                    String gender,
                                    String birthday,
                                    String invitation,
                                    String uuid,
                                    String latStr,
                                    String lngStr,
                                    ProfileCallback callback) {
        // Every profile edit, including avatar-only and cover-only ones, is logged under this one
        // event.
        AnalyticsUtils.initTracking(AppContext.getApplication(),"update_profile");
        Map<String, String> params = new HashMap<>();

        // Each optional text field is added only when non-null and non-empty, so both null and ""
        // omit the key.
        if (!TextUtils.isEmpty(avatar)) {
            String avatarPath = avatar;
            // avatar is a local file path. The file is base64-encoded by BitmapFileWriter and sent
            // as a data URI with a fixed image/png prefix.
            avatarPath = BitmapFileWriter.encodeFileToBase64(avatarPath);
            avatarPath = "data:image/png;base64," + avatarPath;
            params.put("avatar", avatarPath);
        }
        if (!TextUtils.isEmpty(cover)) {
            try {
                // cover is either a number or a file path. Text that parses as an int above zero
                // is sent as it stands, for example "3" gives cover=3, while "0" or "-1" parse but
                // add nothing. Anything that fails to parse, such as a path, lands in the catch
                // and is sent as a base64 data URI like the avatar.
                int cIndex = Integer.parseInt(cover);
                if (cIndex > 0) {
                    params.put("cover", cover);
                }
            } catch (NumberFormatException nfe) {
                String coverPath = cover;
                coverPath = BitmapFileWriter.encodeFileToBase64(coverPath);
                coverPath = "data:image/png;base64," + coverPath;
                params.put("cover", coverPath);
            }
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(invitation)) {
            params.put("invitation", invitation);
        }
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        // The coordinates are checked only for null, not for emptiness, since updateProfile
        // produces either null or a formatted number.
        if (latStr != null) {
            params.put("lat", latStr);
        }
        if (lngStr != null) {
            params.put("lng", lngStr);
        }

        // The reply goes to CoverAvatarListener and failures go to UpdateProfileErrorListener,
        // both bound to the ProfileCallback.
        Request request = new ParamJsonRequest(
                Request.Method.PUT,
                "http://api.service.example/user",
                params,
                new CoverAvatarListener(this, callback),
                new UpdateProfileErrorListener(this, callback));
        // Volley's response cache is switched off for this request.
        request.setShouldCache(false);
        executeRequest(request);
    }

    @Override
    public void updateAvatar(String avatar, ProfileCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"update_head");
        // Routed through updateProfile, so the last known coordinates are sent along with the
        // avatar when a location is available. updateProfileFields then logs its own
        // update_profile event after this update_head one.
        this.updateProfile(avatar, null, null, null, null, null, null,callback);
    }

    @Override
    public void updateCover(String cover, ProfileCallback callback) {
        // Takes the same route as updateAvatar but logs no extra event. A numeric cover is sent as
        // it is, and a path is uploaded as an image.
        this.updateProfile(null, cover, null, null, null, null, null,callback);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd, ProfileCallback callback) {
        // The old and new passwords go as the form parameters origin_pwd and pwd to the same PUT
        // user endpoint as profile edits; no analytics event is logged for this call.
        Map<String, String> params = new HashMap<>();
        params.put("origin_pwd", oldPwd);
        params.put("pwd", newPwd);
        Request request = buildUserRequest(params, callback);
        executeRequest(request);
    }

    /**
     * Passing null as the parameter map means the friends GET carries no query parameters built
     * here.
     */
    private ParamJsonArrayRequest buildFriendsRequest(UserListCallback callback) {
        ParamJsonArrayRequest request = new ParamJsonArrayRequest(
                Request.Method.GET,
                "http://api.service.example/friends",
                null,
                new UserInfoListListener(this, callback),
                new FriendListErrorListener(this, callback));
        return request;
    }

    /**
     * Shared builder for PUT /user. Replies go to NullableResultListener and failures to
     * RequestErrorListener, both bound to the ProfileCallback; in this class only changePassword
     * uses it.
     */
    private ParamJsonRequest buildUserRequest(Map<String, String> params, ProfileCallback callback) {
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.PUT,
                "http://api.service.example/user",
                params,
                new NullableResultListener(this, callback),
                new RequestErrorListener(this, callback));
        return request;
    }

    @Override
    public void updateTags(List<Integer> tagList, TagCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"update_tag");
        // The tag ids become one JSON array string, for example [3, 7] is sent as tag=[3,7], and
        // an empty list sends [].
        JSONArray jsonArr = new JSONArray(tagList);
        Map<String, String> params = new HashMap<>();
        params.put("tag", jsonArr.toString());

        // Built on the getApiClient() base, like loadUserDetail and the friend-request calls.
        ParamJsonRequest request = new ParamJsonRequest(Request.Method.PUT,
                getApiClient() + "/user/tag",
                params,
                new EmptyResultListener(this, callback),
                new UpdateErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadUserTags(TagCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"get_user_tags");
        // Sends no parameters; the tag list comes back as a JSON array, which TagListListener
        // handles.
        ParamJsonArrayRequest request = new ParamJsonArrayRequest(
                Request.Method.GET,
                "http://api.service.example/user/tags",
                null,
                new TagListListener(this, callback),
                new UpdateFailureListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadFriendRequests(UserListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"read_friend_request");
        // Pending friend requests arrive as a JSON array handled by FriendListListener.
        ParamJsonArrayRequest request = new ParamJsonArrayRequest(
                Request.Method.GET,
                "http://api.service.example/friend/requests",
                null,
                new FriendListListener(this, callback),
                new FriendRequestErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void addFriend(String openId, ActionCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"add_friend");
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);

        // Sending a friend request is a POST on friend/request, whereas answering one in
        // respondFriendRequest is a PUT on the same path.
        Request request = new ParamJsonRequest(
                Request.Method.POST,
                getApiClient() + "/friend/request",
                params,
                new ActionResultListener(this, callback),
                new ActionErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void respondFriendRequest(String requestId, int status, ActionErrorCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"response_friend_request");
        Map<String, String> params = new HashMap<>();
        params.put("id", requestId);
        // status is sent as decimal text through concatenation, and its value is not checked here.
        params.put("status", "" + status);

        Request request = new ParamJsonRequest(
                Request.Method.PUT,
                getApiClient() + "/friend/request",
                params,
                new StatusResultListener(this, callback),
                new StatusErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void deleteFriend(String openId, CompletionCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"delete_friend");
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);

        // Removal is a PUT to friend/remove; unfriend below sends the same open_id to the friend
        // path with the blacklist listeners.
        Request request = new ParamJsonRequest(
                Request.Method.PUT,
                getApiClient() + "/friend/remove",
                params,
                new QueryResultListener(this, callback),
                new QueryErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void unfriend(String openId, CompletionCallback callback) {
        // Uses the same analytics event name as deleteFriend.
        AnalyticsUtils.initTracking(AppContext.getApplication(),"delete_friend");
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);

        // The outcome reaches the CompletionCallback through BlacklistListener and
        // BlacklistErrorListener.
        Request request = new ParamJsonRequest(
                Request.Method.PUT,
                getApiClient() + "/friend",
                params,
                new BlacklistListener(this, callback),
                new BlacklistErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void checkAppVersion(AppInfoCallback callback) {
        // The version check reads a static JSON document from a different host, with no parameters
        // and no analytics event.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://service.example/api/android-version.json",
                null,
                new VersionCheckListener(this, callback),
                new VersionErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void searchUser(String q, SearchCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"search_user");
        HashMap<String, String> params = new HashMap<>();
        // The query is sent under the key "w" and is also written to the info log.
        params.put("w", q);
        Log.i("--- search resp -=", q);
        // SearchParamsRequest takes the client itself first and the params map last, unlike
        // ParamJsonRequest.
        SearchParamsRequest request = new SearchParamsRequest(this,
                Request.Method.POST,
                "http://api.service.example/search",
                new SearchUserListener(this, callback),
                new SearchErrorListener(this, callback),
                params);
        executeRequest(request);
    }

    @Override
    public void matchContacts(String macks, ContactListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"match_contacts");
        HashMap<String, String> params = new HashMap<>();
        // The comma-separated macks text is split with StringUtils.splitToList and sent as one
        // JSON array under mobiles; only the count of entries is logged.
        List<String> macList = StringUtils.splitToList(macks, ",");
        JSONArray macJsonArr = new JSONArray(macList);
        params.put("mobiles", macJsonArr.toString());
        Log.i("---contact params---", "mobiles count=" + macList.size());
        FriendParamsRequest request = new FriendParamsRequest(this,
                Request.Method.POST,
                "http://api.service.example/friend/vcf-match",
                new ContactMatchListener(this, callback),
                new ContactMatchErrorListener(this, callback),
                params);
        executeRequest(request);
    }

    @Override
    public void loadStickers(StickerBagCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"more_sticker");
        // The sticker, font and filter catalogues follow one pattern: a parameterless GET on their
        // own card path, with a matching listener pair.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/sticker-catalogue",
                null,
                new StickerBagListListener(this, callback),
                new StickerBagErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadUserFonts(FontBagListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"more_font");
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/font-catalogue",
                null,
                new FontBagListListener(this, callback),
                new FontBagErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadFilters(FilterBagListCallback callback) {
        AnalyticsUtils.initTracking(AppContext.getApplication(),"more_filter");
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/filter-catalogue",
                null,
                new FilterBagListListener(this, callback),
                new FilterBagErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void syncDefaultResources(String version, HeycardDefaultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The caller's resource version string is the only parameter.
        params.put("version", version);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/sync-default-res",
                params,
                new HeycardDefaultListener(this, callback),
                new HeycardErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadStickersByCategory(String category, StickerCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The per-category sticker, font and filter lists mirror the catalogue calls, adding a
        // single category parameter.
        params.put("category", category);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/get-stickers",
                params,
                new StickerListListener(this, callback),
                new StickerErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadFontsByCategory(String category, FontListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/get-fonts",
                params,
                new FontListListener(this, callback),
                new FontErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadFiltersByCategory(String category, FilterListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/card/get-filters",
                params,
                new FilterListListener(this, callback),
                new FilterErrorListener(this, callback));
        executeRequest(request);
    }


    @Override
    public void publishBroadcast(String filePath, String content, float lat, float lng, String displayLoc, int radius, BroadcastCallback callback) {
        // Coordinates are logged before sending.
        Log.i("--publicBroadcast", lat + "," + lng);
        Map<String, String> headers = new HashMap<>();
        // Sent as a multipart Volley request with an empty header map, so the optional media file
        // can travel with the text fields.
        MultiPartRequest<JSONObject> request = new MultiPartJsonRequest(
                "http://api.service.example/broadcast/publish",
                headers,
                new BroadcastListener(this, callback),
                new BroadcastErrorListener(this, callback));
        request.addMultipartParam("content", "multipart/mixed", content);
        // The float coordinates and the int radius are sent as decimal text, for example 22.54f
        // becomes "22.54".
        request.addMultipartParam("latitude", "multipart/mixed", String.valueOf(lat));
        request.addMultipartParam("longitude", "multipart/mixed", String.valueOf(lng));
        request.addMultipartParam("address", "multipart/mixed", displayLoc);
        request.addMultipartParam("distance", "multipart/mixed", String.valueOf(radius));
        // Without a file path the broadcast is text only, and no media part is added.
        if (null != filePath) request.addFile("media", filePath);
        executeRequest(request);
    }

    @Override
    public void publishBroadcastWithPreview(String mediaType, String content, float lat, float lng, String displayLoc, int radius, String previewPath, String mediaPath, BroadcastCallback callback) {
        // This variant uses xUtils instead of Volley, so it does not go through executeRequest and
        // sets its own headers below.
        RequestParams request = new RequestParams("http://api.service.example/broadcast/publish");
        request.addBodyParameter("content", content);
        request.addBodyParameter("latitude", String.valueOf(lat));
        request.addBodyParameter("longitude", String.valueOf(lng));
        request.addBodyParameter("address", displayLoc);
        request.addBodyParameter("distance", String.valueOf(radius));
        // Both files are required here: new File(null) throws NullPointerException, so a null
        // mediaPath or previewPath fails before anything is sent.
        request.addBodyParameter("media", new File(mediaPath));
        request.addBodyParameter("preview", new File(previewPath));

        // The token comes from getLoginToken(). If it is null, the header reads "Bearer null",
        // because String.format prints null as text.
        String auth = this.getLoginToken();
        DisplayMetrics dm = AppContext.getApplication().getResources().getDisplayMetrics();
        // The user agent has the form "Android <release>; <model>; <width>*<height>; <version>",
        // with every "v" removed from the version name, for example v2.1 gives 2.1.
        String userAgent = "Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL +
                "; " + dm.widthPixels + "*" + dm.heightPixels + "; " +
                VersionUtil.getVersionName(AppContext.getApplication()).replace("v", "");
        request.addHeader("Authorization", String.format("%s %s", "Bearer", auth));
        request.addHeader("user-agent", userAgent);
        // Multipart encoding is switched on for the two file parts, and the connection may take up
        // to 20 000 ms to open.
        request.setMultipart(true);
        request.setConnectTimeout(20 * 1000);
        // x.http().post runs asynchronously, and BroadcastInfoHandler receives the result for the
        // BroadcastCallback.
        x.http().post(request, new BroadcastInfoHandler(this, callback));

    }

    @Override
    public void loadNearbyBroadcastsAt(int pageNumber, int pageCount, double latitude, double longitude, String address, BroadcastListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Paging uses sentinels: pn is sent only when it is 0 or more, and pc only when it is
        // above 0. For example (0, 20) sends pn=0 and pc=20, while (-1, 0) sends neither.
        if (pageNumber > -1) {
            params.put("pn", String.valueOf(pageNumber));
        }
        if (pageCount > 0) {
            params.put("pc", String.valueOf(pageCount));
        }
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        if (address != null) {
            params.put("address", address);
        }
        Log.i("-- 坐标 --", "lat=" + latitude + ",lng=" + longitude);
        // ParamsStringRequest delivers the raw response text to BroadcastListResponseListener
        // rather than a parsed JSON object.
        Request<String> request = new ParamsStringRequest(this,
                Request.Method.GET,
                "http://api.service.example/broadcast/get-broadcast",
                new BroadcastListResponseListener(this, callback),
                new BroadcastListErrorListener(this, callback),
                params);
        // The nearby feed is never answered from Volley's cache, so each call goes to the network.
        request.setShouldCache(false);
        executeRequest(request);
    }

    @Override
    public void loadUserBroadcasts(int pageNumber, int pageCount, String openid, BroadcastListCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (pageNumber > -1) {
            params.put("pn", String.valueOf(pageNumber));
        }
        if (pageCount > 0) {
            params.put("pc", String.valueOf(pageCount));
        }
        // Without an openid the key is left out, and the same pn/pc sentinels as the nearby feed
        // apply.
        if (openid != null) {
            params.put("openid", openid);
        }
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/get-user-broadcast",
                params,
                new BroadcastPageResponseListener(this, callback),
                new BroadcastPageErrorListener(this, callback));
        executeRequest(request);
    }
    @Override
    public void loadBroadcasts(int pageNumber, int pageCount, double latitude, double longitude, BroadcastListCallback callback) {
        // The same nearby query, without an address.
        this.loadNearbyBroadcastsAt(pageNumber, pageCount, latitude, longitude, null, callback);
    }

    @Override
    public void praiseBroadcast(int type, int tid, PraiseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("tid", String.valueOf(tid));

        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/praise",
                params,
                new PraiseResponseListener(this, callback),
                new PraiseErrorListener(this, callback));
        // Caching is off, so each repeated praise is actually sent rather than answered from the
        // cache.
        request.setShouldCache(false);
        executeRequest(request);
    }

    @Override
    public void loadBroadcastComments(int pageNumber, int pageCount, String broadcastId, CommentResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Uses the same paging rule as loadNearbyBroadcastsAt, with the broadcast id under bid.
        if (pageNumber > -1) {
            params.put("pn", String.valueOf(pageNumber));
        }
        if (pageCount > 0) {
            params.put("pc", String.valueOf(pageCount));
        }
        if (broadcastId != null) {
            params.put("bid", broadcastId);
        }

        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/get-comments",
                params,
                new CommentResultResponseListener(this, callback),
                new CommentResultErrorListener(this, callback));
        request.setShouldCache(false);
        executeRequest(request);
    }

    @Override
    public void sendBroadcastComment(int type, String tid, String content, String mediaPath, CommentCallback callback) {
        Map<String, String> headers = new HashMap<>();
        // Comments are multipart so that a media file can go with them.
        MultiPartRequest<JSONObject> request = new MultiPartJsonRequest(
                "http://api.service.example/broadcast/send-comment",
                headers,
                new CommentResponseListener(this, callback),
                new CommentErrorListener(this, callback));
        // tid and type are always sent, with type converted by concatenation; content and media
        // are added only when non-null.
        request.addMultipartParam("tid", "multipart/mixed", tid);
        request.addMultipartParam("type", "multipart/mixed", "" + type);
        if (null != content) request.addMultipartParam("content", "multipart/mixed", content);
        if (null != mediaPath) request.addFile("media", mediaPath);
        executeRequest(request);
    }

    @Override
    public void loadCommentReplies(int pageNumber, int pageCount, String commentId, ReplyCallback callback) {
        // Replies page by cid, using the same pn/pc rules.
        Map<String, String> params = new HashMap<>();
        if (pageNumber > -1) {
            params.put("pn", String.valueOf(pageNumber));
        }
        if (pageCount > 0) {
            params.put("pc", String.valueOf(pageCount));
        }
        if (commentId != null) {
            params.put("cid", commentId);
        }

        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/get-replies",
                params,
                new ReplyResponseListener(this, callback),
                new ReplyErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void editBroadcast(String tid, String type, String action, String mediaPath, String previewPath, String content, String mediaId, DeleteCallback callback) {
        // Uses xUtils again, with the headers, multipart flag and timeout set by hand exactly as
        // in publishBroadcastWithPreview.
        RequestParams request = new RequestParams("http://api.service.example/broadcast/edit");
        request.addBodyParameter("tid", tid);
        request.addBodyParameter("type", type);
        request.addBodyParameter("action", action);
        // keep-media is added whatever mediaId holds. Content, media and preview are optional, and
        // each file is wrapped in a File only when its path is non-null.
        request.addBodyParameter("keep-media", mediaId);
        if (content != null) request.addBodyParameter("content", content);
        if (mediaPath != null) request.addBodyParameter("media", new File(mediaPath));
        if (previewPath != null) request.addBodyParameter("preview", new File(previewPath));

        String auth = this.getLoginToken();
        DisplayMetrics dm = AppContext.getApplication().getResources().getDisplayMetrics();
        String userAgent = "Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL +
                "; " + dm.widthPixels + "*" + dm.heightPixels + "; " +
                VersionUtil.getVersionName(AppContext.getApplication()).replace("v", "");
        request.addHeader("Authorization", String.format("%s %s", "Bearer", auth));
        request.addHeader("user-agent", userAgent);
        request.setMultipart(true);
        request.setConnectTimeout(20 * 1000);
        // DeleteResponseHandler reports to the DeleteCallback for edits and deletes alike.
        x.http().post(request, new DeleteResponseHandler(this, callback));
    }

    @Override
    public void deleteBroadcast(String tid, String type, String action, String mediaPath, String content, String mediaId, DeleteCallback callback) {
        // A delete is editBroadcast with previewPath null; the caller's action value is passed
        // through unchanged.
        this.editBroadcast(tid, type, action, mediaPath, null, content, mediaId, callback);
    }

    @Override
    public void reportBroadcast(String tid, String type, String message, SimpleCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("type", type);
        params.put("message", message);

        // A GET with tid, type and message as query parameters.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/report",
                params,
                new SimpleResponseListener(this, callback),
                new SimpleErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadPromotionCode(InviteCodeCallback callback) {
        // Sends no parameters; InvitationCodeListener handles the reply.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/promotion/get-code",
                null,
                new InvitationCodeListener(this, callback),
                new InvitationCodeErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadBroadcastAuthor(String pn, String pc, String address, AuthorCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Unlike the int-paged calls, pn and pc arrive as strings and are put unchanged, null
        // values included, which HashMap accepts.
        params.put("pn", pn);
        params.put("pc", pc);
        params.put("address", address);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/broadcast/get-author",
                params,
                new AuthorListener(this, callback),
                new AuthorErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void discoverBeacons(String latitude, String longitude, BeaconListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Beacon discovery sends latitude/longitude keys, whereas the notification call below uses
        // lat/lng; in both the coordinates are caller-supplied strings.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/beacon/discovery",
                params,
                new BeaconsListener(this, callback),
                new BeaconErrorListener(this, callback));
        executeRequest(request);
    }

    @Override
    public void loadActivityNotifications(String latitude, String longitude, NotificationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        // A GET with the caller's coordinates; NotificationListener delivers the result.
        ParamJsonRequest request = new ParamJsonRequest(
                Request.Method.GET,
                "http://api.service.example/notification/activity",
                params,
                new NotificationListener(this, callback),
                new NotificationErrorListener(this, callback));
        executeRequest(request);
    }
}
