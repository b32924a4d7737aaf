/*
 * Data holder for one more-apps entry; it has the same three fields as AppSettings but keeps all
 * of them private.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One app of a more-apps list: its name, its icon's URL and the link that opens it in the store.
 */
public class MoreAppsPOJO {
    private String appName;
    private String appIconImage;
    private String appId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIconImage() {
        return appIconImage;
    }

    public void setAppIconImage(String appIconImage) {
        this.appIconImage = appIconImage;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
