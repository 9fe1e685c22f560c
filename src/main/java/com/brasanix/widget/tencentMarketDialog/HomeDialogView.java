/*
 * Shows a one-time privacy consent panel over its parent. On construction it reads a stored flag
 * and either inflates the dialog layout or hides itself. The body text gets two clickable spans
 * over the bracketed agreement titles, and each one opens a URL from the application's setting
 * model through the activity dispatcher. Confirm stores the flag so later instances start hidden,
 * while cancel only hides this instance, so the panel is shown again the next time the view is
 * built. Layout and view ids are looked up by name through DZResource.
 */
package com.brasanix.widget.tencentMarketDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.application.DiscuzApplication;
import com.brasanix.discuz.constant.UriConstant;
import com.brasanix.discuz.db.SharedPreferencesDB;
import com.brasanix.discuz.helper.ActivityDispatchHelper;
import com.brasanix.discuz.model.UriSkipModel;
import com.brasanix.utils.DZResource;
import com.brasanix.utils.DZStringUtil;

public class HomeDialogView extends FrameLayout {

    private Context context;

    private DZResource mResource;

    private TextView mTvContent;

    private TextView mTvBtnConfirm;

    private TextView tv_btn_cancel;

    public HomeDialogView(Context context) {
        super(context);
        this.context = context;
        initiate();
    }

    public HomeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initiate();
    }

    /**
     * Both constructors call this. While the stored flag is false, the layout is inflated and
     * wired. Otherwise the view goes GONE and onInitView never runs, which leaves the text and
     * button fields null.
     */
    private void initiate() {
        mResource = DZResource.getInstance(getContext());

        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);

        if(sharedPreferencesDB.isShow() == false){

            // The layout is inflated with a null parent and added with explicit MATCH_PARENT
            // params, so the dialog fills this whole frame.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(mResource.getLayoutId("view_home_dialog"), null);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, params);
            onInitView(view);

        }else{

            setVisibility(GONE);

        }

    }

    private void onInitView(View v) {
        mTvContent = v.findViewById(mResource.getViewId("tv_content"));
        mTvBtnConfirm = v.findViewById(mResource.getViewId("tv_btn_confirm"));
        tv_btn_cancel = v.findViewById(mResource.getViewId("tv_btn_cancel"));

        // getClickableSpan places its spans by counting back from the end of this text. Any change
        // to the wording after the first bracketed title must update those offsets, while the
        // length of the app name has no effect.
        String contentStr = "感谢您使用" + DZResource.getInstance(context).getString("app_name")+" App! 我们非常重视您的个人信息和隐私保护。为了更新好的保障您的个人权益，在使用我们的产品前，请务必仔细阅读《用户注册协议》与《隐私保护协议》内的所有条款并同意。";
        mTvContent.setText(getClickableSpan(contentStr));
        // The ClickableSpans only receive touches through LinkMovementMethod; without it the
        // titles are styled but do not respond.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        mTvBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the flag is what keeps later instances hidden; setVisibility alone
                // affects only this view.
                SharedPreferencesDB.getInstance(context).setDiloagShow(true);
                setVisibility(GONE);
            }
        });

        // 取消
        tv_btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                  setVisibility(GONE);
            }
        });


    }

    private SpannableString getClickableSpan(String  registText) {

        View.OnClickListener registListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscuzApplication application = DiscuzApplication._instance;
                if(application !=null){
                    if(application.getSettingModel() !=null && !DZStringUtil.isEmpty(application.getSettingModel().getRegistrationUrl())){
                        UriSkipModel skipModel = new UriSkipModel();
                        String urlStr = application.getSettingModel().getRegistrationUrl();
                        if (!urlStr.startsWith("http")) {
                            urlStr = "http://" + urlStr;
                        }
                        skipModel.url = urlStr;
                        skipModel.skip = UriConstant.ActionSkip.WEBURL;
                        ActivityDispatchHelper.dispatchActivity(context, skipModel);
                    }
                }

            }
        };

        View.OnClickListener protectedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscuzApplication application = DiscuzApplication._instance;
                if(application !=null){
                    if(application.getSettingModel() !=null && !DZStringUtil.isEmpty(application.getSettingModel().getPrivacyUrl())){
                        UriSkipModel skipModel = new UriSkipModel();
                        String urlStr = application.getSettingModel().getPrivacyUrl();
                        if (!urlStr.startsWith("http")) {
                            urlStr = "http://" + urlStr;
                        }
                        skipModel.url = urlStr;
                        skipModel.skip = UriConstant.ActionSkip.WEBURL;
                        ActivityDispatchHelper.dispatchActivity(context, skipModel);
                    }
                }

            }
        };

        SpannableString spanableInfo = new SpannableString(registText);
        try{
            // 《用户注册协议》
            int start =  spanableInfo.length() - 27;
            int end = spanableInfo.length() - 19;
            spanableInfo.setSpan(new RegistClickable(registListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 《隐私保护协议》
            int start1 = spanableInfo.length() - 18;
            int end1 = spanableInfo.length() - 10;
            spanableInfo.setSpan(new ProtectedClickable(protectedListener), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }catch (Exception e){
            e.printStackTrace();
        }

        return spanableInfo;
    }

    /**
     * Draws the registration title in the forum link color with no underline and a white
     * background, and forwards clicks to the given listener. ProtectedClickable does the same for
     * the privacy title.
     */
    private class RegistClickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public RegistClickable(OnClickListener listener) {
            mListener = listener;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(DZResource.getInstance(context).getColor("mc_forum_text8_normal_color"));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }
        @Override
        public void onClick(View widget) {
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }
    }

    private class ProtectedClickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public ProtectedClickable(OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(DZResource.getInstance(context).getColor("mc_forum_text8_normal_color"));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }

    }
}
