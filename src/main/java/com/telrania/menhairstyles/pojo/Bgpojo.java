/*
 * Data holder for a single background image string, with its getter and setter.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One background of a category list from the content server.
 */
public class Bgpojo {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
