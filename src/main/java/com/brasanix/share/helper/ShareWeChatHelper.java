package com.brasanix.share.helper;

import com.brasanix.share.model.SharePointsModel;

public class ShareWeChatHelper {

    // set by the part that starts a share; null means no points are due
    public static SharePointsModel sharePointsModel;
}
