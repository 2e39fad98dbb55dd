package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.models.TicketMessagesListResponse;

import java.util.ArrayList;

/** One bubble per message: the user's on the right in one colour, support's on the left in another. */
public class ConversationItemAdapter extends RecyclerView.Adapter<ConversationItemAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<TicketMessagesListResponse.TicketMessageModel> messages;

    public ConversationItemAdapter(Context context, ArrayList<TicketMessagesListResponse.TicketMessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void updateMessages(ArrayList<TicketMessagesListResponse.TicketMessageModel> messages) {
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TicketMessagesListResponse.TicketMessageModel message = messages.get(position);
        holder.contentTxt.setText(message.getContent());
        holder.sentDateTxt.setText(message.getSentAt());
        ((LinearLayout) holder.itemView).setGravity(message.isFromUser() ? Gravity.END : Gravity.START);
        holder.bubbleBg.setBackgroundColor(ContextCompat.getColor(context,
                message.isFromUser() ? R.color.user_bubble : R.color.support_bubble));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bubbleBg;
        TextView contentTxt, sentDateTxt;

        ViewHolder(View itemView) {
            super(itemView);
            bubbleBg = itemView.findViewById(R.id.bubble_bg);
            contentTxt = itemView.findViewById(R.id.content_txt);
            sentDateTxt = itemView.findViewById(R.id.sent_date_txt);
        }
    }
}
