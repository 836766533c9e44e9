/*
 * Base screen for the app's activities. onCreate forces portrait and inflates a shell layout,
 * activity_base_top or activity_base depending on isTop. It places the subclass layout from
 * getLayout inside the shell's content_view, binds views with ButterKnife, styles the status bar,
 * and only then calls initializeData. Permission checks go through EasyPermissions:
 * checkPermission stores a listener and requests only the missing permissions. That listener fires
 * either at once or from onPermissionsAllGranted. Presenters registered with addPresenter are
 * detached in onDestroy, and the status view helper is built lazily over the shell's status_view
 * and content_view.
 */
package com.cydanix.baselibrary.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.permission.EasyPermissions;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.HeaderUtil;
import com.cydanix.baselibrary.util.PhoneUtils;
import com.cydanix.baselibrary.util.StatusViewUtil;
import com.cydanix.umstatistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Request code used for every permission request made by checkPermission.
     */
    protected static final int RC_PERM = 123;
    protected static int reSting = R.string.ask_again;
    private HeaderUtil headerUtil;
    private Unbinder unbinder;
    /**
     * Set by the latest checkPermission call; a second call replaces it, so only the newest caller
     * is notified.
     */
    private CheckPermListener mListener;
    /**
     * Created on the first addPresenter; stays null if none is added, which cleanPresenter
     * tolerates.
     */
    private List<MvpPresenter> mvpPresenterImls;
    LinearLayout status_view;
    LinearLayout content_linear;
    StatusViewUtil mStatusViewUtil;

    /**
     * Called last in onCreate, after views are bound and the status bar is set, so subclasses can
     * use bound fields here.
     */
    protected abstract void initializeData();

    /**
     * Layout resource inflated into content_view and stretched to match its parent in both
     * directions.
     */
    protected abstract int getLayout();

    /**
     * Return true to get FLAG_FULLSCREEN, applied at the end of initStatusBar.
     */
    public boolean isAllScreen() {
        return false;
    }

    /**
     * Read by getHeaderViewRes: true selects activity_base_top as the shell layout.
     */
    public boolean isTop() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with PhoneUtils.removeActivity in onDestroy.
        PhoneUtils.addActivity(this);
        if (BaseActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//设置竖屏显示
            BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the root's own XML layout params are ignored;
        // setContentView then fills the window.
        View parentView = getLayoutInflater().inflate(getHeaderViewRes(), null);
        setContentView(parentView);
        status_view = findViewById(R.id.status_view);
        content_linear = findViewById(R.id.content_view);
        // The subclass layout fills content_view, so the status view can be
        // swapped over it later.
        content_linear.addView(View.inflate(this, getLayout(), null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // HeaderUtil gets the whole shell view; subclasses reach it through getHeaderUtil.
        headerUtil = new HeaderUtil(this, parentView);
        // Binding after the subclass layout is added lets ButterKnife find that layout's views
        // too.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initializeData();
    }

    protected void initStatusBar() {
        // API 21+ draws content under a transparent status bar and requests dark icons; API 19–20
        // falls back to a translucent bar. Below 19 only the fullscreen option can apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, hence the two steps above.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isAllScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Presenters are not checked for duplicates; one added twice gets detachView twice.
     */
    public void addPresenter(MvpPresenter presenter) {
        if (mvpPresenterImls == null) {
            mvpPresenterImls = new ArrayList<>();
        }
        this.mvpPresenterImls.add(presenter);
    }

    /**
     * Calls detachView(false) on each registered presenter in the order they were added.
     */
    public void cleanPresenter() {
        if (mvpPresenterImls != null && !mvpPresenterImls.isEmpty()) {
            int size = mvpPresenterImls.size();
            for (int i = 0; i < size; i++) {
                mvpPresenterImls.get(i).detachView(false);
            }
        }
    }

    // 友盟
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onResume(this);
    }

    // 友盟
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPause(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
        PhoneUtils.removeActivity(this);
        // Presenters are detached only here, so one added from a fragment lives until its host
        // activity is destroyed.
        cleanPresenter();
    }

    /**
     * Keeps only the permissions not yet held. For example, asking for camera and storage with
     * camera already granted requests storage alone. If nothing is missing, superPermission runs
     * at once with no dialog. resString is the rationale text shown by EasyPermissions.
     */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        mListener = listener;
        List<String> needPerms = new ArrayList<>();
        for (String p : mPerms) {
            if (!EasyPermissions.hasPermissions(this, p)) {
                needPerms.add(p);
            }
        }
        if (needPerms.size() > 0) {
            String[] mPerms1 = new String[needPerms.size()];
            for (int i = 0; i < mPerms1.length; i++) {
                mPerms1[i] = needPerms.get(i);
            }
            EasyPermissions.requestPermissions(this, getString(resString), RC_PERM, mPerms1);
        } else {
            if (mListener != null) {
                mListener.superPermission();
            }
        }
    }

    /**
     * Does nothing; after a request, the listener is notified only through
     * onPermissionsAllGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Hands the denied list to EasyPermissions with the perm_tip message and the setting and
        // cancel labels.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.perm_tip), R.string.setting, R.string.cancel, null,
                list);
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Skips only when the soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly. Otherwise it
     * hides the keyboard from the focused view's window, and does nothing when no view has focus.
     */
    protected void hideKeyBoard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public HeaderUtil getHeaderUtil() {
        return headerUtil;
    }

    public int getHeaderViewRes() {
        if (isTop()) {
            return R.layout.activity_base_top;
        } else {
            return R.layout.activity_base;
        }
    }

    /**
     * Built on first call from status_view and content_linear, so it needs onCreate to have found
     * those views first.
     */
    public StatusViewUtil getErrorViewUtil() {
        if (mStatusViewUtil == null) {
            mStatusViewUtil = new StatusViewUtil(status_view, content_linear);
        }
        return mStatusViewUtil;
    }

    /**
     * superPermission runs once every requested permission is held, either immediately or after
     * the grant result.
     */
    public interface CheckPermListener {
        void superPermission();
    }
}
