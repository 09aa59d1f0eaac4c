// Stand-in for the B4A runtime's Common keywords (outside code that no registry serves). Every
// member is static, as the modules reach them through a __c field that is never set.
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    private static final Random random = new Random();

    /**
     * Only FILL is defined in this stub; B4A's Gravity also has CENTER, LEFT, RIGHT, TOP and
     * BOTTOM, among others.
     */
    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL;
    }

    /**
     * This stub holds only Scale, unlike B4A's LayoutValues, which also gives the screen's Width
     * and Height.
     */
    public static class LayoutValues {
        public float Scale;
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float p, BA ba) {
        return (int) (BA.applicationContext.getResources().getDisplayMetrics().widthPixels * p / 100);
    }

    public static int PerYToCurrent(float p, BA ba) {
        return (int) (BA.applicationContext.getResources().getDisplayMetrics().heightPixels * p / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        LayoutValues lv = new LayoutValues();
        lv.Scale = BA.applicationContext.getResources().getDisplayMetrics().density;
        return lv;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Sqrt(double v) {
        return Math.sqrt(v);
    }

    public static double Power(double b, double e) {
        return Math.pow(b, e);
    }

    public static double Cos(double r) {
        return Math.cos(r);
    }

    public static double Sin(double r) {
        return Math.sin(r);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static int Asc(char c) {
        return c;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    public static Map createMap(Object[] keysValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysValues.length; i += 2) {
            m.Put(keysValues[i], keysValues[i + 1]);
        }
        return m;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Loads an image from the folder and scales it to fit the box, keeping its shape where asked. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        float sx = width / (float) b.getWidth();
        float sy = height / (float) b.getHeight();
        if (keepAspectRatio) {
            sx = sy = Math.min(sx, sy);
        }
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)), Math.max(1, Math.round(b.getHeight() * sy)), true));
        return bw;
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.post(ms, new Runnable() {
            public void run() {
                BA.resume(ba, rs, null);
            }
        });
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.waitFor(event, ba, rs, sender);
    }

    /** Completes the sub; a sub waiting for its "complete" gets the value through the message queue. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.post(0, new Runnable() {
            public void run() {
                BA.resumeWaiting("complete", rs, new Object[]{value});
            }
        });
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(component, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return callSub(component, sub, new Object[]{arg});
    }

    /** Calls a sub by name on a class instance, or on the running instance of an activity class. */
    private static Object callSub(Object component, String sub, Object[] args) throws Exception {
        if (component instanceof Class) {
            component = ((Class<?>) component).getField("mostCurrent").get(null);
            if (component == null) {
                return "";
            }
        }
        BA target = component instanceof B4AClass ? ((B4AClass) component).getBA() : null;
        return BA.callSubOn(component, target, sub, null, args);
    }
}
