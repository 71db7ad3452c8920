/*
 * Concrete binding for activity_about. The constructor maps six views out of the inflated tree.
 * executeBindings then pushes the click listener onto the log and privacy text views and rebinds
 * the included title bar. A long of dirty bits decides what to rebind: 0x1 means the click
 * variable changed and 0x2 means everything is invalid. Setters and invalidateAll only set bits
 * and call requestRebind, and the view updates happen in executeBindings.
 */
package com.dorvavik.fastLink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.BR;
import com.dorvavik.fastLink.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 the included title bar, 2 privacy, 3 log, 4
        // umeng and 5 version. mapBindings fills them by these indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The title_bar include sits under slot 0, and its binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {1},
            new int[] {R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.umeng, 4);
        sViewsWithIds.put(R.id.version, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.dorvavik.fastLink.databinding.TitleBarBinding) bindings[1]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Marks the title bar binding as contained in this one, so its rebinds are driven from
        // this binding.
        setContainedBinding(this.titleBar);
        this.log.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacy.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the listener state is applied even if setClick is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts as pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is the click variable. The OR keeps the full-invalidate bit if it is already
            // set.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;

        // The 0x3 mask makes either a new click value or a full invalidate reassign both
        // listeners. A null click removes them.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.log.setOnClickListener(click);
            this.privacy.setOnClickListener(click);
        }
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
