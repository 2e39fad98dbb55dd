/*
 * Inflates layout_language_item rows, fills each with a language's name, and sends taps to the
 * LanguageClickListener given at construction. The list can be swapped with updateLanguages, after
 * which the owner must call notifyDataSetChanged, because the swap alone sends no notice.
 */
package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.models.LanguageModel;

import java.util.ArrayList;

/** One row per language, showing its name; a tap reports the language. */
public class LanguageItemAdapter extends RecyclerView.Adapter<LanguageItemAdapter.ViewHolder> {

    public interface LanguageClickListener {
        void onLanguageClick(LanguageModel language);
    }

    private final Context context;
    /**
     * Not final, so updateLanguages can replace it; getItemCount always reads the current list.
     */
    private ArrayList<LanguageModel> languages;
    private final LanguageClickListener listener;

    public LanguageItemAdapter(Context context, ArrayList<LanguageModel> languages, LanguageClickListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    public void updateLanguages(ArrayList<LanguageModel> languages) {
        this.languages = languages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final, so the click listener captures the language of this position at bind time;
        // rebinding a recycled row sets a new listener.
        final LanguageModel language = languages.get(position);
        holder.nameTxt.setText(language.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageClick(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;

        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, not on every bind.
            nameTxt = itemView.findViewById(R.id.language_name_txt);
        }
    }
}
