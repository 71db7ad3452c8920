/*
 * Registers app-wide defaults with the SmartRefreshLayout library: an initializer for scrolling
 * and colour behaviour, a creator for a classic pull-down header that shows the last update time,
 * and a creator for a classic footer with its own end-of-list text. Layouts read these defaults
 * when they are set up, so init() needs to run before the first layout is created.
 */
package com.dorvavik.fastLink.ui.view.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.dorvavik.fastLink.R;

import org.zalrilor.lib.util.RsUtil;

public class RefreshLayout {

    public static void init() {
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                // Lets load-more fire even when the items are too few to fill the screen, such as
                // a first page with only three rows.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
                layout.setPrimaryColorsId(R.color.bg_app, android.R.color.white);
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                // Makes the content slide down together with the header while it is pulled,
                // instead of the header covering it.
                layout.setEnableHeaderTranslationContent(true);
                return new ClassicsHeader(context)
                        .setTimeFormat(new DynamicTimeFormat("更新于 %s"))
                        .setAccentColor(RsUtil.getColor(R.color.txt_3));
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                // The no-more-data text is a static field shared by every ClassicsFooter, so
                // assigning it before the constructor changes it for this footer and for all
                // footers created later.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "到底了~";
                return new ClassicsFooter(context);
            }
        });
    }

}
