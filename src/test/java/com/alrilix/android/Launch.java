package com.alrilix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the local API server comes up (AppTest), then the app runs from its
 * manifest's launcher under Robolectric, which plays the host: it starts each activity the current
 * one asks for. After the given seconds it saves a PNG of the screen reached and names it.
 * Run with: mvn -q test -Dtest=Launch [-Dseconds=12]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity screen = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        long end = System.currentTimeMillis() + Long.getLong("seconds", 12) * 1000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = startNext(screen);
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + ", saved as " + png);
    }
}
