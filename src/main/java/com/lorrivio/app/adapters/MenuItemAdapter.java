/*
 * Shows a fixed list of language keys, looking up each row's text through BaseUtils, and reports
 * the raw key back to the MenuClickListener. The listener switches on the key, not on the shown
 * text, so translations never change which action runs.
 */
package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.utils.BaseUtils;

import java.util.ArrayList;

/** One row per menu entry, showing the text of its language key; a tap reports the key. */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    public interface MenuClickListener {
        void onMenuItemClick(String key);
    }

    private final Context context;
    /**
     * Final and never swapped: the owner builds the whole menu before it creates the adapter.
     */
    private final ArrayList<String> keys;
    private final MenuClickListener listener;

    public MenuItemAdapter(Context context, ArrayList<String> keys, MenuClickListener listener) {
        this.context = context;
        this.keys = keys;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String key = keys.get(position);
        // Text is looked up at bind time, so a row shows the text for its key in the language
        // loaded when it is drawn.
        holder.titleTxt.setText(BaseUtils.shared().getValueForLanguageKey(key));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is captured on each bind; a recycled row gets a new listener carrying
                // its new key.
                listener.onMenuItemClick(key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt;

        ViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.menu_item_txt);
        }
    }
}
