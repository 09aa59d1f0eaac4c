// Stand-in for the Reflection library (outside code that no registry serves): fields, methods and
// constructors of Target through java.lang.reflect, the activity, and a touch listener.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    /** "java.lang.int" names the primitive int; other names are classes. */
    static Class<?> type(String name) throws ClassNotFoundException {
        return name.equals("java.lang.int") ? int.class : Class.forName(name);
    }

    static Class<?>[] types(String[] names) throws ClassNotFoundException {
        Class<?>[] t = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) {
            t[i] = type(names[i]);
        }
        return t;
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        return Class.forName(className).getConstructor(types(types)).newInstance(args);
    }

    public Object RunMethod(String name) throws Exception {
        return RunMethod4(name, new Object[0], new String[0]);
    }

    /** The argument is an int ("java.lang.int"), the one type its callers pass. */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        return RunMethod4(name, new Object[]{Integer.valueOf(arg)}, new String[]{type});
    }

    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        Method m = Target.getClass().getMethod(name, types(types));
        m.setAccessible(true);
        return m.invoke(Target, args);
    }

    public Activity GetActivity(BA ba) {
        return ba.activity;
    }

    /** Raises sub(viewTag, action, x, y, motionEvent) for each touch of Target; its result says whether the touch is consumed. */
    public void SetOnTouchListener(final BA ba, final String sub) {
        ((View) Target).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                Object r = ba.raiseEvent(v, sub, v.getTag(), e.getAction(), e.getX(), e.getY(), e);
                return Boolean.TRUE.equals(r);
            }
        });
    }
}
