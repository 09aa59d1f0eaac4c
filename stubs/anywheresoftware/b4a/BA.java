// Stand-in for the B4A runtime's BA (outside code that no registry serves): a module's context,
// its sub table and event dispatch. Written from the callers in this repository.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static Context applicationContext;
    // resumable subs waiting for an event, in the order they started waiting
    static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
    public final BA processBA = null;
    public final Context context;
    public final Activity activity;
    public final Object target;
    public HashMap<String, Method> htSubs;

    public BA(Context context, Object target, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.target = target;
        applicationContext = context.getApplicationContext();
    }

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this(parent.context, target, className);
        this.htSubs = htSubs;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
            }
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Hands the event to a resumable sub waiting for it, else to the target's sub; a missing sub is ignored. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase();
        if (resumeWaiting(event, sender, params)) {
            return null;
        }
        try {
            return callSubOn(target, this, event, sender, params);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Posts the event to the message queue, so the caller returns first. */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        post(0, new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    /** Calls a module's sub by name: its callSub first, then its sub table. */
    public static Object callSubOn(Object target, BA ba, String sub, Object sender, Object[] params) throws Exception {
        if (target instanceof SubDelegator) {
            Object r = ((SubDelegator) target).callSub(sub, sender, params);
            if (r != SubDelegator.SubNotFound) {
                return r;
            }
        }
        Method m = ba != null && ba.htSubs != null ? ba.htSubs.get(sub.toLowerCase()) : null;
        if (m == null) {
            for (Method c : target.getClass().getMethods()) {
                if (c.getName().equalsIgnoreCase("_" + sub)) {
                    m = c;
                }
            }
        }
        if (m == null) {
            return null;
        }
        senderHolder.set(sender);
        Object[] args = new Object[m.getParameterTypes().length];
        System.arraycopy(params == null ? new Object[0] : params, 0, args, 0, Math.min(args.length, params == null ? 0 : params.length));
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
        }
    }

    static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    /** Resumes the first sub waiting for this event from this sender (any sender where it gave null). */
    public static boolean resumeWaiting(String event, Object sender, Object[] params) {
        for (Object[] w : waiting) {
            if (w[0].equals(event) && (w[1] == null || unwrap(w[1]) == unwrap(sender))) {
                waiting.remove(w);
                resume((BA) w[2], (ResumableSub) w[3], params);
                return true;
            }
        }
        return false;
    }

    public static void waitFor(String event, BA ba, ResumableSub rs, Object sender) {
        waiting.add(new Object[]{event.toLowerCase(), sender, ba, rs});
    }

    public static void resume(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Runs r on the main looper after ms milliseconds (never at once). */
    public static void post(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) {
                return i;
            }
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean isClass) {
        return "[" + o.getClass().getSimpleName() + "]";
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that can wait: state is where resume goes on, -1 ends it. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
