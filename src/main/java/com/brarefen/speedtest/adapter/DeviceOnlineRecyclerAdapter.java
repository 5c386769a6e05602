/*
 * Shows a list of device strings, one plain TextView row each; clearAndAddAll replaces the whole
 * list and redraws it.
 */
package com.brarefen.speedtest.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeviceOnlineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> devices = new ArrayList<>();

    public DeviceOnlineRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void clearAndAddAll(List<String> list) {
        devices.clear();
        // Copies the entries, so later changes to the caller's list stay hidden until the next
        // call.
        devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
