/*
 * Stand-in for com.facebook.share.model.SharePhotoContent (see ShareApi): the photos of one share.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's class, this one has no getPhotos, so the photo list is never read back.
 */
public final class SharePhotoContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static class Builder {

        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
