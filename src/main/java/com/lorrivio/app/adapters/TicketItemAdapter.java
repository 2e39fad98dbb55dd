/*
 * Shows tickets as rows inflated from layout_ticket_item and fills the title, status and creation
 * date as raw strings from the model. Each bind puts a new click listener on the whole row, and
 * that listener hands the bound ticket to the TicketClickListener. The list is read by reference
 * on every bind and count, and updateTickets replaces that reference.
 */
package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.models.TicketModel;

import java.util.ArrayList;

/** One row per ticket: title, status and date; a tap reports the ticket. */
public class TicketItemAdapter extends RecyclerView.Adapter<TicketItemAdapter.ViewHolder> {

    public interface TicketClickListener {
        void onTicketClick(TicketModel ticket);
    }

    private final Context context;
    private ArrayList<TicketModel> tickets;
    private final TicketClickListener listener;

    public TicketItemAdapter(Context context, ArrayList<TicketModel> tickets, TicketClickListener listener) {
        this.context = context;
        this.tickets = tickets;
        this.listener = listener;
    }

    /**
     * Later calls to onBindViewHolder and getItemCount read the new list.
     */
    public void updateTickets(ArrayList<TicketModel> tickets) {
        this.tickets = tickets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ticket_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TicketModel ticket = tickets.get(position);
        holder.titleTxt.setText(ticket.getTitle());
        holder.statusTxt.setText(ticket.getStatus());
        // createdAt is shown exactly as the model holds it, with no date formatting.
        holder.dateTxt.setText(ticket.getCreatedAt());
        // The listener is replaced on every bind because holders are reused; a listener set once
        // when the holder is created would keep reporting the first ticket that holder showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTicketClick(ticket);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt, statusTxt, dateTxt;

        ViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.ticket_title_txt);
            statusTxt = itemView.findViewById(R.id.ticket_status_txt);
            dateTxt = itemView.findViewById(R.id.ticket_date_txt);
        }
    }
}
