/*
 * Data holder for one list item, holding just its image URL string with a getter and setter.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One item of an editor's "more" list, loaded by LoadMore.
 */
public class MorePojo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
