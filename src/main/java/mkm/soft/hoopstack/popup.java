/*
 * Builds modal popups in code over the activity wrapper given to _initialize, which must be called
 * first. _show removes any open popup, lays a dim panel over the parent and centres a box on it,
 * then resets _top so the following _addbutton calls stack their labels below the title and text.
 * Button clicks arrive as subs named after each label's event name. They either flip the main
 * page's sound and music settings (through b4xpages._mainpage), call a sub on the page, or raise
 * confirm_result. _waitforresult waits for confirm_result, so callers can wait for the answer to a
 * yes/no popup.
 */
package mkm.soft.hoopstack;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The page's popups, built in code over the page's root: a dim panel that takes the touches, a
 * centred box with a title, a text and buttons (labels) whose clicks arrive as subs here.
 */
public class popup extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every popup instance; the first instance to initialize fills it from the class's
     * subs, and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public ActivityWrapper _parent = null;
    public boolean _isvisible = false;
    public PanelWrapper _dim_pnl = null;
    public PanelWrapper _box_pnl = null;
    public int _top = 0;
    public LabelWrapper _sound_btn = null;
    public LabelWrapper _music_btn = null;

    /**
     * The BA is created only once per instance, so calling _initialize again keeps the same BA and
     * sub table.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.popup");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Either way _class_globals runs, resetting every field before _initialize stores the
        // parent.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", mkm.soft.hoopstack.popup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Fresh, uninitialized wrappers, so _close can tell by IsInitialized that no popup has been
     * shown yet.
     */
    public String _class_globals() throws Exception {
        _parent = new ActivityWrapper();
        _isvisible = false;
        _dim_pnl = new PanelWrapper();
        _box_pnl = new PanelWrapper();
        _top = 0;
        _sound_btn = new LabelWrapper();
        _music_btn = new LabelWrapper();
        return "";
    }

    public String _initialize(BA _ba, ActivityWrapper _parent1) throws Exception {
        // This must run before the assignment, because the class globals it triggers reset _parent
        // to an empty wrapper.
        innerInitialize(_ba);
        _parent = _parent1;
        return "";
    }

    // Hides the open popup; when cancelled, a pending confirm completes false.
    public String _close(boolean _cancelled) throws Exception {
        // Before the first _show, the dim panel is an uninitialized wrapper, so there is nothing
        // to remove. Removing the dim panel also takes the box and its labels with it, since they
        // are its children.
        if (_dim_pnl.IsInitialized()) {
            _dim_pnl.RemoveView();
        }
        _isvisible = false;
        // A cancelled close reports false to whoever waits in _waitforresult, whether or not the
        // open popup was a confirm.
        if (_cancelled) {
            ba.raiseEvent(this, "confirm_result", false);
        }
        return "";
    }

    // Closes any open popup and shows a new one: the dim panel in front, the box sized for the
    // given number of buttons, its title and (when not empty) its text.
    public String _show(String _title, String _text, int _buttons) throws Exception {
        // Every size is a percentage of the screen width. With text and 2 buttons the box is
        // 4+12+3+(20+3)+2*(13+3)-3+4 = 75% of the width; with no text and 3 buttons it is 68%. The
        // -_gap drops the gap after the last button.
        int _pad = Common.PerXToCurrent(4f, ba);
        int _titleh = Common.PerXToCurrent(12f, ba);
        int _gap = Common.PerXToCurrent(3f, ba);
        // An empty text leaves out both the text row and its gap.
        int _texth = _text.length() > 0 ? Common.PerXToCurrent(20f, ba) : 0;
        int _height = _pad + _titleh + _gap + (_texth > 0 ? _texth + _gap : 0)
                + _buttons * (Common.PerXToCurrent(13f, ba) + _gap) - _gap + _pad;
        // Each show counts as a cancel of the previous popup, so confirm_result false is raised
        // every time a popup opens.
        _close(true);
        _dim_pnl = new PanelWrapper();
        _dim_pnl.Initialize(ba, "dim");
        _dim_pnl.setColor(0xAA000000);
        _parent.AddView(_dim_pnl.getObject(), 0, 0, Common.PerXToCurrent(100f, ba), Common.PerYToCurrent(100f, ba));
        _box_pnl = new PanelWrapper();
        _box_pnl.Initialize(ba, "");
        _box_pnl.setColor(0xFFF4F1EA);
        // The box is inset 10% and is 80% wide, and it is centred vertically: top = (screen height
        // − box height) / 2.
        _dim_pnl.AddView(_box_pnl.getObject(), Common.PerXToCurrent(10f, ba), (Common.PerYToCurrent(100f, ba) - _height) / 2,
                Common.PerXToCurrent(80f, ba), _height);
        // The title starts one pad below the box's top; each _addlabel then moves _top down.
        _top = _pad;
        _addlabel("", _title, Color.TRANSPARENT, 0xFF1B2A41, _titleh, 22f);
        if (_texth > 0) {
            _addlabel("", _text, Color.TRANSPARENT, 0xFF333333, _texth, 18f);
        }
        // Keeps the popup above every other child of the parent.
        _dim_pnl.BringToFront();
        // Tests and page code read this flag to know whether a popup is showing.
        _isvisible = true;
        return "";
    }

    // A label across the box at _top; with an event name it is a button.
    public LabelWrapper _addlabel(String _eventname, String _text, int _color, int _textcolor, int _height, float _size) throws Exception {
        LabelWrapper _lbl = new LabelWrapper();
        _lbl.Initialize(ba, _eventname);
        _lbl.setText(_text);
        _lbl.setColor(_color);
        _lbl.setTextColor(_textcolor);
        _lbl.setTextSize(_size);
        _lbl.setGravity(Gravity.CENTER);
        // The label is inset 4% and 72% wide inside the 80% box, which leaves 4% on each side.
        _box_pnl.AddView(_lbl.getObject(), Common.PerXToCurrent(4f, ba), _top, Common.PerXToCurrent(72f, ba), _height);
        // This adds the same 3% gap that _show counts after each row, so the labels fill the
        // height computed there.
        _top = _top + _height + Common.PerXToCurrent(3f, ba);
        return _lbl;
    }

    public LabelWrapper _addbutton(String _eventname, String _text, int _color) throws Exception {
        // 13% high, matching the per-button term in _show. The number of buttons passed to _show
        // must equal the number of _addbutton calls, or the box will be the wrong height.
        return _addlabel(_eventname, _text, _color, Color.WHITE, Common.PerXToCurrent(13f, ba), 18f);
    }

    public String _showpausemenu() throws Exception {
        _show("PAUSED", "", 3);
        // Sound and music get empty texts here; _updatestates fills them in from the page's flags.
        _sound_btn = _addbutton("sound_btn", "", 0xFF3E8E41);
        _music_btn = _addbutton("music_btn", "", 0xFF2F6FB5);
        _addbutton("resume_btn", "Resume", 0xFFE08A1E);
        _updatestates();
        return "";
    }

    public String _updatestates() throws Exception {
        // This works on the two labels of the latest pause menu; they are replaced each time
        // _showpausemenu runs.
        b4xmainpage _page = b4xpages._mainpage(ba);
        _sound_btn.setText("Sound " + (_page._sfx_on ? "ON" : "OFF"));
        _music_btn.setText("Music " + (_page._bgm_on ? "ON" : "OFF"));
        return "";
    }

    public String _sound_btn_click() throws Exception {
        b4xmainpage _page = b4xpages._mainpage(ba);
        _page._sfx_on = Common.Not(_page._sfx_on);
        // The new setting is saved under "sfx_on" so it survives a restart of the app.
        _page._savingsstore._put("sfx_on", _page._sfx_on);
        _updatestates();
        return "";
    }

    public String _music_btn_click() throws Exception {
        b4xmainpage _page = b4xpages._mainpage(ba);
        _page._bgm_on = Common.Not(_page._bgm_on);
        _page._savingsstore._put("bgm_on", _page._bgm_on);
        // Turning music off pauses the background stream. Turning it on does nothing more here.
        if (Common.Not(_page._bgm_on)) {
            _page._audio.Pause(_page._bkgrnd_id);
        }
        _updatestates();
        return "";
    }

    public String _resume_btn_click() throws Exception {
        // Not cancelled, so no confirm_result is raised. The page then restarts the level it was
        // on.
        _close(false);
        Common.CallSubNew(ba, b4xpages._mainpage(ba), "RestartCurrentLevel");
        return "";
    }

    public String _showundooffer() throws Exception {
        _show("NO UNDOS LEFT", "Watch a video to get 2 undos", 2);
        _addbutton("watch_btn", "Watch", 0xFF3E8E41);
        _addbutton("close_btn", "Close", 0xFF8A8A8A);
        return "";
    }

    public String _watch_btn_click() throws Exception {
        // Closed before the ad loads, so the popup is gone while the video is loading.
        _close(false);
        Common.CallSubNew(ba, b4xpages._mainpage(ba), "Load_Video_Ad");
        return "";
    }

    public String _close_btn_click() throws Exception {
        _close(true);
        return "";
    }

    public String _showrateprompt() throws Exception {
        _show("RATE US", "Enjoying the game? Please rate it on the store.", 2);
        _addbutton("rate_btn", "Rate", 0xFF3E8E41);
        _addbutton("later_btn", "Later", 0xFF8A8A8A);
        return "";
    }

    public String _rate_btn_click() throws Exception {
        b4xmainpage _page = b4xpages._mainpage(ba);
        Intent _i = null;
        // Saved and flagged before the store opens, so the prompt's condition on _ratedflag fails
        // from then on.
        _page._savingsstore._put("rated", true);
        _page._ratedflag = true;
        // A market: URI for this app's own package name, which opens its store page.
        _i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ba.context.getPackageName()));
        _i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.activity.startActivity(_i);
        _close(false);
        return "";
    }

    public String _later_btn_click() throws Exception {
        _close(true);
        return "";
    }

    /**
     * This takes the text first and the title second, the opposite order to _show.
     */
    public String _showconfirm(String _text, String _title) throws Exception {
        _show(_title, _text, 2);
        _addbutton("yes_btn", "Yes", 0xFF3E8E41);
        _addbutton("no_btn", "No", 0xFFC0392B);
        return "";
    }

    public String _yes_btn_click() throws Exception {
        // Raised before the close; _close(false) raises nothing, so the waiter sees only true.
        ba.raiseEvent(this, "confirm_result", true);
        _close(false);
        return "";
    }

    public String _no_btn_click() throws Exception {
        _close(true);
        return "";
    }

    // Completes with the confirm's answer: true for Yes, false for No or a close.
    public Common.ResumableSubWrapper _waitforresult() throws Exception {
        // The first resume registers the wait and returns at once. The caller gets the wrapper and
        // waits on its "complete".
        ResumableSub_WaitForResult rsub = new ResumableSub_WaitForResult(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_WaitForResult extends BA.ResumableSub {
        popup parent;
        boolean _result = false;

        public ResumableSub_WaitForResult(popup parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // This waits for confirm_result raised by this popup (passed as parent),
                        // then returns until the event arrives.
                        Common.WaitFor("confirm_result", ba, this, parent);
                        return;
                    case 1:
                        state = -1;
                        // result[0] is the boolean passed to raiseEvent: true from Yes, false from
                        // any cancelled close.
                        _result = BA.ObjectToBoolean(result[0]);
                        // This completes the wrapper that _waitforresult handed out, with the
                        // answer.
                        Common.ReturnFromResumableSub(this, _result);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Keeps the sender and reports the sub as not found, so BA looks it up in htSubs instead.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
