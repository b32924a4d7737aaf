package com.telrania.menhairstyles.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.dialog.Addialogshare;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.model.LoadMore;
import com.telrania.menhairstyles.pojo.MorePojo;
import com.telrania.menhairstyles.pojo.ServerItemPojo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telrania.menhairstyles.utils.GridWrapper;
import com.telrania.menhairstyles.utils.MultiTouchListener;
import com.telrania.menhairstyles.utils.PictilesUtils;
import com.telrania.menhairstyles.view.NewStickerView;
import com.telrania.menhairstyles.view.StickerDeleteListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the LoadMore callback target, so onMoreLoadingFinished receives remote body part lists
 * requested from onsubMainCategoryClick; the StickerDeleteListener callback onDelete has an empty
 * body here, and deletion runs through the ll_sdelete handler instead.
 */
@SuppressWarnings("ALL")
public class Edit_ImageActivity extends BaseActivityNew implements StickerDeleteListener, LoadMore.MoreLoadingFinishedListener {
    /**
     * Shows the input bitmap; it is also the view that the beauty button captures and that zoombtn
     * makes pinch-zoomable.
     */
    ImageView mainimage;
    /**
     * mainview is resized in onCreate to the bitmap's fitted size, and its drawing cache is what
     * the save and background buttons capture and hand to the next screen.
     */
    RelativeLayout mainview, rootview;
    /**
     * Animated trending button that opens CustomDialogClass; hidden in kid mode.
     */
    ImageView trending1;

    /**
     * Grid for CommonAdapter, two columns through GridWrapper; its adapter is replaced on almost
     * every category click, so code that keeps a reference to the old adapter updates a grid that
     * is no longer shown.
     */
    RecyclerView recyclerView;
    LinearLayout tattoobtn, capsbtn, sunglassbtn, tiebtn;
    LinearLayout hairbtn;
    /**
     * Icons and their text labels are passed in pairs to changeClickedImageColor, which highlights
     * one pair at a time across all bars.
     */
    ImageView tattooimg, capsimg, sunglassimg, tieimg,
            hairimg, beardsimg, mustacheeimg, bodyimg, packsimg, chestimg, armsimg;
    /**
     * hairstylebar holds the five category buttons shared by hair, beard and mustache; the set*
     * StylesImages methods relabel those same buttons, so what a button means depends on which
     * mode flag is set when hairstyleclick runs.
     */
    LinearLayout hairstylebar, stylesbar, bodystylesbar;

    /**
     * Tapping it hides the grid together with the save and zoom buttons.
     */
    ImageView hideview;
    LinearLayout beardstylebtn, stylesbtn, beautybtn, backgroundbtn,
            spikybtn, designerbtn, partybtn, curlsbtn, hairbtn5,
            beardbtn, mustachebtn, scarfbtn;
    ImageView beardstyleimg, stylesimg, beautyimg, backgroundimg,
            spikyimg, designerimg, partyimg, curlsimg, hairimg5,
            beardimg, mustacheimg, scarfimg;
    TextView beardstyletext, stylestext, beautytext, backgroundtext,
            spikytext, designertext, partytext, curlstext, hairtext5,
            beardtext, mustachetext, scarftext;
    TextView tattootext, capstext, sunglasstext, tietext, hairtext, beardstext,
            mustacheetext, bodytext, packstext, chesttext, armstext;
    LinearLayout hairstylebtn;
    ImageView hairstyleimg;
    TextView hairstyletext;

    /**
     * Second bottom bar with hair, beards, mustache and body buttons; shown in place of buttonbar
     * when hairstylebtn is pressed outside kid mode.
     */
    HorizontalScrollView buttonbar2;

    LinearLayout bodybtn, packsbtn, chestbtn,
            armsbtn;


    /**
     * Holds every sticker view; all loops here cast each child to NewStickerView, so adding any
     * other kind of view to this frame makes those loops throw ClassCastException, which they
     * catch and log.
     */
    FrameLayout mFlStickers;
    Typeface typeface;
    /**
     * Current sticker grid adapter; replaced by hairstyleclick and onStylesClick, and notified by
     * makeJsonObjectRequest when a remote list arrives.
     */
    CommonAdapter adapter;
    Addialogshare addialogshare;
    /**
     * backbar returns to the main button bar; the handlers give it new 100 by 100 pixel layout
     * params each time so that it sits above whichever bar is showing.
     */
    ImageView backbar, savebtn, zoombtn;
    LinearLayout buttonbar;
    /**
     * White and black from resources, read in onCreate; every changeClickedImageColor call
     * receives them as the active tint and the reset tint.
     */
    int activecolor, deactivecolor;
    LinearLayout beardsbtn;
    LinearLayout mustacheebtn;
    /**
     * Display width in pixels: the fitted image size in onCreate and the RvImagesAdapter cell
     * width both derive from it.
     */
    int screenWidth;
    int id;


    /**
     * Cleared together by adsDesable, after which some click handlers set their own flag.
     */
    private boolean ad1, ad2, ad3, ad4, ad5, ad6, ad7, ad8,
            ad9, ad10, ad11, ad12;
    /**
     * Static Universal Image Loader instance set in initbuttons; LoadImage uses it for a
     * synchronous download on its worker thread.
     */
    private static ImageLoader imageLoader;
    /**
     * Input image shared through a static field: bitmapinformation must set it before this
     * activity starts, onCreate finishes when it is null or recycled, the beauty result redisplays
     * it, and onDestroy recycles it and sets it to null, so every new launch needs a fresh bitmap.
     */
    public static Bitmap receivedbitmap = null;
    int screenHeight;

    private DisplayImageOptions displayImageOptions;


    /**
     * Man hair arrays; hairstyleclick picks mspikyarray, mdesignerarray, mpartyarray or
     * mcurlsarray for the spiky, designer, party or curls button while hairmode is set, and
     * CommonAdapter uses each element as a drawable resource id.
     */
    int[] mspikyarray = {R.drawable.image_men_spikes_01,
            R.drawable.image_men_spikes_02, R.drawable.spiky07, R.drawable.spiky08,
            R.drawable.spiky09, R.drawable.spiky10, R.drawable.spiky01, R.drawable.spiky02,
            R.drawable.spiky03, R.drawable.spiky04, R.drawable.spiky05,
            R.drawable.spiky06};

    int[] mdesignerarray = {R.drawable.image_men_designer_01,
            R.drawable.image_men_designer_02, R.drawable.image_men_designer_03,
            R.drawable.image_men_designer_04, R.drawable.image_men_designer_05,
            R.drawable.image_men_designer_06, R.drawable.image_men_designer_07,
            R.drawable.image_men_designer_08, R.drawable.image_men_designer_09,
            R.drawable.image_men_designer_10, R.drawable.image_men_designer_11,
            R.drawable.image_men_designer_12, R.drawable.designhair06,
            R.drawable.designhair07, R.drawable.designhair08, R.drawable.designhair09,
            R.drawable.designhair01, R.drawable.designhair02, R.drawable.designhair03,
            R.drawable.designhair04, R.drawable.designhair05};

    int[] mpartyarray = {R.drawable.image_men_party_01,
            R.drawable.image_men_party_02, R.drawable.image_men_party_03,
            R.drawable.image_men_party_04, R.drawable.image_men_party_05,
            R.drawable.image_men_party_06,
            R.drawable.teenhair01, R.drawable.teenhair02, R.drawable.teenhair03,
            R.drawable.teenhair04, R.drawable.teenhair05, R.drawable.teenhair06};

    int[] mcurlsarray = {R.drawable.image_men_curls_01,
            R.drawable.image_men_curls_02, R.drawable.curls06,
            R.drawable.curls01, R.drawable.curls02, R.drawable.curls03, R.drawable.curls04,
            R.drawable.curls05};

    /**
     * Boy hair arrays, picked the same way as the man arrays but while boymode is set; boy mode
     * has no curls hair array.
     */
    int[] bspikyarray = {R.drawable.image_boy_spikes01,
            R.drawable.image_boy_spikes02, R.drawable.image_boy_spikes03,
            R.drawable.image_boy_spikes04, R.drawable.image_boy_spikes05,
            R.drawable.image_boy_spikes06, R.drawable.boyspike11, R.drawable.boyspike12,
            R.drawable.boyspike13, R.drawable.boyspike01,
            R.drawable.boyspike02, R.drawable.boyspike03, R.drawable.boyspike04,
            R.drawable.boyspike05, R.drawable.boyspike06, R.drawable.boyspike07,
            R.drawable.boyspike08, R.drawable.boyspike09, R.drawable.boyspike10};

    int[] bdesignerarray = {R.drawable.boysdesigner13,
            R.drawable.boysdesigner14, R.drawable.boysdesigner15,
            R.drawable.boysdesigner16, R.drawable.boysdesigner1, R.drawable.boysdesigner2,
            R.drawable.boysdesigner3, R.drawable.boysdesigner4, R.drawable.boysdesigner5,
            R.drawable.boysdesigner6, R.drawable.boysdesigner7,
            R.drawable.boysdesigner8, R.drawable.boysdesigner9, R.drawable.boysdesigner10,
            R.drawable.boysdesigner11, R.drawable.boysdesigner12};


    int[] bpartyarray = {R.drawable.boysparty11,
            R.drawable.boysparty12, R.drawable.boysparty13,
            R.drawable.boysparty14, R.drawable.boysparty1, R.drawable.boysparty2,
            R.drawable.boysparty3, R.drawable.boysparty4, R.drawable.boysparty5,
            R.drawable.boysparty6, R.drawable.boysparty7, R.drawable.boysparty8,
            R.drawable.boysparty9, R.drawable.boysparty10};

    /**
     * Kid arrays are picked in kid mode whatever the mode flags are; kcasualarray serves both the
     * curls button and the fifth button.
     */
    int[] kspikyarray = {R.drawable.image_kid_spikes_01,
            R.drawable.image_kid_spikes_02, R.drawable.image_kid_spikes_03,
            R.drawable.image_kid_spikes_04, R.drawable.kidsspike01,
            R.drawable.kidsspike02, R.drawable.kidsspike03, R.drawable.kidsspike04,
            R.drawable.kidsspike05, R.drawable.kidsspike06, R.drawable.kidsspike07,
            R.drawable.kidsspike08};

    int[] kdesignerarray = {R.drawable.image_kid_designer_01,
            R.drawable.image_kid_designer_02, R.drawable.image_kid_designer_03,
            R.drawable.image_kid_designer_04, R.drawable.image_kid_designer_05,
            R.drawable.image_kid_designer_06, R.drawable.kidsdesigner01,
            R.drawable.kidsdesigner02, R.drawable.kidsdesigner03,
            R.drawable.kidsdesigner04, R.drawable.kidsdesigner05,
            R.drawable.kidsdesigner06, R.drawable.kidsdesigner07,
            R.drawable.kidsdesigner08, R.drawable.kidsdesigner09,
            R.drawable.kidsdesigner10};

    int[] kpartyarray = {R.drawable.image_kid_party_01,
            R.drawable.image_kid_party_02, R.drawable.image_kid_party_03,
            R.drawable.image_kid_party_04, R.drawable.image_kid_party_05,
            R.drawable.kidsparty01, R.drawable.kidsparty02, R.drawable.kidsparty03,
            R.drawable.kidsparty04, R.drawable.kidsparty05,
            R.drawable.kidsparty06, R.drawable.kidsparty07, R.drawable.kidsparty08,
            R.drawable.kidsparty09, R.drawable.kidsparty10};

    int[] kcasualarray = {R.drawable.image_kid_casual_01,
            R.drawable.kidscasual_01, R.drawable.kidscasual_02,
            R.drawable.kidscasual_03, R.drawable.kidscasual_04,
            R.drawable.kidscasual_05, R.drawable.kidscasual_06,
            R.drawable.kidscasual_07, R.drawable.kidscasual_08,
            R.drawable.kidscasual_09, R.drawable.kidscasual_10,
            R.drawable.kidscasual_11, R.drawable.kidscasual_12,
            R.drawable.kidscasual_13, R.drawable.kidscasual_14,};

    /**
     * Accessory arrays read by onStylesClick: scarfarray for scarf outside boy mode, mcapsarray
     * for caps in man mode, and the beard and mustache arrays for the beard and mustache buttons.
     */
    int[] scarfarray = {R.drawable.mscarf1,
            R.drawable.mscarf2, R.drawable.mscarf3, R.drawable.mscarf4,
            R.drawable.mscarf5, R.drawable.mscarf6, R.drawable.mscarf7,
            R.drawable.mscarf8, R.drawable.mscarf9, R.drawable.mscarf10,
            R.drawable.mscarf11, R.drawable.mscarf12, R.drawable.mscarf13,
            R.drawable.mscarf14};

    int[] mcapsarray = {R.drawable.cap01,
            R.drawable.cap02, R.drawable.cap03, R.drawable.cap04,
            R.drawable.cap05, R.drawable.cap06, R.drawable.cap07,
            R.drawable.cap08, R.drawable.cap09, R.drawable.cap10,
            R.drawable.cap11, R.drawable.cap12, R.drawable.cap13,
            R.drawable.cap14, R.drawable.cap15, R.drawable.cap16, R.drawable.cap18,
            R.drawable.cap19,};

    /**
     * Besides the beard button, this is the initial content of every fresh CommonAdapter, which
     * hairstyleclick and onStylesClick then replace before notifying.
     */
    int[] mbeardarray = {R.drawable.bearmustache01, R.drawable.bearmustache02,
            R.drawable.bearmustache03, R.drawable.bearmustache04,
            R.drawable.bearmustache05, R.drawable.bearmustache06,
            R.drawable.bearmustache07, R.drawable.bearmustache08,
            R.drawable.bearmustache09, R.drawable.bearmustache10,
            R.drawable.bearmustache11, R.drawable.bearmustache12,
            R.drawable.bearmustache13, R.drawable.bearmustache14,
            R.drawable.bearmustache15, R.drawable.bearmustache16};

    int[] mmustachearray = {R.drawable.mustache01, R.drawable.mustache02,
            R.drawable.mustache03, R.drawable.mustache04,
            R.drawable.mustache05, R.drawable.mustache06,
            R.drawable.mustache07, R.drawable.mustache08,
            R.drawable.mustache09, R.drawable.mustache10,
            R.drawable.mustache11, R.drawable.mustache12,
            R.drawable.mustache13, R.drawable.mustache14};



    int[] msunglassarray = {R.drawable.sunglass1,
            R.drawable.sunglass2, R.drawable.sunglass3, R.drawable.sunglass4,
            R.drawable.sunglass5, R.drawable.sunglass6, R.drawable.sunglass7,
            R.drawable.sunglass8, R.drawable.sunglass9, R.drawable.sunglass10,
            R.drawable.sunglass11, R.drawable.sunglass12, R.drawable.sunglass13,
            R.drawable.sunglass14, R.drawable.sunglass15, R.drawable.sunglass16,
            R.drawable.sunglass17, R.drawable.sunglass18,};

    int[] mtiearray = {R.drawable.tie1,
            R.drawable.tie2, R.drawable.tie3, R.drawable.tie4,
            R.drawable.tie5, R.drawable.tie6, R.drawable.tie7,
            R.drawable.tie8, R.drawable.tie9, R.drawable.tie10};

    int[] mtattooarray = {R.drawable.tattoo01,
            R.drawable.tattoo02, R.drawable.tattoo03, R.drawable.tattoo04,
            R.drawable.tattoo05, R.drawable.tattoo06, R.drawable.tattoo07,
            R.drawable.tattoo08, R.drawable.tattoo09, R.drawable.tattoo10,
            R.drawable.tattoo11, R.drawable.tattoo12, R.drawable.tattoo13,
            R.drawable.tattoo14, R.drawable.tattoo15, R.drawable.tattoo16,
            R.drawable.tattoo17, R.drawable.tattoo18, R.drawable.tattoo19,
            R.drawable.tattoo20,};

    /**
     * Boy and kid accessory arrays: in boy mode bmaskarray replaces the scarf list, kcapsarray and
     * ktiearray serve every mode other than man, and the tattoo and sunglass lists have one array
     * per mode.
     */
    int[] btattooarray = {R.drawable.boytatto1,
            R.drawable.boytatto2, R.drawable.boytatto3,
            R.drawable.boytatto4, R.drawable.boytatto5, R.drawable.boytatto6,
            R.drawable.boytatto7, R.drawable.boytatto8, R.drawable.boytatto9,
            R.drawable.boytatto10, R.drawable.boytatto11, R.drawable.boytatto12,
            R.drawable.boytatto13, R.drawable.boytatto14};

    int[] bsunglassarray = {R.drawable.boyssunglass01,
            R.drawable.boyssunglass02, R.drawable.boyssunglass03,
            R.drawable.boyssunglass04, R.drawable.boyssunglass05, R.drawable.boyssunglass06,
            R.drawable.boyssunglass07, R.drawable.boyssunglass08, R.drawable.boyssunglass09,
            R.drawable.boyssunglass10};

    int[] bmaskarray = {R.drawable.kidsmask1,
            R.drawable.kidsmask2, R.drawable.kidsmask3,
            R.drawable.kidsmask4, R.drawable.kidsmask5, R.drawable.kidsmask6,
            R.drawable.kidsmask8, R.drawable.kidsmask9, R.drawable.kidsmask10,
            R.drawable.kidsmask11, R.drawable.kidsmask12, R.drawable.kidsmask13,
            R.drawable.kidsmask14, R.drawable.kidsmask15, R.drawable.kidsmask16,
            R.drawable.kidsmask17, R.drawable.kidsmask18, R.drawable.kidsmask19,
            R.drawable.kidsmask20, R.drawable.kidsmask21, R.drawable.kidsmask22,
            R.drawable.kidsmask23, R.drawable.kidsmask24};

    int[] ktattooarray = {R.drawable.kidstatto1,
            R.drawable.kidstatto2, R.drawable.kidstatto3,
            R.drawable.kidstatto4, R.drawable.kidstatto5, R.drawable.kidstatto6,
            R.drawable.kidstatto7, R.drawable.kidstatto8, R.drawable.kidstatto9,
            R.drawable.kidstatto10, R.drawable.kidstatto11, R.drawable.kidstatto12,
            R.drawable.kidstatto13, R.drawable.kidstatto14};

    int[] kcapsarray = {R.drawable.kidshat01,
            R.drawable.kidshat02, R.drawable.kidshat03,
            R.drawable.kidshat04, R.drawable.kidshat05, R.drawable.kidshat06,
            R.drawable.kidshat07, R.drawable.kidshat08, R.drawable.kidshat09,
            R.drawable.kidshat10, R.drawable.kidshat11, R.drawable.kidshat12,
            R.drawable.kidshat13, R.drawable.kidshat14, R.drawable.kidshat15,
            R.drawable.kidshat16};

    int[] ksunglassarray = {R.drawable.kidssunglass1,
            R.drawable.kidssunglass2, R.drawable.kidssunglass3,
            R.drawable.kidssunglass4, R.drawable.kidssunglass5, R.drawable.kidssunglass6,
            R.drawable.kidssunglass7, R.drawable.kidssunglass8, R.drawable.kidssunglass9,
            R.drawable.kidssunglass10, R.drawable.kidssunglass11, R.drawable.kidssunglass12,
            R.drawable.kidssunglass13, R.drawable.kidssunglass14, R.drawable.kidssunglass15};

    int[] ktiearray = {R.drawable.kidstie1,
            R.drawable.kidstie2, R.drawable.kidstie3,
            R.drawable.kidstie4, R.drawable.kidstie5, R.drawable.kidstie6,
            R.drawable.kidstie7, R.drawable.kidstie8, R.drawable.kidstie9,
            R.drawable.kidstie10, R.drawable.kidstie11, R.drawable.kidstie12,
            R.drawable.kidstie13};

    /**
     * Man beard arrays, used while bearedmode is set in man mode: spiky picks trendy, designer
     * picks party, party picks traditional and curls picks royal.
     */
    int[] trendy = {R.drawable.trendy01,
            R.drawable.trendy02, R.drawable.trendy03,
            R.drawable.trendy04, R.drawable.trendy05,
            R.drawable.trendy06};

    int[] party = {R.drawable.paarty01,
            R.drawable.paarty02, R.drawable.paarty03,
            R.drawable.paarty04, R.drawable.paarty05,
            R.drawable.paarty06, R.drawable.paarty07,
            R.drawable.paarty08};

    int[] traditional = {R.drawable.traditional01,
            R.drawable.traditional02, R.drawable.traditional03,
            R.drawable.traditional04, R.drawable.traditional05};

    int[] royal = {R.drawable.royal01,
            R.drawable.royal02, R.drawable.royal03,
            R.drawable.royal04, R.drawable.royal05,
            R.drawable.royal06, R.drawable.royal07};


    int[] cuts = {R.drawable.cuts01,
            R.drawable.cuts02, R.drawable.cuts03,
            R.drawable.cuts04, R.drawable.cuts05,
            R.drawable.cuts06};

    /**
     * Boy beard arrays used while bearedmode is set in boy mode: cuts for spiky, bparty for
     * designer, bdesigner for party and chin, further down, for curls.
     */
    int[] bparty = {R.drawable.bparty01,
            R.drawable.bparty02, R.drawable.bparty03,
            R.drawable.bparty04, R.drawable.bparty05,
            R.drawable.bparty06, R.drawable.bparty07,
            R.drawable.bparty08};

    int[] bdesigner = {R.drawable.bdesigner01,
            R.drawable.bdesigner02, R.drawable.bdesigner03,
            R.drawable.bdesigner04, R.drawable.bdesigner05};

    int[] chin = {R.drawable.chin01,
            R.drawable.chin02, R.drawable.chin03, R.drawable.chin04,
            R.drawable.chin05, R.drawable.chin06, R.drawable.chin07};

    /**
     * Man mustache arrays, used when neither hairmode nor bearedmode is set in man mode: chevron
     * for spiky, horse for designer, royalm for party, traditionalm for curls.
     */
    int[] chevron = {R.drawable.chevron01,
            R.drawable.chevron02, R.drawable.chevron03,
            R.drawable.chevron04, R.drawable.chevron05};

    int[] horse = {R.drawable.horse1,
            R.drawable.horse2, R.drawable.horse3,
            R.drawable.horse4, R.drawable.horse5};

    int[] royalm = {R.drawable.royalm1,
            R.drawable.royalm2, R.drawable.royalm3,
            R.drawable.royalm4, R.drawable.royalm5};


    int[] traditionalm = {R.drawable.traditionalm1,
            R.drawable.traditionalm2, R.drawable.traditionalm3,
            R.drawable.traditionalm4};

    /**
     * Boy mustache arrays: bdesignerm for spiky, bpartym for designer and bteenm for party when
     * neither hair nor beard mode is set, and bthin for curls only while mustachemode is set.
     */
    int[] bdesignerm = {R.drawable.besignerm01,
            R.drawable.besignerm02, R.drawable.besignerm03,
            R.drawable.besignerm04};

    int[] bpartym = {R.drawable.bpartym01,
            R.drawable.bpartym02, R.drawable.bpartym03,
            R.drawable.bpartym04, R.drawable.bpartym05};

    int[] bteenm = {R.drawable.bteenm01,
            R.drawable.bteenm02, R.drawable.bteenm03,
            R.drawable.bteenm04, R.drawable.bteenm05};

    int[] bthin = {R.drawable.bthin01,
            R.drawable.bthin02, R.drawable.bthin03,
            R.drawable.bthin04, R.drawable.bthin05};


    /**
     * Body part arrays for RvImagesAdapter, picked by pos and the sub-category row: packs use
     * abs4, abs6, abs8 and abs10 in rows one to four, and body uses wrestler, dark, manly, thin
     * and white in rows one to five.
     */
    private int wrestler_array[] = {R.drawable.image_body_wrestler_01,
            R.drawable.image_body_wrestler_02, R.drawable.image_body_wrestler_03,
            R.drawable.image_body_wrestler_04, R.drawable.image_body_wrestler_05,
            R.drawable.image_body_wrestler_06, R.drawable.image_body_wrestler_07,
            R.drawable.image_body_wrestler_08, R.drawable.image_body_wrestler_09};

    private int dark_array[] = {R.drawable.image_body_dark_01,
            R.drawable.image_body_dark_02, R.drawable.image_body_dark_03,
            R.drawable.image_body_dark_04, R.drawable.image_body_dark_05,
            R.drawable.image_body_dark_06, R.drawable.image_body_dark_07,
            R.drawable.image_body_dark_08};

    private int manaly_array[] = {R.drawable.image_body_manly_01,
            R.drawable.image_body_manly_02, R.drawable.image_body_manly_03,
            R.drawable.image_body_manly_04, R.drawable.image_body_manly_05,
            R.drawable.image_body_manly_06, R.drawable.image_body_manly_07,
            R.drawable.image_body_manly_08, R.drawable.image_body_manly_09};

    private int thin_array[] = {R.drawable.image_body_thin_01, R.drawable.image_body_thin_02,
            R.drawable.image_body_thin_03, R.drawable.image_body_thin_04, R.drawable.image_body_thin_05,
            R.drawable.image_body_thin_06, R.drawable.image_body_thin_07};

    private int white_array[] = {R.drawable.image_body_white_01, R.drawable.image_body_white_02,
            R.drawable.image_body_white_03, R.drawable.image_body_white_04, R.drawable.image_body_white_05,
            R.drawable.image_body_white_06, R.drawable.image_body_white_07, R.drawable.image_body_white_08};

    private int abs4_array[] = {R.drawable.image_04abs_01, R.drawable.image_04abs_02,
            R.drawable.image_04abs_03, R.drawable.image_04abs_04, R.drawable.image_04abs_05,
            R.drawable.image_04abs_06, R.drawable.image_04abs_07, R.drawable.image_04abs_08};

    private int abs6_array[] = {R.drawable.image_06abs_01, R.drawable.image_06abs_02,
            R.drawable.image_06abs_03, R.drawable.image_06abs_04, R.drawable.image_06abs_05,
            R.drawable.image_06abs_06, R.drawable.image_06abs_07, R.drawable.image_06abs_08};

    private int abs8_array[] = {R.drawable.image_08abs_01, R.drawable.image_08abs_02,
            R.drawable.image_08abs_03, R.drawable.image_08abs_04, R.drawable.image_08abs_05,
            R.drawable.image_08abs_06, R.drawable.image_08abs_07, R.drawable.image_08abs_08};

    private int abs10_array[] = {R.drawable.image_10abs_01, R.drawable.image_10abs_02,
            R.drawable.image_10abs_03, R.drawable.image_10abs_04, R.drawable.image_10abs_05,
            R.drawable.image_10abs_06, R.drawable.image_10abs_07, R.drawable.image_10abs_08,
            R.drawable.image_10abs_09, R.drawable.image_10abs_10, R.drawable.image_10abs_11,
            R.drawable.image_10abs_12};

    /**
     * Chest and arms each have two local rows, dark then white by their labels, with the third row
     * loading a remote list instead.
     */
    private int chest_array1[] = {R.drawable.image_chest_010, R.drawable.image_chest_011,
            R.drawable.image_chest_012, R.drawable.image_chest_013, R.drawable.image_chest_014,
            R.drawable.image_chest_015};

    private int chest_array2[] = {R.drawable.image_chest_01, R.drawable.image_chest_02,
            R.drawable.image_chest_03, R.drawable.image_chest_04, R.drawable.image_chest_05,
            R.drawable.image_chest_06, R.drawable.image_chest_07, R.drawable.image_chest_08,
            R.drawable.image_chest_09};

    private int arms_array1[] = {R.drawable.image_arms_01, R.drawable.image_arms_02,
            R.drawable.image_arms_03, R.drawable.image_arms_04, R.drawable.image_arms_05,
            R.drawable.image_arms_06, R.drawable.image_arms_07, R.drawable.image_arms_08,
            R.drawable.image_arms_09};

    private int arms_array2[] = {R.drawable.image_arms_010, R.drawable.image_arms_011,
            R.drawable.image_arms_012, R.drawable.image_arms_013,
            R.drawable.image_arms_014, R.drawable.image_arms_015};

    /**
     * Tool bar for the selected sticker (erase, blend, flip, paint, delete); shown by addSticker
     * and sticker touches, hidden by touches on mainview.
     */
    LinearLayout ll_stickerbar;
    LinearLayout ll_serase, ll_blend, ll_sflip, ll_spaint, ll_sdelete;
    /**
     * Mode flags read in order hairmode, bearedmode, mustachemode by hairstyleclick, CommonAdapter
     * clicks and LoadImage; when none is set, CommonAdapter falls back to type. The sticker key
     * follows from them, so a flag left set from an earlier tab changes which sticker a click
     * replaces.
     */
    boolean hairmode = false;
    boolean beautymode;
    boolean tattomode = false;
    boolean bearedmode = false;
    boolean mustachemode = false;
    /**
     * The selected sticker, set by addSticker, a sticker's onTouch and the delete handler; flip,
     * paint, erase, the alpha bar and the paint and erase results all act on it.
     */
    NewStickerView mStickerView;
    /**
     * Accessory kind from onStylesClick, 1 to 7 for beard, mustache, scarf, tattoo, cap, sunglass
     * and tie; it picks the sticker key when no mode flag is set, and 0 means a click adds
     * nothing.
     */
    int type = 0;
    /**
     * Alpha slider for the selected sticker; addSticker and sticker touches move it to the
     * sticker's current alpha.
     */
    private SeekBar alphaseekbar;
    private LinearLayout alphalayout;
    boolean bgadmode = false;
    /**
     * Filled by makeJsonObjectRequest from the last remote response; a CommonAdapter built while
     * more is true binds its cells from this list.
     */
    ArrayList<ServerItemPojo> serverItemPojoslist = new ArrayList<>();
    /**
     * Switches CommonAdapter between the drawable array and the remote list; it must be set before
     * the adapter is notified, because binding and counting read it at that time.
     */
    public boolean more = false;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Daily trending bitmap: CustomDialogClassTrending, which has no field of its own by this
     * name, writes it, and the 1001 result adds it as a hair sticker. CustomDialogClass declares
     * its own hairbitmap, so its downloads never reach this field.
     */
    Bitmap hairbitmap = null;

    /**
     * The last highlighted icon and label; they start as detached dummy views so that the first
     * changeClickedImageColor call has something harmless to reset.
     */
    private ImageView mIvPrev;

    private TextView mTvPrev;

    private LinearLayout mLlPrev;

    /**
     * Body category from the packs, body, chest and arms buttons (0 to 3); onsubMainCategoryClick
     * uses it to decide what each sub-category row loads.
     */
    private int pos;
    private FrameLayout mFlRvImages;
    /**
     * True when RvImagesAdapter binds from its int array and false when it binds from mAlMorePojo;
     * it is set before the adapter is attached, because onBindViewHolder and getItemCount both
     * read it.
     */
    private boolean mIsLocal;
    /**
     * Last remote list delivered to onMoreLoadingFinished; read by RvImagesAdapter while mIsLocal
     * is false.
     */
    private ArrayList<MorePojo> mAlMorePojo;
    /**
     * Non-cancelable dialog shown before each LoadMore request and dismissed in
     * onMoreLoadingFinished.
     */
    private ProgressDialog mProgressDialog;

    private RecyclerView mRvImages;
    private RvImagesAdapter mRvImagesAdapter;
    /**
     * urlJsonObj holds the JSON file URL from the last Parse lookup; url holds the image URL of
     * the last LoadImage run.
     */
    private String urlJsonObj;
    private String url;
    /**
     * Request code for erasing a sticker; onActivityResult also requires the isStickerMode extra
     * to be true before applying the result.
     */
    private static final int REQUEST_CODE_ERASE_CROP_ACTIVITY = 2;

    /**
     * Six sub-category rows shared by all four body categories; each category button relabels them
     * and decides how many are visible.
     */
    public LinearLayout ll_subcateg1, ll_subcateg2, ll_subcateg3, ll_subcateg4, ll_subcateg5,  ll_subcateg6;

    ImageView iv_sub1, iv_sub2, iv_sub3, iv_sub4, iv_sub5, iv_sub6;

    TextView text_sub1, text_sub2, text_sub3, text_sub4, text_sub5, text_sub6;

    /**
     * Sets up the screen: binds views, sizes mainview to the input bitmap, adapts the buttons to
     * the active mode, wires every click and touch handler, prefetches the remote hair list and
     * shows the daily trending dialog. A NullPointerException anywhere in setup finishes the
     * activity with a toast; any other exception is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // Real display metrics: screenWidth sets the fitted image size and the RvImagesAdapter
        // cell width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        try {
            // Placeholders for changeClickedImageColor's previous selection, created before any
            // button can be clicked.
            mIvPrev = new ImageView(this);
            mTvPrev = new TextView(this);
            mLlPrev = new LinearLayout(this);

            // Shown while LoadMore requests run; the user cannot dismiss it, so only
            // onMoreLoadingFinished closes it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading_images));

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            mainimage = findViewById(R.id.mainimg);
            mainview = findViewById(R.id.mainview);

            ll_stickerbar = findViewById(R.id.ll_stickerbar);
            ll_serase = findViewById(R.id.ll_serase);
            ll_blend = findViewById(R.id.ll_blend);
            ll_sflip = findViewById(R.id.ll_sflip);
            ll_spaint = findViewById(R.id.ll_spaint);
            ll_sdelete = findViewById(R.id.ll_sdelete);
            mFlStickers = findViewById(R.id.fl_stickers);
            // Must run before the code below, which reads the button fields and the sticker bar
            // widgets that it assigns.
            initbuttons();

            // Attaches the scale animation to the trending button; the view is looked up by id, so
            // this works before trending1 is used.
            updateAnim();
            hairstylebar = findViewById(R.id.hairstylesbar);
            bodystylesbar = findViewById(R.id.bodystylesbar);
            stylesbar = findViewById(R.id.stylesbar);
            rootview = findViewById(R.id.rootview);
            // Font loaded from assets and applied by setfontforchilds to every TextView under
            // rootview.
            this.typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            setfontforchilds(rootview);
            addialogshare = new Addialogshare(Edit_ImageActivity.this);
            addialogshare.setCancelable(false);

            recyclerView = findViewById(R.id.recycler);
            // Initial grid content; each category click builds its own adapter afterwards.
            adapter = new CommonAdapter(mbeardarray);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridWrapper(this, 2));
            zoombtn = findViewById(R.id.zoombtn);
            savebtn = findViewById(R.id.savebtn);
            hideview = (ImageView) findViewById(R.id.hideview);

            activecolor = getResources().getColor(R.color.white);
            deactivecolor = getResources().getColor(R.color.black);


            // Fits the bitmap into a square of screenWidth on each side, keeping its aspect ratio,
            // then centers mainview in its parent.
            if (receivedbitmap != null && !receivedbitmap.isRecycled()) {
                int widthFc = receivedbitmap.getWidth();
                int heightFc = receivedbitmap.getHeight();
                int width = 0;
                int height = 0;
                // Square images fill the square; for a 1000 by 2000 portrait bitmap on a 1080
                // pixel screen, height becomes 1080 and width 1080 times 0.5, which is 540.
                if (widthFc == heightFc) {
                    width = screenWidth;
                    height = screenWidth;
                } else if (widthFc < heightFc) {
                    height = screenWidth;
                    width = (int) (height * ((float) widthFc / (float) heightFc));
                } else {
                    // Landscape case: a 2000 by 1000 bitmap on a 1080 pixel screen gives a width
                    // of 1080 and a height of 540.
                    width = screenWidth;
                    height = (int) (width * ((float) heightFc / (float) widthFc));
                }


                try {
                    mainimage.setImageBitmap(receivedbitmap);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Setting the size on mainview rather than on the image makes the sticker
                    // frame and later captures cover just the fitted image area.
                    mainview.setLayoutParams(layoutParams);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // finish only schedules the close, so the rest of onCreate still runs against the
                // missing bitmap.
                Toast.makeText(this, getResources().getString(R.string.not_valid_image), Toast.LENGTH_SHORT).show();
                finish();
            }
            // Kid mode hides the beard style, trending, beard, mustache and curls buttons and
            // relabels the styles, party and fifth buttons; boy mode hides the beard style, beard
            // and mustache buttons and turns scarf into mask.
            if (MainActivity.kidmode) {
                beardstylebtn.setVisibility(View.GONE);
                trending1.setVisibility(View.GONE);
                beardbtn.setVisibility(View.GONE);
                mustachebtn.setVisibility(View.GONE);
                curlsbtn.setVisibility(View.GONE);

                stylesimg.setImageResource(R.drawable.kidstylebtn);
                partyimg.setImageResource(R.drawable.kidparty);
                hairimg5.setImageResource(R.drawable.kidcasual);
                hairtext5.setText(R.string.casual);
            } else if (MainActivity.boymode) {
                beardstylebtn.setVisibility(View.GONE);
                beardbtn.setVisibility(View.GONE);
                mustachebtn.setVisibility(View.GONE);
                curlsbtn.setVisibility(View.VISIBLE);

                stylesimg.setImageResource(R.drawable.boystylebtn);
                scarfimg.setImageResource(R.drawable.maskbtn);
                scarftext.setText(R.string.mask);
                partyimg.setImageResource(R.drawable.boyparty);
                hairimg5.setImageResource(R.drawable.boytrendy);
                hairtext5.setText(R.string.tresndy);

            }


            // Removes the selected sticker, then selects the last remaining child, which is the
            // topmost, showing its border, alpha and tool bar again; with no sticker left, all
            // three stay hidden.
            ll_sdelete.setOnClickListener(v -> {
                ll_stickerbar.setVisibility(View.GONE);
                mFlStickers.removeView(mStickerView);
                alphalayout.setVisibility(View.GONE);
                if (mFlStickers.getChildCount() > 0) {
                    try {
                        // Only the view is chosen here; the slider below reads mStickerView, so it
                        // keeps pointing at the removed sticker if the cast throws.
                        NewStickerView childAt = (NewStickerView) mFlStickers.getChildAt(mFlStickers.getChildCount() - 1);
                        childAt.setBorderVisibility(true);
                        mStickerView = childAt;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alphalayout.setVisibility(View.VISIBLE);
                    alphaseekbar.setVisibility(View.VISIBLE);
                    alphaseekbar.setProgress(mStickerView.getBitmapAlpha());
                    ll_stickerbar.setVisibility(View.VISIBLE);
                    return;
                }


            });

            // Sends the selected sticker's bitmap through EraseCropActivity's static fields and
            // asks for a result; the returned finalbitmap replaces this sticker's bitmap in
            // onActivityResult.
            ll_serase.setOnClickListener(v -> {
                if (mStickerView != null) {
                    EraseCropActivity.sStickerMode = true;
                    EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
                    startActivityForResult(new Intent(this, EraseCropActivity.class).putExtra("isStickerMode", true), REQUEST_CODE_ERASE_CROP_ACTIVITY);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.add_sticker), Toast.LENGTH_SHORT).show();
                }
            });

            // Mirrors the selected sticker's bitmap and redraws it.
            ll_sflip.setOnClickListener(v -> {

                mStickerView.flipBitmap();
                mStickerView.invalidate();


            });

            // Hands the sticker bitmap out through StickerPaintActivity.sBitmap and reads the
            // edited one back from the same static field on result 1111.
            ll_spaint.setOnClickListener(v -> {
                Intent intent = new Intent(Edit_ImageActivity.this, StickerPaintActivity.class);
                StickerPaintActivity.sBitmap = mStickerView.getBitmap();
                startActivityForResult(intent, 1111);
            });


            // Kid mode opens the hair bar directly with hair mode on; other modes swap the main
            // bar for buttonbar2, scroll it right after one second and back left after two, and
            // place backbar above it.
            hairstylebtn.setOnClickListener(v -> {

                adsDesable();
                ad1 = true;
                if (MainActivity.kidmode) {
                    hideall();
                    hairstylebar.setVisibility(View.VISIBLE);
                    changeClickedImageColor(hairstylebtn, hairstyleimg,
                            hairstyletext, activecolor, deactivecolor);
                    setHairStylesImages();
                    bearedmode = false;
                    mustachemode = false;
                    hairmode = true;
                } else {
                    hideall();
                    buttonbar.setVisibility(View.GONE);
                    buttonbar2.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> buttonbar2.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 1000); // delay 1 sec

                    new Handler().postDelayed(() -> buttonbar2.fullScroll(HorizontalScrollView.FOCUS_LEFT), 2000);
                    changeClickedImageColor(hairstylebtn, hairstyleimg, hairstyletext,
                            activecolor, deactivecolor);
                    // The ABOVE rule anchors backbar to buttonbar2, so it moves with that bar; the
                    // size is 100 by 100 raw pixels, not density scaled.
                    RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                    rLp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                    rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backbar.setLayoutParams(rLp);
                    backbar.setVisibility(View.VISIBLE);

                }
            });

            // Shows the hair categories and switches to hair mode; it also refetches the remote
            // list with refCode 91 in man mode or 97 in boy mode, so that the More button shows
            // hair items.
            hairbtn.setOnClickListener(v -> {
                adsDesable();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);

                hideall();
                bodystylesbar.setVisibility(View.GONE);
                if (MainActivity.manmode) {
                    loadmoreItems(91);
                } else if (MainActivity.boymode) {
                    loadmoreItems(97);
                }
                hairstylebar.setVisibility(View.VISIBLE);
                changeClickedImageColor(hairbtn, hairimg, hairtext,
                        activecolor, deactivecolor);
                setHairStylesImages();
                bearedmode = false;
                mustachemode = false;
                hairmode = true;
            });
            // Beard counterpart of the hair button: refCode 92 in man mode or 98 in boy mode,
            // beard labels on the shared bar, and bearedmode as the only mode flag set.
            beardsbtn.setOnClickListener(v -> {
                adsDesable();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);
                buttonbar.setVisibility(View.GONE);
                hideall();
                bodystylesbar.setVisibility(View.GONE);
                if (MainActivity.manmode) {
                    loadmoreItems(92);
                } else if (MainActivity.boymode) {
                    loadmoreItems(98);
                }
                hairstylebar.setVisibility(View.VISIBLE);
                changeClickedImageColor(beardsbtn, beardsimg, beardstext,
                        activecolor, deactivecolor);
                setBeardStylesImages();
                bearedmode = true;
                hairmode = false;
                mustachemode = false;
            });

            // Mustache counterpart: refCode 96 in man mode or 99 in boy mode, mustache labels, and
            // mustachemode as the only mode flag set.
            mustacheebtn.setOnClickListener(v -> {
                adsDesable();
                hideall();
                bodystylesbar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);

                buttonbar.setVisibility(View.GONE);
                hairstylebar.setVisibility(View.VISIBLE);
                if (MainActivity.manmode) {
                    loadmoreItems(96);
                } else if (MainActivity.boymode) {
                    loadmoreItems(99);
                }

                hairmode = false;
                bearedmode = false;
                mustachemode = true;
                changeClickedImageColor(mustacheebtn, mustacheeimg, mustacheetext,
                        activecolor, deactivecolor);
                setMustacheStylesImages();

            });

            // Opens the abs packs category: pos 0 makes onsubMainCategoryClick map rows one to
            // four to the abs4 to abs10 arrays and row five to a remote list; row six is hidden
            // because packs has only five entries.
            packsbtn.setOnClickListener(v -> {
                adsDesable();
                hideall();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.bodystylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);
                buttonbar.setVisibility(View.GONE);
                hairstylebar.setVisibility(View.GONE);
                bodystylesbar.setVisibility(View.VISIBLE);
                changeClickedImageColor(packsbtn, packsimg, packstext,
                        activecolor, deactivecolor);
                pos = 0;
                showCategoryView();
                ll_subcateg6.setVisibility(View.GONE);

                iv_sub1.setImageResource(R.drawable.icon_4abs);
                iv_sub2.setImageResource(R.drawable.icon_6abs);
                iv_sub3.setImageResource(R.drawable.icon_8abs);
                iv_sub4.setImageResource(R.drawable.icon_10abs);
                iv_sub5.setImageResource(R.drawable.icon_more);

                text_sub1.setText(R.string.four_abs);
                text_sub2.setText(R.string.six_abs);
                text_sub3.setText(R.string.eight_abs);
                text_sub4.setText(R.string.ten_abs);
                text_sub5.setText(R.string.more);


            });



            // Opens the body category with all six rows: pos 1 maps rows one to five to local
            // arrays and row six to a remote list.
            bodybtn.setOnClickListener(v -> {
                adsDesable();
                hideall();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.bodystylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);
                buttonbar.setVisibility(View.GONE);
                hairstylebar.setVisibility(View.GONE);
                bodystylesbar.setVisibility(View.VISIBLE);
                changeClickedImageColor(bodybtn, bodyimg, bodytext,
                        activecolor, deactivecolor);
                pos = 1;
                showCategoryView();


                iv_sub1.setImageResource(R.drawable.icon_wrestler);
                iv_sub2.setImageResource(R.drawable.icon_dark);
                iv_sub3.setImageResource(R.drawable.icon_manly);
                iv_sub4.setImageResource(R.drawable.icon_thin);
                iv_sub5.setImageResource(R.drawable.icon_white);
                iv_sub6.setImageResource(R.drawable.icon_more);


                text_sub1.setText(R.string.wrestler);
                text_sub2.setText(R.string.dark);
                text_sub3.setText(R.string.manly);
                text_sub4.setText(R.string.thin);
                text_sub5.setText(R.string.white);
                text_sub6.setText(R.string.more);

            });

            // Opens the chest category: hidecategoryView first clears all six rows, then three are
            // shown, with pos 2 mapping them to chest_array1, chest_array2 and a remote list.
            chestbtn.setOnClickListener(v -> {

                adsDesable();

               hideall();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.bodystylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);
                buttonbar.setVisibility(View.GONE);
                hairstylebar.setVisibility(View.GONE);
                bodystylesbar.setVisibility(View.VISIBLE);
                changeClickedImageColor(chestbtn, chestimg, chesttext,
                        activecolor, deactivecolor);
                pos = 2;

                hidecategoryView();
                ll_subcateg1.setVisibility(View.VISIBLE);
                ll_subcateg2.setVisibility(View.VISIBLE);
                ll_subcateg3.setVisibility(View.VISIBLE);

                iv_sub1.setImageResource(R.drawable.icon_chest);
                iv_sub2.setImageResource(R.drawable.icon_chest);
                iv_sub3.setImageResource(R.drawable.icon_more);

                text_sub1.setText(R.string.dark);
                text_sub2.setText(R.string.white);
                text_sub3.setText(R.string.more);


            });

            // Opens the arms category with three rows: pos 3 maps them to arms_array1, arms_array2
            // and a remote list.
            armsbtn.setOnClickListener(v -> {

                adsDesable();

                hideall();
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(100, 100);
                rLp.addRule(RelativeLayout.ABOVE, R.id.bodystylesbar);
                rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(rLp);
                buttonbar.setVisibility(View.GONE);
                hairstylebar.setVisibility(View.GONE);
                bodystylesbar.setVisibility(View.VISIBLE);
                changeClickedImageColor(armsbtn, armsimg, armstext,
                        activecolor, deactivecolor);
                pos = 3;

                hidecategoryView();
                ll_subcateg1.setVisibility(View.VISIBLE);
                ll_subcateg2.setVisibility(View.VISIBLE);
                ll_subcateg3.setVisibility(View.VISIBLE);

                iv_sub1.setImageResource(R.drawable.icon_arms);
                iv_sub2.setImageResource(R.drawable.icon_arms);
                iv_sub3.setImageResource(R.drawable.icon_more);

                text_sub1.setText(R.string.dark);
                text_sub2.setText(R.string.white);
                text_sub3.setText(R.string.more);

            });

            // Returns to the main button bar by hiding every sub bar, the grids and backbar
            // itself.
            backbar.setOnClickListener(v -> {
                hideall();
                buttonbar2.setVisibility(View.GONE);
                buttonbar.setVisibility(View.VISIBLE);
                hairstylebar.setVisibility(View.GONE);
                stylesbar.setVisibility(View.GONE);
                backbar.setVisibility(View.GONE);
                bodystylesbar.setVisibility(View.GONE);
            });

            // Shows the beard categories on the shared hair bar; bearedmode takes priority over
            // mustachemode in every reader, so the mustache flag left from an earlier tab does not
            // affect the result here.
            beardstylebtn.setOnClickListener(v -> {
                adsDesable();
                ad5 = true;
                hideall();
                hairstylebar.setVisibility(View.VISIBLE);
                changeClickedImageColor(beardstylebtn, beardstyleimg, beardstyletext,
                        activecolor, deactivecolor);
                setBeardStylesImages();

                bearedmode = true;
                hairmode = false;


            });

            // Opens the accessory bar and clears all three mode flags, so that grid clicks choose
            // their key from type.
            stylesbtn.setOnClickListener(v -> {
                adsDesable();
                ad6 = true;
                hideall();
                stylesbar.setVisibility(View.VISIBLE);
                changeClickedImageColor(stylesbtn, stylesimg, stylestext,
                        activecolor, deactivecolor);
                hairmode = false;
                bearedmode = false;
                mustachemode = false;

            });

            // Copies mainimage's drawing cache before turning the cache off, because turning it
            // off releases the cached bitmap; only the image view is captured, so stickers are not
            // included.
            beautybtn.setOnClickListener(v -> {
                adsDesable();
                ad7 = true;
                bearedmode = false;
                mustachemode = false;
                hideall();
                changeClickedImageColor(beautybtn, beautyimg, beautytext,
                        activecolor, deactivecolor);

                mainimage.setDrawingCacheEnabled(true);
                Beauty_Activity.bitmapPass(Bitmap.createBitmap(mainimage.getDrawingCache()));

                mainimage.setDrawingCacheEnabled(false);
                beautymode = true;
                // Request code 15 makes onActivityResult redisplay receivedbitmap, whatever result
                // code comes back.
                startActivityForResult(new Intent(Edit_ImageActivity.this, Beauty_Activity.class), 15);

            });

            // Hides every sticker border so it does not show in the capture, snapshots mainview
            // into FreeCropActivity.sBitmap, and finishes this activity.
            backgroundbtn.setOnClickListener(v -> {
                bearedmode = false;
                mustachemode = false;
                hideall();
                changeClickedImageColor(backgroundbtn, backgroundimg, backgroundtext,
                        activecolor, deactivecolor);
                bgadmode = true;
                try {

                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        mStickerView.setBorderVisibility(false);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The capture is copied with createBitmap before the cache is disabled, since
                // disabling it releases the cached bitmap.
                mainview.setDrawingCacheEnabled(true);
                // create bitmap screen capture

                FreeCropActivity.sBitmap = Bitmap.createBitmap(mainview.getDrawingCache());
                mainview.setDrawingCacheEnabled(false);
                Intent intent = new Intent(Edit_ImageActivity.this, FreeCropActivity.class);
                startActivity(intent);
                // Finishing runs onDestroy, which recycles receivedbitmap; the captured copy is
                // separate from it.
                finish();

            });


            // Resets the mode flags and panels before the capture, so that no grid or selection
            // border is visible in the image passed on.
            savebtn.setOnClickListener(v -> {
                adsDesable();
                ad8 = true;
                bearedmode = false;
                mustachemode = false;
                hideall();
                bgadmode = false;

                try {

                    // Same order as the background button: hide the borders first, then capture
                    // mainview and pass it to FiltersActivity. If the capture throws, the activity
                    // stays open.
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        mStickerView.setBorderVisibility(false);
                    }


                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainview.setDrawingCacheEnabled(true);

                    // create bitmap screen capture

                    FiltersActivity.bitmapInformation(Bitmap.createBitmap(mainview.getDrawingCache()));
                    mainview.setDrawingCacheEnabled(false);
                    Intent intent = new Intent(Edit_ImageActivity.this, FiltersActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            });

            // Any touch on the image area clears the sticker selection and hides the tool and
            // alpha bars; returning false leaves the event unconsumed.
            mainview.setOnTouchListener((v, event) -> {

                try {
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        mStickerView.setBorderVisibility(false);
                    }
                    ll_stickerbar.setVisibility(View.GONE);
                    alphalayout.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            });

            // Collapses the grid and also hides the save and zoom buttons.
            hideview.setOnClickListener(v -> {
                recyclerView.setVisibility(View.GONE);
                hideview.setVisibility(View.GONE);
                savebtn.setVisibility(View.GONE);
                zoombtn.setVisibility(View.GONE);
            });


            // Makes mainimage pinch-zoomable until hideall or a sticker touch sets its touch
            // listener back to null.
            zoombtn.setOnClickListener(v -> {

                mainimage.setOnTouchListener(new MultiTouchListener());

                Toast.makeText(Edit_ImageActivity.this, getResources().getString(R.string.pinch_to_zoom), Toast.LENGTH_SHORT).show();

            });


            // Applies the slider value to the selected sticker's alpha; values of 20 or less are
            // ignored, so a sticker cannot be made almost transparent from here. setProgress calls
            // from code also reach this callback.
            alphaseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progreess, boolean b) {

                    if (progreess > 20) {
                        if (mStickerView != null)
                            mStickerView.setBitmapAlpha(progreess);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Prefetches the remote hair list at startup in man mode (91) and boy mode (97); kid
            // mode requests nothing.
            if (MainActivity.manmode) {
                loadmoreItems(91);

            } else if (MainActivity.boymode) {
                loadmoreItems(97);
            }

            // Opens the trending dialog only when a network is available, since its image is
            // loaded by URL.
            trending1.setOnClickListener(v -> {
                if (PictilesUtils.isNetworkAvailable(Edit_ImageActivity.this)) {
                    CustomDialogClass cdd = new CustomDialogClass(Edit_ImageActivity.this);
                    // A transparent window background lets the dialog's own layout shape show.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    cdd.setCancelable(false);
                    cdd.show();
                } else {
                    Toast.makeText(Edit_ImageActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                }

            });

            // Shows the day-of-week trending dialog each time the activity is created, or a toast
            // when offline.
            loadDefaultDailyTrendingHair();
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
            Toast.makeText(Edit_ImageActivity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the top bar: white background and status bar, black title, back arrow routed to
     * onBackPressed, and a next arrow that runs the same capture and hand-off as the save button.
     */
    @Override
    protected void initTitle(TitleViews topBar) {
        topBar.custom_title .setBackgroundResource(R.color.white);
        setStatusBarColorRes(R.color.white);
        topBar.tv_title.setText(R.string.app_name);
        topBar.tv_title .setTextColor(getResources().getColor(R.color.black));
        topBar.iv_back .setVisibility(View.VISIBLE);
        topBar.iv_back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.iv_share.setImageResource(  R.drawable.ic_baseline_navigate_next_24);
        // Repeats the save button's sequence: reset the flags, hide the borders, capture mainview
        // for FiltersActivity, then finish.
        topBar.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsDesable();
                ad8 = true;
                bearedmode = false;
                mustachemode = false;
                hideall();
                bgadmode = false;

                try {

                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        mStickerView.setBorderVisibility(false);
                    }


                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainview.setDrawingCacheEnabled(true);

                    // create bitmap screen capture

                    FiltersActivity.bitmapInformation(Bitmap.createBitmap(mainview.getDrawingCache()));
                    mainview.setDrawingCacheEnabled(false);
                    Intent intent = new Intent(Edit_ImageActivity.this, FiltersActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Wednesday the dialog
     * receives 4 and shows dailyhairstyle4.
     */
    private void loadDefaultDailyTrendingHair() {
        int myDate = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        System.out.println("Current time => " + myDate);
        if (PictilesUtils.isNetworkAvailable(Edit_ImageActivity.this)) {
            CustomDialogClassTrending cdd = new CustomDialogClassTrending(Edit_ImageActivity.this, myDate);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            cdd.setCancelable(false);
            cdd.show();
        } else {
            Toast.makeText(Edit_ImageActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides all six sub-category rows; chest and arms call it and then show only the rows they
     * use.
     */
    private void hidecategoryView ()
    {
        ll_subcateg1.setVisibility(View.GONE);
        ll_subcateg2.setVisibility(View.GONE);
        ll_subcateg3.setVisibility(View.GONE);
        ll_subcateg4.setVisibility(View.GONE);
        ll_subcateg5.setVisibility(View.GONE);
        ll_subcateg6.setVisibility(View.GONE);
    }

    /**
     * Shows all six rows; packs then hides the sixth.
     */
    private void showCategoryView ()
    {
        ll_subcateg1.setVisibility(View.VISIBLE);
        ll_subcateg2.setVisibility(View.VISIBLE);
        ll_subcateg3.setVisibility(View.VISIBLE);
        ll_subcateg4.setVisibility(View.VISIBLE);
        ll_subcateg5.setVisibility(View.VISIBLE);
        ll_subcateg6.setVisibility(View.VISIBLE);

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds every button, icon and label view, the sub-category rows and the alpha controls, and
     * initializes the image loader; onCreate calls it before wiring any listener, so all of these
     * must exist in the layout.
     */
    public void initbuttons() {
        {

            {
                mFlRvImages = findViewById(R.id.fl_rv_images);

                mRvImages = findViewById(R.id.rv_images);
                // Body part grid, two columns, driven by RvImagesAdapter.
                mRvImages.setLayoutManager(new GridLayoutManager(this, 2));
                hairstylebtn = (LinearLayout) findViewById(R.id.hairstylesbtn);

                beardstylebtn = (LinearLayout) findViewById(R.id.beardstylebtn);
                beautybtn = (LinearLayout) findViewById(R.id.beautybtn);
                stylesbtn = (LinearLayout) findViewById(R.id.stylesbtn);
                backgroundbtn = (LinearLayout) findViewById(R.id.backgroundbtn);
                hairstyleimg = (ImageView) findViewById(R.id.hairstylesimg);

                beardstyleimg = (ImageView) findViewById(R.id.beardstyleimg);
                beautyimg = (ImageView) findViewById(R.id.beautyimg);
                stylesimg = (ImageView) findViewById(R.id.stylesimg);
                backgroundimg = (ImageView) findViewById(R.id.backgroundimg);
                hairstyletext = (TextView) findViewById(R.id.hairstylestext);

                beardstyletext = (TextView) findViewById(R.id.beardstyletext);
                beautytext = (TextView) findViewById(R.id.beautytext);
                stylestext = (TextView) findViewById(R.id.stylestext);
                backgroundtext = (TextView) findViewById(R.id.backgroundtext);
                spikybtn = (LinearLayout) findViewById(R.id.spikybtn);
                designerbtn = (LinearLayout) findViewById(R.id.designerbtn);
                partybtn = (LinearLayout) findViewById(R.id.partybtn);
                curlsbtn = (LinearLayout) findViewById(R.id.curlsbtn);
                hairbtn5 = (LinearLayout) findViewById(R.id.hairstyle5btn);
                spikyimg = (ImageView) findViewById(R.id.spikyimg);
                designerimg = (ImageView) findViewById(R.id.designerimg);
                partyimg = (ImageView) findViewById(R.id.partyimg);
                curlsimg = (ImageView) findViewById(R.id.curlsimg);
                hairimg5 = (ImageView) findViewById(R.id.hairstyle5img);
                spikytext = (TextView) findViewById(R.id.spikytext);
                designertext = (TextView) findViewById(R.id.designertext);
                partytext = (TextView) findViewById(R.id.partytext);
                curlstext = (TextView) findViewById(R.id.curlstext);
                hairtext5 = (TextView) findViewById(R.id.hairstyle5text);


                beardbtn = (LinearLayout) findViewById(R.id.beardbtn);
                mustachebtn = (LinearLayout) findViewById(R.id.mustachebtn);
                scarfbtn = (LinearLayout) findViewById(R.id.scarfbtn);
                tattoobtn = (LinearLayout) findViewById(R.id.tattoobtn);
                capsbtn = (LinearLayout) findViewById(R.id.capsbtn);
                sunglassbtn = (LinearLayout) findViewById(R.id.sunglassbtn);
                tiebtn = (LinearLayout) findViewById(R.id.tiebtn);
                beardimg = (ImageView) findViewById(R.id.beardimg);
                mustacheimg = (ImageView) findViewById(R.id.mustacheimg);
                scarfimg = (ImageView) findViewById(R.id.scarfimg);
                tattooimg = (ImageView) findViewById(R.id.tattooimg);
                capsimg = (ImageView) findViewById(R.id.capsimg);
                sunglassimg = (ImageView) findViewById(R.id.sunglassimg);
                tieimg = (ImageView) findViewById(R.id.tieimg);

                beardtext = (TextView) findViewById(R.id.beardtext);
                mustachetext = (TextView) findViewById(R.id.mustachetext);
                scarftext = (TextView) findViewById(R.id.scarftext);
                tattootext = (TextView) findViewById(R.id.tattootext);
                capstext = (TextView) findViewById(R.id.capstext);
                sunglasstext = (TextView) findViewById(R.id.sunglasstext);
                tietext = (TextView) findViewById(R.id.tietext);
                buttonbar = (LinearLayout) findViewById(R.id.buttonbar);
                buttonbar2 = (HorizontalScrollView) findViewById(R.id.buttonbar2);
                hairbtn = (LinearLayout) findViewById(R.id.hairbtn);
                beardsbtn = (LinearLayout) findViewById(R.id.beardsbtn);
                mustacheebtn = (LinearLayout) findViewById(R.id.mustacheebtn);
                bodybtn = (LinearLayout) findViewById(R.id.bodybtn);
                packsbtn = (LinearLayout) findViewById(R.id.packsbtn);
                chestbtn = (LinearLayout) findViewById(R.id.chestbtn);
                armsbtn = (LinearLayout) findViewById(R.id.armsbtn);
                hairimg = (ImageView) findViewById(R.id.hairimg);
                beardsimg = (ImageView) findViewById(R.id.beardsimg);
                mustacheeimg = (ImageView) findViewById(R.id.mustacheeimg);
                bodyimg = (ImageView) findViewById(R.id.bodyimg);
                packsimg = (ImageView) findViewById(R.id.packsimg);
                chestimg = (ImageView) findViewById(R.id.chestimg);
                armsimg = (ImageView) findViewById(R.id.armsimg);
                hairtext = (TextView) findViewById(R.id.hairtext);
                beardstext = (TextView) findViewById(R.id.beardstext);
                mustacheetext = (TextView) findViewById(R.id.mustacheetext);
                bodytext = (TextView) findViewById(R.id.bodytext);
                packstext = (TextView) findViewById(R.id.packstext);
                chesttext = (TextView) findViewById(R.id.chesttext);
                armstext = (TextView) findViewById(R.id.armstext);
                backbar = (ImageView) findViewById(R.id.backbar);

               iv_sub1 = findViewById(R.id.iv_sub1);
               iv_sub2 = findViewById(R.id.iv_sub2);
               iv_sub3 = findViewById(R.id.iv_sub3);
               iv_sub4 = findViewById(R.id.iv_sub4);
               iv_sub5 = findViewById(R.id.iv_sub5);
               iv_sub6 = findViewById(R.id.iv_sub6);

               text_sub1 = findViewById(R.id.text_sub1);
               text_sub2 = findViewById(R.id.text_sub2);
               text_sub3 = findViewById(R.id.text_sub3);
               text_sub4 = findViewById(R.id.text_sub4);
               text_sub5 = findViewById(R.id.text_sub5);
               text_sub6 = findViewById(R.id.text_sub6);

               ll_subcateg1 = findViewById(R.id.ll_subcateg1);
               ll_subcateg2 = findViewById(R.id.ll_subcateg2);
               ll_subcateg3 = findViewById(R.id.ll_subcateg3);
               ll_subcateg4 = findViewById(R.id.ll_subcateg4);
               ll_subcateg5 = findViewById(R.id.ll_subcateg5);
               ll_subcateg6 = findViewById(R.id.ll_subcateg6);
            }
        }
        trending1=findViewById(R.id.trending_1);

        // Configures the global Universal Image Loader with default settings; LoadImage depends on
        // this before calling loadImageSync.
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(Edit_ImageActivity.this));
        alphaseekbar = findViewById(R.id.alphaseekbar);

        alphalayout = findViewById(R.id.alphalayout);

    }


    /**
     * Handles the five buttons on the shared hair bar: it builds a fresh array adapter, then picks
     * the drawable array from the view id, the MainActivity mode and the hair, beard and mustache
     * flags. For example, man mode with bearedmode set and a tap on designer shows the party
     * array; the fifth button switches to the remote list instead.
     */
    public void hairstyleclick(View v) {
        ll_stickerbar.setVisibility(View.GONE);
        alphaseekbar.setVisibility(View.GONE);

        // A new adapter is needed because the previous one may have been built from the remote
        // list, which leaves its int array unset.
        adapter = new CommonAdapter(mbeardarray);

        recyclerView.setAdapter(adapter);

        hideall();
        hairstylebar.setVisibility(View.VISIBLE);

        // Cleared before the switch so that binding uses the int array; only the fifth button sets
        // it back to true.
        more = false;
        recyclerView.setVisibility(View.VISIBLE);


        switch (v.getId()) {
            case R.id.spikybtn:
                changeClickedImageColor((LinearLayout) findViewById(R.id.spikybtn), spikyimg, spikytext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode) {
                    // In man and boy modes the flag order decides the array: beard first, then
                    // hair, and otherwise the mustache arrays.
                    if (bearedmode) {
                        adapter.arrayList = trendy;
                    } else if (hairmode) {
                        adapter.arrayList = mspikyarray;
                    } else {
                        adapter.arrayList = chevron;
                    }
                } else if (MainActivity.kidmode) {
                    adapter.arrayList = kspikyarray;

                } else if (MainActivity.boymode) {
                    if (bearedmode) {
                        adapter.arrayList = cuts;
                    } else if (hairmode) {
                        adapter.arrayList = bspikyarray;
                    } else {
                        adapter.arrayList = bdesignerm;
                    }
                }

                break;
            case R.id.designerbtn:

                changeClickedImageColor((LinearLayout) findViewById(R.id.designerbtn), designerimg, designertext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode) {
                    if (bearedmode) {
                        adapter.arrayList = party;
                    } else if (hairmode) {
                        adapter.arrayList = mdesignerarray;
                    } else {
                        adapter.arrayList = horse;
                    }
                } else if (MainActivity.kidmode) {
                    adapter.arrayList = kdesignerarray;
                } else if (MainActivity.boymode) {
                    if (bearedmode) {
                        adapter.arrayList = bparty;
                    } else if (hairmode) {
                        adapter.arrayList = bdesignerarray;
                    } else {
                        adapter.arrayList = bpartym;
                    }
                }
                break;

            case R.id.partybtn:

                changeClickedImageColor((LinearLayout) findViewById(R.id.partybtn), partyimg, partytext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode) {
                    if (bearedmode) {
                        adapter.arrayList = traditional;
                    } else if (hairmode) {
                        adapter.arrayList = mpartyarray;
                    } else {
                        adapter.arrayList = royalm;
                    }
                } else if (MainActivity.kidmode) {
                    adapter.arrayList = kpartyarray;
                } else if (MainActivity.boymode) {
                    if (bearedmode) {
                        adapter.arrayList = bdesigner;
                    } else if (hairmode) {
                        adapter.arrayList = bpartyarray;
                    } else {
                        adapter.arrayList = bteenm;
                    }
                }


                break;

            case R.id.curlsbtn:
                changeClickedImageColor((LinearLayout) findViewById(R.id.curlsbtn), curlsimg, curlstext,
                        activecolor, deactivecolor);
                // Curls in boy mode fills the grid only while bearedmode (chin) or mustachemode
                // (bthin) is set; other cases keep the array from the new adapter.
                if (MainActivity.manmode) {
                    if (bearedmode) {
                        adapter.arrayList = royal;
                    } else if (hairmode) {
                        adapter.arrayList = mcurlsarray;
                    } else {
                        adapter.arrayList = traditionalm;
                    }
                } else if (MainActivity.boymode) {
                    if (bearedmode) {
                        adapter.arrayList = chin;
                    } else if (mustachemode) {
                        adapter.arrayList = bthin;
                    }

                } else {
                    adapter.arrayList = kcasualarray;
                }
                break;


            // Switches binding to serverItemPojoslist, which loadmoreItems filled for the last
            // hair, beard or mustache tab; the three branches build the same remote adapter.
            case R.id.hairstyle5btn:
                more = true;
                changeClickedImageColor((LinearLayout) findViewById(R.id.hairstyle5btn), hairimg5, hairtext5,
                        activecolor, deactivecolor);
                if (MainActivity.manmode) {
                    if (PictilesUtils.isNetworkAvailable(this)) {
                        if (bearedmode) {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));
                        } else if (hairmode) {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));
                        } else {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));

                        }
                    } else {
                        // Offline, the grid is hidden rather than showing an empty or stale list.
                        Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (MainActivity.kidmode) {
                    // Kid mode has no remote list, so its fifth button shows the local casual
                    // array.
                    adapter.arrayList = kcasualarray;
                } else if (MainActivity.boymode) {

                    if (PictilesUtils.isNetworkAvailable(this)) {
                        if (bearedmode) {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));
                        } else if (hairmode) {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));
                        } else {
                            adapter = new CommonAdapter(serverItemPojoslist);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridWrapper(this, 2));

                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;

        }
        // Required after assigning arrayList directly, since the adapter is not told about that
        // change any other way.
        adapter.notifyDataSetChanged();
        hideview.setVisibility(View.GONE);

    }

    /**
     * Handles the accessory buttons: clears the mode flags, sets type from 1 to 7 so that grid
     * clicks pick the matching sticker key, and loads the array for the current MainActivity mode.
     */
    public void onStylesClick(View v) {

        adapter = new CommonAdapter(mbeardarray);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridWrapper(this, 2));

        more = false;
        hairmode = false;
        bearedmode = false;
        mustachemode = false;
        hideall();

        changeClickedImageColor(stylesbtn, stylesimg, stylestext, activecolor, deactivecolor);
        stylesbar.setVisibility(View.VISIBLE);

        // Each branch sets type before the array, so a cell tapped after this call always adds
        // under the new key.
        switch (v.getId()) {
            case R.id.beardbtn:
                tattomode = false;
                type = 1;
                changeClickedImageColor((LinearLayout) findViewById(R.id.beardbtn), beardimg, beardtext,
                        activecolor, deactivecolor);
                adapter.arrayList = mbeardarray;
                break;
            case R.id.mustachebtn:
                type = 2;
                tattomode = false;
                changeClickedImageColor((LinearLayout) findViewById(R.id.mustachebtn), mustacheimg, mustachetext,
                        activecolor, deactivecolor);
                adapter.arrayList = mmustachearray;
                break;
            case R.id.scarfbtn:
                type = 3;
                tattomode = false;
                changeClickedImageColor((LinearLayout) findViewById(R.id.scarfbtn), scarfimg, scarftext,
                        activecolor, deactivecolor);
                // Boy mode relabels scarf as mask in onCreate, so this button loads the mask array
                // in boy mode.
                if (MainActivity.boymode)
                    adapter.arrayList = bmaskarray;
                else
                    adapter.arrayList = scarfarray;
                break;
            case R.id.tattoobtn:
                tattomode = true;
                type = 4;
                changeClickedImageColor((LinearLayout) findViewById(R.id.tattoobtn), tattooimg, tattootext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode)
                    adapter.arrayList = mtattooarray;
                else if (MainActivity.kidmode)
                    adapter.arrayList = ktattooarray;
                else if (MainActivity.boymode)
                    adapter.arrayList = btattooarray;
                break;

            case R.id.capsbtn:
                tattomode = false;
                type = 5;
                changeClickedImageColor((LinearLayout) findViewById(R.id.capsbtn), capsimg, capstext,
                        activecolor, deactivecolor);
                // Caps and ties have only man arrays and kid arrays; boy mode falls through to the
                // kid arrays.
                if (MainActivity.manmode)
                    adapter.arrayList = mcapsarray;
                else
                    adapter.arrayList = kcapsarray;
                break;
            case R.id.sunglassbtn:
                tattomode = false;
                type = 6;
                changeClickedImageColor((LinearLayout) findViewById(R.id.sunglassbtn), sunglassimg, sunglasstext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode)
                    adapter.arrayList = msunglassarray;
                else if (MainActivity.kidmode)
                    adapter.arrayList = ksunglassarray;
                else if (MainActivity.boymode)
                    adapter.arrayList = bsunglassarray;
                break;
            case R.id.tiebtn:
                tattomode = false;
                type = 7;
                changeClickedImageColor((LinearLayout) findViewById(R.id.tiebtn), tieimg, tietext,
                        activecolor, deactivecolor);
                if (MainActivity.manmode)
                    adapter.arrayList = mtiearray;
                else
                    adapter.arrayList = ktiearray;
                break;

        }
        // The new array was assigned directly, so the grid must be notified before it is shown.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        ll_stickerbar.setVisibility(View.GONE);
        alphaseekbar.setVisibility(View.GONE);
        hideview.setVisibility(View.GONE);
    }

    /**
     * Shows either a drawable id array or remote items in the sticker grid; the outer flag more,
     * not the constructor used, decides which source binding and counting read.
     */
    private class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
        /**
         * Drawable resource ids; outside code replaces the array directly and then calls
         * notifyDataSetChanged.
         */
        private int[] arrayList;
        /**
         * Remote list used for the count while more is true; binding reads the outer
         * serverItemPojoslist, which is the same list object when the adapter is built from it.
         */
        ArrayList<ServerItemPojo> serverItemPojo;

        CommonAdapter(int[] list) {


            arrayList = list;

            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        CommonAdapter(ArrayList<ServerItemPojo> serverItems) {
            serverItemPojo = serverItems;
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Each cell uses the itemshape layout, whose shapeview ImageView shows the thumbnail.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.itemshape, parent, false);

            return new ViewHolder(view);
        }

        /**
         * Local mode loads a 150 by 150 thumbnail of the resource, and a tap decodes the full
         * resource and adds it under a key chosen by mode flag or type; remote mode shows the URL
         * and starts LoadImage on tap. Either way the grid hides after a tap.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            if (!more) {

                try {
                    // The resize keeps the grid from decoding full-size drawables for each cell;
                    // the sticker itself is decoded again at full size on tap.
                    Picasso.get().load(arrayList[holder.getAdapterPosition()]).resize(150, 150).placeholder(R.drawable.progspin).into(holder.itemview);

                    holder.itemview.setOnClickListener(v -> {
                        // getAdapterPosition returns -1 while the holder is detached or being
                        // rebound; the guard drops such taps instead of indexing the array.
                        if (holder.getAdapterPosition() >= 0) {
                            // The key decides replacement in addSticker: hair, beard and mustache
                            // each keep one sticker that later picks swap in place.
                            if (hairmode) {
                                    try {
                                        addSticker(BitmapFactory.decodeResource(getResources(), arrayList[holder.getAdapterPosition()]), "hair");
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                            } else if (bearedmode) {

                                    try {
                                        addSticker(BitmapFactory.decodeResource(getResources(),
                                                arrayList[holder.getAdapterPosition()]), "beard");
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                            } else if (mustachemode) {
                                    try {
                                        addSticker(BitmapFactory.decodeResource(getResources(),
                                                arrayList[holder.getAdapterPosition()]), "mustache");
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            } else {
                                try {
                                    // Type maps to keys: 1 beardSticker, 2 mustacheSticker, 3
                                    // scarfSticker, 4 tattoSticker, 5 capSticker, 6
                                    // sunglassSticker, 7 tieSticker. Tattoos are always added as
                                    // new stickers, and type 0 adds nothing.
                                    switch (type) {
                                        case 1:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "beardSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 2:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "mustacheSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 3:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "scarfSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 4:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "tattoSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 5:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "capSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 6:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "sunglassSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 7:
                                            try {
                                                addSticker(BitmapFactory.decodeResource(getResources(),
                                                        arrayList[holder.getAdapterPosition()]), "tieSticker");
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // The grid, hideview, zoom and save buttons are hidden after every
                            // valid tap, including type 0, so the chosen sticker is visible.
                            recyclerView.setVisibility(View.GONE);
                            hideview.setVisibility(View.GONE);
                            zoombtn.setVisibility(View.GONE);
                            savebtn.setVisibility(View.GONE);
                        }
                    });
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                try {

                    // Remote cells load from the item's full image URL without resizing.
                    Picasso.get().load(serverItemPojoslist.get(holder.getAdapterPosition()).getImage()).placeholder(R.drawable.progspin).into(holder.itemview);
                    holder.itemview.setOnClickListener(v -> {
                        if (holder.getAdapterPosition() >= 0) {

                            try {
                                // The download runs off the main thread; onPostExecute adds the
                                // result under the current mode flag's key.
                                new LoadImage().execute(serverItemPojoslist.get(holder.getAdapterPosition()).getImage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            recyclerView.setVisibility(View.GONE);
                            hideview.setVisibility(View.GONE);
                            zoombtn.setVisibility(View.GONE);
                            savebtn.setVisibility(View.GONE);
                        }


                    });
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Any exception, such as a null source, yields 0 so that an adapter without data simply
         * shows nothing.
         */
        @Override
        public int getItemCount() {
            try {
                return more ? serverItemPojo.size() : arrayList.length;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }


        /**
         * Holds the cell's ImageView, looked up once per inflated view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView itemview;

            ViewHolder(View itemView) {
                super(itemView);

                itemview = (ImageView) itemView.findViewById(R.id.shapeview);
            }
        }
    }

    /**
     * Scales the bitmap to 300 by 300 without keeping its aspect ratio, then replaces the bitmap
     * of the first sticker whose key matches, ignoring case, or else adds a new sticker on top.
     * Either way it becomes mStickerView with its border, alpha slider and tool bar shown. For
     * example, two hair picks leave one hair sticker.
     */
    private void addSticker(Bitmap bitmap, String keyValue) {


        // Filtering is off, so scaling picks nearest pixels.
        bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, false);

        boolean isreplace = false;
        int index = 0;

        // Only the first match counts, so if two children share a key, later ones are never
        // replaced.
        if (mFlStickers.getChildCount() > 0) {
            try {
                for (int in = 0; in < mFlStickers.getChildCount(); in++) {

                    NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(in);

                    if (mStickerView.getKeyValue().equalsIgnoreCase(keyValue)) {

                        isreplace = true;
                        index = in;
                        break;

                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // tattoos and arms are always added as new stickers
        isreplace = keyValue.equals("tattoSticker") ? false : isreplace;
        // This check is case sensitive while the search above ignores case, so only the exact key
        // Arms, as passed by RvImagesAdapter, always adds.
        isreplace = keyValue.equals("Arms") ? false : isreplace;


        // Clears every border, then shows the replaced sticker's border and moves it to the front
        // so it draws above the others.
        if (isreplace) {


            try {
                NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(index);
                stickerView.setBitmap(bitmap);
                stickerView.setBorderVisibility(true);

                for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                    NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                    mStickerView.setBorderVisibility(false);
                }
                stickerView.setBorderVisibility(true);
                mStickerView = stickerView;
                alphalayout.setVisibility(View.VISIBLE);
                alphaseekbar.setProgress(mStickerView.getBitmapAlpha());
                // bringChildToFront moves the view to the end of the child list, which is also
                // where the delete handler looks for the next selection.
                mFlStickers.bringChildToFront(mStickerView);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // Created with the application context from MyApplication rather than the activity.
            final NewStickerView stickerView = new NewStickerView(MyApplication.Companion.getInstance());

            stickerView.setBitmap(bitmap);
            // Touching a sticker makes it the only bordered, selected one, syncs the slider to its
            // alpha and clears mainimage's zoom listener so that gestures go to the sticker.
            stickerView.setListener(new NewStickerView.StickerActionListener() {
                @Override
                public void onTouch(NewStickerView s) {

                    try {
                        ll_stickerbar.setVisibility(View.VISIBLE);

                        for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                            NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                            mStickerView.setBorderVisibility(false);
                        }
                        s.setBorderVisibility(true);
                        mStickerView = s;
                        alphalayout.setVisibility(View.VISIBLE);
                        alphaseekbar.setVisibility(View.VISIBLE);
                        alphaseekbar.setProgress(mStickerView.getBitmapAlpha());
                        if (mainimage != null)
                            mainimage.setOnTouchListener(null);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onDoubleTap(NewStickerView view) {

                }
            });

            // Every existing border is cleared before the new sticker is added, so only the new
            // one can show selection.
            try {
                for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                    NewStickerView mStickerView = (NewStickerView) mFlStickers.getChildAt(i);
                    mStickerView.setBorderVisibility(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The key is stored on the view so that later addSticker calls can find and replace
            // it.
            stickerView.setKeyValue(keyValue);
            // New stickers start at alpha 240, and the slider is moved to match.
            stickerView.setBitmapAlpha(240);
            alphaseekbar.setProgress(stickerView.getBitmapAlpha());
            // Added last, so it draws on top and is what the delete handler selects next if the
            // current sticker is removed.
            mFlStickers.addView(stickerView);
            mStickerView = stickerView;
            Log.e("vis", "visited");
        }
        alphaseekbar.setVisibility(View.VISIBLE);
        ll_stickerbar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the editing panels: removes the image zoom listener, hides the grids, alpha bar, hair
     * and styles bars, and clears beautymode. The button bars, backbar and bodystylesbar are left
     * to the callers.
     */
    public void hideall() {
        mainimage.setOnTouchListener(null);
        hideview.setVisibility(View.GONE);
        alphalayout.setVisibility(View.GONE);
        beautymode = false;
        recyclerView.setVisibility(View.GONE);
        hairstylebar.setVisibility(View.GONE);
        stylesbar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        if (mFlRvImages != null)
            mFlRvImages.setVisibility(View.GONE);
    }

    /**
     * Applies results from the helper screens by request code: 1111 takes the painted bitmap, the
     * erase code takes the erased bitmap, 15 redisplays receivedbitmap, and 1001 adds the daily
     * trending hairbitmap as a hair sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // StickerPaintActivity returns its bitmap through the same static sBitmap it received it
        // by.
        if (resultCode == RESULT_OK && requestCode == 1111) {

            mStickerView.setBitmap(StickerPaintActivity.sBitmap);
        }

        // The erase result needs both RESULT_OK and the isStickerMode extra, because
        // EraseCropActivity shares its static finalbitmap with other uses.
        if (requestCode == REQUEST_CODE_ERASE_CROP_ACTIVITY && resultCode == RESULT_OK && data.getBooleanExtra("isStickerMode", false)) {
            if (mStickerView != null) {
                mStickerView.setBitmap(EraseCropActivity.finalbitmap);
            }
        }

        // No result code check: the beauty screen's outcome is read from receivedbitmap whenever
        // that bitmap is still usable.
        if (requestCode == 15) {
            if (receivedbitmap != null && !receivedbitmap.isRecycled()) {
                mainimage.setImageBitmap(receivedbitmap);
            }
        }

        // hairbitmap was decoded by the daily trending dialog before it opened the activity that
        // returns this code.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            try {
                if (hairbitmap != null && !hairbitmap.isRecycled()) {
                    addSticker(hairbitmap, "hair");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles the six sub-category rows: pos picks the category and the row picks a local array or
     * a remote LoadMore request. Local rows attach a new RvImagesAdapter immediately; remote rows
     * show the progress dialog and wait for onMoreLoadingFinished, which attaches the list. For
     * example, pos 2 row three sends LoadMore with 1326 and title Chest.
     */
    public void onsubMainCategoryClick(View v) {
        ll_stickerbar.setVisibility(View.GONE);
        alphaseekbar.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_subcateg1:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg1), iv_sub1, text_sub1,
                        activecolor, deactivecolor);

                // Rows that match no case do nothing: row four for chest and arms, row five for
                // chest and arms, and row six except for body.
                switch (pos) {
                    case 0:
                        // mIsLocal is set before the adapter is attached, since binding reads it
                        // during the first layout.
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(abs4_array, "Packs");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(wrestler_array, "Body");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(chest_array1, "Chest");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(arms_array1, "Arms");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.ll_subcateg2:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg2), iv_sub2, text_sub2,
                        activecolor, deactivecolor);
                switch (pos) {
                    case 0:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(abs6_array, "Packs");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(dark_array, "Body");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(chest_array2, "Chest");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(arms_array2, "Arms");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.ll_subcateg3:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg3), iv_sub3, text_sub3,
                        activecolor, deactivecolor);
                switch (pos) {
                    case 0:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(abs8_array, "Packs");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(manaly_array, "Body");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        if (PictilesUtils.isNetworkAvailable(this)) {
                            mProgressDialog.show();
                            // LoadMore is created without keeping a reference; its result comes
                            // back through onMoreLoadingFinished, whose title becomes the sticker
                            // key.
                            new LoadMore(this, 1326, "Chest");
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                            mFlRvImages.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        if (PictilesUtils.isNetworkAvailable(this)) {
                            mProgressDialog.show();
                            new LoadMore(this, 1325, "Arms");
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                            mFlRvImages.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            case R.id.ll_subcateg4:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg4), iv_sub4, text_sub4,
                        activecolor, deactivecolor);
                switch (pos) {
                    case 0:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(abs10_array, "Packs");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(thin_array, "Body");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.ll_subcateg5:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg5), iv_sub5, text_sub5,
                        activecolor, deactivecolor);
                switch (pos) {
                    case 0:
                        if (PictilesUtils.isNetworkAvailable(this)) {
                            mProgressDialog.show();
                            // Remote abs packs; the title Packs is the same key local packs use,
                            // so a remote pick replaces a local pack sticker.
                            new LoadMore(this, 73, "Packs");
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                            mFlRvImages.setVisibility(View.GONE);
                        }
                        break;

                    case 1:
                        mIsLocal = true;

                        mRvImagesAdapter = new RvImagesAdapter(white_array, "Body");
                        mRvImages.setAdapter(mRvImagesAdapter);

                        mFlRvImages.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Only the body category has a sixth row, which loads its remote list.
            case R.id.ll_subcateg6:
                changeClickedImageColor((LinearLayout) findViewById(R.id.ll_subcateg6), iv_sub6, text_sub6,
                        activecolor, deactivecolor);
                switch (pos) {

                    case 1:
                        if (PictilesUtils.isNetworkAvailable(this)) {
                            mProgressDialog.show();
                            new LoadMore(this, 65, "Body");
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                            mFlRvImages.setVisibility(View.GONE);
                        }
                        break;

                }
                break;
        }

        Log.e("enter", "coming");
    }


    /**
     * Deletion is handled by the ll_sdelete click handler, so this callback does nothing.
     */
    @Override
    public void onDelete(int id) {
    }

    /**
     * Receives a LoadMore result on the same object that requested it: the progress dialog is
     * always dismissed, a null result shows nothing, and otherwise the list becomes the remote
     * source of a new RvImagesAdapter whose mode is the title.
     */
    @Override
    public void onMoreLoadingFinished(ArrayList<MorePojo> result, String title) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // A null result leaves the previous grid and mIsLocal as they were.
        if (result != null) {
            mAlMorePojo = result;
            mIsLocal = false;

            if (mRvImagesAdapter != null)
                mRvImagesAdapter = null;

            // The int array is null because mIsLocal is now false and binding reads mAlMorePojo.
            mRvImagesAdapter = new RvImagesAdapter(null, title);
            mRvImages.setAdapter(mRvImagesAdapter);

            mFlRvImages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid for body, packs, chest and arms images; mode is passed to addSticker as the key, so
     * each category keeps one sticker that new picks replace, except Arms, which always adds.
     */
    private class RvImagesAdapter extends RecyclerView.Adapter<RvImagesAdapter.ViewHolder> {
        private int[] mArrImages;
        /**
         * The key passed to addSticker: Packs, Body, Chest or Arms, taken from
         * onsubMainCategoryClick or the LoadMore title.
         */
        private String mode;
        // Picasso holds a target only weakly, so the one loading keeps this reference.
        private Target target;

        /**
         * arrImages may be null for remote lists; every read of it is guarded by mIsLocal.
         */
        private RvImagesAdapter(int[] arrImages, String mode) {
            mArrImages = arrImages;
            this.mode = mode;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_rv_images, parent, false));
        }

        /**
         * Loads the cell image from the drawable id or the remote URL, depending on mIsLocal; the
         * size check skips empty sources, and exceptions are logged.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {
                if (mIsLocal) {
                    if (mArrImages.length > 0) {
                        Picasso.get().load(mArrImages[position]).placeholder(R.drawable.progspin).into(holder.mImageRvImages);
                    }
                } else {
                    if (mAlMorePojo.size() > 0) {
                        Picasso.get().load(mAlMorePojo.get(position).getImageUrl()).placeholder(R.drawable.progspin).into(holder.mImageRvImages);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A tap loads the full image into a Target; onBitmapLoaded adds the sticker and closes
            // the panel. Failures are ignored, so the panel stays open.
            holder.mImageRvImages.setOnClickListener(v -> {

                try {
                    if (mIsLocal) {
                        // Assigning target on each tap keeps only the latest request referenced,
                        // so a quick second tap can leave the first load unreferenced.
                        Picasso.get().load(mArrImages[holder.getAdapterPosition()]).placeholder(R.drawable.progspin).into(target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                addSticker(bitmap, mode);

                                mFlRvImages.setVisibility(View.GONE);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    } else {
                        // Remote taps load from the item's image URL through the same Target
                        // pattern as local ones.
                        Picasso.get().load(mAlMorePojo.get(holder.getAdapterPosition()).getImageUrl()).placeholder(R.drawable.progspin).into(target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                addSticker(bitmap, mode);

                                mFlRvImages.setVisibility(View.GONE);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }

        /**
         * The count follows mIsLocal; a null source gives 0 rather than a crash.
         */
        @Override
        public int getItemCount() {
            try {
                return mIsLocal ? mArrImages.length : mAlMorePojo.size();
            } catch (NullPointerException e) {
                e.printStackTrace();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Cells are half the screen width and 100 dp tall, so two columns fill the width apart
         * from the 5 pixel margins.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageRvImages;

            ViewHolder(View itemView) {
                super(itemView);

                mImageRvImages = itemView.findViewById(R.id.image_rv_images);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 2, (int) convertDpToPx());
                layoutParams.setMargins(5, 5, 5, 5);

                mImageRvImages.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Converts 100 dp to pixels for the cell height: on a display with density 3.0 it returns 300.
     */
    private float convertDpToPx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, Objects.requireNonNull(getResources()).getDisplayMetrics());
    }


    /**
     * Must be called before this activity starts; onCreate reads the bitmap and onDestroy recycles
     * it.
     */
    public static void bitmapinformation(Bitmap bitmap) {
        receivedbitmap = bitmap;
    }

    /**
     * Walks the view tree depth first and sets the typeface on every TextView leaf; exceptions are
     * logged so one bad child does not stop the rest.
     */
    public void setfontforchilds(View view) {
        try {
            // ViewGroups are checked first and only recursed into; TextViews are not ViewGroups,
            // so each one reaches the second branch.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setfontforchilds(viewGroup.getChildAt(i));
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the share dialog and recycles the static input bitmap, so any later instance needs
     * bitmapinformation to supply a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addialogshare.isShowing())
            addialogshare.dismiss();
        // After recycling, the field is set to null so that the isRecycled checks elsewhere never
        // see a dead bitmap.
        if (receivedbitmap != null && !receivedbitmap.isRecycled()) {
            receivedbitmap.recycle();
            receivedbitmap = null;
        }
    }

    /**
     * Back first closes an open image grid; only when both grids are hidden does it ask for
     * confirmation, with finish as the positive action and cancel-on-outside disabled.
     */
    @Override
    public void onBackPressed() {
        if (mFlRvImages.getVisibility() == View.VISIBLE || recyclerView.getVisibility() == View.VISIBLE) {
            mFlRvImages.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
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

    /**
     * Puts hair labels and icons on the shared five-button bar, then applies mode overrides: kid
     * mode hides trending, beard, mustache and the fifth button and relabels curls as casual, and
     * boy mode hides curls and relabels scarf as mask.
     */
    public void setHairStylesImages() {
        spikyimg.setImageResource(R.drawable.spikesbtn);
        designerimg.setImageResource(R.drawable.designerhairbtn);
        partyimg.setImageResource(R.drawable.teenhairbtn);
        curlsimg.setImageResource(R.drawable.curlshairbtn);
        hairimg5.setImageResource(R.drawable.more);
        spikytext.setText(R.string.spikes);
        designertext.setText(R.string.designer);
        partytext.setText(R.string.party);
        curlstext.setText(R.string.curls);
        hairtext5.setText(R.string.more);
        // The kid branch shows curls again after onCreate hid it, because here curls stands for
        // the casual list.
        if (MainActivity.kidmode) {
            trending1.setVisibility(View.GONE);
            beardbtn.setVisibility(View.GONE);
            mustachebtn.setVisibility(View.GONE);
            hairbtn5.setVisibility(View.GONE);
            curlsbtn.setVisibility(View.VISIBLE);
            stylesimg.setImageResource(R.drawable.kidstylebtn);
            partyimg.setImageResource(R.drawable.kidparty);
            curlsimg.setImageResource(R.drawable.kidcasual);
            curlstext.setText(R.string.casual);
        } else if (MainActivity.boymode) {
            beardbtn.setVisibility(View.GONE);
            mustachebtn.setVisibility(View.GONE);
            curlsbtn.setVisibility(View.GONE);
            stylesimg.setImageResource(R.drawable.boystylebtn);
            scarfimg.setImageResource(R.drawable.maskbtn);
            scarftext.setText(R.string.mask);
            partyimg.setImageResource(R.drawable.boyparty);
            hairimg5.setImageResource(R.drawable.more);
            hairtext5.setText(R.string.more);
        }
    }

    /**
     * Puts beard labels on the shared bar; these are the categories hairstyleclick maps to the
     * beard arrays while bearedmode is set.
     */
    public void setBeardStylesImages() {
        if (MainActivity.boymode) {
            curlsbtn.setVisibility(View.VISIBLE);
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btrend);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText(R.string.cuts);
            designertext.setText(R.string.party);
            partytext.setText(R.string.designer);
            curlstext.setText(R.string.tresndy);
            hairtext5.setText(R.string.more);
        } else {
            spikyimg.setImageResource(R.drawable.mtrendy);
            designerimg.setImageResource(R.drawable.mparty);
            partyimg.setImageResource(R.drawable.mtraditional);
            curlsimg.setImageResource(R.drawable.mdesigner);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText(R.string.tresndy);
            designertext.setText(R.string.party);
            partytext.setText(R.string.tradational);
            curlstext.setText(R.string.designer);
            hairtext5.setText(R.string.more);
        }
    }

    /**
     * Puts mustache labels on the shared bar: man mode uses chevron, horse, royal and traditional,
     * and other modes use designer, party, teen and thin, with curls made visible for the thin
     * slot.
     */
    public void setMustacheStylesImages() {
        if (MainActivity.manmode) {
            spikyimg.setImageResource(R.drawable.bchevron_icon);
            designerimg.setImageResource(R.drawable.bhorse_icon);
            partyimg.setImageResource(R.drawable.broyal_icon);
            curlsimg.setImageResource(R.drawable.btraditional_icon);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText(R.string.chevron);
            designertext.setText(R.string.horse);
            partytext.setText(R.string.royal);
            curlstext.setText(R.string.tradational);
            hairtext5.setText(R.string.more);
        } else {
            curlsbtn.setVisibility(View.VISIBLE);
            spikyimg.setImageResource(R.drawable.bdesigner_icon);
            designerimg.setImageResource(R.drawable.bparty_icon);
            partyimg.setImageResource(R.drawable.bteen_icon);
            curlsimg.setImageResource(R.drawable.bthin_icon);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText(R.string.designer);
            designertext.setText(R.string.party);
            partytext.setText(R.string.teen);
            curlstext.setText(R.string.thin);
            hairtext5.setText(R.string.more);
        }
    }

    /**
     * Refreshes serverItemPojoslist for a refCode: a Parse query finds the first AppXML row whose
     * refCode matches and reads its jsonFile URL, then a Volley GET fetches the JSON and
     * makeJsonObjectRequest parses it. Both steps run asynchronously, and failures in either are
     * ignored.
     */
    public void loadmoreItems(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            // Only the JSON file and change tag keys are fetched from the row.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            // getFirstInBackground returns a ParseException when no row matches, so nothing
            // happens in that case.
            query.getFirstInBackground((object, parseError) -> {
                if (parseError == null) {
                    try {
                        System.out.println("Jsonnn preview moreapps from server");
                        urlJsonObj = ((ParseFile) object.get("jsonFile")).getUrl();
                        // The Volley error listener is empty, so a failed download leaves the
                        // previous list in place.
                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null,
                                this::makeJsonObjectRequest, error -> {
                        });
                        MyApplication.Companion.getInstance().addToRequestQueue(jsonObjReq);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds serverItemPojoslist from the response's Caps array, prefixing each item's image file
     * name with the response's base imageUrl, so a base B and an image x.png give Bx.png. It then
     * notifies whatever adapter is current.
     */
    private void makeJsonObjectRequest(JSONObject response) {
        try {
            // A plain string replace rewrites one host name in the base URL before any item URL is
            // built from it.
            String imageUrl = response.getString("imageUrl").replace("old-images.example", "images.example");
            JSONArray jsonArray = response.getJSONArray("Caps");
            // The list is cleared first, so each response replaces the previous items; if parsing
            // throws partway through, the items read before the failure remain.
            serverItemPojoslist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                ServerItemPojo serverItemPojo = new ServerItemPojo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                serverItemPojo.setName(jsonObject.getString("name"));
                serverItemPojo.setChangeTag(jsonObject.getString("changeTag"));
                serverItemPojo.setImage(imageUrl + jsonObject.getString("image"));
                serverItemPojo.setProductId(jsonObject.getString("productId"));
                serverItemPojoslist.add(serverItemPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, and notifies the adapter that is current, which may be
        // showing a local array.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears all twelve ad flags at once; click handlers call it before setting their own.
     */
    public void adsDesable() {
        ad1 = false;
        ad2 = false;
        ad3 = false;
        ad4 = false;
        ad5 = false;
        ad6 = false;
        ad7 = false;
        ad8 = false;
        ad9 = false;
        ad10 = false;
        ad11 = false;
        ad12 = false;
    }

    /**
     * Resets the previously highlighted icon and label to scale 0.8 with the inactive tint, then
     * highlights the new pair with the focused background, the active tint, primary-colored text
     * and a 250 ms scale to 0.9. Because the previous pair is shared by every bar, only one button
     * is highlighted on the whole screen.
     */
    private void changeClickedImageColor(LinearLayout linearLayout, ImageView imageView, TextView textView,
                                         int activeColor, int deactiveColor) {
        // reset the previously selected button
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);
        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(deactiveColor);
        mTvPrev.setTextColor(deactiveColor);

        imageView.setBackgroundResource(R.drawable.focused_bg);
        imageView.setColorFilter(activeColor);
        // The label uses colorPrimary instead of activeColor, so icon and text end up in different
        // colors.
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        imageView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        textView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        mLlPrev = linearLayout;
        mIvPrev = imageView;
        mTvPrev = textView;
    }

    /**
     * Downloads a remote sticker image off the main thread and adds it under the current mode
     * flag's key, showing the loadbar spinner meanwhile; a failed download hides the spinner and
     * adds nothing.
     */
    class LoadImage extends AsyncTask<String, Void, Bitmap> {
        ProgressBar progressBar;

        LoadImage() {
            progressBar = findViewById(R.id.loadbar);
        }

        /**
         * Runs on the AsyncTask worker thread; any exception leaves the result null.
         */
        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                url = args[0];
                // Permits all StrictMode checks on this worker thread before the blocking
                // download.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // loadImageSync blocks until the bitmap is decoded, which is why it runs here and
                // not in onPostExecute.
                bitmap = imageLoader.loadImageSync(url);
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown only while the activity is not finishing.
            if (!Edit_ImageActivity.this.isFinishing()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            super.onPreExecute();
        }

        /**
         * Back on the main thread: the key order is hair, then beard, then mustache; with none of
         * those flags set, the bitmap is dropped.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {

                if (hairmode) {

                    addSticker(bitmap, "hair");

                } else if (bearedmode) {


                    addSticker(bitmap, "beard");

                } else if (mustachemode) {


                    addSticker(bitmap, "mustache");
                }

                super.onPostExecute(bitmap);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The scale animation is set rather than started, so it begins when the trending button is
     * next drawn.
     */
    private void updateAnim() {
        android.view.animation.Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);

        findViewById(R.id.trending_1).setAnimation(startAnimation);
    }


    /**
     * Trending hair pop-up: it picks the image from MainActivity.trendingData (type 2 in boy mode,
     * type 1 otherwise; the last match wins) and shows it. Tapping the image adds it as a hair
     * sticker once the bitmap has loaded; any click closes the dialog.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {
        Activity c;
        public Dialog d;
        ImageView trending_hairr, dismiss_dialog;

        /**
         * This dialog's own bitmap, separate from the activity field of the same name, so the 1001
         * result never uses it.
         */
        Bitmap hairbitmap;
        // Picasso holds a target only weakly, so the one loading keeps this reference.
        Target target;

        CustomDialogClass(Activity a) {
            super(a);
            c = a;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.trending_dialog);

            trending_hairr = (ImageView) findViewById(R.id.trending_hair);
            dismiss_dialog = (ImageView) findViewById(R.id.dismiss_dialog);

            // Initial value kept when no trendingData entry matches; loading it then fails and the
            // dialog stays empty.
            String Path = "Path";


            if (MainActivity.boymode) {

                try {
                    // The loop keeps going after a match, so the last entry of the matching type
                    // wins.
                    for (int i = 0; i < MainActivity.trendingData.size(); i++) {
                        if (MainActivity.trendingData.get(i).getType() == 2)
                            Path = MainActivity.trendingData.get(i).getImage();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                try {
                    for (int i = 0; i < MainActivity.trendingData.size(); i++) {
                        if (MainActivity.trendingData.get(i).getType() == 1)
                            Path = MainActivity.trendingData.get(i).getImage();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            try {

                // Two loads of the same path: one fills the visible ImageView, the other delivers
                // a Bitmap for the sticker.
                Picasso.get().load(Path).into(trending_hairr);


                // hairbitmap stays null until this load completes, which is why the click handler
                // checks it.
                Picasso.get().load(Path).placeholder(R.drawable.progspin).into(target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        hairbitmap = bitmap;
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // Other failures close the dialog, since it would have nothing to show.
                dismiss();
            }


            trending_hairr.setOnClickListener(this);

            dismiss_dialog.setOnClickListener(this);


        }

        /**
         * Both buttons end in dismiss, so the dialog closes after a single tap either way.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.dismiss_dialog:
                    dismiss();

                    break;
                case R.id.trending_hair:
                    if (hairbitmap != null) {
                        addSticker(hairbitmap, "hair");
                    } else {
                        Toast.makeText(c, "Plz Select Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    /**
     * Daily trending pop-up: maps the day of week to one of seven bundled hairstyles, decodes it
     * into the activity's hairbitmap and shows it. The use button dismisses and starts
     * DailyOrderAdActivity for result 1001, after which onActivityResult adds the bitmap as a hair
     * sticker.
     */
    public class CustomDialogClassTrending extends Dialog {
        Activity c;
        public Dialog d;
        ImageView trending_hairr, dismiss_dialog;
        TextView txt_dia;
        int myDate;
        AppCompatTextView tv_use;

        /**
         * myDate comes from Calendar.DAY_OF_WEEK, so it is expected to be 1 to 7.
         */
        CustomDialogClassTrending(Activity a, int myDate) {
            super(a);
            this.c = a;
            this.myDate = myDate;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.trending_dialog_main);

            trending_hairr = (ImageView) findViewById(R.id.trending_hair);
            dismiss_dialog = (ImageView) findViewById(R.id.dismiss_dialog);
            tv_use = (AppCompatTextView) findViewById(R.id.tv_use);
            txt_dia = (TextView) findViewById(R.id.txt_dia);

            // Both labels use the app's regular typeface, since setfontforchilds only covered the
            // activity's own views.
            txt_dia.setTypeface(MyApplication.Companion.getRegularAppTypeFace(Edit_ImageActivity.this));
            tv_use.setTypeface(MyApplication.Companion.getRegularAppTypeFace(Edit_ImageActivity.this));


            try {
                // Day 1 (Sunday) loads dailyhairstyle1, through day 7 (Saturday), which loads
                // dailyhairstyle7; any other value leaves hairbitmap and the image unchanged.
                switch (myDate) {
                    case 1:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle1);
                        trending_hairr.setImageBitmap(hairbitmap);


                        break;
                    case 2:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle2);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 3:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle3);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 4:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle4);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 5:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle5);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 6:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle6);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 7:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.dailyhairstyle7);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            dismiss_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Dismisses first, then opens the activity whose RESULT_OK under request code 1001
            // makes onActivityResult add hairbitmap.
            tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    Intent intent = new Intent(Edit_ImageActivity.this, DailyOrderAdActivity.class);
                    startActivityForResult(intent, 1001);


                }
            });


        }


    }

}
