/*
 * Receives WeChat SDK callbacks for both login and sharing. Each incoming intent goes first to the
 * SDK, which calls onResp, and then to handleIntent, which rebuilds an auth response from the
 * extras. Only a successful response whose state is "wechat_login" starts a background task that
 * exchanges the code for user info. On success the task marks the shared login model as validated
 * and passes it to the registered authorization listener; every other outcome finishes the
 * activity.
 */
package com.pelmevex.app213389.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.brasanix.discuz.activity.constant.FinalConstant;
import com.brasanix.discuz.application.config.LowestManager;
import com.brasanix.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.brasanix.share.action.GetSharePointTask;
import com.brasanix.share.db.ShareSharedPreferencesDB;
import com.brasanix.share.helper.PlatformLoginHelper;
import com.brasanix.share.helper.ShareWeChatHelper;
import com.brasanix.share.model.PlatformLoginInfoModel;
import com.brasanix.utils.DZProgressDialogUtils;
import com.brasanix.utils.DZResource;
import com.brasanix.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,
        FinalConstant {

    private IWXAPI mWxApi;

    private Activity activity;

    private ShareSharedPreferencesDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window
                .FEATURE_NO_TITLE);
        db = ShareSharedPreferencesDB.getInstance(this);
        // The app id is read by resource name and is read again with the app secret for the code
        // exchange, so both resources must be configured.
        String APP_ID = DZResource.getInstance(activity).getString("mc_wechat_appid");

        mWxApi = WXAPIFactory.createWXAPI(this,
                APP_ID, false);
        mWxApi.registerApp(APP_ID);
        // The SDK dispatch runs before handleIntent because handleIntent may call finish.
        mWxApi.handleIntent(getIntent(), this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent that was just delivered.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
        handleIntent(intent);
    }

    @SuppressLint("ShowToast")
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        if (resp != null) {
            // Any response whose state is not "wechat_login" ends the activity here. By this point
            // onResp has already reported share results.
            if (!"wechat_login".equals(resp.state)) {
                finish();
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The code exchange runs off the main thread on the shared thread-pool executor,
                // so it is not queued behind other AsyncTasks.
                new RequstWeChatInfoTask(activity.getApplicationContext(), resp.code).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Auth responses are skipped because handleIntent handles them. Everything else is treated
        // as a share result, where success means a non-null response with ERR_OK.
        if (baseResp instanceof SendAuth.Resp) {
            return;
        }
        boolean isSucc = baseResp != null && baseResp.errCode == BaseResp.ErrCode.ERR_OK;
        if (LowestManager.getInstance().getConfig() != null) {
            LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), isSucc);
        }
        // Points are requested only when the share succeeded and a share points model was already
        // set on ShareWeChatHelper.
        if (isSucc && ShareWeChatHelper.sharePointsModel != null) {
            // 微信分享成功 增加积分
            new GetSharePointTask(ShareWeChatHelper.sharePointsModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class RequstWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {

        private String code;

        private DZResource resource;

        private Context context;

        public RequstWeChatInfoTask(Context context, String code) {
            this.code = code;
            this.resource = DZResource.getInstance(context);
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);

        }

        @Override
        protected PlatformLoginInfoModel doInBackground(Void... params) {
            return PlatformLoginHelper.getInstance().requestWeChatInfo(context, code,
                    resource.getString("mc_wechat_appid"),
                    resource.getString("mc_wechat_appsecret"));
        }

        @Override
        protected void onPostExecute(PlatformLoginInfoModel result) {
            super.onPostExecute(result);
            DZProgressDialogUtils.hideProgressDialog();
            // A missing result or an empty openid counts as a failed login.
            if (result == null || TextUtils.isEmpty(result.getOpenid())) {
                DZToastUtils.toast(context, resource.getString("mc_forum_other_platform_wechat_login_fail"));
                finish();
            } else {
                //设置验证成功
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
                        PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
                        PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener.getInstance().getOnPlarformAuthorizationCodeResultListener();
                        if (null != listener) {
                            listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
                        }
                        finish();
                    }
                }, 1000);
            }

        }

    }
}
