/*
 * Concrete binding for the subscription history layout that keeps dirty bits in mDirtyFlags and
 * pushes the stored adapter into the RecyclerView when bindings run. Setting the adapter, directly
 * or through setVariable with id 7, sets bit 0x1, notifies observers and requests a rebind.
 * invalidateAll sets bit 0x2 to force a full refresh. executeBindings takes the flags under the
 * lock and applies the adapter if either bit is set.
 */
package com.lorrivio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;

public class ActivitySubscriptionHistoryBindingImpl extends ActivitySubscriptionHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids map to slots 2 and 3 of the array that mapBindings fills; slots 0 and 1, the
        // root layout and the list, have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_toolbar, 2);
        sViewsWithIds.put(R.id.no_data_txt, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySubscriptionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested, matching indices 0 to 3 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySubscriptionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lorrivio.app.ui.AppHeader) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscriptionRv.setTag(null);
        setRootTag(root);
        // Starts with a pending full rebind, so the list gets the current adapter, even a null
        // one, on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this loses nothing, because executeBindings handles
                // both bits of 0x3 the same way.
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
        // 7 is the adapter's variable id, also passed to notifyPropertyChanged; any other id
        // returns false so the caller knows it was not handled.
        if (7 == variableId) {
            setSubscriptionAdapter((com.lorrivio.app.adapters.SubscriptionItemAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscriptionAdapter(@Nullable com.lorrivio.app.adapters.SubscriptionItemAdapter SubscriptionAdapter) {
        this.mSubscriptionAdapter = SubscriptionAdapter;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears mDirtyFlags inside the
            // same monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a setter racing with this pass leaves its bit
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivio.app.adapters.SubscriptionItemAdapter subscriptionAdapter = mSubscriptionAdapter;
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, which is
        // nonzero, so the adapter is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.subscriptionRv.setAdapter(subscriptionAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
