/*
 * ViewPager adapter in which each page plays the video at stringData index i, looped, under the
 * title at stringDataText index i. The videoView field first points at the most recently built
 * page, then setPrimaryItem moves it to the visible page. The host must call onPause and onResume
 * from its own lifecycle; they pause that video and restart it from the saved stopPosition.
 */
package com.telrania.menhairstyles.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.utils.ScalableVideoView;

import java.util.List;

public class PremiumPagerAdapter extends PagerAdapter {

    private Context mContext;
    public List<String> stringData ;
    public List<String> stringDataText ;
    public ScalableVideoView videoView;
    /**
     * Playback offset saved by onPause and restored by onResume, in the units getCurrentPosition
     * returns.
     */
    private int stopPosition = 0;


    public PremiumPagerAdapter(Context mContext, List<String> stringData, List<String> stringDataText) {
        this.mContext = mContext;
        this.stringData = stringData;
        this.stringDataText = stringDataText;
    }

    @Override
    public int getCount() {
        // Page count comes from stringData, so stringDataText must be at least as long.
        return stringData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_premeium_purchase, container, false);
        videoView = view.findViewById(R.id.vv);
        AppCompatTextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
        mTvTitle.setText(stringDataText.get(position));
        videoView.setDisplayMode(ScalableVideoView.DisplayMode.FULL_SCREEN);
        videoView.setVideoURI(Uri.parse(stringData.get(position)));
        videoView.start();
        // Looping is enabled once the player is prepared, so the clip restarts each time it ends.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));

        container.addView(view);


        return view;
    }

    // The visible page's video is the one that onPause and onResume act on.
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        videoView = ((View) object).findViewById(R.id.vv);
    }

    public void onPause() {
        Log.d("TAG" , "onPause called");
        // The catch also covers a call made before any page exists, while videoView is still null.
        try {
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        Log.d("TAG" , "onResume called");
        try {
            // Seeking before start resumes from where onPause stopped instead of from the
            // beginning.
            videoView.seekTo(stopPosition);
            videoView.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
