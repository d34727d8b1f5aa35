/*
 * Shows a list of songs in a RecyclerView, one item_song row per entry, filling name, artist and
 * formatted duration from the SongStruct at each position. The row whose song id matches the song
 * at Constant.positionInAlbum in Constant.mListSongPlaylist is drawn as playing: highlight
 * background, white text and an animated equalizer in place of the duration. Taps and long taps on
 * a row are passed, with that row's position, to the listener given through setListener.
 */
package com.normedor.increase.booster.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.utils.Utilities;
import com.normedor.increase.booster.view.EqualizerView;
import com.normedor.music.booster.R;

import java.util.ArrayList;

public class SongListAdapterRcv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<SongStruct> arrSong = new ArrayList<SongStruct>();
    private final int ADS_ITEM = 1;
    /**
     * Type 0 is the only type bound; getItemViewType isn't overridden, so RecyclerView reports 0
     * for every row and each row goes through the bind branch.
     */
    private final int NORMAL_ITEM = 0;
    boolean isOk;
    private boolean hasAds;
    private Activity mActivity;
    CommucationListSong myInterface;

    public interface CommucationListSong {

        public void clickSong(int pos);

        public void longClickSong(int pos);
    }

    /**
     * Stores the single receiver for row clicks, and a later call replaces it; the click handlers
     * call it with no null check, so it must be set before any row is tapped.
     */
    public void setListener(CommucationListSong list) {
        myInterface = list;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later edits show after a
     * notify call, and getItemCount follows its size.
     */
    public SongListAdapterRcv(Context context, ArrayList<SongStruct> arrSong, Activity activity) {
        this.arrSong = arrSong;
        this.mContext = context;
        mActivity = activity;
    }

    public int getItemCount() {
        return arrSong.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == NORMAL_ITEM) {


            final MyHolder mySong = (MyHolder) viewHolder;

            mySong.tvNameSongListView.setText(arrSong.get(position).getNameSong());
            mySong.tvNameDurationSongs.setText(Utilities.milliSecondsToTimer(arrSong.get(position).getDurationSong()));
            mySong.tvNameSongListView.setText(arrSong.get(position).getNameSong());
            mySong.txtNameArtists.setText(arrSong.get(position).getNameArtist());

            mySong.equalizerView.animateBars();

            // Listeners are set again on every bind because the holder is reused for other
            // positions; each one captures the position it was bound with.
            mySong.contentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myInterface.clickSong(position);
                }
            });
            mySong.contentItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myInterface.longClickSong(position);
                    return true;
                }
            });

            // Compares ids as strings, ignoring case, against Constant.mListSongPlaylist at
            // Constant.positionInAlbum, so that list must hold at least positionInAlbum+1 songs
            // whenever rows are bound or get throws. Both branches set visibility, background and
            // text colours, so a recycled holder that last showed the playing song doesn't keep
            // its highlight.
            if (arrSong.get(position).getIdSong().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getIdSong().toString())) {
                mySong.tvNameDurationSongs.setVisibility(View.GONE);
                mySong.equalizerView.setVisibility(View.VISIBLE);
                mySong.equalizerView.animateBars();
                mySong.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_playing));

                mySong.txtNameArtists.setTextColor(Color.WHITE);
                mySong.tvNameSongListView.setTextColor(Color.WHITE);
            } else {
                mySong.equalizerView.setVisibility(View.INVISIBLE);
                mySong.tvNameDurationSongs.setVisibility(View.VISIBLE);
                mySong.equalizerView.stopBars();
                mySong.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_normal));
                mySong.txtNameArtists.setTextColor(mContext.getResources().getColor(R.color.grey_color));
                mySong.tvNameSongListView.setTextColor(mContext.getResources().getColor(R.color.grey_color));
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored, so
        // every row uses item_song.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_song, viewGroup, false);
        return new MyHolder(v);

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        EqualizerView equalizerView;
        ImageView imageview;
        TextView tvNameDurationSongs;
        TextView tvNameSongListView;
        TextView txtNameArtists;
        RelativeLayout contentItemView;


        /**
         * Looks each child view up once per inflated row, so later binds reuse the references
         * instead of searching again.
         */
        public MyHolder(View view) {
            super(view);
            equalizerView = (EqualizerView) view.findViewById(R.id.equalizer_view);
            imageview = (ImageView) view.findViewById(R.id.cover_song);
            tvNameDurationSongs = (TextView) view.findViewById(R.id.text_time);
            tvNameSongListView = (TextView) view.findViewById(R.id.txt_name_song);
            txtNameArtists = (TextView) view.findViewById(R.id.txt_name_artist);
            contentItemView = (RelativeLayout) view.findViewById(R.id.content_item_view);


        }

    }
}
