/*
 * Runs the IP search screen: initializeData places the header below the status bar, gives the
 * result list a linear layout manager and a SearchAdapter2, wires the search header and the letter
 * index, and then requests the category data. Each category response is handed whole to the
 * adapter, which rebuilds every row from it. The single layoutManager is shared with the adapter
 * so that a touched letter can scroll the list to its first IP. The bound view fields must already
 * be set when initializeData runs, since it uses them without null checks, apart from the header
 * container.
 */
package com.alrilix.android.ui.ip;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.resp.SearchCategrayResp;
import com.alrilix.android.entity.resp.SearchResp;
import com.alrilix.android.widget.CharIndexView;
import com.alrilix.android.widget.SearchHeaderView;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;

import java.util.HashMap;

/**
 * 搜索IP
 */
public class IpSearchFragment extends BaseFragment {

    private SearchAdapter2 mSearchAdapter;
    /**
     * Kept as a field so the index listener can pass the same manager to skipIpIndex, which
     * scrolls through it.
     */
    private LinearLayoutManager layoutManager;//用来控制滑动到指定位置

    private int mPage = 0;
    /**
     * Written by the search callback and sent as the "key" parameter by getProductList.
     */
    private String mSearchStr = "";
    @BindView(R.id.rl_header_container)
    RelativeLayout rl_header_container;
    @BindView(R.id.shv_search)
    SearchHeaderView shv_search;
    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;
    @BindView(R.id.iv_main)
    CharIndexView charIndexView;
    @BindView(R.id.tv_index)
    TextView tvIndex;


    @Override
    public void initializeData() {
        setHeaderContainer();
        // The manager is attached before the adapter is created, and it is the instance later
        // passed to skipIpIndex.
        layoutManager = new LinearLayoutManager(getActivity());
        rv_search_result.setLayoutManager(layoutManager);
        initAdapter();
        shv_search.setSearchlistener(new SearchHeaderView.SearchCallBack() {
            @Override
            public void callback(String keyword) {
                // The keyword is stored first, then the category data is fetched again; that
                // request sends an empty parameter map.
                mSearchStr = keyword;
                getProductCategory();
            }
        });
        charIndexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char cindex) {
                // The adapter scrolls to the first IP whose first char equals cindex; when no IP
                // matches, the list stays where it is.
                mSearchAdapter.skipIpIndex(layoutManager, cindex);
            }

            @Override
            public void onCharIndexSelected(String cindex) {
                // A null selection hides the letter overlay; INVISIBLE keeps its layout space, so
                // the screen does not reflow.
                if (cindex == null) {
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(cindex);
                }
            }
        });
        // Initial load, run once the listeners and adapter are in place.
        getProductCategory();

    }

    private void initAdapter() {
        mSearchAdapter = new SearchAdapter2(getActivity());
        rv_search_result.setAdapter(mSearchAdapter);
    }

    private void setHeaderContainer() {
        // The margin is applied only on API 19 and later; the cast requires the container's parent
        // to be a LinearLayout.
        if (rl_header_container != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_header_container
                    .getLayoutParams();

            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);

            rl_header_container.setLayoutParams(layoutParams);
        }
    }

    private int getStatusBarHeight() {

        // Looks up the platform dimension "status_bar_height" by name in the "android" package and
        // returns its size in pixels.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");

        return getActivity().getResources().getDimensionPixelSize(resourceId);

    }

    private void getProductList(final boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", mSearchStr);

        // Both callbacks have empty bodies, so a response here changes no state in the fragment.
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_data, map, new BaseObserver<SearchResp>(getActivity()) {
            @Override
            public void success(SearchResp resp) {

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void getProductCategory() {
        HashMap<String, Object> map = new HashMap<>();
        // On success the adapter's whole data set is replaced; on failure the current rows stay as
        // they are.
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_category, map, new BaseObserver<SearchCategrayResp>(getActivity()) {
            @Override
            public void success(SearchCategrayResp resp) {
                mSearchAdapter.setSearchData(resp);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ip_search_lay;
    }

}
