/*
 * Exercises the user-info service against a local Backend: friend requests between two accounts,
 * publishing a broadcast with a photo and finding it by position, the handling of an expired or
 * absent login, and loading one's own profile. Each test creates accounts, switches the signed-in
 * user with signIn, issues calls through the service taken from ServiceLocator, and reads results
 * through a Reply collector. The backend is stopped after every test.
 */
package com.elreria.android.hey.logic.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.User;

import com.elreria.android.hey.logic.Backend;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeyApiClientTest {
    private final Backend backend = new Backend();
    private final UserInfoService api = ServiceLocator.getUserInfoService();

    @After
    public void stop() {
        backend.stop();
    }

    /** Collects what a callback was given: a value, or an error text prefixed "error:". */
    static final class Reply<T> implements UserListCallback, ActionCallback, ActionErrorCallback, BroadcastCallback,
            BroadcastListCallback, UserInfoListener, RadarResultCallback {
        /**
         * Holds only the latest callback; a second callback on the same Reply would overwrite the
         * first, so each call gets its own Reply.
         */
        Object value;
        public void onSuccess(HeyUserInfo user) { value = user; }
        /**
         * Radar replies keep only the cell list; the second list is dropped.
         */
        public void onSuccess(ArrayList<RadarCellInfo> cells, ArrayList<HeyRecommendInfo> latest) { value = cells; }
        public void onSuccess(ArrayList<HeyUserInfo> users) { value = users; }
        public void onSuccess(HeyBroadcastInfo info) { value = info; }
        public void onSuccess(List<HeyBroadcastInfo> list) { value = list; }
        public void onComplete() { value = "done"; }
        public void onError(String message) { value = "error:" + message; }
        /**
         * Request errors go through onError, so they also read as "error:" plus the message.
         */
        public void onRequestError(String message) { onError(message); }
        @SuppressWarnings("unchecked")
        T get() {
            Backend.await(() -> value != null);
            return (T) value;
        }
    }

    @Test
    public void friendRequestIsListedForItsReceiverAndAcceptedIntoFriends() {
        User ming = backend.signIn(backend.account("13800000001", "阿明"));
        User hong = backend.account("13800000002", "小红");
        Reply<String> sent = new Reply<>();
        // The request is sent while the first account is signed in; its open id is later expected
        // as the sender in the receiver's list.
        api.addFriend(hong.openId, sent);
        assertEquals("done", sent.get());

        // Switching the signed-in user makes the calls that follow act as the receiver.
        backend.signIn(hong);
        Reply<List<HeyUserInfo>> requests = new Reply<>();
        api.loadFriendRequests(requests);
        assertEquals(1, requests.get().size());
        assertEquals(ming.openId, requests.get().get(0).getOpen_id());
        Reply<String> agreed = new Reply<>();
        // The test passes 1 as the response to the first listed request and then expects the
        // sender among the receiver's friends.
        api.respondFriendRequest(requests.get().get(0).getId(), 1, agreed);
        assertEquals("done", agreed.get());
        Reply<List<HeyUserInfo>> friends = new Reply<>();
        api.loadFriendList(friends);
        assertEquals("阿明", friends.get().get(0).getNickname());
    }

    @Test
    public void broadcastWithPhotoIsFoundNearItsPointOnly() throws Exception {
        backend.signIn(backend.account("13800000003", "阿明"));
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        Reply<HeyBroadcastInfo> published = new Reply<>();
        api.publishBroadcast(photo.getPath(), "海边日落", 22.5f, 113.9f, "深圳湾公园", 500, published);
        assertEquals("海边日落", published.get().getContent());

        Reply<List<HeyBroadcastInfo>> near = new Reply<>(), far = new Reply<>();
        // The near query is 0.001 degrees of latitude from the published point and the far one a
        // full degree away; only the near one is expected to return the post.
        api.loadBroadcasts(1, 10, 22.501, 113.9, near);
        api.loadBroadcasts(1, 10, 23.5, 113.9, far);
        assertEquals(published.get().getBid(), near.get().get(0).getBid());
        // The stored file, fetched by the media path of the first result, must match the written
        // bytes exactly.
        assertArrayEquals(bytes, backend.server.file(near.get().get(0).getMedia().get(0).getMedia()));
        assertTrue(far.get().isEmpty());
    }

    @Test
    public void expiredLoginReachesTheCallbackAs401() {
        backend.signIn(backend.account("13800000004", "阿明"));
        User hong = backend.account("13800000005", "小红");
        // The token of the current login is expired on the server before the call, so the callback
        // should receive the 401 text.
        backend.server.expireToken(ServiceLocator.getLoginApi().getToken());
        Reply<String> sent = new Reply<>();
        api.addFriend(hong.openId, sent);
        assertEquals("error:401", sent.get());
    }

    @Test
    public void ownProfileIsLoadedAndCachedAsTheCurrentUser() {
        User ming = backend.signIn(backend.account("13800000006", "阿明"));
        Reply<HeyUserInfo> loaded = new Reply<>();
        // Loading one's own detail is also expected to set getUserInfo() with the server's IM
        // token.
        api.loadUserDetail(ming.openId, loaded);
        assertEquals("阿明", loaded.get().getNickname());
        assertEquals(ming.imToken, api.getUserInfo().getIm_token());
    }

    @Test
    public void callsFailWithoutAValidLogin() {
        // No signIn here, so the call runs without a login and should fail with 401.
        Reply<String> unsigned = new Reply<>();
        api.loadDiscovery("{}", unsigned);
        assertEquals("error:401", unsigned.get());
    }
}
