/*
 * Binds each ticket message to an inflated LayoutConversationItemBinding as its ticket variable;
 * this adapter makes no layout choice of its own, so the item binding decides how a message looks.
 * The owner swaps the list with updateMessages and must then call notifyDataSetChanged.
 */
package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.databinding.LayoutConversationItemBinding;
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

    /**
     * Replaces the reference only and sends no change notice; callers notify the adapter
     * themselves, as TicketConversationActivity does.
     */
    public void updateMessages(ArrayList<TicketMessagesListResponse.TicketMessageModel> messages) {
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutConversationItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TicketMessagesListResponse.TicketMessageModel message = messages.get(position);
        holder.binding.setTicket(message);
        // Applies the binding at once, so a recycled row does not show the previous message for a
        // frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LayoutConversationItemBinding binding;

        ViewHolder(LayoutConversationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
