/*
 * Drives the device list screen. Once the view exists it starts a refresh, and one click handler
 * serves the drawer button, logout and the two info pages. Loading more ends at once, because the
 * list arrives whole.
 */
package com.dorvavik.fastLink.ui.device;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BasePresenter;
import com.dorvavik.fastLink.manager.LoginManager;
import com.dorvavik.fastLink.protocol.InfoActivity;
import com.dorvavik.fastLink.util.ServerAddress;

/**
 * 设备列表：进入页面时刷新列表；标题栏左侧按钮打开侧边栏（用户名、退出登录、隐私协议、电脑端说明）
 */
public class DevicePresenter extends BasePresenter<DeviceView> implements View.OnClickListener {
    @Override
    protected DeviceView initView() {
        return new DeviceView();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // autoRefresh plays the pull animation and fires the layout's refresh listener, so the
        // list loads on entry without the user pulling.
        view.binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                view.binding.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.bt_logout:
                // Logs out with the activity as context, then closes this screen.
                LoginManager.Logout(activity);
                finish();
                break;
            case R.id.bt_secrete_proto:
                InfoActivity.start(activity, ServerAddress.SECRETE_PROTOCOL_SERVER_ADDRESS);
                break;
            case R.id.pc_tips:
                InfoActivity.start(activity, ServerAddress.PC_TIPS);
                break;
        }
    }

    /**
     * 设备列表一次取全，没有下一页
     */
    public OnLoadMoreListener getOnLoadMoreListener() {
        // Each load-more attempt ends immediately and marks that there is no more data, so the
        // footer stops offering further pages.
        return refreshLayout -> refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
