package com.alrilix.android;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.util.DataStorageUtils;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs from its manifest (MainApp) against the local API
 * server, which the api.server setting points HttpUtil at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer SERVER = ApiServer.start(0, "stubs/server/data.json");

    static {
        System.setProperty("api.server", SERVER.origin());
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, so requests on the way are answered. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The rows of a list that shows several kinds of row. */
    @SuppressWarnings("unchecked")
    protected static List<Object> rows(RecyclerView list) {
        return ((RvManyLayoutAdapter) list.getAdapter()).getDatas();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag on a refresh layout: dy > 0 pulls down to refresh, dy < 0 pulls up to load. */
    protected static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the gesture (a pull) while the server can't be reached: the indicator it opens closes again. */
    protected static void failedPull(ViewGroup layout, Runnable gesture) {
        // A finish still pending from the last answer would close the next pull whatever happens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SERVER.setDown(true);
        try {
            gesture.run();
            assertNotEquals(0f, layout.getChildAt(0).getTranslationY(), 0f);
            await(() -> layout.getChildAt(0).getTranslationY() == 0);
        } finally {
            SERVER.setDown(false);
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Does the host's part: starts the activity that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fills the device's photo library (MediaStore's images, which Album reads) with the given files. */
    protected static void photoLibrary(File... photos) {
        Photos.files = Arrays.asList(photos);
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Does the user's part in the Album screen that the given activity opened: taps the photo tile. */
    protected void tapInAlbum(Activity from, int tile) {
        Activity album = startNext(from);
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        await(() -> grid.getChildCount() > tile);
        grid.getChildAt(tile).performClick();
        await(album::isFinishing);
    }

    /** The images table of MediaStore, with the columns that Album asks for. */
    public static class Photos extends ContentProvider {
        static List<File> files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_data": row[i] = file.getPath(); break;
                        case "bucket_display_name": row[i] = "Camera"; break;
                        case "mime_type": row[i] = "image/png"; break;
                        case "_size": row[i] = file.length(); break;
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in as the given mobile through the server's code check, and stores it as the app does. */
    protected static UserInfoEntity login(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Waits for this request's answer: a code from an earlier login of the same mobile is stale.
        Answer<Object> sent = new Answer<Object>() {
        };
        HttpUtil.getInstance().postReq(ConstantConfig.url_getvertifycode, map, sent);
        await(() -> sent.done);
        map.put("code", SERVER.lastCode(mobile));
        map.put("deviceId", com.alrilix.android.util.AppUtils.getDeviceId(
                org.robolectric.RuntimeEnvironment.getApplication()));
        Answer<UserInfoEntity> answer = new Answer<UserInfoEntity>() {
        };
        HttpUtil.getInstance().postReq(ConstantConfig.url_login, map, answer);
        await(() -> answer.done);
        DataStorageUtils.putObject("token", answer.data.getNxblindboxhttpkey());
        DataStorageUtils.saveUserInfo(answer.data);
        return answer.data;
    }

    /**
     * An observer that keeps what BaseObserver hands it. BaseObserver reads T from the direct
     * superclass, so each use is an anonymous subclass: new Answer<Type>() {}.
     */
    protected static class Answer<T> extends BaseObserver<T> {
        public volatile boolean done;
        public T data;
        public String error;

        @Override
        public void success(T t) {
            data = t;
            done = true;
        }

        @Override
        public void fail(String errorMsg) {
            error = errorMsg;
            done = true;
        }
    }
}
