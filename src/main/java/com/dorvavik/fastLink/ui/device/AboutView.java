/*
 * Builds the About screen layout, colours the status bar, and connects the presenter's click and
 * switch listeners to the bound views.
 */
package com.dorvavik.fastLink.ui.device;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseView;
import com.dorvavik.fastLink.databinding.ActivityAboutBinding;

import org.zalrilor.lib.util.RsUtil;

public class AboutView extends BaseView<AboutPresenter> {

    ActivityAboutBinding binding;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreateView(FragmentActivity activity) {
        //状态栏透明和间距处理
        Window window = activity.getWindow();
        // Clearing translucency and letting the window draw system bar backgrounds are both needed
        // for setStatusBarColor to take effect, and that call is why the method requires API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(RsUtil.getResources().getColor(R.color.login_color));


        binding = DataBindingUtil.setContentView(activity, R.layout.activity_about);

        showLeft(binding.titleBar);
        binding.setClick(presenter.onClickListener);
        binding.umeng.setOnCheckedChangeListener(presenter.onCheckedChangeListener);

        // The version label is a fixed string, not read from the package.
        binding.version.setText("版本号：1.1.1");
    }

}
