/*
 * Binds the notifications screen to two variables: a Boolean that shows or hides the no-data text
 * and the adapter of the notification list. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and executeBindings later takes and clears the bits under the lock and
 * updates only the views whose bits are set. Bit 0x1 tracks the Boolean, 0x2 the adapter, and 0x4
 * is the full-rebind bit that invalidateAll sets.
 */
package com.lorrivio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;

public class ActivityNotificationsBindingImpl extends ActivityNotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The header has an id but no binding expression, so this map places it at slot 3 of the
        // bindings array.
        sViewsWithIds.put(R.id.header_toolbar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is 0, noDataTxt 1, notificationRv 2, headerToolbar 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lorrivio.app.ui.AppHeader) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataTxt.setTag(null);
        this.notificationRv.setTag(null);
        setRootTag(root);
        // Setting the full-rebind bit makes the first pass apply both views even if neither setter
        // is ever called.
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
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The data binding framework calls this generic entry: id 5 goes to the Boolean, id 3 to the
     * adapter, and any other id returns false to show that this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setShowNoDataLbl((Boolean) variable);
        }
        else if (3 == variableId) {
            setNotifAdapter((com.lorrivio.app.adapters.NotificationItemAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowNoDataLbl(@Nullable Boolean ShowNoDataLbl) {
        this.mShowNoDataLbl = ShowNoDataLbl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setNotifAdapter(@Nullable com.lorrivio.app.adapters.NotificationItemAdapter NotifAdapter) {
        this.mNotifAdapter = NotifAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
        // marks its bit again for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showNoDataLbl = mShowNoDataLbl;
        com.lorrivio.app.adapters.NotificationItemAdapter notifAdapter = mNotifAdapter;
        // 0x5 is the Boolean's bit plus the full-rebind bit; for example, after only
        // setNotifAdapter the flags are 0x2, so this block is skipped and only the adapter is set
        // again.
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns null into false, so a null Boolean hides the label with GONE, and
            // the label then takes no space.
            this.noDataTxt.setVisibility(ViewDataBinding.safeUnbox(showNoDataLbl) ? View.VISIBLE : View.GONE);
        }
        // 0x6 is the adapter's bit plus the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {

            this.notificationRv.setAdapter(notifAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
