/*
 * Renders one activity headlessly under Robolectric and saves it as a PNG. The activity's simple
 * name comes from the "activity" system property and is looked up in the activity package; it must
 * be an Activity subclass. The screen is built at 400 by 800 dp and xhdpi, so the picture comes
 * out 800 by 1600 pixels.
 */
package com.branerio.kids.kidvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Opens MenuMain, or the activity that -Dactivity names
 * (as an explicit intent would), lets it settle, and writes a picture of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MenuMain");
        Class<? extends Activity> screen = Class.forName("com.branerio.kids.kidvideo.activity." + name)
                .asSubclass(Activity.class);
        // Registers Picasso's provider under the app's authority before any screen loads images
        // through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.branerio.kids.kidvideo.com.squareup.picasso");
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Runs four seconds of posted main-thread work, so delayed animations and loads finish
        // before the drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and an earlier picture of the same
        // activity is overwritten.
        File file = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + name + " written to " + file.getAbsolutePath());
    }
}
