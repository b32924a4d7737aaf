/*
 * Data holder for one server item; only image can be read back, while name, changeTag and
 * productId have setters only.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One item of an editor "more" list read from the content server.
 */
public class ServerItemPojo {
    private String name;
    /**
     * Stored as given; nothing here compares tags.
     */
    private String changeTag;
    private String image;
    private String productId;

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
