package wechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the WeChat app and its OAuth API, which can't be had here: an HTTP server on 127.0.0.1. */
public class WeChat implements AutoCloseable {

    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    private final String appId, secret;

    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();

    public WeChat(String appId, String secret) throws IOException {
        this.appId = appId;
        this.secret = secret;
        server.createContext("/sns/", exchange -> answer(exchange, api(Uri.parse(exchange.getRequestURI().toString()))));
        server.start();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/";
    }

    public synchronized String authorize(String nickname) {
        String code = UUID.randomUUID().toString();
        codes.put(code, nickname);
        return code;
    }

    public static String openid(String nickname) {
        // Derived from the nickname here, whereas WeChat issues opaque ids unrelated to it.
        return "o" + nickname.hashCode();
    }

    private synchronized String api(Uri uri) {
        if (uri.getPath().endsWith("access_token")) {
            String nickname = codes.remove(uri.getQueryParameter("code"));
            // Unlike WeChat, which also checks grant_type and returns expires_in, refresh_token
            // and scope, this stub checks only code, appid and secret.
            if (nickname == null || !appId.equals(uri.getQueryParameter("appid")) || !secret.equals(uri.getQueryParameter("secret"))) {
                return "{\"errcode\":40029}";
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, nickname);
            return "{\"access_token\":\"" + token + "\",\"openid\":\"" + openid(nickname) + "\"}";
        }
        // The openid parameter is ignored, and the reply omits WeChat's fields such as sex, city
        // and country.
        String nickname = tokens.get(uri.getQueryParameter("access_token"));
        return nickname == null ? "{\"errcode\":40014}"
                : "{\"openid\":\"" + openid(nickname) + "\",\"nickname\":\"" + nickname + "\",\"headimgurl\":\"" + apiBase() + "head\"}";
    }

    public static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public Intent authReply(Context app, String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_login";
        return reply(app, resp, errCode);
    }

    public Intent shareReply(Context app, int errCode) {
        return reply(app, new SendMessageToWX.Resp(), errCode);
    }

    private Intent reply(Context app, BaseResp resp, int errCode) {
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + appId;
        args.launchMode = 0; // startActivity, caught below
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
