/*
 * Holds the URL that GetSharePointTask requests to credit a share.
 */
package com.brasanix.share.model;

public class SharePointsModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
