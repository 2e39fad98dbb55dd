/*
 * Binds the tickets screen to the ticket list adapter and to a click listener for the new-ticket
 * button. The button is kept in a private field of this class rather than in the base class, and
 * the no-data text and header are only mapped, never changed here. Dirty bits: 0x1 for the
 * adapter, 0x2 for the button listener and 0x4 for a full rebind; the setters mark a bit and
 * request a rebind, and executeBindings clears the bits and applies the changes.
 */
package com.lorrivio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;

public class ActivityTicketsBindingImpl extends ActivityTicketsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_toolbar, 3);
        // The no-data text is only placed at slot 4; nothing in this binding sets its text or
        // visibility.
        sViewsWithIds.put(R.id.no_data_txt, 4);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;

    public ActivityTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is 0, the new-ticket button (no id) 1, ticketsRv 2, the two ids above 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lorrivio.app.ui.AppHeader) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        this.ticketsRv.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass set both the adapter and the button handler.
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
        // Id 8 sets the adapter and id 4 the button listener; any other id returns false.
        if (8 == variableId) {
            setTicketsAdapter((com.lorrivio.app.adapters.TicketItemAdapter) variable);
        }
        else if (4 == variableId) {
            setOnNewOneClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTicketsAdapter(@Nullable com.lorrivio.app.adapters.TicketItemAdapter TicketsAdapter) {
        this.mTicketsAdapter = TicketsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setOnNewOneClick(@Nullable View.OnClickListener OnNewOneClick) {
        this.mOnNewOneClick = OnNewOneClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // is applied in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivio.app.adapters.TicketItemAdapter ticketsAdapter = mTicketsAdapter;
        View.OnClickListener onNewOneClick = mOnNewOneClick;
        // 0x5 is the adapter's bit plus the full-rebind bit; for example, flags of 0x2 after only
        // setOnNewOneClick skip this block.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ticketsRv.setAdapter(ticketsAdapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passing a null listener removes the button's previous handler.
            this.mboundView1.setOnClickListener(onNewOneClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
