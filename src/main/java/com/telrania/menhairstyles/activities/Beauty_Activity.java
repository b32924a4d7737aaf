/*
 * Lets the user apply beauty effects to a bitmap handed in through the static bitmapPass before
 * this activity starts. The effects are swatch patterns (foundation/blush or hair color) set on a
 * DrawView, erasing, pan/zoom of the container, and skin smoothing or whitening through the
 * AmniXSkinSmooth singleton. Each tool button's handler toggles the swatch list, the seek bar and
 * the original button, and sets the shared flags hairclrmode and beauty that the adapter and the
 * seek bar listener read later. Releasing the seek bar runs smoothing or whitening on an AsyncTask
 * that restarts from the stored source bitmap and shows the result in back_image. Done captures
 * the container's drawing cache, hands it to Edit_ImageActivity.bitmapinformation and finishes
 * with RESULT_OK.
 */
package com.telrania.menhairstyles.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.utils.MultiTouchListener;
import com.telrania.menhairstyles.view.CircleImageView;
import com.telrania.menhairstyles.view.ContainerLayout;
import com.telrania.menhairstyles.view.DrawView;
import com.squareup.picasso.Picasso;

public class Beauty_Activity extends BaseActivityNew {
    ImageView original, done;
    LinearLayout whitninigbtn, foundationbtn, hairclrbtn, remove, zoom, blemishbtn;
    ImageView whitningimg, foundationimg, hairclrimg, removeimg, zoomimg, blemishimg;
    TextView whitningtext, foundationtext, hairclrtext, removetext, zoomtext, blemishtext;
    ContainerLayout containerlayout;
    RelativeLayout rootview;
    Typeface typeface;
    MultiTouchListener mtl;
    Context context;
    private int activeColor, deactiveColor;
    private LinearLayout mLlPrev;
    private TextView mTvPrev;
    private ImageView mIvPrev;
    private DrawView drawingView;
    /**
     * Static source image set by bitmapPass and shared by every instance. It is the input of every
     * smoothing or whitening pass and the image restored by the original button; while it is null,
     * sizing, erasing and both effects are skipped.
     */
    private static Bitmap beautybitmap;
    private LinearLayout loadbaritem;
    ImageView back_image;
    SeekBar beutybar;
    RecyclerView recyclerView;
    CommonAdapter commonAdapter;


    /**
     * Thumbnails shown in hair color mode, with index 0 as the none entry. Index i lines up with
     * hairfullarray[i], so tapping thumbnail 3 applies hairfull03 as the pattern; both arrays hold
     * 26 entries.
     */
    int haircolorarray[] = {R.drawable.none, R.drawable.hair01, R.drawable.hair02, R.drawable.hair03, R.drawable.hair04, R.drawable.hair05, R.drawable.hair06,
            R.drawable.hair07, R.drawable.hair08, R.drawable.hair09, R.drawable.hair10, R.drawable.hair11, R.drawable.hair12, R.drawable.hair13, R.drawable.hair14, R.drawable.hair15,
            R.drawable.hair16, R.drawable.hair17, R.drawable.hair18, R.drawable.hair19, R.drawable.hair20, R.drawable.hair21, R.drawable.hair22, R.drawable.hair23, R.drawable.hair24, R.drawable.hair25,};

    int hairfullarray[] = {R.drawable.none, R.drawable.hairfull01, R.drawable.hairfull02, R.drawable.hairfull03, R.drawable.hairfull04, R.drawable.hairfull05, R.drawable.hairfull06,
            R.drawable.hairfull07, R.drawable.hairfull08, R.drawable.hairfull09, R.drawable.hairfull10, R.drawable.hairfull11, R.drawable.hairfull12, R.drawable.hairfull13, R.drawable.hairfull14, R.drawable.hairfull15,
            R.drawable.hairfull16, R.drawable.hairfull17, R.drawable.hairfull18, R.drawable.hairfull19, R.drawable.hairfull20, R.drawable.hairfull21, R.drawable.hairfull22, R.drawable.hairfull23, R.drawable.hairfull24, R.drawable.hairfull25};

    /**
     * Foundation swatches serve as both thumbnail and pattern: outside hair mode, a tap decodes
     * arrayList[position] directly, so position 1 applies blushfull1.
     */
    int foundationfullarray[] = {R.drawable.none, R.drawable.blushfull1, R.drawable.blushfull2, R.drawable.blushfull3,
            R.drawable.blushfull4, R.drawable.blushfull5, R.drawable.blushfull6, R.drawable.blushfull7,
            R.drawable.blushfull8, R.drawable.blushfull9, R.drawable.blushfull10, R.drawable.blushfull11,
            R.drawable.blushfull12, R.drawable.blushfull13, R.drawable.blushfull14, R.drawable.blushfull15,
            R.drawable.blushfull16, R.drawable.blushfull17, R.drawable.blushfull18, R.drawable.blushfull19,
            R.drawable.blushfull20, R.drawable.blushfull21, R.drawable.blushfull22, R.drawable.blushfull23,
            R.drawable.blushfull24, R.drawable.blushfull25};
    /**
     * Set to true by the hair color button and false by the foundation button; the adapter reads
     * it to choose between hairfullarray and its current array when decoding a pattern.
     */
    Boolean hairclrmode = false;
    /**
     * Adapter position of the selected swatch. It starts at 1 so the first real swatch is
     * selected, matching the blushfull1 pattern set in onCreate, and setup resets it to 1 on every
     * mode switch.
     */
    int pos = 1;

    private final AmniXSkinSmooth amniXSkinSmooth  = AmniXSkinSmooth.getInstance();
    /**
     * Written on the AsyncTask worker thread and read in onPostExecute on the UI thread.
     */
    private Bitmap processed;
    /**
     * True in blemish mode and false in whitening mode; it decides which task the seek bar runs
     * when the user releases it.
     */
    boolean beauty = false;
    /**
     * Last released seek bar values per mode, where 0 means unset so the defaults (500 of 1000, 5
     * of 20) are used; the original button resets both to 0.
     */
    int lastValBeauty = 0;
    int lastValueWhite = 0;


    @Override
    protected void initTitle(TitleViews views) {
        views.custom_title.setBackgroundResource(R.color.white);
        setStatusBarColorRes( R.color.white);
        views.tv_title.setText(R.string.beauty);
        views.tv_title.setTextColor(getResources().getColor(R.color.black));
        views.iv_back.setVisibility(View.VISIBLE);
        views.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onBackPressed();
            }
        });
        views.iv_share.setImageResource(R.drawable.donenew);
        views.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar is hidden before the container is captured into its drawing cache;
                // the capture is then passed on before the cache is destroyed.
                beutybar.setVisibility(View.GONE);
                containerlayout.setDrawingCacheEnabled(true);
                Edit_ImageActivity.bitmapinformation(Bitmap.createBitmap(containerlayout.getDrawingCache()));
                containerlayout.destroyDrawingCache();
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation cannot recreate the activity mid-edit.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_beauty);
        // A NullPointerException anywhere in setup, such as a view missing from the layout, ends
        // the activity through finish in the catch below.
        try {
            rootview = findViewById(R.id.rootview);
            initViews();
            // The adapter starts on the foundation array to match the foundation button
            // highlighted further down.
            commonAdapter = new CommonAdapter(foundationfullarray);
            // The container, the image and the drawing view get the bitmap's pixel size so the
            // overlay lines up with the image; a 720x960 bitmap yields 720x960 px layouts. The
            // container and back_image share one params object.
            if (beautybitmap != null) {
                back_image.setImageBitmap(beautybitmap);
                ViewGroup.LayoutParams params = containerlayout.getLayoutParams();
                params.width = beautybitmap.getWidth();
                params.height = beautybitmap.getHeight();
                containerlayout.setLayoutParams(params);
                back_image.setLayoutParams(params);
                drawingView.setLayoutParams(back_image.getLayoutParams());
            }
            recyclerView.setAdapter(commonAdapter);
            commonAdapter.notifyDataSetChanged();
            try {
                // The initial pattern is blushfull1, matching pos = 1. An OutOfMemoryError while
                // decoding it is caught, so the rest of setup still runs.
                Bitmap paternbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blushfull1);
                drawingView.setPatern(paternbitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            drawingView.setAlpha(100);
            pos = 1;
            setfontforchilds(rootview);
            changeClickedImageColor(foundationbtn, foundationimg, foundationtext, activeColor, deactiveColor);
            beutybar.setVisibility(View.GONE);
            // Foundation mode shows the swatch list through setup, hides the slider controls and
            // passes false to enableTouch on the container.
            foundationbtn.setOnClickListener(view -> {
                changeClickedImageColor(foundationbtn, foundationimg, foundationtext, activeColor, deactiveColor);
                hairclrmode = false;
                beutybar.setVisibility(View.GONE);
                original.setVisibility(View.GONE);
                containerlayout.enableTouch(false);
                commonAdapter.arrayList = foundationfullarray;
                setup();
            });
            // Hair color mode swaps the adapter to the hair thumbnails. Because hairclrmode is now
            // true, taps decode patterns from hairfullarray.
            hairclrbtn.setOnClickListener(view -> {
                changeClickedImageColor(hairclrbtn, hairclrimg, hairclrtext, activeColor, deactiveColor);
                beutybar.setVisibility(View.GONE);
                original.setVisibility(View.GONE);
                hairclrmode = true;
                containerlayout.enableTouch(false);
                commonAdapter.arrayList = haircolorarray;
                setup();

            });
            // Erase mode hides the swatch list and hands the source bitmap to the drawing view's
            // seterase, but only when a source exists.
            remove.setOnClickListener(view -> {
                changeClickedImageColor(remove, removeimg, removetext, activeColor, deactiveColor);
                recyclerView.setVisibility(View.GONE);
                original.setVisibility(View.GONE);
                containerlayout.enableTouch(false);
                beutybar.setVisibility(View.GONE);
               if (beautybitmap != null)
                {
                    drawingView.seterase(beautybitmap);
                }
            });
            // This is the only handler that calls enableTouch(true) on the container; every other
            // mode passes false.
            zoom.setOnClickListener(view -> {
                changeClickedImageColor(zoom, zoomimg, zoomtext, activeColor, deactiveColor);
                recyclerView.setVisibility(View.GONE);
                original.setVisibility(View.GONE);
                containerlayout.enableTouch(true);
                beutybar.setVisibility(View.GONE);
            });
            // Blemish mode uses a 0 to 1000 scale and starts at 500 until a value has been
            // released once. The beauty flag routes the next release to BeutifySetUp.
            blemishbtn.setOnClickListener(view -> {
                recyclerView.setVisibility(View.GONE);
                containerlayout.enableTouch(false);
                original.setVisibility(View.VISIBLE);
                beutybar.setVisibility(View.VISIBLE);
                changeClickedImageColor(blemishbtn, blemishimg, blemishtext, activeColor, deactiveColor);
                beutybar.setMax(1000);
                if (lastValBeauty == 0)
                {
                    beutybar.setProgress(500);
                }
                else
                {
                    beutybar.setProgress(lastValBeauty);
                }
                beauty = true;
            });
            // Whitening mode uses a 0 to 20 scale with a default of 5, and clears beauty so a
            // release runs WhitningSetUp.
            whitninigbtn.setOnClickListener(view -> {
                recyclerView.setVisibility(View.GONE);
                original.setVisibility(View.VISIBLE);
                containerlayout.enableTouch(false);
                beutybar.setVisibility(View.VISIBLE);
                changeClickedImageColor(whitninigbtn, whitningimg, whitningtext, activeColor, deactiveColor);
                beauty = false;
                beutybar.setMax(20);
                if (lastValueWhite == 0)
                {
                    beutybar.setProgress(5);
                }
                else
                {
                    beutybar.setProgress(lastValueWhite);
                }
            });
            // Shows the unprocessed source in back_image and forgets both remembered slider
            // values; the drawing view is not touched, so patterns stay.
            original.setOnClickListener(view -> {
                lastValBeauty = 0;
                lastValueWhite = 0;
                beutybar.setVisibility(View.GONE);
                if (beautybitmap != null)
                {
                    back_image.setImageBitmap(beautybitmap);
                }
            });
            // Only onStopTrackingTouch acts, so a single background pass runs per release rather
            // than one per progress step.
            beutybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The progress value becomes the effect strength, and it is remembered only
                    // for the mode that ran. For example, releasing at 700 in blemish mode calls
                    // BeutifySetUp(700.0f) and stores 700.
                    if (beauty)
                    {
                        BeutifySetUp(seekBar.getProgress());
                        lastValBeauty = seekBar.getProgress();
                    }
                    else
                    {
                        WhitningSetUp(seekBar.getProgress());
                        lastValueWhite = seekBar.getProgress();
                    }
                }
            });

            // Same capture-and-return sequence as the title bar's done icon.
            done.setOnClickListener(view -> {
                beutybar.setVisibility(View.GONE);
                containerlayout.setDrawingCacheEnabled(true);
                Edit_ImageActivity.bitmapinformation(Bitmap.createBitmap(containerlayout.getDrawingCache()));
                containerlayout.destroyDrawingCache();
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                supportFinishAfterTransition();

            });

        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * Shows the loading overlay, then smooths the source bitmap in the background with the given
     * strength and whiteness at 0. The SDK calls run in order: store, init, full beauty,
     * smoothness, whiteness, fetch-and-free, uninit. onPostExecute shows the result, shows a toast
     * if it is null, or finishes the activity on an "er" result; each call starts again from
     * beautybitmap, so strengths do not stack.
     */
    public void BeutifySetUp(final float smoothR) {
     if (beautybitmap == null) {
             return;
         }
         loadbaritem.setVisibility(View.VISIBLE);
         new AsyncTask<Void, Void, String>() {
         @Override
         protected String doInBackground(Void... voids) {
         // Starts as "er" so that an OutOfMemoryError or any other Exception returns the failure
         // value.
         String performsucc="er";
         try {
                 amniXSkinSmooth.storeBitmap(beautybitmap,false);
              amniXSkinSmooth.initSdk();
                 amniXSkinSmooth.startFullBeauty(smoothR,0.0f);
                amniXSkinSmooth.startSkinSmoothness(smoothR);
                amniXSkinSmooth.startSkinWhiteness(0.0f);
                 processed=amniXSkinSmooth.getBitmapAndFree();
                 amniXSkinSmooth.unInitSdk();
                 performsucc="ok";
             } catch (OutOfMemoryError e) {
                 e.printStackTrace();
                 performsucc="er";
             } catch (Exception e) {
                  // result stays "er"
             }
         return performsucc;
         }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Any result other than "er" counts as success and removes the loading overlay.
                if (!(s.equals("er"))) {
                    loadbaritem.setVisibility(View.GONE);
                    if (processed!= null)
                    {
                        back_image.setImageBitmap(processed);
                    }
                    else
                    {
                        Toast.makeText(Beauty_Activity.this,"Process Failed!",Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On failure the activity closes without calling setResult, so the caller gets
                    // Android's default RESULT_CANCELED.
                    finish();
                }
            }
        }.execute();

    }





    /**
     * Whitening counterpart of BeutifySetUp with the roles swapped: smoothing is 0 and whiteness
     * takes whiteR, from 0 to 20. It uses the same source bitmap, the same processed field and the
     * same success and failure handling.
     */
    public void WhitningSetUp(final float whiteR) {

        if (beautybitmap == null) {
            return;
        }
        loadbaritem.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Starts empty; both the success path and the Exception catch assign "ok" or "er"
                // before the return.
                String performsucc="";
                try {
                    amniXSkinSmooth.storeBitmap(beautybitmap,false);
                    amniXSkinSmooth.initSdk();
                    amniXSkinSmooth.startFullBeauty(0.0f,whiteR);
                    amniXSkinSmooth.startSkinSmoothness(0.0f);
                    amniXSkinSmooth.startSkinWhiteness(whiteR);
                    processed=amniXSkinSmooth.getBitmapAndFree();
                    amniXSkinSmooth.unInitSdk();
                    performsucc="ok";
                } catch (Exception e) {
                    performsucc="er";
                }
                return performsucc;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!(s.equals("er"))) {
                    loadbaritem.setVisibility(View.GONE);
                    if (processed!= null)
                    {
                        back_image.setImageBitmap(processed);
                    }
                    else
                    {
                        Toast.makeText(Beauty_Activity.this,"Process Failed!",Toast.LENGTH_LONG).show();
                    }
                } else {
                    finish();
                }
            }
        }.execute();
    }



    /**
     * Resets the selection to the first real swatch and rebinds every row. Binding the row at pos
     * reapplies that swatch's pattern, so switching between foundation and hair changes the
     * overlay as well as the list.
     */
    public void setup() {
        pos = 1;
        try {
            commonAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run first in onCreate, because every handler and the adapter use these fields; it also
     * sets context, which the pattern decoding relies on.
     */
    public void initViews() {
        original = findViewById(R.id.original);
        context = this;
        done = findViewById(R.id.done);
        foundationbtn = findViewById(R.id.foundationbtn);
        hairclrbtn = findViewById(R.id.hairclrbtn);
        remove = findViewById(R.id.removebtn);
        zoom = findViewById(R.id.zoombtn);
        blemishbtn = findViewById(R.id.blemishbtn);
        whitninigbtn = findViewById(R.id.whitningbtn);

        back_image = findViewById(R.id.back_image);

        foundationimg = findViewById(R.id.foundationimg);
        hairclrimg = findViewById(R.id.hairclrimg);
        removeimg = findViewById(R.id.removeimg);
        zoomimg = findViewById(R.id.zoomimg);
        blemishimg = findViewById(R.id.blemishimg);
        whitningimg = findViewById(R.id.whitningimg);

        foundationtext = findViewById(R.id.foundationtext);
        hairclrtext = findViewById(R.id.hairclrtext);
        removetext = findViewById(R.id.removetext);
        zoomtext = findViewById(R.id.zoomtext);
        blemishtext = findViewById(R.id.blemishtext);
        whitningtext = findViewById(R.id.whitningtext);

        loadbaritem = findViewById(R.id.loadbaritem);
        beutybar = findViewById(R.id.beutybar);

        // Icons are tinted white when active and black when inactive; the active label uses
        // colorPrimary instead, set in changeClickedImageColor.
        activeColor = getResources().getColor(R.color.white);
        deactiveColor = getResources().getColor(R.color.black);
        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        mtl = new MultiTouchListener();
        drawingView = findViewById(R.id.drawview);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        containerlayout = findViewById(R.id.setImage);
        containerlayout.setOnTouchListener(mtl);
        // Placeholder views not attached to the layout, so the first changeClickedImageColor call
        // has a "previous" button to reset.
        mIvPrev = new ImageView(this);
        mTvPrev = new TextView(this);
        mLlPrev = new LinearLayout(this);
        // The remove button starts in the inactive color because no later step highlights it at
        // startup.
        removetext.setTextColor(deactiveColor);
        removeimg.setColorFilter(deactiveColor);
    }

    /**
     * Walks the view tree recursively: each ViewGroup recurses into its children, and each
     * TextView leaf, including subclasses such as Button, gets the Montserrat typeface.
     */
    public void setfontforchilds(View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setfontforchilds(child);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swatch list whose arrayList is swapped by the mode handlers and then refreshed by setup.
     * Binding the selected row also applies its pattern to drawingView, using the activity's pos
     * and hairclrmode.
     */
    private class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
        int arrayList[];

        CommonAdapter(int[] arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.blushitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            try {
                // Thumbnails are loaded at 60x60 px; the full-size drawable is decoded only when
                // it is applied as a pattern.
                Picasso.get().load(arrayList[holder.getAdapterPosition()]).resize(60, 60).into(holder.beautyitem);
                // A tap first sets a transparent pattern, so position 0 (none) leaves the overlay
                // blank. Any other position decodes its full pattern, then pos moves and every row
                // rebinds so the tick follows the tap.
                holder.beautyitem.setOnClickListener(view -> {
                    try {
                        Bitmap paternbitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
                        drawingView.setPatern(paternbitmap1);
                        if (holder.getAdapterPosition() != 0) {
                            // In hair mode, thumbnails come from haircolorarray but the pattern
                            // comes from hairfullarray at the same index, e.g. position 5 applies
                            // hairfull05.
                            Bitmap paternbitmap = hairclrmode ? BitmapFactory.decodeResource(context.getResources(), hairfullarray[holder.getAdapterPosition()]) : BitmapFactory.decodeResource(context.getResources(), arrayList[holder.getAdapterPosition()]);
                            drawingView.setPatern(paternbitmap);
                            drawingView.setAlpha(100);
                        }
                        pos = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // The selected row reapplies its pattern each time it is bound, not only on tap,
                // and its thumbnail is replaced by the tick image.
                if (pos == position) {
                    try {
                        Bitmap paternbitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
                        drawingView.setPatern(paternbitmap1);
                        if (holder.getAdapterPosition() != 0) {
                            Bitmap paternbitmap = hairclrmode ? BitmapFactory.decodeResource(context.getResources(), hairfullarray[holder.getAdapterPosition()]) : BitmapFactory.decodeResource(context.getResources(), arrayList[holder.getAdapterPosition()]);
                            drawingView.setPatern(paternbitmap);
                            drawingView.setAlpha(100);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Picasso.get().load(R.drawable.tickhighlight2).into(holder.beautyitem);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Each array holds 26 entries (none plus 25 swatches), so that is the item count in
            // every mode.
            return arrayList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView beautyitem;

            ViewHolder(View view) {
                super(view);
                beautyitem = view.findViewById(R.id.itemblush);
            }
        }
    }

    /**
     * Must be called before the activity starts; the bitmap is kept in a static field, and
     * onCreate reads it for sizing and display.
     */
    public static void bitmapPass(Bitmap bitmap) {
        beautybitmap = bitmap;
    }

    /**
     * Resets the previous button's icon and label to 0.8 scale and the inactive color. It then
     * highlights the new one with the focused background, the active tint and the colorPrimary
     * label, animates both to 0.9 over 250 ms, and stores the new views as the previous ones for
     * the next call.
     */
    @SuppressWarnings("deprecation")
    private void changeClickedImageColor(LinearLayout newBtn, ImageView newImage, TextView newText, int activeColor, int deactiveColor) {
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);
        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(deactiveColor);
        mTvPrev.setTextColor(deactiveColor);
        newImage.setBackgroundResource(R.drawable.focused_bg);
        newImage.setColorFilter(activeColor);
        newText.setTextColor(getResources().getColor(R.color.colorPrimary));
        newImage.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        newText.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        mLlPrev = newBtn;
        mIvPrev = newImage;
        mTvPrev = newText;
    }
}
