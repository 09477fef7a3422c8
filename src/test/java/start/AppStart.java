/*
 * Builds each activity in turn from the intent the previous screen started, for up to eight
 * screens, and stops at an intent for another package. Intents with no component are printed and
 * skipped. firstIntent decides the starting screen, print and texts walk each decor view depth
 * first, and png renders the decor view of the last screen built.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric as Android does: the manifest's Application, then its MAIN/LAUNCHER
 * activity (or the activity named by -Dactivity, with -Dextras=key=value;key=value), following each activity
 * that a screen starts. Prints each screen's activity and the texts it shows, and writes a PNG of the last one
 * (-Dpng, default target/screen.png). Run: mvn -q test -Dtest=AppStart [-Dactivity=…] [-Dextras=…]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = firstIntent(app);
        Activity activity = null;
        // The hop limit stops screens that keep starting each other from looping forever.
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted work for up to five seconds of looper time before the screen is printed.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            print(activity);
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents with no component are drained so the next explicit one can be followed.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("  starts outside the app: " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null) {
                System.out.println("  starts " + intent.getComponent().getClassName());
                // A component in another package is printed but not built, which ends the loop.
                if (!intent.getComponent().getPackageName().equals(app.getPackageName())) intent = null;
            }
        }
        // Drains every service start recorded during the run.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("Service started: " + service.getComponent());
        }
        if (activity != null) png(activity, new File(System.getProperty("png", "target/screen.png")));
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("activity", "");
        Intent intent;
        if (!name.isEmpty()) {
            // A leading dot is relative to the package: ".MainActivity" becomes the package name
            // followed by ".MainActivity".
            if (name.startsWith(".")) name = app.getPackageName() + name;
            intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        } else {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            // For an activity alias, targetActivity names the real class, which is what
            // buildActivity needs.
            String target = found.get(0).activityInfo.targetActivity != null
                    ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
            intent = new Intent(launcher).setComponent(new ComponentName(app.getPackageName(), target));
        }
        // "n=3;on=true;name=x" becomes Integer 3, Boolean true and String "x". A piece with no '='
        // or an empty key is skipped, so an empty property adds nothing.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "  ");
    }

    private static void texts(View view, String indent) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text, or the hint when the text is empty; compound buttons also get their
            // checked state.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(hint) " + text.getHint() : "";
            if (view instanceof CompoundButton) shown += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
            if (!shown.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }

    private static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, so 480x800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Creates the output folder if needed.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
