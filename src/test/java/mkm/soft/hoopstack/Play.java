package mkm.soft.hoopstack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as its host does and plays it as a player: touches on the touch pad, clicks on
 * the buttons, the back key, the main looper idled on its virtual clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Play {
    protected main activity;
    protected b4xmainpage page;

    /** Starts main and lets the first level come up. */
    protected void start() {
        activity = Robolectric.buildActivity(main.class).setup().get();
        idle(5000);
        page = b4xpages._page;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores a value in the savings store, as an earlier run would have. */
    protected static void saved(String key, Object value) throws Exception {
        keyvaluestore store = new keyvaluestore();
        store._initialize(new BA(RuntimeEnvironment.getApplication(), null, "test"), File.getDirInternal(), "savings");
        store._put(key, value);
    }

    /** A touch on the page's root, which hands it to the topmost view there (the touch pad lies at 0,0). */
    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ((View) page._rootview.getObject()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected b4xmainpage._tube tube(int index) {
        return (b4xmainpage._tube) page._stackgrid.Tubes.Get(index);
    }

    /** Drags the top hoop of one tube onto another, from and to the tubes' centres. */
    protected void drag(int from, int to) {
        float x = tube(from).region.getCenterX(), y = tube(from).region.getObject().centerY();
        float dx = tube(to).region.getCenterX() - x, dy = tube(to).region.getObject().centerY() - y;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(600);
    }

    /** Taps the tube at its centre. */
    protected void tap(int index) {
        tapAt(tube(index).region.getCenterX(), tube(index).region.getObject().centerY());
    }

    protected void tapAt(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(600);
    }

    protected void click(LabelWrapper button) {
        idle(600);
        button.getObject().performClick();
        idle(600);
    }

    protected void back() {
        activity.onBackPressed();
        idle(600);
    }
}
