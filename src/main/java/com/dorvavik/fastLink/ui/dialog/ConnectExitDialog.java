/*
 * Shows an exit-confirmation dialog whose confirm button finishes the hosting activity. A static
 * flag, readable through isShow(), records whether such a dialog is currently open.
 */
package com.dorvavik.fastLink.ui.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseFragmentDialog;

public class ConnectExitDialog extends BaseFragmentDialog {

    /**
     * Shared by all instances: set when any instance is constructed, and cleared on confirm, on
     * cancel or when the dialog is dismissed.
     */
    private static boolean mShow = false;
    public ConnectExitDialog() {
        mShow = true;
        mLayoutId = R.layout.dialog_connect_exit;
    }

    public static boolean isShow() {
        return mShow;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dialog_confirm) {
            getActivity().finish();
            mShow = false;
        }
        if (v.getId() == R.id.dialog_cancel) {
            mShow = false;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mShow = false;
        Log.d("Fizz", "dismiss: ");
    }


    /**
     * Consumes the back key so it neither closes the dialog nor reaches the activity; every other
     * key passes on because false is returned.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
