/*
 * Receives a parsed HeyUserInfo for a user-detail request and stamps it with the open_id that was
 * requested. It then saves the user to the client's user cache and posts a UserInfoEvent on the
 * default EventBus. When that open_id matches the signed-in user, the user also becomes the
 * client's userInfo, is persisted to preferences if valid, and has any non-empty IM token stored.
 * In both paths the callback's onSuccess runs last.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.UserInfoEvent;
import com.elreria.android.hey.modle.HeyUserInfo;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

class UserDetailListener implements Response.Listener<HeyUserInfo>
{
    final HeyApiClient owner;
    final HashMap params;
    final UserInfoListener callback;

    UserDetailListener(HeyApiClient client, HashMap requestParams, UserInfoListener listener)
    {
        owner = client;
        params = requestParams;
        callback = listener;
    }

    @Override
    public void onResponse(HeyUserInfo response)
    {
        handleUserInfo(response);
    }

    public void handleUserInfo(HeyUserInfo userInfo)
    {
        Log.i("---user detail---", userInfo.toString());
        try
        {
            // The id comes from the request params, so the cache entry and the event carry the id
            // that was asked for, whatever the reply held.
            userInfo.setOpen_id((String)params.get("open_id"));
            // The cache save and the event happen before the own-user check, so they run for every
            // requested user.
            owner.getUserCache().saveUser(userInfo);
            EventBus.getDefault().post(new UserInfoEvent(userInfo.getOpen_id(), userInfo));
        }
        catch(com.b.a.a.c.b_2 e)
        {
            e.printStackTrace();
        }
        // only the signed-in user's own details are cached locally
        if(!((String)params.get("open_id")).equals(ServiceLocator.getAuthService().getOpenId())) {
            if (callback != null) callback.onSuccess(userInfo);
            return;
        }
        // This is assigned before isValid is checked, so the in-memory user is replaced even when
        // the object is not persisted.
        owner.userInfo = userInfo;
        if(owner.userInfo.isValid())
        {
            PrefsStore.saveObject(owner.context, "KEY_OBJ_USER_INFO", owner.userInfo);
        }
        // TextUtils.isEmpty is true for both null and empty strings, so in either case any
        // previously stored KEY_IM_TOKEN is left unchanged.
        if(!TextUtils.isEmpty(owner.userInfo.getIm_token()))
        {
            PrefsStore.putUserString(owner.context, "KEY_IM_TOKEN", owner.userInfo.getIm_token());
        }

        if (callback != null) callback.onSuccess(userInfo);
    }

}
