/*
 * Inflates the registration layout and hands the presenter's click and checked-change listeners to
 * the data binding, which attaches them to the buttons and check boxes. It then turns two ranges
 * of the agreement text into coloured, underline-free links that open InfoActivity with fixed
 * pages, in the same way as the login screen.
 */
package com.dorvavik.fastLink.ui.login;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BaseView;
import com.dorvavik.fastLink.databinding.ActivityRegisterBinding;
import com.dorvavik.fastLink.protocol.InfoActivity;

public class RegisterView extends BaseView<RegisterPresenter> {

    /**
     * Package-visible so RegisterPresenter can read the form fields and enable or disable the
     * register button.
     */
    ActivityRegisterBinding binding;
    @Override
    protected void onCreateView(FragmentActivity activity) {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_register);
        binding.setClick(presenter.onClickListener);
        binding.setCheck(presenter.onCheckedChangeListener);
        // Offsets 3 to 9 and 10 to 16 are end-exclusive character positions in the layout's
        // agreement text, so they must change whenever that string's wording changes.
        SpannableString spannableString = new SpannableString(binding.protocolInfo.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                InfoActivity.start(activity, "https://app.example/regist");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link styling with the login colour and no underline.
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
}
