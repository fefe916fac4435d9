/*
 * The server's description of the latest release, filled by Gson. The getters are read-only, and
 * versionCode has to be parsed before it can be compared with the installed integer version.
 */
package com.melnorio.rentalcarstore.http.vo;

/**
 * The current release of the app. versionCode travels as a string.
 */
public class UpdateVO {

    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateContent;
    private boolean forceUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
