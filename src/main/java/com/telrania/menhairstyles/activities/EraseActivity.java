/*
 * Lets the user edit the bitmap handed over in CropActivity.receivedbit inside a ScaleImageView,
 * placed in a touch-driven ContainerLayout, then passes the result on to BGActivity. Four mode
 * buttons switch between brush size, erase, zoom and offset, and setColor highlights the active
 * one. The static flags, together with itsStroke and itsOffSet, decide what the shared seek bar
 * controls and whether the container or the image view receives touches. The ok button runs
 * savetask, which settles the bitmap, hands it to BGActivity.bitmapInformation, starts that screen
 * and finishes this one.
 */
package com.telrania.menhairstyles.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.utils.MultiTouchListener;
import com.telrania.menhairstyles.view.ContainerLayout;
import com.telrania.menhairstyles.view.ScaleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class EraseActivity extends LocalizationActivity {

    /**
     * Bitmap passed to BGActivity. onCreate sets it to eraseResult, and savetask falls back to a
     * drawing-cache capture only when it is null.
     */
    public static Bitmap resultedEraseBitmap;

    /**
     * Static mode flags, shared across instances and kept after the activity ends. onCreate and
     * each mode button reset them.
     */
    public static boolean flag_erase = true;
    public static boolean flag_zoom = true;
    public static boolean flag = true;
    ImageView ok_button, back, Undo, redo;
    Button setstroke, erase, zoom, setoffset;
    SeekBar strokeWidth;
    ScaleImageView scaleImageView;
    ContainerLayout linearLayout2;
    /**
     * Created as 50 null slots with Collections.nCopies, so the list already has size 50 and set
     * works for indexes 0 to 49 without adding.
     */
    ArrayList<String> arrayimage;
    String first;
    boolean crop;
    int i = 0;
    String path,fileName;
    int index;
    /**
     * Tell the seek bar listener which size to change. Both start false, so moving the seek bar
     * changes nothing until stroke or offset mode is chosen.
     */
    boolean itsOffSet,itsStroke;
    public static Bitmap eraseResult;
    public static boolean Auto_Erase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_erase);

        try {
            ok_button = findViewById(R.id.ok_erase);
            back = findViewById(R.id.go_back);

            Undo = findViewById(R.id.undo);
            redo = findViewById(R.id.redo);

            MultiTouchListener multiTouchListener = new MultiTouchListener();
            linearLayout2 = findViewById(R.id.linearlayout);
            strokeWidth = findViewById(R.id.seekBarStroke);


                // The source bitmap comes from the static field filled by CropActivity.
                eraseResult = CropActivity.receivedbit;

            setstroke = findViewById(R.id.freecropbtn);
            erase = findViewById(R.id.shapecropbtn);
            zoom = findViewById(R.id.rectcropbtn);
            setoffset = findViewById(R.id.collagebtn);


            // The screen starts in zoom mode: zoom is highlighted, the erase button is hidden and
            // touches go to the container.
            setstroke.setBackgroundColor(Color.TRANSPARENT);
            erase.setBackgroundColor(Color.TRANSPARENT);
            zoom.setBackgroundColor(Color.CYAN);
            setoffset.setBackgroundColor(Color.TRANSPARENT);

            flag_zoom = false;
            flag_erase = false;
            Auto_Erase = false;

            // The view is built around the source bitmap and becomes the container's first child,
            // which is what savetask's fallback captures.
            scaleImageView = new ScaleImageView(EraseActivity.this, eraseResult);

            linearLayout2.setOnTouchListener(multiTouchListener);

            linearLayout2.addView(scaleImageView);
            scaleImageView.hideErasebutton();
            linearLayout2.enableTouch(true);
            arrayimage = new ArrayList<>(Collections.nCopies(50, null));

            resultedEraseBitmap = eraseResult;


            // Stroke mode sets itsStroke before setProgress(40), so if the progress changes the
            // callback already routes to setBrushSize, giving a brush size of 40 + 10 = 50.
            // Touches move from the container to the image view.
            setstroke.setOnClickListener(view -> {
                setColor(1);
                itsStroke = true;
                itsOffSet = false;
                flag_zoom = false;
                flag_erase = false;
                Auto_Erase = false;
                strokeWidth.setVisibility(View.VISIBLE);
                strokeWidth.setProgress(40);
                linearLayout2.enableTouch(false);
                scaleImageView.showErasebutton();
            });


            // Erase mode passes the flag to the view before resizing its circles and offset, and
            // hides the seek bar because erase has no size to adjust.
            erase.setOnClickListener(view -> {
                setColor(2);

                flag_zoom = false;
                flag_erase = true;
                Auto_Erase = false;

                linearLayout2.enableTouch(false);
                scaleImageView.setbooleanflag_erase(flag_erase);
                scaleImageView.resizePontCircle_OffsetCircle();
                scaleImageView.ResizeDustanceOffset();
                scaleImageView.showErasebutton();
                if(strokeWidth.getVisibility() == View.VISIBLE) {

                    strokeWidth.setVisibility(View.GONE);
                }

            });
            // Zoom mode gives touches back to the container and hides the image view's erase
            // button.
            zoom.setOnClickListener(view -> {
                setColor(3);
                if(strokeWidth.getVisibility() == View.VISIBLE) {

                    strokeWidth.setVisibility(View.GONE);
                }

                scaleImageView.hideErasebutton();
                linearLayout2.enableTouch(true);
                flag_zoom = false;
                flag_erase = false;
                Auto_Erase = false;

            });

            // Offset mode works like stroke mode, but progress 40 becomes an offset distance of 40
            // + 50 = 90.
            setoffset.setOnClickListener(view -> {

                flag_zoom = false;
                flag_erase = false;
                Auto_Erase = false;
                setColor(4);
                itsStroke = false;
                itsOffSet = true;
                strokeWidth.setVisibility(View.VISIBLE);
                strokeWidth.setProgress(40);
                linearLayout2.enableTouch(false);
                scaleImageView.showErasebutton();

            });


            ok_button.setOnClickListener(view -> new savetask().execute());


            Undo.setOnClickListener(view -> {

                scaleImageView.reDrawUndo();
            });
            redo.setOnClickListener(view -> {

                scaleImageView.reDrawRedo();
            });

            back.setOnClickListener(view ->
                    onBackPressed());

            strokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress is shifted so neither size reaches zero: brush = progress + 10 and
                // offset = progress + 50. With both flags false, nothing changes.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if(itsStroke)
                    {

                        scaleImageView.setBrushSize(progress+10);

                    }
                    if(itsOffSet)
                    {

                        scaleImageView.setOffsetDistanceSize(progress+50);

                    }

                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            Toast.makeText(EraseActivity.this,getResources().getString(R.string.wrong_message),Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Any result for request code 110 closes this screen, whatever its result code.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult (requestCode, resultCode, data);

        if ( requestCode == 110)
        {
            finish();
        }
    }

    /**
     * Values 1 to 4 select stroke, erase, zoom and offset; any other value leaves all backgrounds
     * as they are.
     */
    public  void setColor(int i)
    {
        switch (i)
        {
            case 1:
                setstroke.setBackgroundColor(Color.CYAN);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.CYAN);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.CYAN);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 4:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.CYAN);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The exit dialog replaces default back handling. Confirming reports RESULT_CANCELED to
        // the caller and finishes.
        new OoOAlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(Animation.ZOOM)
                .setPositiveButton(getResources().getString(R.string.yes), () -> {
                    setResult(RESULT_CANCELED);
                    finish();


                })

                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();

        // Runs as soon as the dialog is built, not after the user answers, so the seek bar is
        // hidden even if the user stays.
        strokeWidth.setVisibility(View.GONE);
    }


    /**
     * doInBackground runs between a progress dialog shown in onPreExecute and the navigation in
     * onPostExecute. Its string result, "ok" or "er", picks the path.
     */
    public class savetask extends AsyncTask<Void, Void, String> {

        ProgressDialog pdLoading = new ProgressDialog(EraseActivity.this);

        @Override
        protected void onPreExecute() {
            pdLoading.setMessage(getResources().getString(R.string.loading));
            // Showing a dialog for an activity that is finishing can fail, so it is shown only
            // while this one is still alive.
            if (!isFinishing()) {
                pdLoading.show();
            }
            strokeWidth.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                // Fallback capture of the container's first child, the ScaleImageView added in
                // onCreate.
                if (resultedEraseBitmap == null) {
                    View view=linearLayout2.getChildAt(0);
                    view.setDrawingCacheEnabled(true);
                    resultedEraseBitmap = view.getDrawingCache();
                }
                // A random UUID string is stored as the file name; no file is written in this
                // method.
                fileName = UUID.randomUUID().toString();
                return "ok";
            } catch (Exception e) {
                return "er";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any result other than "er" counts as success. Both paths dismiss the progress dialog
            // and finish, but only success forwards the bitmap and opens BGActivity.
            if (!result.equals("er")) {
                pdLoading.dismiss();
                BGActivity.bitmapInformation(resultedEraseBitmap);
                Intent intent = new Intent(EraseActivity.this, BGActivity.class);
                startActivity(intent);
                finish();
            } else {
                pdLoading.dismiss();
                finish();
            }
        }
    }
}
