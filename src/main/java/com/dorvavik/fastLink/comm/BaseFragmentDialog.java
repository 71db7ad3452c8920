/*
 * Dialog fragment base that builds a confirm/cancel dialog from a layout, fills in optional title,
 * content and confirm text, and reports button presses and showing through an OnCallback. Setters
 * are chained and must run before the view is created, since onCreateView reads the fields only
 * once. onAttach must run before onCreateDialog because the dialog is built from the stored
 * context. Subclasses change mLayoutId or mStyleId and wire their own views in initView.
 */
package com.dorvavik.fastLink.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvavik.fastLink.R;

public class BaseFragmentDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Every method is an empty default, so callers override only the events they need.
     */
    public static class OnCallback {
        public void onClickConfirm() {}
        public void onClickCancel() {}
        public void onShowing() {}
    }

    public OnCallback mOnCallback;
    protected Context    mContext;
    protected Activity   mActivity;
    protected String     mTitle;
    protected String     mContent;
    protected String     mConfirmButton;
    @LayoutRes
    protected int        mLayoutId = R.layout.dialog_base;
    @StyleRes
    protected int        mStyleId = R.style.base_dialog;
    protected View       mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters from XML are not applied.
        mView = inflater.inflate(mLayoutId, null);
        setClick(R.id.dialog_confirm);
        setClick(R.id.dialog_cancel);
        if (mContent != null) ((TextView)findViewById(R.id.dialog_content)).setText(mContent);
        // The title view is made visible only when a title was set.
        if (mTitle != null) {
            ((TextView)findViewById(R.id.dialog_title)).setText(mTitle);
            findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        }
        if (mConfirmButton != null) ((TextView)findViewById(R.id.dialog_confirm)).setText(mConfirmButton);
        // Runs after the default texts are set, so subclasses can override them or wire more
        // views.
        initView();
        return mView;
    }

    @Override
    public void onAttach(Context mContext) {
        this.mContext = mContext;
        // The host must be an Activity; any other context throws ClassCastException here.
        this.mActivity = (Activity) mContext;
        super.onAttach(mContext);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, mStyleId);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * With no arguments, returns a fresh Bundle that is not stored, so values put into it are
     * lost.
     */
    protected Bundle getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) return bundle;
        return new Bundle();
    }

    public BaseFragmentDialog setOnCallback(OnCallback onCallback) {
        this.mOnCallback = onCallback;
        return this;
    }

    public BaseFragmentDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public BaseFragmentDialog setConfirmButton(String content) {
        this.mConfirmButton = content;
        return this;
    }

    public BaseFragmentDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    protected String getArg(String key){
        Bundle bundle = getArguments();
        if(bundle != null){
            return bundle.getString(key, "");
        }
        return "";
    }

    public BaseFragmentDialog putArg(String key, String value){
        Bundle bundle = getArguments();
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putString(key, value);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses the dialog, except a click on R.id.dialog, which dismisses only when
        // the dialog is cancelable; the matching callback runs after dismiss, so confirm dismisses
        // and then calls onClickConfirm.
        if (v.getId() != R.id.dialog || isCancelable()) dismiss();
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (mOnCallback != null) mOnCallback.onClickCancel();
                break;
            case R.id.dialog_confirm:
                if (mOnCallback != null) mOnCallback.onClickConfirm();
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back always dismisses and is consumed, even when the dialog is not cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    protected void setClick(@IdRes int id) {
        View v = mView.findViewById(id);
        if (v != null) v.setOnClickListener(this);
    }

    protected void initView() {}

    /**
     * onShowing fires once per show, before the dialog is added.
     */
    public void show(FragmentManager fm) {
        // A null manager is ignored without calling onShowing, and the tag is the subclass's
        // simple name; super.show goes straight to DialogFragment, not to the override below, so
        // onShowing is not called twice.
        if (fm == null) return;
        if (mOnCallback != null) mOnCallback.onShowing();
        super.show(fm, getClass().getSimpleName());
    }

    public void show(ContextThemeWrapper activity) {
        // Only a FragmentActivity has the support manager needed; any other wrapper is ignored.
        if (activity == null || !(activity instanceof FragmentActivity)) return;
        show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (mOnCallback != null) mOnCallback.onShowing();
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (mOnCallback != null) mOnCallback.onShowing();
        super.show(manager, tag);
    }
}
