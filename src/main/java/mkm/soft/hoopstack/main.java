package mkm.soft.hoopstack;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * The launcher activity. It shows the logo, hands the start to B4XPages (which creates the main
 * page on the activity's root), and hands resume, pause and the back key on to B4XPages.
 */
public class main extends Activity {
    public static main mostCurrent;
    public BA activityBA;
    public BALayout layout;
    public Common __c = null;
    public ActivityWrapper _activity = null;
    public PanelWrapper _logopanel = null;
    public LabelWrapper _logoview = null;

    public static Class<?> getObject() {
        return main.class;
    }

    // Runs the code modules' process globals, as B4A does when the process starts.
    public static void initializeProcessGlobals() {
        try {
            xuiviewsutils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        initializeProcessGlobals();
        activityBA = new BA(this, this, "mkm.soft.hoopstack.main");
        layout = new BALayout(this);
        setContentView(layout);
        _activity = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), layout);
        activityBA.raiseEvent(null, "activity_create", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityBA.raiseEvent(null, "activity_resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityBA.raiseEvent(null, "activity_pause", isFinishing());
    }

    /** The back key (a direct call, or the key's up through Activity.onKeyUp) goes to B4XPages. */
    @Override
    public void onBackPressed() {
        activityBA.raiseEvent(null, "activity_keypress", KeyEvent.KEYCODE_BACK);
    }

    public String _activity_create(boolean _firsttime) throws Exception {
        // The logo panel covers the screen and takes the touches (its click event has no sub).
        _logopanel = new PanelWrapper();
        _logopanel.Initialize(activityBA, "logopanel");
        _logopanel.setColor(0xFF1B2A41);
        _activity.AddView(_logopanel.getObject(), 0, 0, Common.PerXToCurrent(100f, activityBA), Common.PerYToCurrent(100f, activityBA));
        _logoview = new LabelWrapper();
        _logoview.Initialize(activityBA, "");
        _logoview.setColor(0xFFE8A33D);
        int _size = Common.PerXToCurrent(50f, activityBA);
        _logopanel.AddView(_logoview.getObject(), (Common.PerXToCurrent(100f, activityBA) - _size) / 2,
                (Common.PerYToCurrent(100f, activityBA) - _size) / 2, _size, _size);
        b4xpages._start(activityBA, _activity);
        // The page's root was added after the logo; the logo stays on top until the page hides it.
        _logopanel.BringToFront();
        return "";
    }

    public String _activity_resume() throws Exception {
        b4xpages._activity_resume(activityBA);
        return "";
    }

    public String _activity_pause(boolean _userclosed) throws Exception {
        b4xpages._activity_pause(activityBA);
        return "";
    }

    public boolean _activity_keypress(int _keycode) throws Exception {
        return b4xpages._activity_keypress(activityBA, _keycode);
    }

    public String _hidelogoview() throws Exception {
        _logoview.setVisible(false);
        return "";
    }

    public String _hidelogopanel() throws Exception {
        _logopanel.setVisible(false);
        return "";
    }
}
