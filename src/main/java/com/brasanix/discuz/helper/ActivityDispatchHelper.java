/*
 * Opens a UriSkipModel's url with an ACTION_VIEW intent, but only when its skip equals "weburl".
 * Any other skip, null included, does nothing.
 */
package com.brasanix.discuz.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasanix.discuz.constant.UriConstant;
import com.brasanix.discuz.model.UriSkipModel;

public class ActivityDispatchHelper {

    public static void dispatchActivity(Context context, UriSkipModel model) {
        if (UriConstant.ActionSkip.WEBURL.equals(model.skip)) {
            // NEW_TASK lets a non-activity context, such as the application, start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
