/*
 * Data holder for one item of the frames screen's list; image and thumbnail can be read back,
 * while name, changeTag, productId and foreground have setters only.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One border, bokeh, lighting or template item of the frames screen's server list.
 */
public class AfterEffectPojo {
    private String name;
    private String changeTag;
    /**
     * image and thumbnail are stored as given; this class neither checks nor rewrites them as
     * URLs.
     */
    private String image;
    private String productId;
    private String thumbnail;
    private String foreground;

    public void setName(String name) {
        this.name = name;
    }

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
