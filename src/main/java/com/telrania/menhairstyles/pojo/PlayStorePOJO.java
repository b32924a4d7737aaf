/*
 * Data holder for one promoted app, with a getter and setter for each of its four string fields.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One app of the rotating promotion buttons: name, icon URL, store link and package name.
 */
public class PlayStorePOJO {
    private String name;
    private String icon;
    /**
     * appId and packageAp are separate fields; nothing here keeps them consistent with each other,
     * so a reader must pick the one its use needs.
     */
    private String appId;
    private String packageAp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageAp() {
        return packageAp;
    }

    public void setPackageAp(String packageAp) {
        this.packageAp = packageAp;
    }
}
