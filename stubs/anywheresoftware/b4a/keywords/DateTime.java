// Stand-in for the B4A runtime's DateTime keywords (outside code that no registry serves).
package anywheresoftware.b4a.keywords;

public class DateTime {
    public static final long TicksPerSecond = 1000;

    public static long getNow() {
        return System.currentTimeMillis();
    }
}
