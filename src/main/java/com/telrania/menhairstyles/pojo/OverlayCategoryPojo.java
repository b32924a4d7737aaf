/*
 * Data holder for one overlay category; name, packageId, id and image are readable, while version
 * has only a setter.
 */
package com.telrania.menhairstyles.pojo;

/**
 * One overlay category of the catalogue; id is the refCode of the category's own list.
 */
public class OverlayCategoryPojo {
    private String name;
    /**
     * version is a string here, so it cannot be compared as a number without parsing.
     */
    private String version;
    private String packageId;
    private String id;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
