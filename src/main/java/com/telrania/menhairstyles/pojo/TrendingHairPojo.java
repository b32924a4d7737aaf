/*
 * Data holder for one hairstyle item; image and type can be read, while changeTag, version and
 * name only have setters.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One trending hairstyle; type 1 is for men, type 2 for boys.
 */
public class TrendingHairPojo {
    private String changeTag;
    private String image;
    private int version;
    private String name;
    /**
     * An int with no range check, so values other than the two listed types are stored as given;
     * it is 0 until set.
     */
    private int type;

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
