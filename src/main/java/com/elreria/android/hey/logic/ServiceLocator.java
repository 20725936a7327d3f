package com.elreria.android.hey.logic;

import android.app.Application;

import com.elreria.android.hey.logic.broadcast.AppStateListener;
import com.elreria.android.hey.logic.broadcast.BleAdvertiser;
import com.elreria.android.hey.logic.callback.AuthServiceImpl;
import com.elreria.android.hey.logic.callback.LoginApi;
import com.elreria.android.hey.logic.city.CityApi;
import com.elreria.android.hey.logic.city.CityService;
import com.elreria.android.hey.logic.music.MusicService;
import com.elreria.android.hey.logic.music.MusicServiceImpl;
import com.elreria.android.hey.logic.request.ChatActionHandler;
import com.elreria.android.hey.logic.request.HeyApiClient;
import com.elreria.android.hey.logic.request.MessageSender;
import com.elreria.android.hey.logic.request.UserInfoService;
import com.elreria.android.hey.util.AppContext;

/**
 * Hands out the app's services. Each is made on first use and belongs to the running application:
 * when another application object takes over, they are made anew.
 */
public class ServiceLocator {
    private static Application application;
    private static HeyApiClient apiClient;
    private static AuthServiceImpl authService;
    private static CityService cityService;
    private static MusicServiceImpl musicService;
    private static MessageSender messageSender;
    private static BleAdvertiser bleAdvertiser;

    private static void checkApplication() {
        if (application != AppContext.getApplication()) {
            application = AppContext.getApplication();
            apiClient = null;
            authService = null;
            cityService = null;
            musicService = null;
            messageSender = null;
            bleAdvertiser = null;
        }
    }

    /**
     * Users, friends, broadcasts and hey card resources.
     */
    public static synchronized UserInfoService getUserInfoService() {
        checkApplication();
        if (apiClient == null) {
            apiClient = new HeyApiClient();
        }
        return apiClient;
    }

    public static UserInfoService getInstance() {
        return getUserInfoService();
    }

    public static UserInfoService getUserService() {
        return getUserInfoService();
    }

    public static UserInfoService getRequestManager() {
        return getUserInfoService();
    }

    /**
     * Login, the saved session and its token, IM connect.
     */
    public static synchronized AuthServiceImpl getAuthService() {
        checkApplication();
        if (authService == null) {
            authService = new AuthServiceImpl();
        }
        return authService;
    }

    public static AuthServiceImpl getAccountManager() {
        return getAuthService();
    }

    public static LoginApi getLoginApi() {
        return getAuthService();
    }

    public static synchronized CityApi getConfigService() {
        checkApplication();
        if (cityService == null) {
            cityService = new CityService();
        }
        return cityService;
    }

    public static synchronized MusicService getChatService() {
        checkApplication();
        if (musicService == null) {
            musicService = new MusicServiceImpl();
        }
        return musicService;
    }

    /**
     * Hey cards: opening one for a user, sending and confirming them.
     */
    public static synchronized ChatActionHandler getCardManager() {
        checkApplication();
        if (messageSender == null) {
            messageSender = new MessageSender();
        }
        return messageSender;
    }

    /**
     * Told when screens start and stop; advertises this user over Bluetooth while the app is in
     * front.
     */
    public static synchronized AppStateListener getMessageService() {
        checkApplication();
        if (bleAdvertiser == null) {
            bleAdvertiser = new BleAdvertiser();
        }
        return bleAdvertiser;
    }
}
