/*
 * Concrete binding for activity_login. It maps nine views, then executeBindings wires the button
 * and register clicks to the presenter and the password check box to a generated check-change
 * callback. Dirty bit 0x1 marks a new presenter and 0x2 a full invalidate. Clicks are rebuilt on
 * either bit, but the check listener is set only on a full invalidate because it never changes.
 * Clicks go through OnClickListenerImpl, and check events come back through
 * _internalCallbackOnCheckedChanged.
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

/**
 * The generated OnCheckedChangeListener calls back through this interface with its source id,
 * which here is always 1.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.dorvavik.fastLink.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids go into slots 4 to 8. The rest (0 root, 1 button, 2 checkPassword, 3
        // register) are located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.name_error, 6);
        sViewsWithIds.put(R.id.protocol_check, 7);
        sViewsWithIds.put(R.id.protocol_info, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // These four views were found by tag, so their tags are cleared once the slot array is
        // built.
        this.button.setTag(null);
        this.checkPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.register.setTag(null);
        setRootTag(root);
        // Created once with source id 1 and never replaced, so it only needs attaching on a full
        // invalidate. It is assigned before invalidateAll schedules that first pass.
        mCallback1 = new com.dorvavik.fastLink.generated.callback.OnCheckedChangeListener(this, 1);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.dorvavik.fastLink.ui.login.LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.dorvavik.fastLink.ui.login.LoginPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Marks only the presenter bit and leaves the full-invalidate bit 0x2 as it was.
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
        // Reads the field once, so the whole pass uses one presenter even if setPresenter runs
        // meanwhile.
        com.dorvavik.fastLink.ui.login.LoginPresenter presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // One OnClickListenerImpl is reused across passes, and setValue swaps in the new
                // presenter. With a null presenter the listener stays null, so the assignments
                // below remove the click listeners from button and register.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = (((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.button.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.register.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        // Only bit 0x2 triggers this. For example, dirtyFlags 0x1 after setPresenter skips it,
        // while 0x2 from invalidateAll attaches the callback.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.checkPassword.setOnCheckedChangeListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that onClick forwards to, replaced on each pass through setValue.
         */
        private com.dorvavik.fastLink.ui.login.LoginPresenter value;
        public OnClickListenerImpl setValue(com.dorvavik.fastLink.ui.login.LoginPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller installs no listener at all rather
            // than one that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter
        com.dorvavik.fastLink.ui.login.LoginPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // mPresenter is read when the event fires, so a check change after setPresenter(null) is
        // dropped instead of forwarded. sourceId is not consulted because callback 1 is the only
        // one.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onCheckedChanged(callbackArg_0, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
