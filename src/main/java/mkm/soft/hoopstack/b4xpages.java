package mkm.soft.hoopstack;

import android.view.KeyEvent;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * B4XPages with its one page: main starts it and hands on resume, pause and the back key; the
 * page is reached through _mainpage.
 */
public class b4xpages {
    public Common __c = null;
    // replaced each time main starts anew
    public static b4xmainpage _page = null;

    public static b4xmainpage _mainpage(BA ba) throws Exception {
        return _page;
    }

    // Creates the main page and raises B4XPage_Created with a root that fills the activity.
    public static String _start(BA ba, ActivityWrapper _activity) throws Exception {
        B4XViewWrapper _root = null;
        _page = new b4xmainpage();
        _page._initialize(ba);
        _root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(ba.context));
        _activity.AddView((View) _root.getObject(), 0, 0, Common.PerXToCurrent(100f, ba), Common.PerYToCurrent(100f, ba));
        _page.getBA().raiseEvent(null, "b4xpage_created", _root);
        return "";
    }

    public static String _activity_resume(BA ba) throws Exception {
        _page.getBA().raiseEvent(null, "b4xpage_appear");
        return "";
    }

    public static String _activity_pause(BA ba) throws Exception {
        _page.getBA().raiseEvent(null, "b4xpage_disappear");
        return "";
    }

    // The back key asks the page (B4XPage_CloseRequest); it is always consumed.
    public static boolean _activity_keypress(BA ba, int _keycode) throws Exception {
        if (_keycode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        new ResumableSub_HandleCloseRequest(_page).resume(ba, null);
        return true;
    }

    // Closing the main page (the only page) finishes its activity.
    public static String _closepage(BA ba, B4AClass _page1) throws Exception {
        if (_page1.getBA().activity != null) {
            _page1.getBA().activity.finish();
        }
        return "";
    }

    public static class ResumableSub_HandleCloseRequest extends BA.ResumableSub {
        b4xmainpage _page1;
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        public ResumableSub_HandleCloseRequest(b4xmainpage _page1) {
            this._page1 = _page1;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _rs = (Common.ResumableSubWrapper) Common.CallSubNew(ba, _page1, "B4XPage_CloseRequest");
                        Common.WaitFor("complete", ba, this, _rs);
                        return;
                    case 1:
                        state = -1;
                        _result = BA.ObjectToBoolean(result[0]);
                        if (_result) {
                            _closepage(ba, _page1);
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
