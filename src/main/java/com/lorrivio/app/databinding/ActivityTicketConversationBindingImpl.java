/*
 * Binds the ticket conversation screen to the message list adapter and to a listener object whose
 * onSendClick handles the send button. It uses the same dirty-flag scheme: 0x1 for the adapter,
 * 0x2 for the listener and 0x4 for a full rebind, and executeBindings updates only the parts whose
 * bits are set. The header and the message input come from the layout by id and carry no
 * expressions.
 */
package com.lorrivio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;

public class ActivityTicketConversationBindingImpl extends ActivityTicketConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no expressions, so this map alone places them at slots 3 and 4.
        sViewsWithIds.put(R.id.header_toolbar, 3);
        sViewsWithIds.put(R.id.message_cet, 4);
    }

    public ActivityTicketConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is 0, conversationRv 1, sendBtn 2, the two ids above 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTicketConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.lorrivio.app.ui.AppHeader) bindings[3]
            , (com.lorrivio.app.ui.CustomEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            );
        this.conversationRv.setTag(null);
        this.rootView.setTag(null);
        this.sendBtn.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass set both the adapter and the button handler,
        // null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 2 sets the adapter and id 1 the listener; any other id returns false.
        if (2 == variableId) {
            setConversationAdapter((com.lorrivio.app.adapters.ConversationItemAdapter) variable);
        }
        else if (1 == variableId) {
            setClickListener((com.lorrivio.app.listeners.TicketConversationClickListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConversationAdapter(@Nullable com.lorrivio.app.adapters.ConversationItemAdapter ConversationAdapter) {
        this.mConversationAdapter = ConversationAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setClickListener(@Nullable com.lorrivio.app.listeners.TicketConversationClickListeners ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during binding
        // is applied in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivio.app.adapters.ConversationItemAdapter conversationAdapter = mConversationAdapter;
        com.lorrivio.app.listeners.TicketConversationClickListeners clickListener = mClickListener;
        // This runs on the adapter bit or a full rebind; for example, flags of 0x2 after
        // setClickListener alone skip this block and only rewire the button.
        if ((dirtyFlags & 0x5L) != 0) {

            this.conversationRv.setAdapter(conversationAdapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The method reference adapts the listener object to View.OnClickListener, and a null
            // listener removes the previous handler instead of failing.
            this.sendBtn.setOnClickListener(clickListener == null ? null : clickListener::onSendClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
