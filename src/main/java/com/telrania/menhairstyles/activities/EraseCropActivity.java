/*
 * Lets the user cut a subject out of a photo received through the static receivedbitmap field. The
 * user can brush pixels away, restore them, keep only what lies inside a lasso outline, or clear a
 * tapped colour region with a tolerance-based flood fill. All editing happens on bitmapMaster, a
 * screen-fitted working copy drawn through canvasMaster. Each accepted action is recorded in four
 * index-aligned lists (paths, erasing, brushSizes, targetPointsArray), so UpdateCanvas can rebuild
 * the image from the lastEiditedBitmap baseline for undo and redo. The touch listener in seterase
 * turns screen touches into bitmap pixels and dispatches on DRAWING_MODE. On Done, a downscaled
 * edit is applied as a mask to the full-resolution original, and the result goes either back to
 * the caller or to BGActivity.
 */
package com.telrania.menhairstyles.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.utils.MultiTouchListener;
import com.telrania.menhairstyles.view.BrushView;
import com.telrania.menhairstyles.view.EraseImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class EraseCropActivity extends LocalizationActivity {

    /* =====================================================================
        Views
       ===================================================================== */
    RelativeLayout mainLayout;
    /**
     * Shows bitmapMaster and supplies the zoom and translation that every touch-to-bitmap
     * conversion uses; it also receives the raw events while the user zooms or pans.
     */
    EraseImageView drawingImageView;
    /**
     * On-screen brush indicator. Its centerx, centery, offset and width fields are written
     * directly by updateBrush, updateBrushOffset and updateBrushWidth, and its lasso outline path
     * is reset and extended from the touch listener.
     */
    BrushView brush;
    LinearLayout topBar;                            // Top button bar which contains all actions
    RelativeLayout imageViewContainer;                     // Container view of mainImageView
    LinearLayout seeklayout, thresholdseeklayout;  // Container views of seekbars
    /**
     * Tints used by sethighlight: activecolor for the selected button's icon and label,
     * deactivecolor for all the others.
     */
    int activecolor, deactivecolor;
    /**
     * Filled by setUiSize with the display size in pixels; it is also the target size for
     * resizeBitmapByCanvas and the starting brush position.
     */
    Point mainViewSize;                                    // ViewSize
    /**
     * Progress 0..150 maps to BRUSH_SIZE 20..170 screen pixels.
     */
    SeekBar sizeseekbar;                                  // Brush size changer
    /**
     * Progress 0..350 becomes OFFSET, the number of screen pixels subtracted from the touch y of
     * stroke tools.
     */
    SeekBar offsetseekbar;                                // Brush offset changer
    /**
     * Progress 0..50 becomes TOLERANCE, but only when the finger is lifted off the bar while a
     * target mode is active.
     */
    SeekBar thresholdseekbar;                            // FloodFill Threshold changer
    /**
     * Shown while a flood fill is queued in applyFloodFillWithProgressBar, together with blocked
     * window touches.
     */
    ProgressBar mProgressBar;
    // Button
    LinearLayout erasebtn, cropbtn, merasebtn, restorebtn, movebtn, resetbtn, undobtn, redobtn, donebtn;
    ImageView eraseimg, cropimg, meraseimg, restoreimg, moveimg, resetimg, undoimg, redoimg, doneimg;
    TextView erasetext, croptext, merasetext, restoretext, movetext, resettext, undotext, redotext, donetext;
    /* =====================================================================
       Variables
       ===================================================================== */
    float BRUSH_SIZE = 70.0f;
    /**
     * Vertical shift subtracted from the touch point by the two tap tools (flood fill and colour
     * replace) instead of OFFSET; as a float field it starts at 0.
     */
    public float TARGET_OFFSET;
    /**
     * Current tool, holding one of the RED, REDRAW, TARGET_AREA, TARGET_COLOR or LASSO codes
     * below. The touch listener and the button handlers branch on it.
     */
    int DRAWING_MODE = 1;
    /**
     * Number of move events seen in the current stroke, capped at INITIAL_DRAWING_COUNT_LIMIT.
     * Zero means the stroke has drawn nothing yet, so it is neither saved nor rolled back.
     */
    int INITIAL_DRAWING_COUNT = 0;
    /**
     * After this many move events the stroke counts as established, and a second finger no longer
     * interrupts it.
     */
    int INITIAL_DRAWING_COUNT_LIMIT = 20;
    int UPDATED_BRUSH_SIZE;
    /**
     * Set once a stroke reaches the move limit. While true, events with several pointers keep
     * drawing instead of switching to zoom. It is cleared on every down and up.
     */
    boolean IS_MULTIPLE_TOUCH_ERASING;
    /**
     * Largest per-channel difference, in 0..255 units, that compareColor still counts as the same
     * colour.
     */
    int TOLERANCE = 50;                    //FloodFill threshold value
    int density;                            // Display density of device
    int imageViewWidth, imageViewHeight;
    boolean wasImageSaved;
    /**
     * Maximum number of undo entries. addDrawingPathToArrayList bakes the oldest entry into
     * lastEiditedBitmap rather than exceed it, so undo can go back at most this many steps.
     */
    int UNDO_LIMIT = 10;
    String imagePath;
    /**
     * Brush offset in screen pixels, subtracted from the touch y of stroke tools before the
     * conversion to bitmap coordinates.
     */
    int OFFSET = 10;
    /**
     * Touch state, separate from the tool: RED while a gesture is in progress, ZOOM while events
     * go to the image view, NONE otherwise. Undo, redo and fit act only when it is NONE.
     */
    int MODE = 0;
    /**
     * isBitmapUpdated records whether the last tap fill changed pixels, and it gates re-running
     * that fill on a threshold change. isImageResized records whether bitmapMaster is a downscaled
     * copy, which decides how the output is built. isAsyncExecuteForThresholdChange tells the
     * queued fill to revert the previous fill first.
     */
    boolean isBitmapUpdated, isImageResized, isAsyncExecuteForThresholdChange;
    /**
     * Becomes true once any point of the current stroke lands inside the bitmap; strokes drawn
     * wholly outside it are not added to the undo lists.
     */
    boolean isTouchOnBitmap;
    /**
     * Bitmap coordinates of the last tapped fill or replace seed, reused when the threshold bar is
     * released.
     */
    int targetValueX, targetValueY;
    /**
     * originalBitmap is the received full-size image. resizedBitmap is its screen-fitted version,
     * or the same object when no downscale was needed, and it is the source of restored pixels.
     * lastEiditedBitmap is the baseline the undo lists are replayed onto, and highResolutionOutput
     * is the result built for Done.
     */
    Bitmap originalBitmap, resizedBitmap, lastEiditedBitmap, highResolutionOutput;
    /**
     * Working image shown in the view. All live drawing goes here through canvasMaster, and
     * UpdateCanvas rebuilds it from scratch.
     */
    Bitmap bitmapMaster;
    Canvas canvasMaster;
    int SAVE_COUNT = 0;
    /**
     * Per undo entry, the stroke width in bitmap pixels; it is index-aligned with paths, erasing
     * and targetPointsArray.
     */
    Vector<Integer> brushSizes = new Vector<Integer>();
    /**
     * Codes shared by DRAWING_MODE, MODE and the erasing list. TARGET is only ever stored in
     * erasing, where it stands for both tap-fill tools. NONE, RED and ZOOM also serve as MODE
     * values.
     */
    final static int NONE = 0, RED = 1, REDRAW = 2, TARGET_COLOR = 3, TARGET_AREA = 4, ZOOM = 5, TARGET = 6, LASSO = 7;

    /**
     * Last move position in screen coordinates, feeding both the brush indicator and the stroke
     * path.
     */
    float currentx = 0;
    float currenty = 0;


    /* =====================================================================
       Variables
       ===================================================================== */
    Vector<Integer> erasing = new Vector<Integer>();
    /**
     * Static hand-off of the Done result. It is set before the activity either returns a result or
     * starts BGActivity.
     */
    public static Bitmap finalbitmap;
    /**
     * Static input image, set through bitmapinformation before this activity starts. If it is
     * null, loadimage throws a NullPointerException and onCreate finishes the activity.
     */
    public static Bitmap receivedbitmap;
    /**
     * When true, every event goes to the image view for zoom and pan instead of drawing; each tool
     * button sets it back to false.
     */
    boolean isPanning = false;
    public static boolean sStickerMode = false; // true: return the result to the caller, false: open the editor
    /**
     * Copied from the launching intent's isStickerMode extra and echoed back in the result intent.
     */
    private boolean mIsStickerMode;
    /* =====================================================================
        Undo & Redo Variables
       ===================================================================== */
    Vector<Integer> redoBrushSizes = new Vector<Integer>();
    /**
     * The redo lists mirror the undo lists. Entries are pushed and popped at the end, and any new
     * action clears them.
     */
    Vector<Integer> redoErasing = new Vector<Integer>();
    /* =====================================================================
        Move Mode Variables
   ===================================================================== */
    Boolean movemode = false;
    /**
     * Finished strokes and lasso outlines in bitmap coordinates. Tap fills also add an entry here
     * whose path is not drawn on replay, so that the four lists stay the same length.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Path> redoPaths = new ArrayList<>();
    private ArrayList<Vector<Point>> redoTargetPointsArray = new ArrayList<>();
    /**
     * Per undo entry, the pixels a tap fill cleared; only entries marked TARGET use these points
     * on replay.
     */
    private ArrayList<Vector<Point>> targetPointsArray = new ArrayList<>();
    /* =====================================================================
        Variables
       ===================================================================== */
    private Path drawingPath;
    /**
     * Collects the pixels cleared by the current tap fill; it is handed to targetPointsArray with
     * the entry and then replaced.
     */
    Vector<Point> targetPoints;


    /**
     * Must be called before the activity starts. Only the reference is stored, and loadimage reads
     * it in onCreate.
     */
    public static void bitmapinformation(Bitmap bitmap) {
        receivedbitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erasecrop);
        try {
            mProgressBar = findViewById(R.id.progressbar);
            // Tints the spinner's indeterminate drawable with the secondary text colour using a
            // MULTIPLY blend.
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorSecondaryText), android.graphics.PorterDuff.Mode.MULTIPLY);
            mIsStickerMode = getIntent().getBooleanExtra("isStickerMode", false);
            // Order matters here: views must be bound before anything uses them, and setUiSize
            // must fill imageViewWidth and imageViewHeight before loadimage sizes the bitmap from
            // them.
            setids();
            setUiSize();
            loadimage();
            // Creates the first drawingPath and targetPoints, which the touch listener writes
            // into.
            AllocatrVariable();
            // Index 0 matches no case, so every button starts grey; the call also installs the
            // drawing touch listener.
            sethighlight(0);
            restorebtn.setVisibility(View.GONE);
            // Starts in erase mode, with the size and offset bars visible.
            eraseBtnClicked();
            setOnClickActionsMethods();
            // loadimage has already run with this flag false, so this start-up load used
            // resizedBitmap as its baseline rather than the saved file.
            wasImageSaved = true;
            // Places the brush indicator at the centre of the screen.
            updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);
            sizeseekbar.setMax(150);
            // Progress is BRUSH_SIZE - 20, so the default of 70 shows as 50 out of 150.
            sizeseekbar.setProgress((int) (BRUSH_SIZE - 20));
            sizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Example: progress 0 gives 20 and progress 150 gives 170 screen pixels.
                    BRUSH_SIZE = 20 + progress;
                    updateBrushWidth();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            offsetseekbar.setMax(350);
            offsetseekbar.setProgress(OFFSET);
            offsetseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the indicator moves now; the new offset affects the next touch
                    // conversion.
                    OFFSET = progress;
                    updateBrushOffset();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            thresholdseekbar.setMax(50);
            // This matches the tolerance of 25 that each new fill tap resets to, not the field's
            // initial 50.
            thresholdseekbar.setProgress(25);
            thresholdseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Dragging alone does nothing; the tolerance is applied only on release, in
                // onStopTrackingTouch.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if ((DRAWING_MODE == TARGET_COLOR) || (DRAWING_MODE == TARGET_AREA)) {
                        TOLERANCE = seekBar.getProgress();
                        // Returns when no fill is recorded from the last tap, or when it was
                        // undone, redone over or reset, so there is nothing to redo.
                        if (!isBitmapUpdated) return;
                        if (DRAWING_MODE == TARGET_AREA) {
                            // Makes the queued fill first revert the previous fill's pixels, then
                            // fill again from the same seed with the new tolerance.
                            isAsyncExecuteForThresholdChange = true;
                            applyFloodFillWithProgressBar();
                        } else if (DRAWING_MODE == TARGET_COLOR) {
                            try {
                                // Reads the seed colour again and replaces every matching pixel.
                                // The changed pixels go into targetPoints, but no undo entry is
                                // added here.
                                rePlaceAcolorOfBitmap(bitmapMaster, (bitmapMaster.getPixel(targetValueX, targetValueY)), Color.TRANSPARENT);
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

    }


    /**
     * Installs the drawing touch listener on the image view. sethighlight calls this on every
     * button press, which is how the listener set by moveBtnClicked gets replaced.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void seterase() {
        drawingImageView.setOnTouchListener((v, event) -> {

            int action = event.getAction();
            // Drawing branch: runs for one finger, or for several once the current stroke has
            // passed INITIAL_DRAWING_COUNT_LIMIT moves. Otherwise the else branch hands the events
            // to the view for zoom.
            if ((!isPanning) && ((event.getPointerCount() == 1) || (IS_MULTIPLE_TOUCH_ERASING))) {

//method is called on action down
                if (action == MotionEvent.ACTION_DOWN) {
                    isTouchOnBitmap = false;
                    drawingImageView.onTouchEvent(event);
                    // MODE RED marks a gesture in progress for every tool, including the tap
                    // tools, which do their work on up.
                    MODE = RED;
                    INITIAL_DRAWING_COUNT = 0;
                    IS_MULTIPLE_TOUCH_ERASING = false;
                    int mode = DRAWING_MODE;
                    // Only stroke tools start a path; the tap tools wait for the up event.
                    if ((mode == RED) || (mode == REDRAW) || (mode == LASSO)) {
                        moveTopoint(event.getX(), event.getY());
                    }
                    if (DRAWING_MODE == LASSO) {
                        brush.resetLessoLineDrawingPath(event.getX(), event.getY());
                    }
                    updateBrush(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves are ignored unless a drawing down started this gesture, for example
                    // after a zoom.
                    if (MODE == RED) {

                        currentx = event.getX();
                        currenty = event.getY();
                        if (DRAWING_MODE == LASSO) {
                            brush.addLineToLessoLineDrawingPath(event.getX(), event.getY());
                        }
                        updateBrush(currentx, currenty);
                        int mode = DRAWING_MODE;
                        if ((mode == RED) || (mode == REDRAW) || (mode == LASSO)) {
                            // Extends drawingPath in bitmap coordinates and counts the move.
                            lineTopoint(bitmapMaster, currentx, currenty);
                            if (DRAWING_MODE != LASSO) {
                                // Erase and restore paint live, while a lasso only shows its
                                // outline until the finger lifts.
                                drawOnTouchMove();
                            }

                        }

                    }
                } else if ((action == MotionEvent.ACTION_UP) || action == MotionEvent.ACTION_POINTER_UP) {
                    // Only gestures that began with a drawing down act on release.
                    if (MODE == RED) {

                        int mode = DRAWING_MODE;
                        if (mode == TARGET_AREA) {

                            // Each new tap fill restarts at tolerance 25. setProgress fires only
                            // onProgressChanged, which is empty, so this does not trigger a
                            // refill.
                            TOLERANCE = 25;
                            thresholdseekbar.setProgress(25);
                            applyFloodFil(event.getX(), event.getY());

                        } else if (mode == TARGET_COLOR) {

                            applyRePlaceColor(event.getX(), event.getY());
                        } else if ((mode == RED) || (mode == REDRAW) || (mode == LASSO)) {

                            // Zero moves means a bare tap, so stroke tools record nothing.
                            if (INITIAL_DRAWING_COUNT > 0) {
                                if (mode == LASSO) {

                                    brush.lessoLineDrawingPath.reset();
                                    brush.invalidate();
                                    // The lasso is applied and saved only if some point fell
                                    // inside the bitmap.
                                    if (isTouchOnBitmap) {
                                        applyLasso();
                                    }
                                }
                                // Also records the lasso entry. Erase and restore strokes are
                                // already painted, so only the undo lists change.
                                if (isTouchOnBitmap) {
                                    addDrawingPathToArrayList();
                                }
                            }
                        }
                    }
                    IS_MULTIPLE_TOUCH_ERASING = false;
                    INITIAL_DRAWING_COUNT = 0;
                    MODE = NONE;
                }
            } else {

                // A stroke in progress when a second finger arrives is discarded. Erase and
                // restore replay the undo lists to wipe what was painted live, while a lasso had
                // only drawn its outline.
                if (INITIAL_DRAWING_COUNT > 0) {
                    int mode = DRAWING_MODE;
                    if ((mode == RED) || (mode == REDRAW)) {
                        UpdateCanvas(false);
                        drawingPath.reset();
                    } else if (mode == LASSO) {

                        brush.lessoLineDrawingPath.reset();
                        brush.invalidate();
                        drawingPath.reset();
                    }
                    INITIAL_DRAWING_COUNT = 0;
                }

                // Panning or multi-touch: let the ImageView handle the zoom / pan.
                drawingImageView.onTouchEvent(event);
                // MODE ZOOM keeps the later move and up events of this gesture from being treated
                // as a stroke.
                MODE = ZOOM;
            }
            // Any up event ends the gesture state, whichever branch ran.
            if ((action == MotionEvent.ACTION_UP) || action == MotionEvent.ACTION_POINTER_UP) {
                MODE = NONE;
            }
            // Consuming every event, including the down, keeps the rest of the gesture coming to
            // this listener.
            return true;
        });
    }


    public void setids() {
        try {
            mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
            drawingImageView = (EraseImageView) findViewById(R.id.eraseimageview);
            brush = (BrushView) findViewById(R.id.brushview);
            topBar = (LinearLayout) findViewById(R.id.topbuttonbar);
            imageViewContainer = (RelativeLayout) findViewById(R.id.mainview);
            seeklayout = (LinearLayout) findViewById(R.id.seeklayout);
            thresholdseeklayout = (LinearLayout) findViewById(R.id.thresholdseeklayout);
            activecolor = getResources().getColor(R.color.colorPrimary);
            deactivecolor = getResources().getColor(R.color.black);
            sizeseekbar = (SeekBar) findViewById(R.id.sizeseekbar);
            offsetseekbar = (SeekBar) findViewById(R.id.offsetseekbar);
            thresholdseekbar = (SeekBar) findViewById(R.id.thresholdseekbar);
            erasebtn = (LinearLayout) findViewById(R.id.erasebtn);
            // The lasso button, icon and label are kept in the crop fields.
            cropbtn = (LinearLayout) findViewById(R.id.lassobtn);
            merasebtn = (LinearLayout) findViewById(R.id.merasebtn);
            restorebtn = (LinearLayout) findViewById(R.id.restorebtn);
            movebtn = (LinearLayout) findViewById(R.id.movebtn);
            resetbtn = (LinearLayout) findViewById(R.id.resetbtn);
            undobtn = (LinearLayout) findViewById(R.id.undobtn);
            redobtn = (LinearLayout) findViewById(R.id.redobtn);
            donebtn = (LinearLayout) findViewById(R.id.donebtn);
            eraseimg = (ImageView) findViewById(R.id.eraseimg);
            cropimg = (ImageView) findViewById(R.id.lassoimg);
            meraseimg = (ImageView) findViewById(R.id.meraseimg);
            restoreimg = (ImageView) findViewById(R.id.restoreimg);
            moveimg = (ImageView) findViewById(R.id.moveimg);
            resetimg = (ImageView) findViewById(R.id.resetimg);
            undoimg = (ImageView) findViewById(R.id.undoimg);
            redoimg = (ImageView) findViewById(R.id.redoimg);
            doneimg = (ImageView) findViewById(R.id.doneimg);
            erasetext = (TextView) findViewById(R.id.erasetext);
            croptext = (TextView) findViewById(R.id.lassotext);
            merasetext = (TextView) findViewById(R.id.merasetext);
            restoretext = (TextView) findViewById(R.id.restoretext);
            movetext = (TextView) findViewById(R.id.movetext);
            resettext = (TextView) findViewById(R.id.resettext);
            undotext = (TextView) findViewById(R.id.undotext);
            redotext = (TextView) findViewById(R.id.redotext);
            donetext = (TextView) findViewById(R.id.donetext);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /* =====================================================================
        High Light When Someone Clicks on Any Button
   ===================================================================== */


    public void sethighlight(int i) {
        // Leaves move mode, reinstalls the drawing listener, hides the threshold bar and greys
        // every button before colouring the one for i. The values are 1 erase, 2 lasso, 3 restore,
        // 4 reset, 5 undo, 6 redo, 7 done, 8 move and 9 target area; any other value leaves all
        // buttons grey.
        movemode = false;
        seterase();
        thresholdseeklayout.setVisibility(View.GONE);
        eraseimg.setColorFilter(deactivecolor);
        cropimg.setColorFilter(deactivecolor);
        restoreimg.setColorFilter(deactivecolor);
        resetimg.setColorFilter(deactivecolor);
        undoimg.setColorFilter(deactivecolor);
        redoimg.setColorFilter(deactivecolor);
        doneimg.setColorFilter(deactivecolor);
        erasetext.setTextColor(deactivecolor);
        croptext.setTextColor(deactivecolor);
        restoretext.setTextColor(deactivecolor);
        resettext.setTextColor(deactivecolor);
        undotext.setTextColor(deactivecolor);
        redotext.setTextColor(deactivecolor);
        donetext.setTextColor(deactivecolor);
        moveimg.setColorFilter(deactivecolor);
        movetext.setTextColor(deactivecolor);
        meraseimg.setColorFilter(deactivecolor);
        merasetext.setTextColor(deactivecolor);
        switch (i) {
            case 1:
                eraseimg.setColorFilter(activecolor);
                erasetext.setTextColor(activecolor);
                break;
            case 2:
                cropimg.setColorFilter(activecolor);
                croptext.setTextColor(activecolor);
                break;
            case 3:
                restoreimg.setColorFilter(activecolor);
                restoretext.setTextColor(activecolor);
                break;
            case 4:
                resetimg.setColorFilter(activecolor);
                resettext.setTextColor(activecolor);
                break;
            case 5:
                undoimg.setColorFilter(activecolor);
                undotext.setTextColor(activecolor);
                break;
            case 6:
                redoimg.setColorFilter(activecolor);
                redotext.setTextColor(activecolor);
                break;
            case 7:
                doneimg.setColorFilter(activecolor);
                donetext.setTextColor(activecolor);
                break;
            case 8:
                moveimg.setColorFilter(activecolor);
                movetext.setTextColor(activecolor);
                break;
            case 9:
                meraseimg.setColorFilter(activecolor);
                merasetext.setTextColor(activecolor);
                break;
        }
    }

    /* =====================================================================
        Variable Set Methods
       ===================================================================== */
//called onCreate
    private void AllocatrVariable(){
        drawingPath = new Path();
        targetPoints = new Vector<Point>();
    }

    /* =====================================================================
        Function for getting Screen Resolution set Controller size according to Screen Resolution
       ===================================================================== */
    public void setUiSize(){
        // Display size in pixels. The density is truncated to an int, so 2.75 becomes 2.
        getWindowManager().getDefaultDisplay().getSize(mainViewSize=new Point());
        density = (int) getResources().getDisplayMetrics().density;// Display density
        // The whole display size is used as the image area for resizing.
        imageViewWidth = mainViewSize.x;
        imageViewHeight = mainViewSize.y;
    }

    /* =====================================================================
          Function for setOnClickListener Listener on button actions
         ===================================================================== */
    public void setOnClickActionsMethods() {
        /* ====================================================================
                                  Button OnCLick Actions
           ==================================================================== */
        // EraseMode onClick Action
        erasebtn.setOnClickListener(v -> eraseBtnClicked());
        // Crop Mode onClick Action
        cropbtn.setOnClickListener(v -> lassoBtnClicked());
        // MagicErase onClick Action
        merasebtn.setOnClickListener(v -> targetAreaBtnClicked());
        // Restore onClick Action
        restorebtn.setOnClickListener(v -> restoreclick());
        // Move onClick Action
        movebtn.setOnClickListener(v -> moveBtnClicked());
        // Reset onClick Action
        resetbtn.setOnClickListener(v -> resetBtnClicked());
        // Undo onClick Action
        undobtn.setOnClickListener(v -> undoBtnClicked());
        // Redo onClick Action
        redobtn.setOnClickListener(v -> redoBtnClicked());
        // Done onClick Action
        donebtn.setOnClickListener(v -> {
            // Builds highResolutionOutput first; in restore mode it is built from a tint-free
            // replay.
            shareBtnClicked();
            Bitmap bitmap = highResolutionOutput;
            finalbitmap = bitmap;

            // Static flag chosen by the caller: either return the result to the caller or open
            // BGActivity with it. The activity finishes in both cases.
            if (sStickerMode) {
                Intent intent = new Intent();
                intent.putExtra("isStickerMode", mIsStickerMode);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                BGActivity.bitmapInformation(bitmap);
                Intent bgintent = new Intent(this, BGActivity.class);
                startActivity(bgintent);
                finish();
            }

        });
    }

	/* =====================================================================
		Loading Image and Resize it according to ImageView Size
	   ===================================================================== */

    /**
     * first called from onCreate
     */
    public void loadimage() {

        // get original bitmap and resize it, if it's larger than Resolution
        // of ScreenSize.
        // new bitmap, its size can be different with ScreenSize
        // first clear all bitmaps were created before
        if (originalBitmap != null) {
            // Recycles bitmaps left over from an earlier load before replacing them; on the first
            // call they are all null.
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
                originalBitmap = null;
            }

        }
        if (resizedBitmap != null) {
            if (!resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
                resizedBitmap = null;
            }

        }
        if (bitmapMaster != null) {
            if (!bitmapMaster.isRecycled()) {
                bitmapMaster.recycle();
                bitmapMaster = null;
            }

        }
        // Only the reference is taken, so originalBitmap and receivedbitmap are the same object.
        originalBitmap = receivedbitmap;
        wasImageSaved = false;

        // Resets the view's zoom, then builds the working bitmaps from the new image.
        fitBtnClicked();
        setBitMap();
    }

    /* =====================================================================
        Button OnClick Methods
       ===================================================================== */
    /* =====================================================================
        Fit Button OnClick Method
       ===================================================================== */
    public void fitBtnClicked() {
        if (MODE == NONE) {
            drawingImageView.resetZoom();
        }
    }

    /* =====================================================================
       Reset DrawingPaths & affected point's ArrayLsist Method
      ===================================================================== */
    public void resetPathArrays() {
        // Empties both the undo and redo lists and disables both buttons. Pixels already baked
        // into lastEiditedBitmap and bitmapMaster are left as they are.
        undobtn.setEnabled(false);
        redobtn.setEnabled(false);
        targetPointsArray.clear();
        redoTargetPointsArray.clear();
        paths.clear();
        brushSizes.clear();
        erasing.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
        redoErasing.clear();
    }

    /* =====================================================================
        Reset ReDraw DrawingPaths & affected point's ArrayLsist Method (for undo button)
       ===================================================================== */
    public void resetRedoPathArrays() {
        // Clears only the redo side. It runs whenever a new action starts or is recorded, so
        // undone entries cannot be redone after it.
        redobtn.setEnabled(false);
        redoTargetPointsArray.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
        redoErasing.clear();
    }

    /* =====================================================================
        Move Mode Button OnClick Method
       ===================================================================== */
    public void moveBtnClicked() {

        // sethighlight must run before the new listener is set, because it installs the drawing
        // listener itself and would replace the MultiTouchListener.
        movemode = true;
        seeklayout.setVisibility(View.GONE);
        sethighlight(8);
        drawingImageView.setOnTouchListener(new MultiTouchListener());
    }

    /* =====================================================================
        Erase Mode Button OnClick Method
       ===================================================================== */

    public void eraseBtnClicked() {

        thresholdseeklayout.setVisibility(View.GONE);
        sethighlight(1);
        seeklayout.setVisibility(View.VISIBLE);
        // Leaving restore mode: DRAWING_MODE is switched before UpdateCanvas, because UpdateCanvas
        // redraws the green tint only while the mode is REDRAW. Replaying from the baseline then
        // removes the tint.
        if (DRAWING_MODE == REDRAW) {
            DRAWING_MODE = RED;
            if (paths.size() > 0) {
                UpdateCanvas(false);
            }
        }
        isPanning = false;

        DRAWING_MODE = RED;
        // Mode 1 is shared with restore; lasso uses 3 and the target tool uses 4.
        brush.setMode(1);
        brush.invalidate();

    }

    /* =====================================================================
        Crop Mode Button OnClick Method
       ===================================================================== */

    public void lassoBtnClicked() {
        thresholdseeklayout.setVisibility(View.GONE);
        sethighlight(2);
        seeklayout.setVisibility(View.VISIBLE);
        // Same exit from restore mode as in eraseBtnClicked, here without the check for an empty
        // undo list.
        if (DRAWING_MODE == REDRAW) {
            DRAWING_MODE = LASSO;
            UpdateCanvas(false);
        }
        isPanning = false;
        DRAWING_MODE = LASSO;
        brush.setMode(3);
        brush.invalidate();


    }

    /* =====================================================================
        MagicErese Mode Button OnClick Method
       ===================================================================== */
    public void targetAreaBtnClicked() {
        sethighlight(9);
        thresholdseeklayout.setVisibility(View.VISIBLE);
        seeklayout.setVisibility(View.GONE);
        // Switching in from another tool forgets the last fill, so a threshold change cannot
        // refill an old seed.
        if (DRAWING_MODE != TARGET_AREA) {
            isBitmapUpdated = false;
        }
        if (DRAWING_MODE == REDRAW) {
            DRAWING_MODE = TARGET_AREA;
            UpdateCanvas(false);
        }
        brush.setMode(2);
        DRAWING_MODE = TARGET_AREA;
        brush.setMode(4);
        isPanning = false;
        brush.invalidate();
    }

    /* =====================================================================
        Restore Mode Button OnClick Method
       ===================================================================== */
    public void restoreclick() {
        sethighlight(3);
        seeklayout.setVisibility(View.GONE);
        thresholdseeklayout.setVisibility(View.GONE);
        // Builds the restore view once: the unedited resizedBitmap under a green wash of alpha
        // 150, with the current edit drawn on top. Erased areas appear green-tinted and kept areas
        // look unchanged. The tint is baked into bitmapMaster and is removed only by a later
        // UpdateCanvas.
        if (DRAWING_MODE != REDRAW) {
            // A snapshot is needed because the next draw overwrites bitmapMaster.
            Bitmap tempMaster = bitmapMaster.copy(bitmapMaster.getConfig(), false);
            canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);
            canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
            canvasMaster.drawBitmap(tempMaster, 0, 0, null);
        }
        isPanning = false;

        DRAWING_MODE = REDRAW;
        brush.setMode(1);
        brush.invalidate();

    }

    /* =====================================================================
        Reset Button OnClick Method
       ===================================================================== */
    public void resetBtnClicked() {
        sethighlight(4);
        seeklayout.setVisibility(View.GONE);
        thresholdseeklayout.setVisibility(View.GONE);
        // The Yes action sits on the negative button and No on the neutral one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.wraning_msg);
        builder.setNeutralButton(R.string.no, (dialog, which) -> dialog.cancel());
        builder.setNegativeButton(R.string.yes, (dialog, which) -> {
            // Returns to the unedited fitted image: the undo lists are cleared, bitmapMaster is
            // repainted from resizedBitmap, and the baseline is replaced by a fresh mutable copy
            // of it.
            resetPathArrays();
            canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);
            if (lastEiditedBitmap != null) {
                lastEiditedBitmap.recycle();
                lastEiditedBitmap = null;
            }
            lastEiditedBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);
            drawingImageView.invalidate();
            undobtn.setEnabled(false);
            redobtn.setEnabled(false);
            isBitmapUpdated = false;
        });

        builder.show();

    }

    /* =====================================================================
        Undo Button OnClick Method
       ===================================================================== */
    public void undoBtnClicked() {
        sethighlight(5);
        seeklayout.setVisibility(View.GONE);
        thresholdseeklayout.setVisibility(View.GONE);
        // Ignored in the middle of a gesture. Otherwise the last entry of each of the four lists
        // moves to the matching redo list, keeping them index-aligned, and the canvas is rebuilt.
        if (MODE != NONE)
            return;
        // Forgets the fill seed, so a threshold change cannot reapply a fill that is being undone.
        isBitmapUpdated = false;
        int pathsLength = paths.size();
        if (pathsLength == 0) {
            return;
        } else if (pathsLength == 1) {
            undobtn.setEnabled(false);
            pathsLength--;
            redoTargetPointsArray.add(targetPointsArray.remove(pathsLength));
            redoPaths.add(paths.remove(pathsLength));
            redoErasing.add(erasing.remove(pathsLength));
            redoBrushSizes.add(brushSizes.remove(pathsLength));

        } else {
            pathsLength--;
            redoTargetPointsArray.add(targetPointsArray.remove(pathsLength));
            redoPaths.add(paths.remove(pathsLength));
            redoErasing.add(erasing.remove(pathsLength));
            redoBrushSizes.add(brushSizes.remove(pathsLength));

        }
        if (!redobtn.isEnabled()) {
            redobtn.setEnabled(true);
        }
        // Full replay from lastEiditedBitmap; entries already baked in by the undo limit cannot be
        // undone.
        UpdateCanvas(false);


    }

    /* =====================================================================
        ReDo Button OnClick Method
       ===================================================================== */
    public void redoBtnClicked() {
        sethighlight(6);
        seeklayout.setVisibility(View.GONE);
        thresholdseeklayout.setVisibility(View.GONE);
        // Mirror of undo: pops from the end of the redo lists, which holds the most recently
        // undone entry, and appends it back to the undo lists.
        if (MODE != NONE)
            return;
        isBitmapUpdated = false;
        int redoPathsLength = redoPaths.size();
        if (redoPathsLength == 0) {
            return;
        } else if (redoPathsLength == 1) {
            redobtn.setEnabled(false);
            redoPathsLength--;
            targetPointsArray.add(redoTargetPointsArray.remove(redoPathsLength));
            paths.add(redoPaths.remove(redoPathsLength));
            erasing.add(redoErasing.remove(redoPathsLength));
            brushSizes.add(redoBrushSizes.remove(redoPathsLength));

        } else {
            redoPathsLength--;
            targetPointsArray.add(redoTargetPointsArray.remove(redoPathsLength));
            paths.add(redoPaths.remove(redoPathsLength));
            erasing.add(redoErasing.remove(redoPathsLength));
            brushSizes.add(redoBrushSizes.remove(redoPathsLength));

        }
        if (!undobtn.isEnabled()) {
            undobtn.setEnabled(true);
        }
        UpdateCanvas(false);
    }


    /* =====================================================================
        Share Button OnClick Method
       ===================================================================== */
    public void shareBtnClicked() {
        sethighlight(7);
        seeklayout.setVisibility(View.GONE);
        thresholdseeklayout.setVisibility(View.GONE);
        // In restore mode bitmapMaster holds the green tint. The undo lists are replayed without
        // it (true skips both the tint and the invalidate), the output is built, and then the
        // tinted restore view is drawn again.
        if (DRAWING_MODE == REDRAW) {

            UpdateCanvas(true);
            makeHighResolutionOutput();
            Bitmap tempMaster = bitmapMaster.copy(bitmapMaster.getConfig(), false);
            canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);
            canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
            canvasMaster.drawBitmap(tempMaster, 0, 0, null);

        } else {

            makeHighResolutionOutput();

        }
    }



//also called from onCreate
    /* =====================================================================
        Function for setting Up Bitmap in ImageView
       ===================================================================== */
    public void setBitMap() {
        // resizeBitmapByCanvas sets this back to true only when it actually downscales.
        isImageResized = false;
        if (resizedBitmap != null) {
            resizedBitmap.recycle();
            resizedBitmap = null;
        }
        if (bitmapMaster != null) {
            bitmapMaster.recycle();
            bitmapMaster = null;
        }
        canvasMaster = null;
        resizedBitmap = resizeBitmapByCanvas();

        // With wasImageSaved, the baseline comes from the PNG that onDestroy writes, falling back
        // to the fitted image if none can be read. The decoded bitmap is copied to a mutable
        // ARGB_8888 bitmap because setPixel and Canvas drawing need a mutable one.
        if (wasImageSaved) {
            Bitmap bm = getBmEditedfromInternalStorage();
            if (bm != null) {
                lastEiditedBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                bm.recycle();
            } else {
                lastEiditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            lastEiditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // bitmapMaster is a new mutable ARGB_8888 bitmap the size of the baseline, painted with
        // it; the undo lists then start empty.
        bitmapMaster = Bitmap.createBitmap(lastEiditedBitmap.getWidth(), lastEiditedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvasMaster = new Canvas(bitmapMaster);
        canvasMaster.drawBitmap(lastEiditedBitmap, 0, 0, null);

        drawingImageView.setImageBitmap(bitmapMaster);
        resetPathArrays();
    }

    /* =====================================================================
        Function for resizing Bitmap according to ImageView Size
       ===================================================================== */
    public Bitmap resizeBitmapByCanvas() {

// original measurements
        int origWidth = originalBitmap.getWidth();
        int origHeight = originalBitmap.getHeight();

        final int destWidth = imageViewWidth;

        float newWidth;
        float newHeight;
        // Landscape images take the view width and a scaled height; portrait and square images
        // take the view height and a scaled width. Example: 4000x3000 into a 1080-wide view gives
        // 1080x810, and 3000x4000 into a 1920-high view gives 1440x1920.
        if (origWidth > origHeight) {
//horizontal image
            newWidth = destWidth;
            float sy = newWidth * origHeight / origWidth;
            newHeight = sy;
        } else {
//vertical image
            newHeight = imageViewHeight;
            float sx = newHeight * origWidth / origHeight;
            newWidth = sx;

        }

        // No upscaling: if the fitted size is larger than the image in either direction, the
        // original object itself is returned and isImageResized stays false. Example: an 800x600
        // image into a 1080-wide view is returned as is.
        if ((newWidth > origWidth) || (newHeight > origHeight)) {


            return originalBitmap;
        }else {

            // The int casts drop any fraction, so 810.5 becomes 810.
            Bitmap bitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
            Canvas xCanvas = new Canvas(bitmap);

//Calculate scale for resize
            float scale = newWidth / (float) origWidth;

//Matrix magic - translate image to keep it central
            Matrix matrix = new Matrix();
            // The scale is newWidth/origWidth on both axes (0.27 in the landscape example). The
            // vertical shift (newHeight - origHeight*scale)/2 is zero, since newHeight was itself
            // computed as origHeight times that ratio, so the image sits at the top-left.
            matrix.postTranslate(0, (newHeight - origHeight * scale) / 2.0f);
            // preScale puts the scale before the translation, so the translation is measured in
            // destination pixels.
            matrix.preScale(scale, scale);
//create Paint for smoothing
            Paint paint = new Paint();
            // Filtering smooths the downscaled pixels.
            paint.setFilterBitmap(true);
//DRAW
            xCanvas.drawBitmap(originalBitmap, matrix, paint);
            isImageResized = true;
//scaled bitmap
            return bitmap;
        }
    }


    /**
     * Translate Touch Position to Bitmap Position according to zoom ratio and offset
     * and SaveDrawingPath From Drawing Position
     */
    /* =====================================================================
        Translate Touch Position to Bitmap Position according to zoom ratio and offset
       ===================================================================== */

    private void moveTopoint(float x, float y) {
        // Converts a screen point to bitmap pixels: subtract OFFSET from y, subtract the view
        // translation, then divide by the zoom. Example: touch (500, 810) with OFFSET 10,
        // translation (100, 200) and zoom 2 gives (200, 300).
        float currentZoom = getImageViewZoom();

        y -= OFFSET;
        // Starting a new stroke drops the redo lists.
        if (redoPaths.size() > 0) {
            resetRedoPathArrays();
        }
        PointF position = getImageViewTranslation();
        int X = (int) ((x - position.x) / currentZoom);
        int Y = (int) ((y - position.y) / currentZoom);
        drawingPath.moveTo(X, Y);
        if (DRAWING_MODE == LASSO) {
            lassoStartX = X;
            lassoStartY = Y;

        }
        // The width stays fixed for the whole stroke, using the zoom at touch-down; the int cast
        // truncates, so 70 / 3 gives 23.
        UPDATED_BRUSH_SIZE = (int) (BRUSH_SIZE / currentZoom);
    }

    /**
     * Bitmap coordinates of the first point of the current lasso.
     */
    int lassoStartX, lassoStartY;


    /* =====================================================================
        Translate Touch Position to Bitmap Position according to zoom ratio and offset
       ===================================================================== */
    private void lineTopoint(Bitmap bitmap, float x, float y) {
        // Counts moves up to the limit; reaching it lets the stroke continue through multi-finger
        // events.
        if (INITIAL_DRAWING_COUNT < INITIAL_DRAWING_COUNT_LIMIT) {
            INITIAL_DRAWING_COUNT++;
            if (INITIAL_DRAWING_COUNT == INITIAL_DRAWING_COUNT_LIMIT) {
                IS_MULTIPLE_TOUCH_ERASING = true;
            }
        }
        float currentZoom = getImageViewZoom();
        // Uses the same conversion as moveTopoint, so the path stays continuous with its start
        // point.
        y -= OFFSET;
        // *** Translate Touch Position to Bitmap Position according to zoom ration and offset
        PointF p = getImageViewTranslation();
        int X = (int) ((x - p.x) / currentZoom);
        int Y = (int) ((y - p.y) / currentZoom);

        // The bounds are strict, so a stroke that touches only row 0 or column 0 does not count as
        // being on the bitmap.
        if ((!isTouchOnBitmap) && X > 0 && X < bitmap.getWidth() && Y > 0 && Y < bitmap.getHeight())
            isTouchOnBitmap = true;
        drawingPath.lineTo(X, Y);
    }

    /* =====================================================================
        SaveDrawingPath Method
       ===================================================================== */

    private void addDrawingPathToArrayList() {
        // At the limit, the oldest entry is first drawn permanently into lastEiditedBitmap and
        // then removed from all four lists, so replaying the rest still gives the same image.
        // Example: with 10 entries, an eleventh action bakes entry 0 and leaves 10.
        if (paths.size() >= UNDO_LIMIT) {
            UpdateLastEiditedBitmapForUndoLimit();
            targetPointsArray.remove(0);
            paths.remove(0);
            erasing.remove(0);
            brushSizes.remove(0);
        }
        // The first entry enables undo, and redo is disabled by any new entry.
        if (paths.size() == 0) {
            undobtn.setEnabled(true);
            redobtn.setEnabled(false);
        }

        if (DRAWING_MODE == RED) {
            erasing.add(RED);
        } else if (DRAWING_MODE == REDRAW) {
            erasing.add(REDRAW);
        } else if ((DRAWING_MODE == TARGET_AREA) || (DRAWING_MODE == TARGET_COLOR)) {
            // TARGET_AREA and TARGET_COLOR entries are both stored as TARGET. That is why
            // UpdateCanvas, UpdateLastEiditedBitmapForUndoLimit and undoForThresholdChange handle
            // them through their TARGET branch, which clears the recorded points.
            erasing.add(TARGET);
        } else if (DRAWING_MODE == LASSO) {
            erasing.add(LASSO);

        }

        // The four lists are appended together, keeping one index per action.
        brushSizes.add(UPDATED_BRUSH_SIZE);
        paths.add(drawingPath);
        // Fresh objects are created because the lists hold these references, and the next gesture
        // would otherwise change a stored entry.
        drawingPath = new Path();
        targetPointsArray.add(targetPoints);
        targetPoints = new Vector<Point>();
    }

    /* =====================================================================
        Real Time Drawing on touch move event
       ===================================================================== */
    private void drawOnTouchMove() {
        // Redraws the whole path so far on every move, not just the new segment. For erase, SRC
        // mode with a transparent colour writes transparent pixels instead of blending nothing
        // over them.
        Paint brushPaint = new Paint();
        if (DRAWING_MODE == RED) {
            brushPaint.setStrokeWidth(UPDATED_BRUSH_SIZE);
            brushPaint.setColor(Color.TRANSPARENT);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setAntiAlias(true);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (DRAWING_MODE == REDRAW) {
            brushPaint.setStrokeWidth(UPDATED_BRUSH_SIZE);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setAntiAlias(true);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            // Restore paints with resizedBitmap as a shader. Because bitmapMaster has the same
            // size, each pixel under the stroke gets the unedited pixel at the same position. The
            // opaque white only lends full alpha; the shader supplies the colours.
            Shader shader = new BitmapShader(resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            brushPaint.setColor(Color.WHITE);
            brushPaint.setShader(shader);
        }
        canvasMaster.drawPath(drawingPath, brushPaint);
        drawingImageView.invalidate();
    }

    /* =====================================================================
        Boundary Selection Mode Method
       ===================================================================== */
    private void applyLasso() {
        // Keep only the part of the image inside the drawn path
        Bitmap tempMaster = bitmapMaster.copy(bitmapMaster.getConfig(), true);
        Canvas tempCanvas = new Canvas(tempMaster);
        tempCanvas.drawBitmap(bitmapMaster, 0, 0, null);
        // Clears the image, then fills the lasso path as an opaque mask; a default Paint fills in
        // opaque black and treats the outline as closed. The snapshot is then drawn with SRC_IN,
        // so it survives only where the mask has alpha and everything outside the outline becomes
        // transparent.
        canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint() ;
        paint.setAntiAlias(true) ;
        canvasMaster.drawPath(drawingPath, paint) ;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvasMaster.drawBitmap(tempMaster, 0, 0, paint);
        drawingImageView.invalidate();
    }

    /* =====================================================================
        FloodFill Call Method When Touch ends on Image view on FloodFill Mode
       ===================================================================== */
    private void applyFloodFil(float x, float y) {
        // Assumes no fill until the tap is found to lie inside the bitmap.
        isBitmapUpdated = false;
        float currentZoom = getImageViewZoom();
        // The tap tools shift y by TARGET_OFFSET rather than the brush OFFSET, then apply the
        // usual translation and zoom division.
        y -= TARGET_OFFSET;
        PointF p = getImageViewTranslation();
        int X = (int) ((x - p.x) / currentZoom);
        int Y = (int) ((y - p.y) / currentZoom);
//set the target points to floodfill
        if (X >= 0 && X < bitmapMaster.getWidth() && Y >= 0 && Y < bitmapMaster.getHeight()) {
            // The bounds are inclusive, so any pixel of the bitmap can be a seed. The flag is set
            // now, and FloodFill clears it again if the seed is transparent.
            isBitmapUpdated = true;

            targetValueX = X;
            targetValueY = Y;
            // A fresh tap adds a new fill instead of replacing the previous one.
            isAsyncExecuteForThresholdChange = false;
            applyFloodFillWithProgressBar();

        }
    }

    /* =====================================================================
        Apply Method When Touch ends on Image view on ReplaceColor Mode
       ===================================================================== */
    private void applyRePlaceColor(float x, float y) {
        isBitmapUpdated = false;
        float currentZoom = getImageViewZoom();
        y -= TARGET_OFFSET;
        PointF p = getImageViewTranslation();
        int X = (int) ((x - p.x) / currentZoom);
        int Y = (int) ((y - p.y) / currentZoom);
        //set the target points to replace
        if (X < 0 || X >= bitmapMaster.getWidth() || Y < 0 || Y >= bitmapMaster.getHeight()) {
            // Taps outside the bitmap, or on a pixel that is already transparent, change nothing.
            return;
        }
        if (bitmapMaster.getPixel(X, Y) == Color.TRANSPARENT) {
            return;
        }
        targetValueX = X;
        targetValueY = Y;
        try {
            // Every pixel in the image within TOLERANCE of the tapped colour is cleared, whether
            // or not it is connected to the tap.
            rePlaceAcolorOfBitmap(bitmapMaster, (bitmapMaster.getPixel(X, Y)), Color.TRANSPARENT);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If nothing was cleared, no undo entry is made.
        if (targetPoints.size() == 0) {
            return;
        }
        isBitmapUpdated = true;

        if (redoPaths.size() > 0) {
            resetRedoPathArrays();
        }
        addDrawingPathToArrayList();
    }

    /**
     * Bakes only entry 0 into the baseline (the loop runs once), using the same rendering as
     * UpdateCanvas, so that entry can be dropped without changing the replayed result. It must run
     * before the entry is removed.
     */
    public void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas tempCanvas = new Canvas(lastEiditedBitmap);
        for (int i = 0; i < 1; i++) {
            int brushWidth = brushSizes.get(i);
            int erasingMode = erasing.get(i);
            Paint brushPaint = new Paint();
            if (erasingMode == RED) {
                brushPaint.setColor(Color.TRANSPARENT);
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setAntiAlias(true);
                brushPaint.setStrokeJoin(Paint.Join.ROUND);
                brushPaint.setStrokeCap(Paint.Cap.ROUND);
                brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                brushPaint.setStrokeWidth(brushWidth);

                tempCanvas.drawPath(paths.get(i), brushPaint);
            } else if (erasingMode == REDRAW) {
                brushPaint.setStrokeWidth(brushWidth);
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setAntiAlias(true);
                brushPaint.setStrokeJoin(Paint.Join.ROUND);
                brushPaint.setStrokeCap(Paint.Cap.ROUND);

                Shader shader = new BitmapShader(resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                brushPaint.setColor(Color.WHITE);
                brushPaint.setShader(shader);
                tempCanvas.drawPath(paths.get(i), brushPaint);
            } else if (erasingMode == LASSO) {
                // Lasso on the baseline: snapshot it, clear it, fill the path as a mask, then keep
                // the snapshot only inside the mask with SRC_IN.
                Bitmap tempMaster = lastEiditedBitmap.copy(lastEiditedBitmap.getConfig(), true);
                Canvas tstCanvas = new Canvas(tempMaster);
                tstCanvas.drawBitmap(lastEiditedBitmap, 0, 0, null);

                Canvas tempCanvas1 = new Canvas(lastEiditedBitmap);
                tempCanvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint paint = new Paint() ;
                paint.setAntiAlias(true) ;
                tempCanvas1.drawPath(paths.get(i), paint) ;
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                tempCanvas1.drawBitmap(tempMaster, 0, 0, paint);

            } else if (erasingMode == TARGET) {
                // Fill entries are replayed by clearing their recorded pixel coordinates directly.
                Vector<Point> tempTargetPoints = targetPointsArray.get(i);
                for (int j = 0; j < tempTargetPoints.size(); j++) {
                    Point point = tempTargetPoints.get(j);
                    lastEiditedBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Update Canvas According To path Arrays (redo & undo)
     */
    public void UpdateCanvas(boolean isForRedrawMode) {
        // Rebuilds bitmapMaster from scratch: clear it, draw the baseline, then apply every undo
        // entry in order with its own mode and width. The order matters, because a lasso keeps
        // only what the earlier entries left.
        canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvasMaster.drawBitmap(lastEiditedBitmap, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            int brushWidth = brushSizes.get(i);
            int erasingMode = erasing.get(i);
            Paint brushPaint = new Paint();
            if (erasingMode == RED) {
                brushPaint.setColor(Color.TRANSPARENT);
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setAntiAlias(true);
                brushPaint.setStrokeJoin(Paint.Join.ROUND);
                brushPaint.setStrokeCap(Paint.Cap.ROUND);
                brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                brushPaint.setStrokeWidth(brushWidth);
                canvasMaster.drawPath(paths.get(i), brushPaint);


            } else if (erasingMode == REDRAW) {
                brushPaint.setStrokeWidth(brushWidth);
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setAntiAlias(true);
                brushPaint.setStrokeJoin(Paint.Join.ROUND);
                brushPaint.setStrokeCap(Paint.Cap.ROUND);

                Shader shader = new BitmapShader(resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                brushPaint.setColor(Color.WHITE);
                brushPaint.setShader(shader);
                canvasMaster.drawPath(paths.get(i), brushPaint);
            } else if (erasingMode == LASSO) {
                // Uses the same mask technique as applyLasso, except that this paint has no
                // anti-aliasing.
                Bitmap tempMaster = bitmapMaster.copy(bitmapMaster.getConfig(), true);
                Canvas tempCanvas = new Canvas(tempMaster);
                tempCanvas.drawBitmap(bitmapMaster, 0, 0, null);
                Canvas tstCanvas = new Canvas(bitmapMaster);
                tstCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint paint = new Paint() ;
                tstCanvas.drawPath(paths.get(i), paint) ;
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                tstCanvas.drawBitmap(tempMaster, 0, 0, paint);
            } else if (erasingMode == TARGET) {
                Vector<Point> tempTargetPoints = targetPointsArray.get(i);
                for (int j = 0; j < tempTargetPoints.size(); j++) {

                    Point point = tempTargetPoints.get(j);
                    bitmapMaster.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }
        // With false, restore mode gets its green-tinted view back and the view is redrawn. With
        // true, the plain result is left without an invalidate, ready for building the output.
        if (!isForRedrawMode) {


            if (DRAWING_MODE == REDRAW) {
                Bitmap tempMaster = bitmapMaster.copy(bitmapMaster.getConfig(), false);
                canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);
                canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
                canvasMaster.drawBitmap(tempMaster, 0, 0, null);
            }
            drawingImageView.invalidate();
        }
    }

    // Reverts the last flood fill so it can be applied again with a new threshold
    public void undoForThresholdChange() {
        // Acts on the last entry only if it is a fill: its cleared pixels are copied back from
        // resizedBitmap, then the entry leaves all four lists. With an empty list the index is -1,
        // Vector.get throws, and the catch leaves everything as it was.
        try {
            int n = paths.size();
            n--;
            int erasingMode = erasing.get(n);
            Vector<Point> tempTargetPoints;
            Point point;
            if (erasingMode == TARGET) {
                tempTargetPoints = targetPointsArray.get(n);
                for (int i = 0; i < tempTargetPoints.size(); i++) {
                    point = tempTargetPoints.get(i);
                    // Pixels are restored from the unedited image, so they take back their
                    // original colours.
                    bitmapMaster.setPixel(point.x, point.y, resizedBitmap.getPixel(point.x, point.y));
                }
                targetPointsArray.remove(n);
                paths.remove(n);
                erasing.remove(n);
                brushSizes.remove(n);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * function for Change the size of brush
     */
    /* =====================================================================
        Update the size of brush
       ===================================================================== */
    public void updateBrushWidth() {
        // Sets the indicator width to half of BRUSH_SIZE, the same value updateBrush writes.
        brush.width = BRUSH_SIZE / 2;
        brush.invalidate();
    }

    /* =====================================================================
        Update the offset of brush (difference between moving finger and brush)
       ===================================================================== */
    public void updateBrushOffset() {
        // Moves the indicator by the change in offset only. Example: an offset change from 10 to
        // 60 with centery 500 gives centery 550.
        float diff = OFFSET - brush.offset;
        brush.centery = brush.centery + diff;
        brush.offset = OFFSET;
        brush.invalidate();
    }

    public void updateBrush(float x, float y) {
        // Centres the indicator on the raw touch point and refreshes its offset and width from the
        // current settings.
        brush.offset = OFFSET;
        brush.centerx = x;
        brush.centery = y;
        brush.width = BRUSH_SIZE / 2;
        brush.invalidate();
    }

    /* =====================================================================
        Flood Fill Algorithm
       ===================================================================== */
    private void FloodFill(Bitmap image, Point node, int targetColor) {
        // A transparent seed means there is nothing to fill; clearing the flag tells the caller
        // not to record an entry.
        if (targetColor == Color.TRANSPARENT) {
            isBitmapUpdated = false;
            return;
        }
        // All comparisons are against the seed colour, so a fill along a gradient stops once a
        // pixel drifts more than TOLERANCE per channel from the seed.
        int target = targetColor;
        Point eastNode;
        // Scanline fill with a queue: for each queued point that still matches, clear pixels
        // westward from it and eastward from its right neighbour. Matching pixels directly above
        // and below each cleared pixel are queued.
        Queue<Point> queue = new LinkedList<Point>();
        queue.add(node);
        while (queue.size() > 0) {
            Point n = queue.poll();
            if (n == null) {
                continue;
            }
            try {
                // Cleared pixels turn transparent and compareColor rejects transparent pixels, so
                // each pixel is cleared once and stale queue entries are skipped. This is what
                // makes the loop end.
                if (compareColor(image.getPixel(n.x, n.y), target)) {
                    // The eastward walk starts one pixel right of the seed, because the westward
                    // walk handles the seed's own pixel.
                    eastNode = new Point(n.x + 1, n.y);
                    while (true) {

//check west side
                        try {
                            // n.x > 0 stops the west walk before column 0, and the east walk stops
                            // before the last column, so those two edge columns are never cleared.
                            if (n.x > 0 && compareColor(image.getPixel(n.x, n.y), target)) {
                                image.setPixel(n.x, n.y, Color.TRANSPARENT);
                                // Every cleared pixel is recorded for undo, replay and threshold
                                // changes.
                                targetPoints.add(new Point(n.x, n.y));
                                try {
                                    if (n.y > 0) {
                                        if (compareColor(image.getPixel(n.x, n.y - 1), target)) {
                                            queue.add(new Point(n.x, n.y - 1));
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if (n.y < (image.getHeight() - 1)) {
                                        if (compareColor(image.getPixel(n.x, n.y + 1), target)) {
                                            queue.add(new Point(n.x, n.y + 1));
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Moves the polled point itself west; it is not used again after
                                // this loop.
                                n.x--;
                            } else {
                                break;

                            }
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            break;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            break;
                        }
                    }
                    while (true) {

//check east side
                        try {
                            if (eastNode.x < (image.getWidth()-1) && compareColor(image.getPixel(eastNode.x, eastNode.y), target)) {
                                image.setPixel(eastNode.x, eastNode.y, Color.TRANSPARENT);
                                targetPoints.add(new Point(eastNode.x, eastNode.y));
                                try {
                                    if (eastNode.y > 0) {
                                        if (compareColor(image.getPixel(eastNode.x, eastNode.y - 1), target)) {
                                            queue.add(new Point(eastNode.x, eastNode.y - 1));
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if (eastNode.y < (image.getHeight() - 1)) {
                                        if (compareColor(image.getPixel(eastNode.x, eastNode.y + 1), target)) {
                                            queue.add(new Point(eastNode.x, eastNode.y + 1));
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                eastNode.x++;
                            } else {
                                break;

                            }
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            break;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            break;
                        }
                    }
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /* =====================================================================
        Replace every pixel matching a color with another color
       ===================================================================== */
    public void rePlaceAcolorOfBitmap(Bitmap img, int currentColor, int targetColor) {
        // Visits every pixel column by column with getPixel and setPixel, so the cost grows with
        // width times height. Each changed pixel is added to targetPoints for the caller to
        // record.
        try {
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    if (compareColor(img.getPixel(x, y), currentColor)) {
                        img.setPixel(x, y, targetColor);
                        targetPoints.add(new Point(x, y));
                    }
                }
            }
            drawingImageView.invalidate();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* =====================================================================
        Compare Function for Flood Fill Algorithm
       ===================================================================== */
    public boolean compareColor(int pixelColor, int targetColor) {
        // Transparent pixels never match, which keeps fills from spreading into areas that are
        // already erased.
        if ((pixelColor == Color.TRANSPARENT) || (targetColor == Color.TRANSPARENT)) {
            return false;
        }
        if (pixelColor == targetColor) {
            return true;
        } else if (Math.abs(Color.red(pixelColor) - Color.red(targetColor)) <= TOLERANCE && Math.abs(Color.green(pixelColor) - Color.green(targetColor)) <= TOLERANCE && Math.abs(Color.blue(pixelColor) - Color.blue(targetColor)) <= TOLERANCE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zoom factor of the image view; every touch conversion divides by it.
     */
    public float getImageViewZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * Translation of the image inside the view, in screen pixels; it is subtracted before dividing
     * by the zoom.
     */
    public PointF getImageViewTranslation() {

        PointF p = drawingImageView.getTransForm();
        return p;
    }

    private void makeHighResolutionOutput() {
        // When the working image was downscaled, its transparency is carried to the full-size
        // original as a mask rather than by upscaling the edited pixels.
        if (isImageResized) {

            Bitmap tempBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas tempCanvas = new Canvas(tempBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.argb(255, 255, 255, 255));
            Rect srcRect = new Rect(0, 0, bitmapMaster.getWidth(), bitmapMaster.getHeight());
            Rect dstRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            // The mask starts opaque white at full size. Drawing the stretched bitmapMaster with
            // DST_OUT removes it wherever the edit kept pixels, so the mask stays opaque only
            // where pixels were erased.
            tempCanvas.drawRect(dstRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            tempCanvas.drawBitmap(bitmapMaster, srcRect, dstRect, paint);
            highResolutionOutput = null;
            highResolutionOutput = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas mainCanvas = new Canvas(highResolutionOutput);
            mainCanvas.drawBitmap(originalBitmap, 0, 0, null);
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT of the mask over the original clears the original wherever the mask is
            // opaque. The result is full-resolution pixels with the erased areas transparent and
            // soft edges scaled up with the mask.
            mainCanvas.drawBitmap(tempBitmap, 0, 0, maskPaint);

        } else {

            highResolutionOutput = null;

            // Without a downscale, bitmapMaster already has the original's size, so a mutable copy
            // of it is the output.
            highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
        }
    }

    /**
     * Stores imagePath only when it is set, plus SAVE_COUNT, in the default shared preferences;
     * apply writes them asynchronously.
     */
    public void updateImagePathToSharedPreference() {

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            if (null != imagePath) {
                editor.putString("imagePath", imagePath);
            }
            editor.putInt("saveCount", SAVE_COUNT);
            editor.apply();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Saves the current bitmapMaster as a PNG before the references are dropped; setBitMap
        // reads that file when wasImageSaved is true.
        updateImagePathToSharedPreference();
        saveBmEditedToInternalStorage(bitmapMaster);
        // The references are only cleared here, not recycled.
        if (lastEiditedBitmap != null) {
            lastEiditedBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap = null;
        }
        if (resizedBitmap != null) {
            resizedBitmap = null;
        }
        if (bitmapMaster != null) {
            bitmapMaster = null;
        }
        if (highResolutionOutput != null) {
            highResolutionOutput = null;
        }
        super.onDestroy();
    }

    private void applyFloodFillWithProgressBar() {
        // Blocks all touches and the threshold bar and shows the spinner. The fill is posted 100
        // ms later on the current thread's looper, so the spinner can be drawn before the fill
        // occupies the thread.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mProgressBar.setVisibility(View.VISIBLE);
        thresholdseekbar.setEnabled(false);
        new Handler().postDelayed(() -> {
            // For a threshold change the old fill is reverted first, so the seed pixel has its
            // colour back before it is read below as the target colour.
            if (isAsyncExecuteForThresholdChange) {
                undoForThresholdChange();
            }
            try {
                FloodFill(bitmapMaster, new Point(targetValueX, targetValueY), bitmapMaster.getPixel(targetValueX, targetValueY));
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // FloodFill resets this flag when the seed is transparent, in which case nothing is
            // recorded.
            if (isBitmapUpdated) {
                addDrawingPathToArrayList();
                resetRedoPathArrays();
                undobtn.setEnabled(true);
                redobtn.setEnabled(false);
            }
            // Input is re-enabled in a second post, 100 ms after the fill finishes.
            new Handler().postDelayed(() -> {
                mProgressBar.setVisibility(View.INVISIBLE);
                thresholdseekbar.setEnabled(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 100);
        }, 100);
    }

    public void saveBmEditedToInternalStorage(Bitmap bmEdited) {

        FileOutputStream out = null;
        try {
            if (bmEdited != null) {
                // Writes the app-private file BITMAP_EDITED, replacing any earlier one; PNG
                // ignores the quality value of 100.
                out = openFileOutput("BITMAP_EDITED", Context.MODE_PRIVATE);
                bmEdited.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Bitmap getBmEditedfromInternalStorage() {
        Bitmap bm = null;
        try {
            // Returns null when the file is missing or cannot be decoded. The decoded bitmap is
            // immutable, which is why setBitMap copies it.
            FileInputStream in = openFileInput("BITMAP_EDITED");
            bm = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bm;
    }

    @Override
    protected void onResume() {


        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back only opens a confirmation dialog. super is not called, so the activity closes only
        // through the Yes button, which calls finish.
        new OoOAlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(Animation.ZOOM)

                .setPositiveButton(getResources().getString(R.string.yes), this::finish)
                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();
    }
}
