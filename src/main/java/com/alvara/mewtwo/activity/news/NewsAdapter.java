/*
 * Keeps its own list of stories, which setNewData clears and refills before redrawing every row.
 * RecyclerView then takes the row count from getItemCount and binds each visible row from that
 * list by position.
 */
package com.alvara.mewtwo.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The news stories: each row shows the story's first picture, if it has one, and its title.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Because setNewData copies the entries into this list, later changes to the caller's list do
     * not reach the adapter until setNewData is called again.
     */
    private final List<NewsBean.Story> stories = new ArrayList<>();

    /**
     * Replaces the whole list; null empties it.
     */
    public void setNewData(List<NewsBean.Story> data) {
        stories.clear();
        if (data != null) {
            stories.addAll(data);
        }
        // The old and new lists are not compared, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsBean.Story story = stories.get(position);
        holder.title.setText(story.getTitle());
        List<String> images = story.getImages();
        if (images != null && !images.isEmpty()) {
            // Only the first URL is loaded; a story with several pictures still shows one.
            Glide.with(holder.image).load(images.get(0)).into(holder.image);
        } else {
            // Rows are recycled, so without clearing, a story with no pictures would keep the
            // previous story's image, or receive a load still pending for it.
            Glide.with(holder.image).clear(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    /**
     * Finds the image and title views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
