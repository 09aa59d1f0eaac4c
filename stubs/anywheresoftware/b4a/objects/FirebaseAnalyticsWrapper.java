// Stand-in for the B4A Firebase Analytics wrapper (outside code that no registry serves): it sends
// nothing and logs each event with its parameters (tag "FirebaseAnalytics").
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
    private boolean initialized;

    public boolean getIsGooglePlayServicesAvailable() {
        return true;
    }

    public void Initialize() {
        initialized = true;
    }

    public boolean IsInitialized() {
        return initialized;
    }

    /** Logs "name {key=value, ...}", or "name (no parameters)" where the map holds nothing. */
    public void SendEvent(String name, Map params) {
        java.util.Map<Object, Object> m = params == null ? null : params.getObject();
        Log.i("FirebaseAnalytics", name + (m == null || m.isEmpty() ? " (no parameters)" : " " + m));
    }
}
