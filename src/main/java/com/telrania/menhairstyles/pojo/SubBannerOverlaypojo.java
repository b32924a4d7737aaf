/*
 * Data holder for one overlay entry; name and image can be read back, while changeTag and
 * productId can only be set.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One overlay of a category's list.
 */
public class SubBannerOverlaypojo {
    private String name;
    private String changeTag;
    private String image;
    private String productId;

    public String getName() {
        return name;
    }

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
}
