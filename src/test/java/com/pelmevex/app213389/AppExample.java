/*
 * Launches MainActivity under Robolectric and prints the agreement text. It then runs a WeChat
 * login through a local WeChat server and prints what reaches the login listener.
 */
package com.pelmevex.app213389;

import android.widget.TextView;

import com.brasanix.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.brasanix.utils.DZResource;
import com.pelmevex.app213389.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wechat.WeChat;

/** The README's example: the agreement, then a WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(((TextView) main.findViewById(DZResource.getInstance(main).getViewId("tv_content"))).getText());
        // try-with-resources stops the local server even if the login throws.
        try (WeChat weChat = WXEntryActivityTest.startWeChat(main)) {
            PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(info ->
                    System.out.println("微信登录: " + info.getOpenid() + " " + info.getNickname() + " " + info.getAction()));
            // authorize issues a code for the nickname, and authReply wraps it in a reply intent
            // with errCode 0. deliver then runs WXEntryActivity on that intent until it finishes.
            WXEntryActivityTest.deliver(weChat.authReply(main, weChat.authorize("小明"), 0));
        }
    }
}
