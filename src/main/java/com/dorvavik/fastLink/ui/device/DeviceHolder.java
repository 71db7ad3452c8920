/*
 * Renders one device row in the device list and starts a streaming session from it. refresh binds
 * a DeviceBean to the row, colours it by online state, and wires the bitrate and connect controls.
 * Pressing connect disables the button and asks the server for a stream through idTransferRequest.
 * On success it stores the stream id on the bean and opens DorvavikActivity, and every outcome
 * re-enables the button through the handler. The bitrate dialog receives this holder, which
 * exposes getBean and updateBitrate.
 */
package com.dorvavik.fastLink.ui.device;

import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.comm.BaseBindingAdapter;
import com.dorvavik.fastLink.core.DorvavikActivity;
import com.dorvavik.fastLink.databinding.ItemDeviceBinding;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.ReqIdTransfer;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.RespIdTransfer;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.ui.settings.BitRateDialog;

public class DeviceHolder extends BaseBindingAdapter.BaseViewHolder<ItemDeviceBinding> {

    /**
     * Set by refresh; because holders are reused, it points at the row's current item, which the
     * click handlers read when they fire.
     */
    private DeviceBean bean;
    private Handler mHandler;

    public DeviceHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // Created on the constructing thread, so later posts run on that thread's looper.
        mHandler = new Handler();
    }

    @Override
    public void refresh(int position) {
        bean = (DeviceBean) getItem(position);

        binding.name.setText(bean.getName());
        // Zero means adaptive. One-digit rates get one extra space, so 5 gives four spaces then 5M
        // and 20 gives three spaces then 20M, and both labels have the same length.
        if (bean.getBitRate() == 0) {
            binding.bitrate.setText("速率设置:自适应");
        } else if (bean.getBitRate() >= 10) {
            binding.bitrate.setText("速率设置:   " + bean.getBitRate() + "M");
        } else {
            binding.bitrate.setText("速率设置:    " + bean.getBitRate() + "M");
        }

        // Runs before the last statement of this method, which then sets the button's enabled flag
        // from the same online state.
        updateBackground(bean.getIsOnline());
        binding.bitrate.setOnClickListener(changeBitrate);
        binding.select.setOnClickListener(changeBitrate);

        /*
         发起连接请求
         */
        binding.button.setOnClickListener(v -> {
            // Reads the bean field at tap time. The button is disabled right away, so a second tap
            // cannot send another request before a reply comes back.
            idTransferRequest(bean.getDeviceNo(), bean.getId(), bean.getClientID());//发送连接请求
            setButtonState(true);
        });

        binding.button.setEnabled(bean.getIsOnline());
    }

    private void updateBackground(boolean isOnline) {
        if (isOnline) {
            setOnlineBackground();
        } else {
            setOfflineBackground();
        }
    }

    private void setOnlineBackground() {
        binding.name.setTextColor(0x99000000);
        binding.bitrate.setTextColor(0xff6200EE);
        binding.bitrate.setEnabled(true);
        binding.icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_device_online));
        binding.select.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_bitrate_online));
        binding.select.setEnabled(true);
        setButtonState(false);
    }

    private void setOfflineBackground() {
        binding.name.setTextColor(0xffB5B5B5);
        binding.bitrate.setTextColor(0xffB5B5B5);
        binding.bitrate.setEnabled(false);
        binding.icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_device_offline));
        binding.select.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_bitrate_offline));
        binding.select.setEnabled(false);
        setButtonState(true);
    }

    /**
     * isDisable true greys the button and turns clicks off; false restores the purple enabled
     * style.
     */
    private void setButtonState(boolean isDisable) {
        if (isDisable) {
            binding.button.setEnabled(false);
            binding.button.setBackgroundColor(0x1F727272);
            binding.button.setTextColor(0xffB5B5B5);
        } else {
            binding.button.setEnabled(true);
            binding.button.setBackgroundColor(0xff6200EE);
            binding.button.setTextColor(0xffffffff);
        }
    }

    /**
     * Uses the same label rules as refresh, to redraw the label after the bean's bitrate changes
     * without rebinding the row.
     */
    public void updateBitrate() {
        if (bean.getBitRate() == 0) {
            binding.bitrate.setText("速率设置:自适应");
        } else if (bean.getBitRate() >= 10) {
            binding.bitrate.setText("速率设置:   " + bean.getBitRate() + "M");
        } else {
            binding.bitrate.setText("速率设置:    " + bean.getBitRate() + "M");
        }
    }

    /**
     * mContext must be a ContextThemeWrapper, such as an activity, or this cast throws.
     */
    View.OnClickListener changeBitrate = v -> new BitRateDialog(DeviceHolder.this).show((ContextThemeWrapper) mContext);

    public DeviceBean getBean() {
        return bean;
    }

    /*
      idTransferRequest from backend server
     */
    private void idTransferRequest(String deviceNo, long deviceID, String clientNo) {
        HttpClient httpClient = new HttpClient(mContext);
        httpClient.setCallBack(new HttpClient.CallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d("Fizz", "onSuccess: idTransferRequest" );
                // The callback passes an untyped object, which is cast here to the id-transfer
                // response shape.
                ResponseRootMsg<RespIdTransfer> responseRoot = (ResponseRootMsg<RespIdTransfer>) data;
                if (responseRoot.code == 200) {
                    Log.d("Fizz", "signal server:" + responseRoot.data.streamingConfig.signalServer);
                    Log.d("Fizz", "clientID: " + responseRoot.data.streamingConfig.clientIds.get(0));
                    RespIdTransfer.StreamConfig streamingConfig = responseRoot.data.streamingConfig;
                    // The stream record id is stored on the bean before the activity starts, so it
                    // travels with the bean passed there.
                    bean.setStreamId(responseRoot.data.streamRecordId);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setButtonState(false);
                            DorvavikActivity.start(mContext, bean, streamingConfig);
                        }
                    });
                } else {
                    // A non-200 code only re-enables the button; nothing else changes.
                    mHandler.post(() -> setButtonState(false));
                }
            }

            @Override
            public void onFail(ResponseRootMsg<RespEmpty> responseRoot) {
                Log.d("Fizz", "onFail: logout");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setButtonState(false);
                    }
                });
            }
        });

        ReqIdTransfer body = new ReqIdTransfer();
        body.clientNo = clientNo;
        body.deviceId = deviceID;
        body.deviceNo = deviceNo;

        httpClient.request(httpClient.create().idTransfer(HttpClient.getCookie(), body));
    }

}
