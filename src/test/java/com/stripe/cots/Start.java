package com.stripe.cots;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command. Robolectric is the Android host here: this starts the app's own Application
 * and its launcher activity as Android would, performs the steps named on the command line, prints
 * what each returns and what the screen shows, and saves the screen as target/screen.png.
 * It asserts nothing: it is not a test.
 */
public final class Start {
    /**
     * JUnitCore runs Host without arguments, so the steps reach it through this system property.
     */
    private static final String STEPS = "cots.steps";
    /** The screen the steps act on and the run shows: the launcher's, or one a step started in its place. */
    public static Activity screen;

    public static void main(String[] args) {
        // Steps are joined with newlines and split again in Host, so no step may contain a
        // newline.
        System.setProperty(STEPS, String.join("\n", args));
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the Host run passed. Exiting also ends any threads the
        // steps left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity the way the launcher would: through its MAIN/LAUNCHER intent. */
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The activity is found through the manifest's launcher entry, not named here.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(context, info.activityInfo.name);
        // setup() takes the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs inside Robolectric's Android environment. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            screen = launch();
            System.out.println("application: " + screen.getApplication().getClass().getName());
            System.out.println("activity: " + screen.getClass().getName());
            // No arguments or empty arguments give empty strings, which are dropped.
            List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty(STEPS, "").split("\n")));
            steps.removeIf(String::isEmpty);
            for (String step : steps) {
                // Only the first '=' splits, so the value may hold more '='. A step without '='
                // gets an empty value.
                int eq = step.indexOf('=');
                String name = eq < 0 ? step : step.substring(0, eq);
                String value = eq < 0 ? "" : step.substring(eq + 1);
                Object returned = Steps.run(screen, name, value);
                // Work posted by the step runs before its result is printed and before the next
                // step starts.
                ShadowLooper.idleMainLooper();
                System.out.println("step " + step + " -> " + returned);
            }
            System.out.println("screen:");
            printViews(screen.getWindow().getDecorView(), "  ");
            File png = new File("target/screen.png");
            savePng(screen.getWindow().getDecorView(), png);
            System.out.println("saved " + png.getAbsolutePath());
        }
    }

    static void printViews(View view, String indent) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a framework or generated id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void savePng(View view, File file) throws IOException {
        // A view that was never laid out has size 0, and a bitmap needs at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory is created if it does not exist. PNG is lossless, so the quality
        // argument has no effect.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
