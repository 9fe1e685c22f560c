/*
 * Robolectric tests of WXEntryActivity fed with WeChat reply intents. A login reply must reach the
 * login listener or give a failure toast, and a share reply must reach LowestManager's config and
 * credit points only on success. Each test redirects PlatformLoginHelper to a fresh local WeChat
 * server, and tearDown resets the static share state.
 */
package com.pelmevex.app213389.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Context;
import android.content.Intent;

import com.brasanix.discuz.application.config.LowestManager;
import com.brasanix.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.brasanix.share.db.ShareSharedPreferencesDB;
import com.brasanix.share.helper.PlatformLoginHelper;
import com.brasanix.share.helper.ShareWeChatHelper;
import com.brasanix.share.model.PlatformLoginInfoModel;
import com.brasanix.share.model.SharePointsModel;
import com.brasanix.utils.DZResource;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.*;

import forum.Forum;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private WeChat weChat;

    /**
     * Uses the app's own WeChat id and secret so the server accepts its requests. The caller must
     * close the returned server.
     */
    public static WeChat startWeChat(Context app) throws IOException {
        DZResource resource = DZResource.getInstance(app);
        WeChat weChat = new WeChat(resource.getString("mc_wechat_appid"), resource.getString("mc_wechat_appsecret"));
        PlatformLoginHelper.weChatApiBase = weChat.apiBase();
        return weChat;
    }

    @Before
    public void setUp() throws Exception {
        weChat = startWeChat(app);
    }

    @After
    public void tearDown() {
        weChat.close();
        // Static state would otherwise leak into later tests in the same process.
        LowestManager.getInstance().setConfig(null);
        ShareWeChatHelper.sharePointsModel = null;
    }

    public static void deliver(Intent reply) throws InterruptedException {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        // Polls at most 500 times, sleeping 10 ms for network threads and advancing the main
        // looper 100 ms so posted results run; that is about 5 s before the assert fails.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginInfoOfEachAuthorizedUserReachesTheListener() throws Exception {
        List<PlatformLoginInfoModel> heard = new ArrayList<>();
        PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(heard::add);
        for (String nickname : new String[] {"小明", "小红"}) {
            deliver(weChat.authReply(app, weChat.authorize(nickname), 0));
            // remove(0) throws if the listener heard nothing, so each login must report at least
            // once.
            PlatformLoginInfoModel info = heard.remove(0);
            // openid is "o" plus the nickname's hashCode, as the server builds it, so one string
            // checks all four fields.
            assertEquals(WeChat.openid(nickname) + nickname + true + "login",
                    info.getOpenid() + info.getNickname() + info.isValidation() + info.getAction());
        }
    }

    @Test
    public void failedLoginsToastTheirTextAndFinish() throws Exception {
        DZResource resource = DZResource.getInstance(app);
        String code = weChat.authorize("小明");
        deliver(weChat.authReply(app, code, 0));
        // The server removes a code on its first exchange, so reusing it fails and gives the
        // login-fail toast.
        deliver(weChat.authReply(app, code, 0));
        assertEquals(resource.getString("mc_forum_other_platform_wechat_login_fail"), getTextOfLatestToast());
        deliver(weChat.authReply(app, null, -2));
        assertEquals(resource.getString("mc_forum_user_wechat_authorization_error"), getTextOfLatestToast());
        // An intent with no WeChat reply must still finish the activity, which deliver asserts.
        deliver(new Intent());
    }

    @Test
    public void shareResultReachesTheConfigAndSuccessCreditsPoints() throws Exception {
        try (Forum forum = new Forum()) {
            // Stored ahead of time, so both results report type 3.
            ShareSharedPreferencesDB.getInstance(app).setPlatType(3);
            List<String> heard = new ArrayList<>();
            LowestManager.getInstance().setConfig((platType, isSucc) -> heard.add(platType + ":" + isSucc));
            ShareWeChatHelper.sharePointsModel = new SharePointsModel();
            ShareWeChatHelper.sharePointsModel.setUrl(forum.pointsUrl());
            deliver(weChat.shareReply(app, 0));
            deliver(weChat.shareReply(app, -3));
            // Credit comes from a background request, so the test polls up to 5 s. It then waits
            // 200 ms more so that an extra credit would show in the count.
            for (int i = 0; i < 50 && forum.points() == 0; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(200);
            assertEquals(1, forum.points());
            assertEquals(List.of("3:true", "3:false"), heard);
        }
    }
}
