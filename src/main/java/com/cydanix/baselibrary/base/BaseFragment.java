/*
 * Fragment counterpart of the activity base. onCreateView inflates fragment_base, places the
 * subclass layout from getLayoutId in its content_view and binds views with ButterKnife, then
 * initializeData runs from onActivityCreated. Presenters go to the host activity when it is a
 * BaseActivity, so they are detached with the activity rather than the fragment. The status view
 * helper is built lazily and reset for every new view.
 */
package com.cydanix.baselibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.StatusViewUtil;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    LinearLayout status_view;
    LinearLayout content_linear;
    StatusViewUtil mStatusViewUtil;
    public View rootView;

    /**
     * Replaced with the subclass's simple name in onCreateView; this default only holds before
     * then.
     */
    protected String mPageName = "BaseFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPageName = getClass().getSimpleName();
        rootView = inflater.inflate(R.layout.fragment_base, null);
        status_view = rootView.findViewById(R.id.status_view);
        content_linear = rootView.findViewById(R.id.content_view);
        // A new view needs a new status helper: the old one holds the old views.
        mStatusViewUtil = null;
        content_linear.addView(View.inflate(getContext(), getLayoutId(), null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Bound against rootView; unbinding happens in onDestroy, not when the view alone is
        // destroyed.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so bound views and rootView are ready.
        initializeData();
    }

    public abstract int getLayoutId();

    public abstract void initializeData();


    public void addPresenter(MvpPresenter presenter) {
        // Dropped silently when the host is not a BaseActivity, including when getActivity returns
        // null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addPresenter(presenter);
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public StatusViewUtil getErrorViewUtil() {
        if (mStatusViewUtil == null) {
            mStatusViewUtil = new StatusViewUtil(status_view, content_linear);
        }
        return mStatusViewUtil;
    }
}
