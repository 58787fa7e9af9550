package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user sees and presses, for tests and the start example run under Robolectric. */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run (and its clock move) until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next (waiting while the backend answers), built and shown. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        return openedWithController(from, type).get();
    }

    /** As opened, with the screen's controller, for a test that closes the screen. */
    public static <T extends Activity> ActivityController<T> openedWithController(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (next[0] == null) throw new AssertionError("nothing opened from " + from);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** The dialog of the DialogFragment that shows now, or null. */
    public static Dialog shownDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    /** The visible texts of a window, in order; [text] marks what can be pressed. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString();
            out.add(pressable(v) != null ? "[" + text + "]" : text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The view itself or the nearest parent that handles a press. */
    private static View pressable(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).hasOnClickListeners()) return (View) p;
        }
        return null;
    }

    /** The pressable view that shows the text (itself and its parents visible, as a user sees it), or null. */
    public static View pressableWithText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return pressable(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = pressableWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger's tap on the view: down, then up (a disabled view takes it without a click). */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permissions the screen asks the user for now; the user grants them. */
    public static List<String> grantAsked(Activity screen) throws Exception {
        Intent ask = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) ask = started.intent;
        }
        assertNotNull("no permission was asked", ask);
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        waitFor(() -> true);
        return Arrays.asList(asked);
    }
}
