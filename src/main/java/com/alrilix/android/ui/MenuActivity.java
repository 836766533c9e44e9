/*
 * Hosts four tab screens (home, find, ip, mine) in one container and switches between them from
 * the bottom navigation view. Tabs are the int constants 0 to 3, and each fragment is tagged with
 * CLIENT_MAIN plus its index, so the mine tab is "tab3". A fragment is created and added on first
 * selection and is only shown or hidden after that, so its state survives tab switches.
 * currentIndex remembers the visible tab, so selecting it again does nothing. A new intent can
 * pick a tab through the TAB extra, and image-crop results are passed on to the mine fragment.
 */
package com.alrilix.android.ui;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alrilix.android.MainApp;
import com.alrilix.android.R;
import com.alrilix.android.ui.find.MomentFragment;
import com.alrilix.android.ui.home.HomeFragment;
import com.alrilix.android.ui.ip.IpSearchFragment;
import com.alrilix.android.ui.mine.MineFragment;
import com.alrilix.android.util.AppUtils;
import com.box.emoji.utli.emoji.SmileyParser;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.takephoto.CropNewUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MenuActivity extends BaseActivity {

    /**
     * Starts at -1, which matches no tab, so the first setTabView(CLIENT_HOME) call from
     * initializeData is not skipped as a repeat.
     */
    private int currentIndex = -1;

    /**
     * 根据跳转参数判断
     */
    public static String TAB = "tab";

    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottom_layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        // Stays true from here until onDestroy clears it.
        MainApp.isOpen = true;
        initListener();

        // currentIndex is still -1 here, so the home fragment is always created or shown on first
        // initialization.
        setTabView(CLIENT_HOME);

        initEmoji();
    }

    private void initListener() {
        // A null tint list makes the navigation icons draw in their own colors rather than being
        // tinted by a state color list.
        bottomNavigationView.setItemIconTintList(null);
        //底部菜单切换
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //默认首页
                int index = CLIENT_HOME;
                // Any item id not listed falls back to CLIENT_HOME; returning true lets the view
                // mark the tapped item as selected.
                switch (menuItem.getItemId()) {
                    case R.id.item_bottom_tab_find:
                        index = CLIENT_FIND;
                        //发现
                        break;
                    case R.id.item_bottom_tab_ip:
                        index = CLIENT_IP;
                        //ip交易
                        break;
                    case R.id.item_bottom_tab_mine:
                        index = CLIENT_MINE;
                        //我的
                        break;
                    default:
                        break;
                }
                setTabView(index);
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resuming does not change a fragment's hidden state, so MineFragment is told by hand that
        // it is visible.
        if(currentIndex ==CLIENT_MINE){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CLIENT_MAIN + CLIENT_MINE);
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).onHiddenChanged(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling, which would finish this activity,
        // never runs; leaving is handed entirely to AppUtils.exitApp.
        AppUtils.exitApp(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        notifyFragmentShow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives CLIENT_HOME; a value outside 0 to 3 reaches the default case and
        // changes nothing, and the current tab's index returns early. The navigation view's
        // selected item is not changed here.
        setTabView(intent.getIntExtra(TAB, CLIENT_HOME));
    }

    public void notifyFragmentShow() {
    }

    /**
     * 首页，发现，ip，我的
     */

    public final static String CLIENT_MAIN = "tab";

    /**
     * 首页
     */
    public final static int CLIENT_HOME = 0;

    /**
     * 发现
     */
    public final static int CLIENT_FIND = CLIENT_HOME + 1;


    /**
     * ip
     */
    public final static int CLIENT_IP = CLIENT_FIND + 1;

    /**
     * 我的
     */
    public final static int CLIENT_MINE = CLIENT_IP + 1;

    public void setClientTabView(int index) {

    }

    /**
     * Each case passes the same value as both index and fragmentIndex; unknown values fall through
     * without touching fragments or currentIndex.
     */
    public void setTabView(int index) {
        if(currentIndex==index){
            return;
        }
        switch (index) {
            case CLIENT_HOME:
                setClientTabView(index);
                setClientFragment(index, CLIENT_HOME);
                break;
            case CLIENT_FIND:
                setClientTabView(index);
                setClientFragment(index, CLIENT_FIND);
                break;
            case CLIENT_IP:
                setClientTabView(index);
                setClientFragment(index, CLIENT_IP);
                break;
            case CLIENT_MINE:
                setClientTabView(index);
                setClientFragment(index, CLIENT_MINE);
                break;
            default:
                break;
        }
    }


    /**
     * All four fragments are looked up by tag on every call, so fragments the FragmentManager
     * already holds, including ones restored after the activity is recreated, are reused rather
     * than added twice. One transaction adds or shows the target and hides every other fragment
     * that exists.
     */
    public void setClientFragment(int index, int fragmentIndex) {
        if (currentIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment homeFragment = fragmentManager.findFragmentByTag(CLIENT_MAIN + CLIENT_HOME);
        Fragment findFragment = fragmentManager.findFragmentByTag(CLIENT_MAIN + CLIENT_FIND);
        Fragment ipFragment = fragmentManager.findFragmentByTag(CLIENT_MAIN + CLIENT_IP);
        Fragment mineFragment = fragmentManager.findFragmentByTag(CLIENT_MAIN + CLIENT_MINE);
        switch (fragmentIndex) {
            case CLIENT_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_content, homeFragment, CLIENT_MAIN + CLIENT_HOME);
                } else {
                    transaction.show(homeFragment);
                }
                if (findFragment != null) {
                    transaction.hide(findFragment);
                }
                if (ipFragment != null) {
                    transaction.hide(ipFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            case CLIENT_FIND:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (findFragment == null) {
                    findFragment = new MomentFragment();
                    transaction.add(R.id.fragment_content, findFragment, CLIENT_MAIN + CLIENT_FIND);
                } else {
                    transaction.show(findFragment);
                }
                if (ipFragment != null) {
                    transaction.hide(ipFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            case CLIENT_IP:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (findFragment != null) {
                    transaction.hide(findFragment);
                }
                if (ipFragment == null) {
                    ipFragment = new IpSearchFragment();
                    transaction.add(R.id.fragment_content, ipFragment, CLIENT_MAIN + CLIENT_IP);
                } else {
                    transaction.show(ipFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            case CLIENT_MINE:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (findFragment != null) {
                    transaction.hide(findFragment);
                }
                if (ipFragment != null) {
                    transaction.hide(ipFragment);
                }
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragment_content, mineFragment, CLIENT_MAIN + CLIENT_MINE);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // Committing while allowing state loss avoids the exception a plain commit throws after
        // the activity's state is saved, for example when a switch comes from onNewIntent; the
        // cost is that such a change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        // Set only after the commit, so the early return above reflects the tab that was actually
        // switched to.
        currentIndex = index;
    }


    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //裁剪
            case CropNewUtils.CROP_IMAGE_CODE:
                // If the mine tab has never been opened, the lookup finds nothing and the crop
                // result is dropped.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(CLIENT_MAIN + CLIENT_MINE);
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).handleCropResult(data);//处理 我的界面设置 头像返回事件
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, pairing with the assignment in initializeData.
        MainApp.isOpen = false;
        super.onDestroy();
    }

    /**
     * 初始化表情数据
     */
    private void initEmoji() {
        DisplayMetrics dm = new DisplayMetrics();
        SmileyParser.init(getBaseContext(), dm);
    }

}
