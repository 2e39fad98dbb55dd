/*
 * Binds a list of servers to rows of layout_server_item and turns a row tap into a callback. The
 * adapter keeps the list it was given and reads it on every bind and every count. Changing that
 * list later therefore needs a matching notify call before the rows update. One listener serves
 * every row and receives the server at the tapped position.
 */
package com.lorrivio.app.serverlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.models.VPSModel;
import com.lorrivio.app.utils.BaseUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/** One row per server: flag, country and, for a premium server, the premium mark. */
public class ServerItemAdapter extends RecyclerView.Adapter<ServerItemAdapter.ViewHolder> {

    public interface ServerClickListener {
        void onServerClick(VPSModel vps);
    }

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private final List<VPSModel> servers;
    private final ServerClickListener listener;

    public ServerItemAdapter(List<VPSModel> servers, ServerClickListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_server_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VPSModel vps = servers.get(position);
        holder.countryTxt.setText(vps.getCountry());
        // Picasso loads the flag value as the image's path or URL and puts the result into the
        // row's image view.
        Picasso.get().load(vps.getFlag()).into(holder.flagImg);
        holder.premiumTxt.setText(BaseUtils.shared().getValueForLanguageKey("premium"));
        // Both branches are set on every bind because rows are recycled. A row that last showed a
        // premium server must hide its old mark when it now shows a trial server, and the reverse.
        holder.premiumTxt.setVisibility(vps.isForTrial() ? View.GONE : View.VISIBLE);
        // Set anew on each bind so the click captures this position's server, not the one the
        // recycled row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServerClick(vps);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImg;
        TextView countryTxt, premiumTxt;

        ViewHolder(View itemView) {
            super(itemView);
            flagImg = itemView.findViewById(R.id.server_flag_img);
            countryTxt = itemView.findViewById(R.id.server_country_txt);
            premiumTxt = itemView.findViewById(R.id.premium_mark_txt);
        }
    }
}
