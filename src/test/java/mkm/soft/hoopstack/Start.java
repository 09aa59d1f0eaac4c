/*
 * Runs main under Robolectric and replays a scripted session from the steps property. Each token
 * becomes a back press or raw touch events sent to the activity. After each token the virtual
 * clock of the main looper moves five seconds ahead, so posted work and animations settle first.
 * At the end the decor view is drawn into a bitmap that shows the final screen.
 */
package mkm.soft.hoopstack;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the host's part. It starts the main activity, lets the first level come up,
 * applies the steps given in -Dsteps (a tap "x,y", a drag "x1,y1>x2,y2", "back"), idling after
 * each, and writes the screen to target/screen.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
        // With no property, the trimmed empty string splits to one empty token, which the last
        // branch skips, so only one idle runs. "100,200 back" gives a tap and then a back press.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.contains(">")) {
                String[] ends = step.split(">");
                float[] from = point(ends[0]);
                float[] to = point(ends[1]);
                touch(activity, MotionEvent.ACTION_DOWN, from[0], from[1]);
                for (int i = 1; i <= 10; i++) {
                    // Ten evenly spaced moves: from 0,0 to 100,50 the third move is at 30,15, and
                    // the last move lands on the end point before the up event.
                    touch(activity, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10);
                }
                touch(activity, MotionEvent.ACTION_UP, to[0], to[1]);
            } else if (!step.isEmpty()) {
                // Any other non-empty token must be "x,y" with two floats, or parsing throws and
                // the run fails.
                float[] at = point(step);
                touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
                touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
            }
            idle();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so a folder named target must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static float[] point(String xy) {
        String[] p = xy.split(",");
        return new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
    }

    private static void touch(main activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are window coordinates, because the event enters through the activity
        // and passes down the view tree.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle() {
        // The paused looper runs queued messages only when its clock moves ahead; this runs
        // everything due in the next five virtual seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
