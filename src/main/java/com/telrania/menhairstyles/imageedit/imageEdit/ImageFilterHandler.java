/*
 * Runs a GPUImage filter over a bitmap on the caller's executor and hands the filtered result to
 * an ImageView through the application-wide handler. The keyed overload caches every result in the
 * image loader's memory cache. It only displays the result if the view is still bound to that key.
 * The activity overload shows a wait dialog for the duration of the filtering and needs no key.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.imageedit.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutorService;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageFilterHandler {

    /**
     * Meant for views that may be rebound while filtering runs. The cache put happens before the
     * tag check, so a result is stored even when the view has moved on, and later lookups under
     * the same key can reuse it.
     */
    public static void setFilterBitmap(ExecutorService mExecutorService,
                                       GPUImageFilter filter, final String key, final Bitmap bitmap,
                                       final ImageView imageView) {
        GPUImage.getBitmapForFilter(mExecutorService, bitmap, filter,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                        ImageLoader.getInstance().getMemoryCache().put(key, item);
                        // The String tag acts as the binding check. If the view was given another
                        // key while the filter ran, the tags differ and the stale result is not
                        // shown. The cast requires the tag to be a String.
                        if (((String) imageView.getTag()).equals(key)) {
                            MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(item);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Blocking variant with no caching. The dialog is hidden in the same posted runnable that sets
     * the image, so it stays up until the result is applied.
     */
    public static void setFilterBitmap(ExecutorService mExecutorService, final BaseActivity baseActivity,
                                       GPUImageFilter filter, Bitmap bitmap, final ImageView imageView) {
        baseActivity.showWaitDialog();
        GPUImage.getBitmapForFilter(mExecutorService, bitmap, filter,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                        MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.hideWaitDialog();
                                imageView.setImageBitmap(item);
                            }
                        });
                    }
                });
    }
}
