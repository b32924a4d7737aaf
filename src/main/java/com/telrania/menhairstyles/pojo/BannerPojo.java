/*
 * Read-only data holder with getters but no setters or constructor arguments, so its fields stay
 * null unless something outside these methods fills them.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One promotion banner: a description, an icon, a picture and the package it promotes; promoApp
 * "1" makes it open the store page.
 */
public class BannerPojo {
    private String packageDesc;
    private String icon;
    private String imageNew;
    /**
     * Held as a string, so a reader compares it as text, for example against "1", not as a number.
     */
    private String promoApp;
    private String packageId;

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageNew() {
        return imageNew;
    }

    public String getPromoApp() {
        return promoApp;
    }

    public String getPackageId() {
        return packageId;
    }
}
