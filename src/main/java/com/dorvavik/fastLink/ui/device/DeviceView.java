/*
 * Builds the device list screen: the user name in the title, logout and privacy controls handled
 * by the presenter, and a pull-to-refresh list of DeviceHolder rows. A refresh fetches the device
 * list from the server. A 200 reply replaces the local device cache with the fresh list, while any
 * other code or a failed call falls back to the cached list. Either way, set fills the adapter and
 * toggles the empty placeholder, and the refresh spinner is stopped. Loading more is left to the
 * presenter's listener.
 */
package com.dorvavik.fastLink.ui.device;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.bean.UserBean;
import com.dorvavik.fastLink.comm.BaseBindingAdapter;
import com.dorvavik.fastLink.comm.BaseView;
import com.dorvavik.fastLink.databinding.ActivityHomeBinding;
import com.dorvavik.fastLink.db.DevicesDbUtil;
import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.RespDevice;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.request.body.ResponseRootMsgExt;

import java.util.ArrayList;
import java.util.List;

import org.zalrilor.lib.util.RsUtil;
import org.zalrilor.lib.util.StringUtil;

public class DeviceView extends BaseView<DevicePresenter> {

    /**
     * Assigned during onCreateView; set and request must not run before it.
     */
    BaseBindingAdapter adapter;
    ActivityHomeBinding binding;
    Handler mHandler;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreateView(FragmentActivity activity) {
        // Same status bar setup as the About screen; setStatusBarColor is why API 21 is required.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(RsUtil.getResources().getColor(R.color.login_color));
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_home);
        binding.setClick(presenter);
        showLeft(binding.titleBar);
        binding.titleBar.titleLeft.setOnClickListener(presenter);
        binding.titleBar.titleLeft.setImageResource(R.mipmap.navigation_bar);
        binding.titleBar.titleUserId.setVisibility(View.VISIBLE);
        binding.btLogout.setOnClickListener(presenter);
        binding.btSecreteProto.setOnClickListener(presenter);//隐私协议
        binding.pcTips.setOnClickListener(presenter);
        // Falls back to this placeholder when no user is stored; otherwise the first stored user
        // supplies the name for both the title and the name field.
        String name = "unKnown";
        List<UserBean> users = UserDbUtil.load();
        if (users.size() > 0) {
            name = users.get(0).getName();
        }
        binding.titleBar.titleUserId.setText(name);
        binding.etUsername.setText(name);

        // Pull-to-refresh is handled here, while load-more goes to the presenter.
        binding.refreshLayout.setOnRefreshListener(refresh);
        binding.refreshLayout.setOnLoadMoreListener(presenter.getOnLoadMoreListener());
        binding.refreshLayout.setBackgroundResource(R.color.white);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter = new BaseBindingAdapter(activity) {
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every view type gets the same row layout and holder.
                return new DeviceHolder(parent, R.layout.item_device);
            }
        });
        mHandler = new Handler();
    }


    /**
     * An empty list shows the empty placeholder, and the adapter receives the list in both cases.
     */
    public void set(List<DeviceBean> datas) {
        if (datas.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.set(datas);
    }

    private OnRefreshListener refresh = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            request();
        }
    };

    /*
     page request
    */
    private void request() {
        HttpClient httpClient = new HttpClient(activity);
        httpClient.setCallBack(new HttpClient.CallBack() {
            @Override
            public void onSuccess(Object data) {
                ResponseRootMsgExt<RespDevice> responseRootMsg = (ResponseRootMsgExt<RespDevice>) data;
                Log.d("Fizz", "onSuccess: " + responseRootMsg.success + " num:" + (responseRootMsg.data == null ? 0 : responseRootMsg.data.size()));
                if (responseRootMsg.code == 200) {
                    List<RespDevice> devices = responseRootMsg.data;
                    List<DeviceBean> datas = new ArrayList<>();
                    // The cache is cleared before the loop, so afterwards it holds only this
                    // reply's devices.
                    DevicesDbUtil.clear();
                    for (RespDevice device : devices) {
                        DeviceBean deviceBean = new DeviceBean();

                        // Each refresh resets the bitrate to 0, which rows show as adaptive.
                        deviceBean.setBitRate(0);
                        deviceBean.setName(device.deviceName);
                        deviceBean.setId(device.deviceId);
                        // Any nonzero onlineState counts as online; for example, 1 or 2 both give
                        // true and 0 gives false.
                        deviceBean.setIsOnline(device.onlineState != 0);
                        deviceBean.setDeviceNo(device.deviceNo);
                        // The server id is the device number, the same value as deviceNo.
                        deviceBean.setServerID(device.deviceNo);
                        // 固定用 md5(deviceName + deviceNo)
                        deviceBean.setClientID(StringUtil.md5(device.deviceName + device.deviceNo));
                        datas.add(deviceBean);
                        DevicesDbUtil.insert(deviceBean);
                    }
                    set(datas);
                } else {
                    // A reply with another code shows the last cached list rather than an empty
                    // one.
                    List<DeviceBean> datas = DevicesDbUtil.load();
                    set(datas);
                }

                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(ResponseRootMsg<RespEmpty> responseRootMsg) {
                Log.d("Fizz", "onFail: ");
                List<DeviceBean> datas = DevicesDbUtil.load();
                set(datas);
                // A failed call also uses the cache and still stops the spinner.
                binding.refreshLayout.finishRefresh();
            }
        });

        httpClient.request(httpClient.create().getDeviceList(HttpClient.getCookie()));
    }


}
