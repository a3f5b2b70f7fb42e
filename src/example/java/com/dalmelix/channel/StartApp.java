/*
 * Runs the app under Robolectric with native graphics so the start screen can be inspected without
 * a device. It starts backend.ChannelServer with 8787, builds LoginActivity through its lifecycle
 * and drains the main looper. It then prints the visible texts of the screen and of any showing
 * dialog, and renders both into one PNG. print walks the view tree depth first, so lines come out
 * in child order.
 */
package com.dalmelix.channel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: brings up the backend stand-in, launches LoginActivity as a phone would, then prints
 * the screen (visible texts, buttons and any dialog) and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        backend.ChannelServer.start(8787);
        // The phone knows how the app was installed (here: by hand, so no installer)
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), null, null);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out before it is read.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs tasks already posted to the main thread, such as a dialog shown from a posted
        // message, so the dump sees them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(screen);
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        // If the decor view has a width or height of 0, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen: a 280x200 dialog on a 320x470 screen is shifted by
            // (20, 135).
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    // Prints each visible text, marking buttons
    private static void print(View view) {
        // A hidden view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so buttons pass the check above and only get the marker
            // here.
            String kind = view instanceof android.widget.Button ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
