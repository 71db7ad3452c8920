/*
 * Rate picker for one device row. It builds one radio button per allowed value and preselects the
 * device's current rate. On confirm it writes the chosen value into the row's bean and refreshes
 * that row.
 */
package com.dorvavik.fastLink.ui.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseFragmentDialog;
import com.dorvavik.fastLink.ui.device.DeviceHolder;

/**
 * 速率设置：自适应(0)或整数 M，确定后写回设备并刷新该行
 */
public class BitRateDialog extends BaseFragmentDialog {
    /**
     * Allowed rates in M; 0 stands for the adaptive setting and gets its own label instead of a
     * number.
     */
    private static final int[] BITRATES = {0, 2, 4, 6, 8, 10, 15, 20};

    private final DeviceHolder mHolder;
    private RadioGroup mGroup;

    public BitRateDialog(DeviceHolder holder) {
        mHolder = holder;
        mLayoutId = R.layout.dialog_bitrate;
        mTitle = "速率设置";
    }

    @Override
    protected void initView() {
        super.initView();
        mGroup = findViewById(R.id.bitrate_group);
        int current = mHolder.getBean().getBitRate();
        for (int bitrate : BITRATES) {
            RadioButton button = new RadioButton(mContext);
            // RadioGroup.check works by id, so each button needs a unique generated id; the rate
            // itself travels in the tag.
            button.setId(View.generateViewId());
            button.setTag(bitrate);
            button.setText(bitrate == 0 ? "自适应" : bitrate + "M");
            mGroup.addView(button);
            // If the current rate is not in BITRATES, e.g. 12, no button starts checked.
            if (bitrate == current) {
                mGroup.check(button.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dialog_confirm) {
            // With nothing checked the id is -1, findViewById returns null and nothing is written;
            // otherwise the tag is the int set above, e.g. 15 for the 15M button.
            View checked = mGroup.findViewById(mGroup.getCheckedRadioButtonId());
            if (checked != null) {
                mHolder.getBean().setBitRate((Integer) checked.getTag());
                mHolder.updateBitrate();
            }
        }
    }
}
