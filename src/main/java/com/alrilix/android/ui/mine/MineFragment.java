/*
 * Builds the "mine" tab, whose header shows the user's avatar, name and counts when logged in, or
 * a login prompt when not. getMyCount decides which: with no stored login it draws the logged-out
 * state directly, otherwise it fetches UserCountEntity for showUserMsg, which treats null as
 * logged out. Counts load on setup and again each time the fragment is shown. The wanted, owned,
 * praised and moment rows send logged-out users to login instead. The invite button shares app
 * data fetched once and cached in mAppShareResp.
 */
package com.alrilix.android.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserCountEntity;
import com.alrilix.android.entity.event.LoginOutEvent;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.entity.resp.ProductShareResp;
import com.alrilix.android.util.AuthUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.ShareUtils;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.HeaderUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.ll_no_login)
    View ll_no_login;

    @BindView(R.id.ll_count_moment)
    View ll_count_moment;

    @BindView(R.id.tv_login)
    View tv_login;

    @BindView(R.id.ll_my_want)
    View ll_my_want;

    @BindView(R.id.ll_my_owned)
    View ll_my_owned;

    @BindView(R.id.ll_my_pries)
    View ll_my_pries;

    @BindView(R.id.ll_about)
    View ll_about;

    @BindView(R.id.iv_user_invite)
    View iv_user_invite;

    @BindView(R.id.rl_user_header)
    View rl_user_header;

    @BindView(R.id.iv_user_avater)
    ImageView iv_user_avater;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_moment_count)
    TextView tv_moment_count;

    @BindView(R.id.tv_want_count)
    TextView tv_want_count;

    @BindView(R.id.tv_own_count)
    TextView tv_own_count;

    @BindView(R.id.tv_parise_count)
    TextView tv_parise_count;

    /**
     * Share payload cached after the first successful fetch; it stays null until then, so
     * getAppShareMsg fetches on demand.
     */
    private ProductShareResp mAppShareResp;

    ShareUtils mShareUtils;

    /**
     * Built from this fragment's own view, so it drives the header inside this layout; showUserMsg
     * rewrites its right-side text whenever the login state is redrawn.
     */
    HeaderUtil headerUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_lay;
    }

    @Override
    public void initializeData() {

        // Paired with unregister in onDestroy. EventBus throws if the same object is registered
        // twice, so initializeData must run only once per instance.
        EventBus.getDefault().register(this);

        headerUtil = new HeaderUtil(getActivity(), getView());
        // Hides the left back control and styles the right-side text, which showUserMsg later
        // fills with the logout action.
        headerUtil.hintLeftBack().setHeaderTitle("我的").setHeaderRightTextSize(R.dimen.dp750_28).setHeaderRightTextColor(R.color.color_999999);

        //用户信息更新
        rl_user_header.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Taps on the header do nothing when logged out; logging in goes through the
                // separate tv_login button instead.
                if (DataStorageUtils.isHaveLogin()) {
                    //已登录的情况下
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        tv_login.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AuthUtils.startLoginView(getActivity());
            }
        });

        //我想要的
        ll_my_want.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // Every personal list uses the same gate: without a login, open the login screen
                // and return before starting the list activity.
                if (!DataStorageUtils.isHaveLogin()) {
                    AuthUtils.startLoginView(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(), MyWantActivity.class);
                startActivity(intent);
            }
        });

        //我拥有的
        ll_my_owned.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!DataStorageUtils.isHaveLogin()) {
                    AuthUtils.startLoginView(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(), MyHaveActivity.class);
                startActivity(intent);
            }
        });

        //我赞过的
        ll_my_pries.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!DataStorageUtils.isHaveLogin()) {
                    AuthUtils.startLoginView(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(), MyPraiseActivity.class);
                startActivity(intent);
            }
        });

        //我的动态
        ll_count_moment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!DataStorageUtils.isHaveLogin()) {
                    AuthUtils.startLoginView(getActivity());
                    return;
                }

                Intent intent = new Intent(getActivity(), MyMomentActivity.class);
                startActivity(intent);
            }
        });


        //关于
        ll_about.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // About needs no login, so it skips the check.
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        //邀请好友
        iv_user_invite.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Passing true shares as soon as the data is available, whether it was cached or
                // has just been fetched.
                getAppShareMsg(true);
            }
        });

        // Must exist before getAppShareMsg can reach shareSmallProject, which uses it on both the
        // cached and the fetched path.
        mShareUtils = new ShareUtils(getActivity());

        //展示用户信息
        getMyCount();
        //获取小程序分享信息
        getAppShareMsg(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successSwitch(final LoginSuccessEvent event) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a fragment transaction shows or hides this fragment; on becoming visible the
        // counts reload, so a login or logout done elsewhere shows up.
        if (hidden == false) {
            //重新展示
            //展示用户信息
            getMyCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //展示用户信息
    private void showUserMsg(UserCountEntity userInfoEntity) {

        // null means logged out. Show the login prompt and the default avatar and hide the name
        // and counts. Replace the header action with empty text and a no-op listener, so the
        // logout action from an earlier logged-in render is removed.
        if (userInfoEntity == null) {
            rl_user_header.setBackgroundResource(R.color.color_f6f6f6);
            ll_no_login.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            ll_count_moment.setVisibility(View.GONE);
            iv_user_avater.setImageResource(R.mipmap.user_photo_default);
            headerUtil.setHeaderRightText("", new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {

                }
            });
            return;
        }

        // Logout clears the stored user data, redraws this fragment as logged out, posts
        // LoginOutEvent for other screens, then opens the login screen.
        headerUtil.setHeaderRightText("退出登录", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                DataStorageUtils.clearUserInfo();
                showUserMsg(null);
                //通知一下其它页面登录状态切换
                EventBus.getDefault().post(new LoginOutEvent());
                AuthUtils.startLoginView(getActivity());
            }
        });

        rl_user_header.setBackgroundResource(R.mipmap.icon_login_bg);
        ll_no_login.setVisibility(View.GONE);
        tv_login.setVisibility(View.GONE);
        tv_user_name.setVisibility(View.VISIBLE);
        ll_count_moment.setVisibility(View.VISIBLE);

        GlideImageLoadUtils.loadImage(iv_user_avater, userInfoEntity.getHeader());
        tv_user_name.setText(userInfoEntity.getNickName());
        // The moment count gets a unit suffix, e.g. 3 renders "3条动态"; the other three counts are
        // shown as plain numbers.
        tv_moment_count.setText(userInfoEntity.getMyMomentCount() + "条动态");
        tv_want_count.setText(String.valueOf(userInfoEntity.getMyWantCount()));
        tv_own_count.setText(String.valueOf(userInfoEntity.getMyOwnedCount()));
        tv_parise_count.setText(String.valueOf(userInfoEntity.getMyPraiseCount()));
    }

    //获取我的统计信息
    private void getMyCount() {

        // When no login is stored, the network call is skipped entirely.
        if (!DataStorageUtils.isHaveLogin()) {
            //没有登录的状态
            showUserMsg(null);
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();

        // On success the fresh counts replace whatever was shown; on failure the previous display
        // stays as it was.
        HttpUtil.getInstance().getReq(ConstantConfig.url_my_count, params, new BaseObserver<UserCountEntity>() {

            @Override
            public void success(UserCountEntity resp) {
                showUserMsg(resp);
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    //获取小程序分享信息
    private void getAppShareMsg(final boolean isShow) {

        // A cached payload is shared at once, whatever isShow says.
        if (mAppShareResp != null) {
            mShareUtils.shareSmallProject(mAppShareResp);
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();

        HttpUtil.getInstance().getReq(ConstantConfig.url_app_share_path, params, new BaseObserver<ProductShareResp>() {

            @Override
            public void success(ProductShareResp resp) {
                mAppShareResp = resp;
                // Only the invite tap asks to share; the setup preload just fills the cache.
                if (isShow) {
                    mShareUtils.shareSmallProject(mAppShareResp);
                }

            }

            @Override
            public void fail(String error) {

            }
        });
    }


    public void handleCropResult(Intent result) {

    }
}
