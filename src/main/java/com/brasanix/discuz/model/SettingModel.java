/*
 * Plain holder for the registration and privacy URLs that DiscuzApplication fills at startup; both
 * stay null until set.
 */
package com.brasanix.discuz.model;

public class SettingModel {

    private String registrationUrl;

    private String privacyUrl;

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
