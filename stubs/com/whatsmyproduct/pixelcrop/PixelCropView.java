/*
 * Replaces com.whatsmyproduct.pixelcrop.PixelCropView (the pixelcrop library is not served): an
 * ImageView that loads the image from the crop Uri, turns it by the seek bar's degrees about its
 * centre, and crops to the part of the turned image the view shows, written to the output Uri.
 */
package com.whatsmyproduct.pixelcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.task.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PixelCropView extends ImageView {

    private final Paint gridPaint = new Paint();
    private Bitmap bitmap;
    private Uri outputUri;
    private float degrees;
    private boolean rotating;

    public PixelCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.WHITE);
    }

    public void setCropUri(Uri inputUri, Uri outputUri) {
        this.outputUri = outputUri;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    /** While on, a grid of thirds is drawn over the image to line it up by. */
    public void setRotateState(boolean rotating) {
        this.rotating = rotating;
        invalidate();
    }

    public void rotate(float degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
        if (rotating) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), gridPaint);
                canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, gridPaint);
            }
        }
    }

    /**
     * Draws the part of the turned image inside the view at the image's own scale and writes it to
     * the output Uri; the offsets are where that part starts in the turned image.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            RectF visible = new RectF(0, 0, getWidth(), getHeight());
            if (!visible.intersect(shown)) {
                throw new IllegalStateException("the image is out of view");
            }
            float scale = getImageMatrix().mapRadius(1f);
            Bitmap cropped = Bitmap.createBitmap(Math.max(1, Math.round(visible.width() / scale)),
                    Math.max(1, Math.round(visible.height() / scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            canvas.scale(1 / scale, 1 / scale);
            canvas.translate(-visible.left, -visible.top);
            canvas.concat(matrix);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(outputUri, Math.round((visible.left - shown.left) / scale),
                    Math.round((visible.top - shown.top) / scale));
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
