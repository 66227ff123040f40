/*
 * Feeds a RecyclerView with one row per pattern word, showing the word next to its count. Both
 * lists are read by position, so index i of counts must belong to index i of patterns, and counts
 * must be at least as long as patterns. Each holder inflates its row once, and each bind only
 * rewrites the holder's two texts.
 */
package com.renrizo.dreamer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists each pattern word with its count; index i of patterns and counts belong together.
 */
public class RecyclerPatternAdaptor extends RecyclerView.Adapter<RecyclerPatternAdaptor.ViewHolder>{

    Context context;
    ArrayList<String> patterns, counts;
    public RecyclerPatternAdaptor(Context context,ArrayList<String> patterns,ArrayList<String> counts) {
        this.context = context;
        this.patterns=patterns;
        this.counts=counts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.for_pattern_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.pattern.setText(patterns.get(position));
        holder.count.setText(counts.get(position));
    }

    @Override
    public int getItemCount() {
        // The size comes from patterns alone, so a shorter counts list makes onBindViewHolder
        // throw.
        return patterns.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView pattern,count;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pattern=itemView.findViewById(R.id.Pattern);
            count=itemView.findViewById(R.id.Count);
        }
    }
}
