/*
 * Application subclass that publishes itself in a static field at startup. It also builds the one
 * SettingModel the app reads, filling its registration and privacy URLs from string resources
 * looked up by name.
 */
package com.brasanix.discuz.application;

import android.app.Application;

import com.brasanix.discuz.model.SettingModel;
import com.brasanix.utils.DZResource;

public class DiscuzApplication extends Application {

    /**
     * Null until onCreate runs; other code reaches the SettingModel through it.
     */
    public static DiscuzApplication _instance;

    private SettingModel settingModel;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        DZResource resource = DZResource.getInstance(this);
        settingModel = new SettingModel();
        settingModel.setRegistrationUrl(resource.getString("mc_forum_registration_url"));
        settingModel.setPrivacyUrl(resource.getString("mc_forum_privacy_url"));
    }

    public SettingModel getSettingModel() {
        return settingModel;
    }
}
