/*
 * Turns a WeChat OAuth code into user details with two blocking HTTP GETs against weChatApiBase.
 * The access_token call yields a token and openid, and the userinfo call then yields openid,
 * nickname and avatar URL. The result is stored in the singleton's loginInfoModel and returned;
 * any I/O or JSON failure gives null instead.
 */
package com.brasanix.share.helper;

import android.content.Context;

import com.brasanix.share.model.PlatformLoginInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class PlatformLoginHelper {

    /**
     * WXEntryActivityTest swaps in a local server's base here. Paths are appended directly, so the
     * value must end with "/".
     */
    public static String weChatApiBase = "https://api.weixin.qq.com/sns/";

    private static final PlatformLoginHelper instance = new PlatformLoginHelper();

    public PlatformLoginInfoModel loginInfoModel;

    public static PlatformLoginHelper getInstance() {
        return instance;
    }

    public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
        try {
            // Blocking network I/O, so this must run off the main thread.
            JSONObject token = get("oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code
                    + "&grant_type=authorization_code");
            JSONObject user = get("userinfo?access_token=" + token.getString("access_token") + "&openid=" + token.getString("openid"));
            // Overwritten only on success; a failure leaves the previous model in place.
            loginInfoModel = new PlatformLoginInfoModel();
            loginInfoModel.setOpenid(user.getString("openid"));
            // optString gives "" for a missing nickname or avatar, while a missing openid throws
            // and yields null.
            loginInfoModel.setNickname(user.optString("nickname"));
            loginInfoModel.setIcon(user.optString("headimgurl"));
            return loginInfoModel;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static JSONObject get(String path) throws IOException, JSONException {
        try (InputStream in = new URL(weChatApiBase + path).openStream()) {
            // The "\\A" delimiter makes next() return the whole body as one token.
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // An error reply sent with HTTP 200 becomes a JSONException, which requestWeChatInfo
            // turns into null.
            if (answer.has("errcode")) {
                throw new JSONException(answer.toString());
            }
            return answer;
        }
    }
}
