/*
 * Builds the login screen: it colours the status bar, inflates the data-bound layout, registers
 * the presenter on both input fields and turns two ranges of the agreement text into links. When a
 * stored user exists, its name, password and agreement state are filled in and a login click is
 * posted, so a login attempt starts without user action. It also builds the custom progress toast
 * that the presenter shows during a request and later cancels through the toast field.
 */
package com.dorvavik.fastLink.ui.login;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.bean.UserBean;
import com.dorvavik.fastLink.comm.BaseView;
import com.dorvavik.fastLink.databinding.ActivityLoginBinding;
import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.protocol.InfoActivity;

import java.util.List;

import org.zalrilor.lib.util.DensityUtil;
import org.zalrilor.lib.util.RsUtil;

public class LoginView extends BaseView<LoginPresenter> {

    /**
     * Set in onCreateView; the presenter reads its views directly, so it is null until the view is
     * created.
     */
    ActivityLoginBinding binding;
    /**
     * Null until show() runs; the presenter cancels it when a login result arrives.
     */
    Toast toast;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreateView(FragmentActivity activity) {
        //拿到状态栏
        Window window = activity.getWindow();
        // Clearing translucent status and enabling system-bar backgrounds are both needed for
        // setStatusBarColor to take effect, which is an API 21 call.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(RsUtil.getResources().getColor(R.color.login_color));
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_login);
        binding.setPresenter(presenter);
        //添加EditText改变监听
        binding.name.addTextChangedListener(presenter);
        // The presenter watches both fields, so editing either one clears the error label and
        // re-enables the login button.
        binding.password.addTextChangedListener(presenter);
        // 检查是否有用户信息
        if (UserDbUtil.count() > 0 ) {
            List<UserBean> userBeans = UserDbUtil.load();
            binding.name.setText(userBeans.get(0).getName());
            binding.password.setText(userBeans.get(0).getPassword());
            binding.protocolCheck.setChecked(userBeans.get(0).isAgree());
            // Posting the click defers it until this setup has finished, so it runs after the
            // fields are filled and the links are in place.
            binding.button.post(new Runnable() {
                @Override
                public void run() {
                    binding.button.performClick();
                }
            });
        }
        // The links are laid over a copy of the layout's text: characters 3 to 8 and 10 to 15 (the
        // end offsets are exclusive) become clickable, so any change to that string's wording must
        // move these offsets too.
        SpannableString spannableString = new SpannableString(binding.protocolInfo.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                InfoActivity.start(activity, "https://app.example/regist");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link colour matches the status bar, and the default underline is removed.
                ds.setColor(ContextCompat.getColor(activity, R.color.login_color));
                ds.setUnderlineText(false);
            }
        }, 3, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                InfoActivity.start(activity, "https://app.example/msecret");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.login_color));
                ds.setUnderlineText(false);
            }
        }, 10, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.protocolInfo.setText(spannableString);
        binding.protocolInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show(Context context) {
        // A new toast is built on every call and replaces the field, so only the latest one can
        // later be cancelled.
        toast = new Toast(context);
        TextView title = new TextView(context);
        title.setText("正在登录...");
        // Sizes are given in dp and converted to pixels for the current screen density.
        title.setPadding(0, DensityUtil.dp2px(14), 0, 0);
        title.setTextColor(RsUtil.getColor(R.color.white));
        ImageView progressBar = new ImageView(context);
        progressBar.setImageResource(R.mipmap.ic_loding);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // Infinite repeat keeps the icon spinning while the toast is visible; LENGTH_SHORT still
        // limits how long the toast stays.
        animation.setRepeatCount(Animation.INFINITE);
        progressBar.setAnimation(animation);
        animation.start();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setPadding(DensityUtil.dp2px(24), DensityUtil.dp2px(16), DensityUtil.dp2px(24), DensityUtil.dp2px(16));
        linearLayout.addView(progressBar);
        linearLayout.addView(title);
        linearLayout.setBackgroundResource(R.drawable.bg_black_round);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
