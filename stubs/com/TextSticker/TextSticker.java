/*
 * Stand-in for the text sticker of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md). Written from BGActivity's calls: a text drawn over a background drawable,
 * with the style setters of the screen's text bar. Sizes are in pixels; resizeText lays the text
 * out and fits the sticker to it.
 */
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private int textColor = Color.BLACK, alpha = 255;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        paint.setTextSize(64);
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Slants the text: a negative skew leans it right, as italic. */
    public void setStyle(float skewX) {
        paint.setTextSkewX(skewX);
    }

    public void setUnderline(boolean underline) {
        paint.setUnderlineText(underline);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    /** A shadow of the given blur radius, offset by half of it; 0 takes it away. */
    public void setShadow(int radius) {
        paint.setShadowLayer(radius, radius / 2f, radius / 2f, Color.BLACK);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextsize(int size) {
        paint.setTextSize(size);
        resizeText();
    }

    /** Lays the text out again with the current style and fits the sticker's size to it. */
    public void resizeText() {
        float widest = 0;
        for (String line : text.split("\n", -1)) widest = Math.max(widest, paint.measureText(line));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, (int) Math.ceil(widest)))
                .setAlignment(alignment).build();
        int padding = (int) (paint.getTextSize() / 4);
        width = layout.getWidth() + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
