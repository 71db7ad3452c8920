/*
 * Error dialog that cannot be dismissed with back: onKey returns true for the back key, which
 * consumes it. Confirm runs the base click handling and then finishes the hosting activity.
 */
package com.dorvavik.fastLink.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseFragmentDialog;

/**
 * 串流连接失败，确定后退出串流页面
 */
public class ConnectFailDialog extends BaseFragmentDialog {

    public ConnectFailDialog() {
        mLayoutId = R.layout.dialog_connect_fail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dialog_confirm) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
