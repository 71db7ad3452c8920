/*
 * Concrete binding for the registration layout. It locates its views once, then keeps the two
 * listener variables in step with them through a bit mask of pending changes. Bit 0x1 marks a new
 * check listener, 0x2 a new click listener and 0x4 a full refresh. The setters and invalidateAll
 * set bits and request a rebind; executeBindings later takes and clears the mask under the object
 * lock and reapplies only the listeners whose bits are set. No observable fields are tracked, so
 * only these setters and invalidateAll cause a rebind.
 */
package com.dorvavik.fastLink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.BR;
import com.dorvavik.fastLink.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids listed here land in slots 5 to 10; slots 0 to 4 hold the root and the four views
        // that receive listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.code, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.protocol_check, 8);
        sViewsWithIds.put(R.id.protocol_info, 9);
        sViewsWithIds.put(R.id.re_password, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one per index 0 to 10; the private constructor then casts each
        // slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order in these casts must match the id map and the tagged views, or a view is cast
        // to the wrong type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.renrivia.common.view.CountDownText) bindings[1]
            );
        // Clears the tags used to locate the bound views during mapping, so the tag slot is free
        // for other code.
        this.button.setTag(null);
        this.checkPassword.setTag(null);
        this.checkRePassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendCode.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the listeners, still null unless set, are applied once the
        // views exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone covers both masks in executeBindings:
                // 0x4 & 0x5 and 0x4 & 0x6 are both non-zero.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes generic variable ids to the typed setters; any id this layout does not declare
        // returns false, and a value of the wrong type fails the cast.
        if (BR.check == variableId) {
            setCheck((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (BR.click == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheck(@Nullable android.widget.CompoundButton.OnCheckedChangeListener Check) {
        this.mCheck = Check;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the mask under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observed field ever changes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask atomically, so a setter running during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the listeners outside the lock; a setter that races with this pass is picked up by
        // the rebind it requested.
        android.widget.CompoundButton.OnCheckedChangeListener check = mCheck;
        android.view.View.OnClickListener click = mClick;

        // 0x5 is check (0x1) or full refresh (0x4); after only setClick the mask is 0x2, 0x2 & 0x5
        // is 0, so the check boxes keep their current listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.checkPassword.setOnCheckedChangeListener(check);
            this.checkRePassword.setOnCheckedChangeListener(check);
        }
        // 0x6 is click (0x2) or full refresh (0x4); one listener serves both button and sendCode,
        // so it has to tell them apart by the view it receives.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.button.setOnClickListener(click);
            this.sendCode.setOnClickListener(click);
        }
    }
    // Listener Stub Implementations
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
