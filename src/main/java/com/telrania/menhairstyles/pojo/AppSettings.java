/*
 * Data holder for one promoted app, with a getter and setter for its name, icon and store id.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One app of the more-apps grids: its name, icon URL and store link.
 */
public class AppSettings {
    private String appName;
    /**
     * Unlike the other two fields this one is public, so code can read or set it directly as well
     * as through its accessors.
     */
    public String appiconImage;
    private String appId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppiconImage() {
        return appiconImage;
    }

    public void setAppiconImage(String appiconImage) {
        this.appiconImage = appiconImage;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
