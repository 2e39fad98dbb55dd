/*
 * Binds one chat message row: the text, the sent time, the side of the row the bubble sits on and
 * the bubble's background color. The only variable is a TicketMessageModel, with bit 0x1, and 0x2
 * is the full-rebind bit, so any change updates all four views together. A null message leaves
 * fromUser false and both texts null, which shows as an empty support-styled bubble on the start
 * side.
 */
package com.lorrivio.app.databinding;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;

public class LayoutConversationItemBindingImpl extends LayoutConversationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view here has a binding expression, so none needs a lookup through an id map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutConversationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is 0, bubbleBg 1, contentTxt 2, sentDateTxt 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutConversationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bubbleBg.setTag(null);
        this.contentTxt.setTag(null);
        this.sentDateTxt.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass style the row even before setTicket is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable; any other id returns false.
        if (6 == variableId) {
            setTicket((com.lorrivio.app.models.TicketMessagesListResponse.TicketMessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTicket(@Nullable com.lorrivio.app.models.TicketMessagesListResponse.TicketMessageModel Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setTicket during binding is
            // applied in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivio.app.models.TicketMessagesListResponse.TicketMessageModel ticket = mTicket;
        String ticketContent = null;
        String ticketSentAt = null;
        boolean ticketFromUser = false;
        // 0x3 covers both bits, so this block runs after setTicket or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without a message, the defaults set above remain: null texts and support
                // styling.
                if (ticket != null) {
                    ticketContent = ticket.getContent();
                    ticketSentAt = ticket.getSentAt();
                    ticketFromUser = ticket.isFromUser();
                }

            // the user's messages on the right, support's on the left
            this.mboundView0.setGravity(ticketFromUser ? Gravity.END : Gravity.START);
            // The color is read from the resource through this view; for example, a message with
            // fromUser true gets R.color.user_bubble.
            this.bubbleBg.setBackgroundColor(getColorFromResource(this.bubbleBg, ticketFromUser ? R.color.user_bubble : R.color.support_bubble));
            this.contentTxt.setText(ticketContent);
            this.sentDateTxt.setText(ticketSentAt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
