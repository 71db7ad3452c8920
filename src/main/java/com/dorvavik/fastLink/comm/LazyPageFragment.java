/*
 * Fragment base for pages that inflate a data-binding layout once and then load data only when the
 * page is visible to the user. Subclasses set mLayoutId before the view is created and override
 * init, initView and initData. The type value is kept in the arguments Bundle.
 */
package com.dorvavik.fastLink.comm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvavik.fastLink.R;

public abstract class LazyPageFragment<DataBinding extends ViewDataBinding> extends Fragment {
    protected FragmentActivity  mActivity;
    protected Context           mContext;
    protected DataBinding       binding;
    protected View              mView;
    @LayoutRes
    protected int               mLayoutId;

    private final String       TYPE         = "TYPE";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be a FragmentActivity; any other context throws ClassCastException.
        mActivity = (FragmentActivity)context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and binding are cached, so a second onCreateView returns the same view instead
        // of inflating again.
        if (mView == null) {
            binding = DataBindingUtil.inflate(inflater, mLayoutId, container, false);
            mView = binding.getRoot();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initView();
        // init and initView run on each view creation, but initData runs here only when the page
        // is already visible; otherwise setUserVisibleHint loads it later.
        if (getUserVisibleHint()) initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before attach, since mContext is still null then; after that, initData runs
        // again each time the page becomes visible, so it may run more than once.
        if (isVisibleToUser && mContext != null) initData();
    }

    public void setType(int type){
        Bundle bundle = getArguments();
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putInt(TYPE, type);
        setArguments(bundle);
    }

    /**
     * Gives -1 when there are no arguments or no type was set.
     */
    public int getType(){
        Bundle bundle = getArguments();
        if(bundle == null){
            return -1;
        }
        return bundle.getInt(TYPE, -1);
    }




    protected  void showTitle(CharSequence text){
        View titleLayout = findViewById(R.id.title_layout);
        if(titleLayout != null){
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    protected  void showLeft(){
        View titleLayout = findViewById(R.id.title_layout);
        if(titleLayout != null){
            titleLayout.setVisibility(View.VISIBLE);
            // Assumes title_left exists whenever title_layout does.
            View titleLeft = findViewById(R.id.title_left);
            titleLeft.setVisibility(View.VISIBLE);
        }
    }


    protected  void showRight(String text, @DrawableRes int textId, View.OnClickListener onClickListener){
        View titleLayout = findViewById(R.id.title_layout);
        if(titleLayout != null){
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mView is null until onCreateView, so calls before then throw NullPointerException.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    protected void init() {}
    protected void initView() {}
    protected void initData() {}
}
