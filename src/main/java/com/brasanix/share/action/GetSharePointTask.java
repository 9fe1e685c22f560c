/*
 * Background task that requests the SharePointsModel's url once and closes the stream unread, so
 * only the request's effect on the server matters. An IOException is printed and swallowed, and
 * nothing is returned.
 */
package com.brasanix.share.action;

import android.os.AsyncTask;

import com.brasanix.share.model.SharePointsModel;

import java.io.IOException;
import java.net.URL;

public class GetSharePointTask extends AsyncTask<Void, Void, Void> {

    private final SharePointsModel model;

    public GetSharePointTask(SharePointsModel model) {
        this.model = model;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            new URL(model.getUrl()).openStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
