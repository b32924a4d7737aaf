/*
 * Lets the user repaint a sticker bitmap with hair colors and return the result. The image comes
 * in through the static sBitmap and is handed to KtStickerPaintView in onCreate. A horizontal list
 * of color swatches sets the brush color, and a seek bar sets the stroke width. Toolbar clicks go
 * through onStickerPaintActivityClick, which highlights the tapped button with setColorFilter and
 * then forwards undo, redo, single or multi color mode, or done to the paint view. On done, the
 * painted image is written back to sBitmap before the activity finishes with RESULT_OK.
 */
package com.telrania.menhairstyles.activities;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.view.CircleImageView;
import com.telrania.menhairstyles.view.KtStickerPaintViews;

/**
 * Activity to change color of sticker.
 */
public class StickerPaintActivity extends LocalizationActivity {
    /**
     * Shared in both directions: onCreate reads it as the image to paint, and the done click
     * replaces it with the painted result before setResult(RESULT_OK).
     */
    public static Bitmap sBitmap;
    /**
     * Swatch colors shown in the list. They are matched by index to mArrHairColors and to the
     * hair_color_names string array, so all three must keep the same order.
     */
    private final
    int[] mArrHairThumbnailColors = {
            R.color.colorBrownThumbnail,
            R.color.colorCoffeeThumbnail,
            R.color.colorMochaThumbnail,
            R.color.colorPeanutThumbnail,
            R.color.colorCarobThumbnail,
            R.color.colorHickoryThumbnail,
            R.color.colorWoodThumbnail,
            R.color.colorPecanThumbnail,
            R.color.colorWalnutThumbnail,
            R.color.colorCaramelThumbnail,
            R.color.colorGingerBreadThumbnail,
            R.color.colorSyrupThumbnail,
            R.color.colorChocolateThumbnail,
            R.color.colorTortillaThumbnail,
            R.color.colorUmberThumbnail,
            R.color.colorTawnyThumbnail,
            R.color.colorBrunetteThumbnail,
            R.color.colorCinnamonThumbnail,
            R.color.colorPennyThumbnail,
            R.color.colorCedarThumbnail};
    /**
     * Brush colors applied when the swatch at the same index is tapped.
     */
    private final
    int[] mArrHairColors = {
            R.color.colorBrown,
            R.color.colorCoffee,
            R.color.colorMocha,
            R.color.colorPeanut,
            R.color.colorCarob,
            R.color.colorHickory,
            R.color.colorWood,
            R.color.colorPecan,
            R.color.colorWalnut,
            R.color.colorCaramel,
            R.color.colorGingerBread,
            R.color.colorSyrup,
            R.color.colorChocolate,
            R.color.colorTortilla,
            R.color.colorUmber,
            R.color.colorTawny,
            R.color.colorBrunette,
            R.color.colorCinnamon,
            R.color.colorPenny,
            R.color.colorCedar};
    private RecyclerView mRvHairColors;
    /**
     * Resolved once in onCreate and shared by the toolbar highlight and the swatch name highlight.
     */
    private int mActivatedColor;
    private int mDeactivatedColor;
    private KtStickerPaintViews mStickerPaintView;
    private ImageView mImageUndo;
    private ImageView mImageRedo;
    private ImageView mImageSingleMode;
    private ImageView mImageMultiMode;
    private ImageView mImageDone;
    private TextView mTextUndo;
    private TextView mTextRedo;
    private TextView mTextSingleMode;
    private TextView mTextMultiMode;
    private TextView mTextDone;
    SeekBar sizeseekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_paint);

        try {
            mActivatedColor = ContextCompat.getColor(this, R.color.colorPrimary);
            mDeactivatedColor = ContextCompat.getColor(this, R.color.black);

            sizeseekbar = findViewById(R.id.sizeseekbar);
            mImageUndo = findViewById(R.id.image_undo);
            mImageRedo = findViewById(R.id.image_redo);
            mImageSingleMode = findViewById(R.id.image_single_mode);
            mImageMultiMode = findViewById(R.id.image_multi_mode);
            mImageDone = findViewById(R.id.image_done);
            mTextUndo = findViewById(R.id.text_undo);
            mTextRedo = findViewById(R.id.text_redo);
            mTextSingleMode = findViewById(R.id.text_single_mode);
            mTextMultiMode = findViewById(R.id.text_multi_mode);
            mTextDone = findViewById(R.id.text_done);
            // Starts with single mode highlighted. This must come after the image and text views
            // above are found, because setColorFilter touches every one of them.
            setColorFilter(R.id.ll_single_mode);

            mStickerPaintView = findViewById(R.id.sticker_paint_view);
            // A failure to set the bitmap, such as sBitmap being null or unusable, finishes the
            // activity. finish() does not return, so the remaining setup below still runs.
            try {
                mStickerPaintView.setBitmap(sBitmap);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            mRvHairColors = findViewById(R.id.rv_hair_colors);
            mRvHairColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvHairColors.setAdapter(new RvHairColorsAdapter());

            sizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The raw progress value is the stroke width, so the seek bar's max in the
                    // layout caps the brush size.
                    mStickerPaintView.setStrokeWidth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Null when setup failed before the list was found.
        if (mRvHairColors != null) {
            mRvHairColors.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * click event for StickerPaintActivity.
     *
     * @param v View
     */
    public void onStickerPaintActivityClick(View v) {
        switch (v.getId()) {
            case R.id.ll_undo:
                setColorFilter(R.id.ll_undo);
                mStickerPaintView.onUndoClick();
                break;
            case R.id.ll_redo:
                setColorFilter(R.id.ll_redo);
                mStickerPaintView.onRedoClick();
                break;
            case R.id.ll_single_mode:
                setColorFilter(R.id.ll_single_mode);
                mStickerPaintView.setMultiColorMode(false);
                break;
            case R.id.ll_multi_mode:
                setColorFilter(R.id.ll_multi_mode);
                mStickerPaintView.setMultiColorMode(true);
                break;
            case R.id.ll_done:
                setColorFilter(R.id.ll_done);
                // Hides the brush so it is not captured in the exported image.
                mStickerPaintView.setBrushVisibility(false);
                mStickerPaintView.setDrawingCacheEnabled(true);
                // The bitmap is taken while the drawing cache is enabled. It becomes the new
                // sBitmap that the calling screen picks up after RESULT_OK.
                sBitmap = Bitmap.createBitmap(mStickerPaintView.getDrawingCache());
                mStickerPaintView.setDrawingCacheEnabled(false);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Method to show Exit dialog on backpress.
     */
    @Override
    public void onBackPressed() {
        // Builds a confirmation dialog. Only the positive button finishes the activity, so nothing
        // is exported and no RESULT_OK is set when leaving this way.
        new OoOAlertDialog.Builder(StickerPaintActivity.this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(Animation.ZOOM)
                .setPositiveButton(getResources().getString(R.string.yes), new OoOAlertDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();
    }

    /**
     * Resets all five toolbar icons and labels to the deactivated color, then activates the one
     * matching whichView. An id with no case leaves every button deactivated.
     */
    private void setColorFilter(int whichView) {
        mImageUndo.setColorFilter(mDeactivatedColor);
        mImageRedo.setColorFilter(mDeactivatedColor);
        mImageSingleMode.setColorFilter(mDeactivatedColor);
        mImageMultiMode.setColorFilter(mDeactivatedColor);
        mImageDone.setColorFilter(mDeactivatedColor);

        mTextUndo.setTextColor(mDeactivatedColor);
        mTextRedo.setTextColor(mDeactivatedColor);
        mTextSingleMode.setTextColor(mDeactivatedColor);
        mTextMultiMode.setTextColor(mDeactivatedColor);
        mTextDone.setTextColor(mDeactivatedColor);

        switch (whichView) {
            case R.id.ll_undo:
                mImageUndo.setColorFilter(mActivatedColor);
                mTextUndo.setTextColor(mActivatedColor);
                break;
            case R.id.ll_redo:
                mImageRedo.setColorFilter(mActivatedColor);
                mTextRedo.setTextColor(mActivatedColor);
                break;
            case R.id.ll_single_mode:
                mImageSingleMode.setColorFilter(mActivatedColor);
                mTextSingleMode.setTextColor(mActivatedColor);
                break;
            case R.id.ll_multi_mode:
                mImageMultiMode.setColorFilter(mActivatedColor);
                mTextMultiMode.setTextColor(mActivatedColor);
                break;
            case R.id.ll_done:
                mImageDone.setColorFilter(mActivatedColor);
                mTextDone.setTextColor(mActivatedColor);
                break;
        }
    }

    /**
     * Adapter for Rv Hair Colors to choose and apply color.
     */
    private class RvHairColorsAdapter extends RecyclerView.Adapter<RvHairColorsAdapter.ViewHolder> {
        private final String[] mArrHairColorNames;
        /**
         * Index of the highlighted swatch. It starts at 0, so the first name is highlighted before
         * any tap.
         */
        private int mViewPosition = 0;

        RvHairColorsAdapter() {
            // The length of this array sets the item count. Both color arrays must be at least
            // this long.
            this.mArrHairColorNames = getResources().getStringArray(R.array.hair_color_names);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_rv_hair_colors, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // An index past the end of mArrHairThumbnailColors is caught and only logged. The name
            // is then not set for that row, because it comes after the color lookup.
            try {
                // SCREEN blends the swatch color over the circle image.
                holder.mCiv.setColorFilter(ContextCompat.getColor(StickerPaintActivity.this, mArrHairThumbnailColors[position]), PorterDuff.Mode.SCREEN);

                holder.mTextName.setText(mArrHairColorNames[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            holder.mLl.setOnClickListener(v -> {
                try {
                    // The position is read at click time rather than from the bound position. If
                    // the holder is no longer bound, it is NO_POSITION (-1), the lookup throws,
                    // and the catch skips the click.
                    mStickerPaintView.setBrushColor(ContextCompat.getColor(StickerPaintActivity.this, mArrHairColors[holder.getAdapterPosition()]));
                    mViewPosition = holder.getAdapterPosition();
                    // Rebinds every row so the old highlight is cleared and the new one is drawn
                    // by the line below.
                    notifyDataSetChanged();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            });
            // Set on every bind, because recycled holders keep the color from their previous row.
            holder.mTextName.setTextColor(mViewPosition == position ? mActivatedColor : mDeactivatedColor);
        }

        @Override
        public int getItemCount() {
            return this.mArrHairColorNames.length;
        }

        /**
         * view holder for Rv Hair Colors to choose and apply color.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout mLl;
            private final CircleImageView mCiv;
            private final TextView mTextName;

            ViewHolder(View itemView) {
                super(itemView);
                mLl = itemView.findViewById(R.id.ll);
                mCiv = itemView.findViewById(R.id.civ_hair_color);
                mTextName = itemView.findViewById(R.id.text_name);
            }
        }
    }
}
