/*
 * Plays a list of video URI strings, one looping VideoView per row. Binding parses the string at
 * the row's position, sets it as the video's URI and starts playback. The prepared listener then
 * turns on looping.
 */
package com.telrania.menhairstyles.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import java.util.ArrayList;
import java.util.List;

public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.DsvHolder> {

    public  List<String>stringData;
    public VideoViewAdapter(ArrayList<String> array){
        this. stringData=array;

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return stringData == null ? 0 : stringData.size();
    }

    @Override
    public void onBindViewHolder(DsvHolder holder, final int position) {
        holder.videoView.setVideoURI(Uri.parse( stringData.get(position)));
        holder.videoView.start();

        // Looping is set on the MediaPlayer handed to the prepared callback, so each clip restarts
        // when it ends instead of stopping.
        holder.videoView.setOnPreparedListener(mp -> mp.setLooping(true));
    }

    @Override
    public DsvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_video_view, parent, false);
        DsvHolder holder = new DsvHolder(v);
        return holder;
    }

    public static class DsvHolder extends RecyclerView.ViewHolder {

        // create the views.
        public VideoView videoView;

        public DsvHolder(View v) {
            super(v);
            videoView = (VideoView)v.findViewById(R.id.vv);

        }
    }
}
