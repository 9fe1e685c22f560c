/*
 * Process-wide slot for one callback that receives a PlatformLoginInfoModel after a platform
 * login. The single eager instance holds at most one listener. Setting a new one replaces the old,
 * and the getter returns null until one is set, so whoever delivers results must handle an absent
 * listener.
 */
package com.brasanix.discuz.module.person.delegate;

import com.brasanix.share.model.PlatformLoginInfoModel;

public class PlatformAuthorizationCodeResultListener {

    private static final PlatformAuthorizationCodeResultListener instance = new PlatformAuthorizationCodeResultListener();

    private OnPlarformAuthorizationCodeResultListener listener;

    public static PlatformAuthorizationCodeResultListener getInstance() {
        return instance;
    }

    public OnPlarformAuthorizationCodeResultListener getOnPlarformAuthorizationCodeResultListener() {
        return listener;
    }

    public void setOnPlarformAuthorizationCodeResultListener(OnPlarformAuthorizationCodeResultListener listener) {
        this.listener = listener;
    }

    public interface OnPlarformAuthorizationCodeResultListener {
        void onPlatformAuthorizationCodeResult(PlatformLoginInfoModel model);
    }
}
