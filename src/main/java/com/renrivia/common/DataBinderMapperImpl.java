/*
 * Maps this module's layout resources to their generated data-binding classes. getDataBinder turns
 * a layout id into a small internal index, checks the root view's tag and builds the matching
 * binding. collectDependencies adds the base-adapters mapper so the framework consults it as well.
 */
package com.renrivia.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.client.common.databinding.ActivityWebBindingImpl;
import app.client.common.databinding.TitleBarBindingImpl;

import com.dorvavik.fastLink.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are internal indices 1 and 2. SparseIntArray.get
     * yields 0 for any other layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_web, 1);
        layoutIds.put(R.layout.title_bar, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new list on each call, holding one freshly built mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_web yields 1, while an unregistered layout yields 0 and
        // falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 1) {
                // The tag must equal this string exactly; a present but different tag throws
                // instead of returning null.
                if ("layout/activity_web_0".equals(tag)) {
                    return new ActivityWebBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
            } else if (localizedLayoutId == 2) {
                if ("layout/title_bar_0".equals(tag)) {
                    return new TitleBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
