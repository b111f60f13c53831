// Stand-in for a phone, which can't be had here: Robolectric hosts the app. It starts the backend
// stub (unless --no-backend) and the manifest's launcher activity, keeps the back stack (each
// intent that an activity starts is shown, finish() pops it), and runs simple commands as a user
// would. stubs/phone runs it with its arguments as the commands; tests drive it the same way.
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratalor.bangladesh.api.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    static HttpServer backend;

    // the back stack, the top last
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    Toast toast;

    /** What stubs/phone runs: the commands come in the property phone.commands, one a line. */
    @Test
    public void run() throws Exception {
        List<String> commands = new ArrayList<>(Arrays.asList(System.getProperty("phone.commands", "").split("\n")));
        commands.removeIf(String::isEmpty);
        if (!commands.remove("--no-backend")) {
            startBackend();
        }
        launch();
        for (String command : commands) {
            System.out.println("> " + command);
            run(command);
        }
    }

    /** Starts the backend stub on a free port, once, and points the app's settings at it. */
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendStub.start(0);
        }
        String base = "http://127.0.0.1:" + backend.getAddress().getPort();
        ApiClient.backendUrl = base + "/api/";
        ApiClient.ipUrl = base + "/ip/";
    }

    public void launch() {
        // as on a device, so that Retrofit calls back on the main thread (a -D can't set it)
        System.setProperty("java.vm.name", "Dalvik");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        settle();
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    public void run(String command) throws Exception {
        String[] words = command.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                View view = find(argument);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            case "type":
                String[] parts = argument.split(" ", 2);
                ((EditText) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
                break;
            case "search":
                ((EditText) find(argument)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "swipe":
                ViewPager pager = (ViewPager) find(v -> v instanceof ViewPager, "a pager");
                pager.setCurrentItem(pager.getCurrentItem() + (argument.equals("left") ? 1 : -1), false);
                break;
            case "back":
                top().onBackPressed();
                break;
            case "relaunch":
                while (!screens.isEmpty()) {
                    top().finish();
                    step();
                }
                launch();
                return;
            case "shot":
                shot(argument);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + command);
        }
        settle();
    }

    /** The first view on screen whose id name, text or description is the given name. */
    public View find(String name) {
        return find(v -> name.equals(idName(v)) || (v instanceof TextView && name.contentEquals(((TextView) v).getText()))
                || name.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription()), name);
    }

    View find(Predicate<View> wanted, String name) {
        List<View> views = new ArrayList<>(List.of(top().getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (wanted.test(view) && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new IllegalArgumentException("not on screen: " + name);
    }

    static String idName(View view) {
        try {
            return view.getId() <= 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            return null;
        }
    }

    /** Lets the app settle: answers arrive and started screens show; then prints what shows. */
    public void settle() {
        long quiet = System.currentTimeMillis();
        long end = quiet + 20000;
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || calling();
            if (step() || busy) {
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        System.out.println("screen: " + (top() == null ? "none" : top().getClass().getSimpleName()));
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    // an HTTP call is on its way (OkHttp names its thread after the call while it runs)
    static boolean calling() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    // runs what is due on the main thread, shows started screens and pops finished ones
    boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause().stop();
            }
            open(intent);
            changed = true;
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                boolean onTop = i == screens.size() - 1;
                if (onTop) {
                    screens.get(i).pause().stop();
                }
                screens.remove(i).destroy();
                if (onTop && !screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    void open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void shot(String file) throws IOException {
        ShadowUiAutomation.setAnimationScaleCompat(0f);
        View view = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
