/*
 * Runs the main page of a hoop-stacking puzzle. Each level is a set of tubes holding coloured
 * hoops, and the player moves the top hoop of one tube onto an empty tube or onto a matching top
 * until every tube holds a single colour. Level strings from a key-value store are parsed into a
 * _grid, laid out on screen and drawn as rod panels plus one puzzle view per hoop, and each tube's
 * colours array and pieces list are kept in step through every drop and undo. Touches on a
 * full-screen pad select a hoop, drag or tap it, and drop it; each move is pushed onto an undo
 * list. Framework callbacks and button handlers run as resumable state machines that suspend on
 * Sleep or WaitFor, which is how startup, level changes, ads, consent and confirmation popups wait
 * without blocking. Settings, progress and undo credits persist in a second store.
 */
package mkm.soft.hoopstack;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.AB.ABExtDrawing.ABExtDrawing;
import com.mkm.soft.GenerateLevel;

import java.lang.reflect.Method;
import java.util.HashMap;

import mkm.effectsystem.EffectSystem;
import mkm.effectsystem.ParticleEffect;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Maps each sub name to its reflected method. It is filled once by the first instance and then
     * shared by later ones through this static field.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _rootview = null;
    public keyvaluestore _savingsstore = null;
    public keyvaluestore _levelstore = null;
    public FirebaseAnalyticsWrapper _analytics = null;
    /**
     * Time of the page's last appear or disappear, in DateTime ticks.
     */
    public long _last_run = 0L;
    public boolean _shownotif = false;
    public int _currentlevel = 0;
    public int _maxcleared = 0;
    public int _clickcount = 0;
    public int _undocount = 0;
    public boolean _ratedflag = false;
    public boolean _pausedlevel = false;
    public int _usedcount = 0;
    public String _publisherid = "";
    public boolean _usetestads = false;
    public int _tapcount = 0;
    public int _sparecounter = 0;
    public float _density = 0f;
    public String _bnr_id = "";
    public String _iad_id = "";
    public String _iad2_id = "";
    public String _rewd_id = "";
    public String _rewd2_id = "";
    public String _bnr2_id = "";
    public TypefaceWrapper _undofont = null;
    public int _lastrewardcount = 0;
    /**
     * Time of the last undo, restart or pause click in this class. Those handlers drop clicks that
     * come too soon after it, and _awake_tick lets the screen sleep 90 seconds after it.
     */
    public long _last_click = 0L;
    public boolean _bgm_on = false;
    public boolean _sfx_on = false;
    public GenerateLevel _generator = null;
    public Timer _awake_timer = null;
    /**
     * True while a finger is down on the touch pad. The undo, restart and pause handlers return
     * early while it is set, so a button can't act in the middle of a drag.
     */
    public boolean _lock_click = false;
    public int _pieceanimindex = 0;
    public int _frameindex = 0;
    public SoundPoolWrapper _audio = null;
    public int _bkgrnd_id = 0;
    public int _click_id = 0;
    public int _hitdown_id = 0;
    public int _pkgclear_id = 0;
    public int _truedrp_id = 0;
    public int _falsedrp_id = 0;
    public int _clearanim_id = 0;
    public int _complete_id = 0;
    public int _unlock_id = 0;
    public int _gothint_id = 0;
    public int _loose_id = 0;
    public int _selectcell_id = 0;
    public int _enternumber_id = 0;
    public int _negative_id = 0;
    public int _newlevel_id = 0;
    /**
     * Level strings read from the "levels" entry of the level store; _currentlevel indexes this
     * list.
     */
    public List _levels_lst = null;
    public int _selectedlevel = 0;
    public _grid _stackgrid = null;
    /**
     * Eight hoop images. A hoop with colour code c uses the image at _index_lst[c - 1].
     */
    public CanvasWrapper.BitmapWrapper[] _hoopbitmaps = null;
    public CanvasWrapper.BitmapWrapper _plate = null;
    /**
     * Rod images for tubes with 2 to 6 slots, chosen by maxColors - 2.
     */
    public CanvasWrapper.BitmapWrapper[] _rods = null;
    public ABExtDrawing _drawing = null;
    public ABExtDrawing.ABPaint _paint = null;
    /**
     * Set once every tube is single-coloured. Touches and the three button handlers are ignored
     * until New_Level clears it.
     */
    public boolean _missionsolved = false;
    public boolean _animating = false;
    public B4XEncryption _encryptor = null;
    public adshelper _ads = null;
    public PanelWrapper _play_panel = null;
    public LabelWrapper _restart_btn = null;
    public LabelWrapper _hint_btn = null;
    public LabelWrapper _pause_btn = null;
    public LabelWrapper _undo_btn = null;
    public ProgressBarWrapper _progressbar1 = null;
    /**
     * False until startup has shown the first level. The close request, the rewarded-ad callback
     * and the disappear handler check it.
     */
    public boolean _gameready = false;
    /**
     * Full-screen cover that swallows touches while an ad is loading or showing.
     */
    public PanelWrapper _protection_pnl = null;
    public popup _popup = null;
    public boolean _notif_shown = false;
    /**
     * Set by FinishLevel, so New_Level considers the rate prompt only after a level has been
     * cleared in this run.
     */
    public boolean _levelcleared = false;
    public AdViewWrapper _bnr = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    /**
     * Full-screen transparent panel on the play panel; its touch listener calls _touchpad_touch.
     */
    public PanelWrapper _touch_pad = null;
    public PanelWrapper _top_panel = null;
    /**
     * True while a rewarded video is loading; the close request refuses to close during that time.
     */
    public boolean _loading_video = false;
    /**
     * Stack of _move records with the newest last, popped by _undolastmove.
     */
    public List _undohistory = null;
    /**
     * Canvas on the play panel. Plates are drawn on it, and _fitlabeltext measures text with it.
     */
    public CanvasWrapper _c = null;
    /**
     * Hoop currently picked up, or null.
     */
    public puzzle _selected = null;
    /**
     * Tube that the picked-up hoop came from.
     */
    public _tube _selectedtube = null;
    /**
     * One panel per tube position, so a level can have at most 15 tubes. Each panel holds its
     * tube's rod image and is placed over the tube's region.
     */
    public PanelWrapper[] _pnl = null;
    public EffectSystem _ps = null;
    public ParticleEffect _ps2 = null;
    public ParticleEffect[] _fireworks = null;
    public LabelWrapper _level_lbl = null;
    public LabelWrapper _undocount_lbl = null;
    /**
     * Permutation of 0..7 that maps colour codes to hoop images; it is reshuffled after each
     * cleared level.
     */
    public List _index_lst = null;
    /**
     * Tick time of the last interstitial shown by New_Level. The next interstitial waits at least
     * _gaptoshow after it, and the starting value of 0 lets the first ready ad show at once.
     */
    public long _levelopentime = 0L;
    public long _gaptoshow = 0L;
    public main _main = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA context on the first call only; the sub table is loaded by reflection once
     * per process and then reused. In shell mode class_globals is invoked reflectively, otherwise
     * it is raised as an event, and both paths run _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", mkm.soft.hoopstack.b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Finds the largest whole text size, counting down from 50, at which the label's text is at
     * most 60% of _nh tall and 90% of _nw wide, and applies it. With _add_pad, two extra
     * characters are measured so the text keeps a margin. Example: _nh 100 and _nw 200 accept the
     * first size whose height is at most 60 and width at most 180. With _keep_center, the label's
     * tag is read as the centre x, so a tag of 300 and a fitted width of 120 move the label to
     * left 240.
     */
    public String _fitlabeltext(LabelWrapper _l, int _nh, int _nw, boolean _keep_center, boolean _add_pad) throws Exception {
        int _size = 50;
        String _pad = _add_pad ? "AA" : "";
        // shrink the text size until the text fits into the given box
        while (true) {
            float _textsize = _size;
            int _new_h = (int) _c.MeasureStringHeight(_l.getText(), _l.getTypeface(), _textsize);
            int _new_w = (int) _c.MeasureStringWidth(_l.getText() + _pad, _l.getTypeface(), _textsize);
            if (_new_h <= _nh * 0.6 && _new_w <= _nw * 0.9) {
                _l.setTextSize(_textsize);
                if (_keep_center) {
                    _l.SetLayout((int) (BA.ObjectToNumber(_l.getTag()) - _new_w / 2.0), _l.getTop(), _new_w, _l.getHeight());
                }
                return "";
            }
            _size--;
        }
    }

    /**
     * Records the move just made: the hoop and the tube it left, which _undolastmove needs to send
     * it back. It must run before _selected and _selectedtube are cleared or changed.
     */
    public String _addmoverecord() throws Exception {
        _move _m = new _move();
        _m.Initialize();
        _m.Tube = _selectedtube;
        _m.Piece = _selected;
        _undohistory.Add(_m);
        return "";
    }

    /**
     * Runs on each 15-second timer tick. The keep-screen-on flag stays only while the last button
     * click was under 90 seconds (45 × 2) ago; otherwise it is cleared so the device may sleep.
     */
    public String _awake_tick() throws Exception {
        if (__c.DateTime.getNow() - _last_click > 45 * 2 * DateTime.TicksPerSecond) {
            _setkeepscreenon(false);
        } else {
            _setkeepscreenon(true);
        }
        return "";
    }

    /**
     * Resumes particle drawing and the awake timer when the page shows, and turns keep-screen-on
     * back on. The particle system and timer exist only after startup has created them, hence the
     * checks.
     */
    public String _b4xpage_appear() throws Exception {
        if (_ps.IsInitialized()) {
            _ps.StartRegularDraw(ba, (int) (0));
        }
        if (_awake_timer.IsInitialized()) {
            _awake_timer.setEnabled(true);
        }
        _setkeepscreenon(true);
        _last_run = __c.DateTime.getNow();
        return "";
    }

    /**
     * Returns a resumable wrapper so the framework can wait for the answer. Every path of
     * ResumableSub_B4XPage_CloseRequest answers false.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the startup sequence and returns at its first Sleep; the page is built over the later
     * resumes.
     */
    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root1).resume(ba, null);
    }

    /**
     * Particle drawing is stopped only after startup has finished (_gameready). The awake timer
     * and the keep-screen-on flag are switched off in either case.
     */
    public String _b4xpage_disappear() throws Exception {
        if (_gameready) {
            _ps.StopRegularDraw();
        }
        if (_awake_timer.IsInitialized()) {
            _awake_timer.setEnabled(false);
        }
        _setkeepscreenon(false);
        _last_run = __c.DateTime.getNow();
        return "";
    }

    // tube under the dragged piece that can take it, or null
    public _tube _findtargettube() throws Exception {
        // The drop point is the horizontal centre of the hoop's back panel and the top of its
        // front panel.
        int _x = (int) (_selected._backpanel.getLeft() + _selected._backpanel.getWidth() / 2.0);
        int _y = _selected._frontpanel.getTop();
        // Only the first tube, other than the source, whose widened region holds the point is
        // judged. A full tube or a different top colour gives null; an empty tube or a matching
        // top gives that tube. Example: colours [3, 2, 0, 0] give slot 2, so the top colour is
        // colours[1] = 2 and only a hoop of colour 2 fits.
        int _limit = _stackgrid.Tubes.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            if (!_t.equals(_selectedtube)) {
                int _slot = _firstemptyslot(_t);
                if (_isinregion(_x, _y, _t.region)) {
                    // A tube is full when its piece count equals maxColors and it has no zero
                    // slot.
                    if (_stackgrid.maxColors == _t.pieces.getSize() && _slot == -1) {
                        return null;
                    }
                    if (_slot == 0) {
                        return _t;
                    }
                    if (_selected._colour == _t.colours[_slot - 1]) {
                        return _t;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    // tube at the given point that can take the selected piece, or null
    public _tube _findtargettubeat(int _x, int _y) throws Exception {
        // Applies the same rule as _findtargettube, but takes the point from the touch instead of
        // the hoop's position; tap-to-place uses it.
        int _limit = _stackgrid.Tubes.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            if (!_t.equals(_selectedtube)) {
                int _slot = _firstemptyslot(_t);
                if (_isinregion(_x, _y, _t.region)) {
                    if (_stackgrid.maxColors == _t.pieces.getSize() && _slot == -1) {
                        return null;
                    }
                    if (_slot == 0) {
                        return _t;
                    }
                    if (_selected._colour == _t.colours[_slot - 1]) {
                        return _t;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A level is solved when, in every tube, each slot equals slot 0. An empty tube (all zeros)
     * also passes, so each tube must be either full of one colour or empty. With maxColors 4, [2,
     * 2, 2, 2] and [0, 0, 0, 0] pass, while [2, 2, 2, 0] fails. On success it sets _missionsolved,
     * plays the sound, starts both fireworks above all views and starts FinishLevel, which returns
     * at once and moves on after 4 seconds.
     */
    public boolean _check_mission() throws Exception {
        int _limit = _stackgrid.Tubes.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            int _first = _t.colours[0];
            int _last = _stackgrid.maxColors - 1;
            for (int _j = 1; _j <= _last; _j++) {
                if (_t.colours[_j] != _first) {
                    return false;
                }
            }
        }
        _missionsolved = true;
        _playsound("levelsolved");
        _ps.BringToFront();
        _fireworks[0].start();
        _fireworks[1].start();
        _finishlevel();
        return true;
    }

    /**
     * Called with the tube that just received a hoop, before the hoop's drop animation. The whole
     * level is checked first, and a solved level skips the per-tube effect. Otherwise the tube is
     * complete when every slot matches slot 0, which after a drop means full of one colour.
     */
    public String _checktubecompleted(_tube _t) throws Exception {
        if (_check_mission()) {
            return "";
        }
        int _first = _t.colours[0];
        int _last = _stackgrid.maxColors - 1;
        for (int _j = 1; _j <= _last; _j++) {
            if (_t.colours[_j] != _first) {
                return "";
            }
        }
        // A solved tube refuses selection in _touchpad_touch. Clearing the undo list stops undo
        // from pulling a hoop back out of a finished tube.
        _t.solved = true;
        _ps.BringToFront();
        _playsound("complete");
        _ps2.setPosition(_t.region.getCenterX(), _t.region.getTop());
        _ps2.start();
        _undohistory.Initialize();
        return "";
    }

    /**
     * Resets every field to its starting value. It runs from innerInitialize, before Initialize2
     * and before B4XPage_Created builds any view. The array sizes set limits: 8 hoop images, 5 rod
     * images, 15 tube panels and 2 fireworks.
     */
    public String _class_globals() throws Exception {
        _rootview = new B4XViewWrapper();
        _savingsstore = new keyvaluestore();
        _levelstore = new keyvaluestore();
        _analytics = new FirebaseAnalyticsWrapper();
        _last_run = 0L;
        _shownotif = false;
        _currentlevel = 0;
        _maxcleared = 0;
        _clickcount = 0;
        _undocount = 0;
        _ratedflag = false;
        _pausedlevel = false;
        _usedcount = 0;
        _publisherid = "YOUR_PUBLISHER_ID";
        _usetestads = false;
        _tapcount = 0;
        _sparecounter = 0;
        _density = 0f;
        _iad2_id = "";
        _rewd2_id = "";
        _bnr2_id = "";
        _bnr_id = "YOUR_BANNER_AD_UNIT_ID";
        _iad_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        _rewd_id = "YOUR_REWARDED_AD_UNIT_ID";
        _undofont = new TypefaceWrapper();
        _lastrewardcount = 0;
        _last_click = 0L;
        _bgm_on = false;
        _sfx_on = false;
        _generator = new GenerateLevel();
        _awake_timer = new Timer();
        _lock_click = false;
        _pieceanimindex = 0;
        _frameindex = 0;
        _audio = new SoundPoolWrapper();
        _bkgrnd_id = 0;
        _click_id = 0;
        _hitdown_id = 0;
        _pkgclear_id = 0;
        _truedrp_id = 0;
        _falsedrp_id = 0;
        _clearanim_id = 0;
        _complete_id = 0;
        _unlock_id = 0;
        _gothint_id = 0;
        _loose_id = 0;
        _selectcell_id = 0;
        _enternumber_id = 0;
        _negative_id = 0;
        _newlevel_id = 0;
        _levels_lst = new List();
        _selectedlevel = 0;
        _stackgrid = new _grid();
        _hoopbitmaps = new CanvasWrapper.BitmapWrapper[8];
        for (int i0 = 0; i0 < _hoopbitmaps.length; i0++) {
            _hoopbitmaps[i0] = new CanvasWrapper.BitmapWrapper();
        }
        _plate = new CanvasWrapper.BitmapWrapper();
        _rods = new CanvasWrapper.BitmapWrapper[5];
        for (int i0 = 0; i0 < _rods.length; i0++) {
            _rods[i0] = new CanvasWrapper.BitmapWrapper();
        }
        _drawing = new ABExtDrawing();
        _paint = new ABExtDrawing.ABPaint();
        _missionsolved = false;
        _animating = false;
        _encryptor = new B4XEncryption();
        _ads = new adshelper();
        _play_panel = new PanelWrapper();
        _restart_btn = new LabelWrapper();
        _hint_btn = new LabelWrapper();
        _pause_btn = new LabelWrapper();
        _undo_btn = new LabelWrapper();
        _progressbar1 = new ProgressBarWrapper();
        _gameready = false;
        _protection_pnl = new PanelWrapper();
        _popup = new popup();
        _notif_shown = false;
        _levelcleared = false;
        _bnr = new AdViewWrapper();
        _iad = new AdViewWrapper.InterstitialAdWrapper();
        _touch_pad = new PanelWrapper();
        _top_panel = new PanelWrapper();
        _loading_video = false;
        _undohistory = new List();
        _c = new CanvasWrapper();
        _selected = new puzzle();
        _selectedtube = new _tube();
        _pnl = new PanelWrapper[15];
        for (int i0 = 0; i0 < _pnl.length; i0++) {
            _pnl[i0] = new PanelWrapper();
        }
        _ps = new EffectSystem();
        _ps2 = new ParticleEffect();
        _fireworks = new ParticleEffect[2];
        for (int i0 = 0; i0 < _fireworks.length; i0++) {
            _fireworks[i0] = new ParticleEffect();
        }
        _level_lbl = new LabelWrapper();
        _undocount_lbl = new LabelWrapper();
        _index_lst = new List();
        _levelopentime = 0L;
        // Minimum gap between interstitials: 70 seconds, in ticks.
        _gaptoshow = 70 * DateTime.TicksPerSecond;
        return "";
    }

    /**
     * Tears down the board before a new or restarted level. Every hoop's views are removed, tube
     * lists are emptied, all tube panels are hidden, the plate canvas is repainted with the
     * background colour and undo history is dropped. _selected and _selectedtube become null so
     * that no drag carries into the next level.
     */
    public String _clearlevel() throws Exception {
        _selected = null;
        _selectedtube = null;
        int _limit = _stackgrid.Tubes.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            List _pieces = _t.pieces;
            int _size = _pieces.getSize();
            for (int _j = 0; _j < _size; _j++) {
                ((puzzle) _pieces.Get(_j))._removeviews();
            }
            _t.pieces.Initialize();
        }
        int _last = _pnl.length - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _pnl[_i].setVisible(false);
        }
        _stackgrid.Tubes.Initialize();
        _c.DrawColor(-396301);
        _undohistory.Initialize();
        return "";
    }

    // level format: "<moves>-<maxColors>[[...],[...]]", colours given as letters a..z
    public _grid _parselevel2(String _level_str) throws Exception {
        _grid _g = new _grid();
        _g.Initialize();
        _g.Tubes.Initialize();
        // The text before the first '-' is the solution move count, and the text between it and
        // the first '[' is the number of slots per tube.
        _g.solMoves = (int) Double.parseDouble(_level_str.substring(0, _level_str.indexOf("-")));
        _g.maxColors = (int) Double.parseDouble(_level_str.substring(_level_str.indexOf("-") + 1, _level_str.indexOf("[")));
        // Brackets and quotes are normalised so that tubes are separated by '-'. Example:
        // "12-4[['a','b','a','b'],['b','a','b','a'],[]]" gives solMoves 12, maxColors 4 and
        // "[a,b,a,b]-[b,a,b,a]-[]", which splits into three tubes.
        String _str = _level_str.substring(_level_str.indexOf("[") + 1).replace("]]", "]").replace("'", "").replace("],", "]-")
                .replace(" ", "");
        String[] _parts = Regex.Split("-", _str);
        int _limit = _parts.length - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = new _tube();
            _t.Initialize();
            // Slots start at 0, meaning empty. Letters fill them from slot 0 upward, so the first
            // letter is the bottom hoop, and a part must hold at most maxColors letters.
            int[] _clr_index = new int[_g.maxColors];
            int _last = _parts[_i].length() - 1;
            int _k = 0;
            for (int _j = 0; _j <= _last; _j++) {
                int _code = Common.Asc(_parts[_i].charAt(_j));
                // Only 'a'..'z' count, mapped to 1..26, and brackets and commas are skipped.
                // "[a,b,a,b]" gives [1, 2, 1, 2], and "[]" gives [0, 0, 0, 0].
                if (_code >= 97 && _code <= 122) {
                    _clr_index[_k] = _code - 96;
                    _k++;
                }
            }
            _t.colours = _clr_index;
            // The tube's position in the string becomes its index into _pnl and into the layout
            // coordinates.
            _t.index = _i;
            _g.Tubes.Add(_t);
        }
        return _g;
    }

    /**
     * Loads all board images from the assets once at startup, each fitted into a box 20% of the
     * screen wide with its aspect ratio kept.
     */
    public String _loadtubeimages() throws Exception {
        int _i = 0;
        {
            final int step2 = 1;
            final int limit2 = (int) (7);
            _i = (int) (0);
            for (; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int) (0 + _i + step2))) {
                // hoop1.png..hoop8.png go into _hoopbitmaps[0..7]. Each is resized into a 20%x square
                // with its aspect ratio kept.
                _hoopbitmaps[_i] = __c.LoadBitmapResize(__c.File.getDirAssets(), "hoop" + BA.NumberToString((_i + 1)) + ".png", __c.PerXToCurrent((float) (20), ba), __c.PerXToCurrent((float) (20), ba), __c.True);
            }
        }
        _plate = __c.LoadBitmapResize(__c.File.getDirAssets(), "plate.png", __c.PerXToCurrent((float) (20), ba), __c.PerXToCurrent((float) (20), ba), __c.True);
        // Rod boxes grow with the slot count. Their heights are 20% of the width times 700, 867,
        // 1034, 1201 and 1368, divided by 700, which is a step of 167 per extra slot. On a
        // 1080-pixel-wide screen the box is 216 wide, and rod_4 gets 216 × 1034 / 700 = 319
        // pixels. rods[k] serves tubes with k + 2 slots.
        _rods[(int) (0)] = __c.LoadBitmapResize(__c.File.getDirAssets(), "rod_2.png", __c.PerXToCurrent((float) (20), ba), (int) ((__c.PerXToCurrent((float) (20), ba) * 700) / (double) 700), __c.True);
        _rods[(int) (1)] = __c.LoadBitmapResize(__c.File.getDirAssets(), "rod_3.png", __c.PerXToCurrent((float) (20), ba), (int) ((__c.PerXToCurrent((float) (20), ba) * 867) / (double) 700), __c.True);
        _rods[(int) (2)] = __c.LoadBitmapResize(__c.File.getDirAssets(), "rod_4.png", __c.PerXToCurrent((float) (20), ba), (int) ((__c.PerXToCurrent((float) (20), ba) * 1034) / (double) 700), __c.True);
        _rods[(int) (3)] = __c.LoadBitmapResize(__c.File.getDirAssets(), "rod_5.png", __c.PerXToCurrent((float) (20), ba), (int) ((__c.PerXToCurrent((float) (20), ba) * 1201) / (double) 700), __c.True);
        _rods[(int) (4)] = __c.LoadBitmapResize(__c.File.getDirAssets(), "rod_6.png", __c.PerXToCurrent((float) (20), ba), (int) ((__c.PerXToCurrent((float) (20), ba) * 1368) / (double) 700), __c.True);
        return "";
    }

    // draws the plate on the board canvas and the rod on the tube's own panel
    public String _drawtube(_tube _t) throws Exception {
        // The tube's panel is moved onto its region, so the rod drawn next fills the region size.
        _pnl[_t.index].SetLayout(_t.region.getLeft(), _t.region.getTop(), _t.region.getWidth(), _t.region.getHeight());
        CanvasWrapper _cv = new CanvasWrapper();
        _cv.Initialize(_pnl[_t.index].getObject());
        _cv.DrawColor(Color.TRANSPARENT);
        _pnl[_t.index].setVisible(true);
        // The plate is 980/700 = 1.4 times the tube width and as tall as the tube width. It is
        // centred under the tube, with its bottom on the region's bottom. With tWidth 150 it is
        // 210 × 150, starting 105 left of the centre.
        int _platewidth = (int) (_stackgrid.tWidth * 980 / 700.0);
        CanvasWrapper.RectWrapper _platerect = new CanvasWrapper.RectWrapper();
        _platerect.Initialize((int) (_t.region.getCenterX() - _platewidth / 2.0), _t.region.getBottom() - _stackgrid.tWidth, 1, 1);
        _platerect.setWidth(_platewidth);
        _platerect.setHeight(_stackgrid.tWidth);
        _drawing.drawBitmap(_c, _plate.getObject(), (Rect) null, _platerect.getObject(), _paint);
        CanvasWrapper.RectWrapper _rodrect = new CanvasWrapper.RectWrapper();
        _rodrect.Initialize(0, 0, _t.region.getWidth(), _t.region.getHeight());
        // The rod image is chosen by slot count; maxColors 4 uses rods[2], which is rod_4.
        _drawing.drawBitmap(_cv, _rods[_stackgrid.maxColors - 2].getObject(), (Rect) null, _rodrect.getObject(), _paint);
        return "";
    }

    /**
     * Finishes a drag: the hoop goes to the tube under it if that tube accepts it, otherwise it
     * animates back. The order matters. The target's colours and list are updated first. Then
     * _removetoppiece clears the source top, working on _selectedtube. The move is recorded while
     * both fields are still set, and the completion check runs before the hoop is animated into
     * its slot.
     */
    public String _droppiece() throws Exception {
        _tube _t = _findtargettube();
        if (_t != null && !_t.equals(_selectedtube)) {
            int _slot = _firstemptyslot(_t);
            // _slot is the target's first empty slot; _findtargettube has already ruled out a full
            // tube.
            _t.colours[_slot] = _selected._colour;
            _t.pieces.Add(_selected);
            _selected._activetube = _t;
            _removetoppiece();
            _addmoverecord();
            _checktubecompleted(_t);
            _selected._droptoslot(_slot);
            _selected = null;
            return "";
        }
        _selected._returntoplace();
        return "";
    }

    /**
     * Tap-to-place version of _droppiece that uses the touch point. In both outcomes the hoop is
     * no longer lifted and _selected is cleared, so the next touch starts a new selection.
     */
    public String _droppieceat(int _x, int _y) throws Exception {
        _tube _t = _findtargettubeat(_x, _y);
        if (_t != null && !_t.equals(_selectedtube)) {
            int _slot = _firstemptyslot(_t);
            _t.colours[_slot] = _selected._colour;
            _t.pieces.Add(_selected);
            _selected._activetube = _t;
            _removetoppiece();
            _selected._lifted = false;
            _addmoverecord();
            _checktubecompleted(_t);
            _selected._droptoslot(_slot);
            _selected = null;
            return "";
        }
        _selected._returntoplace();
        _selected._lifted = false;
        _selected = null;
        return "";
    }

    /**
     * Returns the index of the lowest zero slot, which is where the next hoop lands, or -1 when
     * the tube is full. Example: [1, 2, 0, 0] gives 2. Slots above a zero are expected to be zero
     * too, since drops and removals work only at the top.
     */
    public int _firstemptyslot(_tube _t) throws Exception {
        int _limit = _t.colours.length - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            if (_t.colours[_i] == 0) {
                return _i;
            }
        }
        return -1;
    }

    /**
     * Starts the exit confirmation and returns at once; the page closes only if the player
     * confirms.
     */
    public void _exit_activity() throws Exception {
        new ResumableSub_exit_activity(this).resume(ba, null);
    }

    /**
     * Starts the same confirmation, but a yes only hides the play panel.
     */
    public void _exit_level() throws Exception {
        new ResumableSub_exit_level(this).resume(ba, null);
    }

    /**
     * Returns immediately; the level advances 4 seconds later.
     */
    public void _finishlevel() throws Exception {
        new ResumableSub_FinishLevel(this).resume(ba, null);
    }

    /**
     * Asks the Mobile Ads SDK for an anchored adaptive banner covering the full screen width in
     * the current orientation. The width is passed in dips: 1080 pixels at scale 3 give 360. The
     * map holds the native AdSize under "native" plus its pixel width and height, which
     * _initializeads uses to place the banner.
     */
    public Map _getbannersize() throws Exception {
        JavaObject _ctxt = new JavaObject();
        _ctxt.InitializeContext(ba);
        JavaObject _adsizeclass = new JavaObject();
        double _widthdip = Common.PerXToCurrent(100.0F, ba) / (double) Common.GetDeviceLayoutValues(ba).Scale;
        JavaObject _adsize = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _adsizeclass.InitializeStatic("com.google.android.gms.ads.AdSize")
                .RunMethod("getCurrentOrientationAnchoredAdaptiveBannerAdSize",
                new Object[]{_ctxt.getObject(), (int) _widthdip}));
        return Common.createMap(new Object[]{"native", _adsize.getObject(), "width",
                _adsize.RunMethod("getWidthInPixels", new Object[]{_ctxt.getObject()}), "height",
                _adsize.RunMethod("getHeightInPixels", new Object[]{_ctxt.getObject()})});
    }

    /**
     * Returns tube centre points for up to three rows. _counts holds the number of tubes per row,
     * and _piecespacing is the tube height. Each row spreads its n tubes over 120% of the width
     * and shifts them left by 10%: for n = 3, x is 20%, 50% and 80%; for n = 4, x is 14%, 38%, 62%
     * and 86%. Points come in row order, so list index matches tube index.
     */
    public List _layoutpiececoordinates(int[] _counts, int _piecespacing) throws Exception {
        List _coords = null;
        int _rows = 0;
        int _radius = 0;
        int _lastyrow1 = 0;
        int _i = 0;
        _point _p = null;
        _coords = new List();
        _coords.Initialize();
        // _rows takes the highest row that is in use, so three rows are assumed whenever the third
        // count is above zero.
        _rows = (int) (1);
        if (_counts[(int) (1)] > 0) {
            _rows = (int) (2);
        }
        if (_counts[(int) (2)] > 0) {
            _rows = (int) (3);
        }
        // The radius is the smaller of 30 dip and the height left in 70% of the screen after the
        // rows, divided into rows + 1 parts. Example: height 2000, spacing 400 and two rows give
        // (1400 − 800) / 3 = 200, so with 30 dip equal to 90 the radius is 90.
        _radius = (int) (__c.Min(((__c.PerYToCurrent((float) (70), ba) - _piecespacing * _rows) / (double) (_rows + 1)), __c.DipToCurrent((int) (30))));
        _lastyrow1 = (int) (0);
        {
            final int step8 = 1;
            final int limit8 = _counts[(int) (0)];
            _i = (int) (1);
            for (; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int) (0 + _i + step8))) {
                _p = new _point();
                _p.x = (float) ((_i * __c.PerXToCurrent((float) (120), ba) / (double) (_counts[(int) (0)] + 1)) - __c.PerXToCurrent((float) (10), ba));
                // The first row sits above 45% of the height by half the extra rows' spacing plus
                // the radius. In the example this is 900 − 200 − 90 = 610.
                _p.y = (float) ((__c.PerYToCurrent((float) (45), ba) - (_rows - 1) * _piecespacing / (double) 2) - _radius);
                _lastyrow1 = (int) (_p.y);
                _coords.Add((Object) (_p));
            }
        }
        {
            final int step18 = 1;
            final int limit18 = _counts[(int) (1)];
            _i = (int) (1);
            for (; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int) (0 + _i + step18))) {
                _p = new _point();
                _p.x = (float) ((_i * __c.PerXToCurrent((float) (120), ba) / (double) (_counts[(int) (1)] + 1)) - __c.PerXToCurrent((float) (10), ba));
                // Second row: 610 + 400 + 90 = 1100 in the example.
                _p.y = (float) (_lastyrow1 + _piecespacing + _radius);
                _coords.Add((Object) (_p));
            }
        }
        {
            final int step25 = 1;
            final int limit25 = _counts[(int) (2)];
            _i = (int) (1);
            for (; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int) (0 + _i + step25))) {
                _p = new _point();
                _p.x = (float) ((_i * __c.PerXToCurrent((float) (120), ba) / (double) (_counts[(int) (2)] + 1)) - __c.PerXToCurrent((float) (10), ba));
                // The third row is also measured from the first row, two spacings down.
                _p.y = (float) (_lastyrow1 + (2 * _piecespacing) + _radius);
                _coords.Add((Object) (_p));
            }
        }
        return _coords;
    }

    /**
     * Reads saved state from the savings store and uses defaults when a key is missing: not
     * paused, level unchanged, nothing cleared, 5 undo credits and notifications on. Rated is true
     * when the "rated" key exists at all, whatever its value.
     */
    public String _loadsettings() throws Exception {
        if (_savingsstore._containskey("pausedlevel")) {
            _pausedlevel = BA.ObjectToBoolean(_savingsstore._get("pausedlevel"));
        } else {
            _pausedlevel = __c.False;
        }
        if (_savingsstore._containskey("currentlevel")) {
            _currentlevel = (int) (BA.ObjectToNumber(_savingsstore._get("currentlevel")));
        }
        if (_savingsstore._containskey("maxcleared")) {
            _maxcleared = (int) (BA.ObjectToNumber(_savingsstore._get("maxcleared")));
        } else {
            _maxcleared = (int) (0);
        }
        if (_savingsstore._containskey("undocount")) {
            _undocount = (int) (BA.ObjectToNumber(_savingsstore._get("undocount")));
        } else {
            _undocount = (int) (5);
        }
        if (_savingsstore._containskey("shownotif")) {
            _shownotif = BA.ObjectToBoolean(_savingsstore._get("shownotif"));
        } else {
            _shownotif = __c.True;
        }
        _ratedflag = _savingsstore._containskey("rated");
        // Counts app launches in the store; _checkrateprompt uses the count.
        if (_savingsstore._containskey("usedcount") == __c.False) {
            _savingsstore._put("usedcount", (int) (1));
        } else {
            _usedcount = (int) (BA.ObjectToNumber(_savingsstore._get("usedcount")) + 1);
            _savingsstore._put("usedcount", _usedcount);
        }
        return "";
    }

    /**
     * Sets up the globals, then starts Initialize2, which may return at its first wait. Callers
     * can't assume the stores or ads are ready when this returns.
     */
    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _initialize2();
        return null;
    }

    public void _initialize2() throws Exception {
        new ResumableSub_Initialize2(this).resume(ba, null);
    }

    /**
     * Creates the banner at the size from _getbannersize and adds it at the bottom left of the
     * root view, with its top at 100% of the height minus the banner height. When _usetestads is
     * set, fixed test unit strings replace the configured ids. The interstitial is only created
     * here; _loadinterstitial requests its content.
     */
    public String _initializeads() throws Exception {
        Map _bannersize = _getbannersize();
        if (_usetestads) {
            _bnr.Initialize2(ba, "BannerAd", "ca-app-pub-3940256099942544/6300978111",
                    _bannersize.Get("native"));
        } else {
            _bnr.Initialize2(ba, "BannerAd", _bnr_id, _bannersize.Get("native"));
        }
        _rootview.AddView(_bnr.getObject(), Common.DipToCurrent(0),
                (int) (Common.PerYToCurrent(100.0F, ba) - BA.ObjectToNumber(_bannersize.Get("height"))),
                (int) BA.ObjectToNumber(_bannersize.Get("width")),
                (int) BA.ObjectToNumber(_bannersize.Get("height")));
        if (_usetestads) {
            _iad.Initialize(ba, "iad", "ca-app-pub-3940256099942544/1033173712");
        } else {
            _iad.Initialize(ba, "IAd", _iad_id);
        }
        if (_bnr.IsInitialized()) {
            _bnr.BringToFront();
            _bnr.LoadAd();
        }
        return "";
    }

    /**
     * Starts loading the audio; it returns at the first Sleep.
     */
    public void _initializeaudio() throws Exception {
        new ResumableSub_InitializeAudio(this).resume(ba, null);
    }

    /**
     * Creates one particle view covering the play panel and three effects that it draws: the
     * tube-completed burst (_ps2) and two fireworks. Each effect is scaled by 5% of the width
     * divided by 32, which is about 1.69 on a 1080-pixel-wide screen.
     */
    public String _initializeeffects() throws Exception {
        _ps.Initialize(ba);
        _play_panel.AddView(_ps.getObject(), 0, 0, Common.PerXToCurrent(100.0F, ba),
                Common.PerYToCurrent(100.0F, ba));
        _ps2.Initialize(ba);
        _ps2.Load("particles/celeb.p", "particles");
        _ps2.scaleEffect((float) (Common.PerXToCurrent(5.0F, ba) / 32.0));
        _ps2.flipY();
        _ps.AddEffect(_ps2.getParticleEffect());
        // _ps2 starts at a point left of the screen. _checktubecompleted moves it over a finished
        // tube and starts it again.
        _ps2.setPosition(-Common.PerXToCurrent(50.0F, ba), 0.0F);
        _ps2.start();
        _fireworks[0].Initialize(ba);
        _fireworks[0].Load("particles/celeb3.p", "particles");
        _fireworks[0].scaleEffect((float) (Common.PerXToCurrent(5.0F, ba) / 32.0));
        // Only the left firework has its emitter angle changed; the emitter is looked up by its
        // name in the effect file.
        _fireworks[0].findEmitter("Untitled").getAngle().setHighMax(60.0F);
        _fireworks[0].flipY();
        _ps.AddEffect(_fireworks[0].getParticleEffect());
        _fireworks[1].Initialize(ba);
        _fireworks[1].Load("particles/celeb3.p", "particles");
        _fireworks[1].scaleEffect((float) (Common.PerXToCurrent(5.0F, ba) / 32.0));
        _fireworks[1].flipY();
        _ps.AddEffect(_fireworks[1].getParticleEffect());
        // The fireworks sit at mid-height on the left and right edges and run when the level is
        // solved.
        _fireworks[0].setPosition(0.0F, Common.PerYToCurrent(50.0F, ba));
        _fireworks[1].setPosition(Common.PerXToCurrent(100.0F, ba), Common.PerYToCurrent(50.0F, ba));
        _ps.StartRegularDraw(ba, 0);
        return "";
    }

    // point test with a small tolerance around the region
    public boolean _isinregion(int _x, int _y, CanvasWrapper.RectWrapper _r) throws Exception {
        // The tolerance is 2% of the screen width on all four sides, including top and bottom. On
        // a 1080-pixel screen the box grows by about 21 pixels each way, and the boundaries count
        // as inside.
        return _x >= _r.getLeft() - Common.PerXToCurrent(2.0F, ba)
                && _x <= _r.getRight() + Common.PerXToCurrent(2.0F, ba)
                && _y >= _r.getTop() - Common.PerXToCurrent(2.0F, ba)
                && _y <= _r.getBottom() + Common.PerXToCurrent(2.0F, ba);
    }

    /**
     * Adds or clears the window's keep-screen-on flag through reflection on the current activity's
     * Window.
     */
    public String _setkeepscreenon(boolean _keep) throws Exception {
        Reflection _r = null;
        _r = new Reflection();
        _r.Target = (Object) (_r.GetActivity(ba));
        _r.Target = _r.RunMethod("getWindow");
        if (_keep) {
            _r.RunMethod2("addFlags", BA.NumberToString(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON), "java.lang.int");
        } else {
            _r.RunMethod2("clearFlags", BA.NumberToString(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON), "java.lang.int");
        }
        return "";
    }

    /**
     * Blocks input with the cover and a spinner, shows a toast and requests a rewarded ad.
     * _rewardad_receivead and _rewardad_failedtoreceivead take the cover down again.
     */
    public String _load_video_ad() throws Exception {
        _protection_pnl.BringToFront();
        _protection_pnl.setVisible(true);
        _progressbar1.BringToFront();
        _progressbar1.setVisible(true);
        Common.ToastMessageShow(BA.ObjectToCharSequence("Loading Video, Please wait"), true);
        _loading_video = true;
        _load_videoad();
        return "";
    }

    /**
     * Passes this page with the prefix "rewardAd", which matches the _rewardad_* handlers below.
     */
    public String _load_videoad() throws Exception {
        if (_usetestads) {
            _ads._loadrewardedad("ca-app-pub-3940256099942544/5224354917", this, "rewardAd");
        } else {
            _ads._loadrewardedad(_rewd_id, this, "rewardAd");
        }
        return "";
    }

    /**
     * Requests an interstitial only when none is ready, so a loaded ad is not replaced; New_Level
     * shows it later.
     */
    public String _loadinterstitial() throws Exception {
        if (_iad.IsInitialized() && Common.Not(_iad.getReady())) {
            _iad.LoadAd(ba);
        }
        return "";
    }

    public void _new_level() throws Exception {
        new ResumableSub_New_Level(this).resume(ba, null);
    }

    public void _pause_btn_click() throws Exception {
        new ResumableSub_Pause_btn_Click(this).resume(ba, null);
    }

    /**
     * Maps a sound name to its loaded SoundPool id and plays it once: full volume on both
     * channels, priority 0, no loop and normal rate. Nothing plays when effects are off.
     * "levelsolved" uses the pkgclear sound, and a name not in the list leaves the id at 0.
     */
    public String _playsound(String _type) throws Exception {
        if (_sfx_on == __c.False) {
            return "";
        }
        int _tmp_id = 0;
        switch (BA.switchObjectToInt(_type, "click", "truedrop", "hitdown", "complete", "falsedrop", "levelsolved", "selectCell", "unlock", "gothint", "negative", "loose", "newlevel")) {
            case 0: {
                _tmp_id = _click_id;
                break;
            }
            case 1: {
                _tmp_id = _truedrp_id;
                break;
            }
            case 2: {
                _tmp_id = _hitdown_id;
                break;
            }
            case 3: {
                _tmp_id = _complete_id;
                break;
            }
            case 4: {
                _tmp_id = _falsedrp_id;
                break;
            }
            case 5: {
                _tmp_id = _pkgclear_id;
                break;
            }
            case 6: {
                _tmp_id = _selectcell_id;
                break;
            }
            case 7: {
                _tmp_id = _unlock_id;
                break;
            }
            case 8: {
                _tmp_id = _gothint_id;
                break;
            }
            case 9: {
                _tmp_id = _negative_id;
                break;
            }
            case 10: {
                _tmp_id = _loose_id;
                break;
            }
            case 11: {
                _tmp_id = _newlevel_id;
                break;
            }
        }
        _audio.Play(_tmp_id, (float) (1), (float) (1), (int) (0), (int) (0), (float) (1));
        return "";
    }

    /**
     * Builds the heads-up controls on the play panel. The level label sits at the top centre, the
     * square restart and pause buttons (10% of the width) sit in the top corners, and the undo
     * button with its count badge sits at 80% of the height.
     */
    public String _createcontrols() throws Exception {
        _top_panel.Initialize(ba, "");
        _level_lbl.Initialize(ba, "");
        _level_lbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _level_lbl.setTextColor(Color.DKGRAY);
        _level_lbl.setText(BA.ObjectToCharSequence("Level-1000"));
        _level_lbl.setGravity(Gravity.CENTER);
        _play_panel.AddView(_level_lbl.getObject(), Common.PerXToCurrent(20.0F, ba), Common.DipToCurrent(5),
                Common.PerXToCurrent(60.0F, ba), Common.PerYToCurrent(7.0F, ba));
        // The label is fitted to 60% of its height and 80% of its width, and _fitlabeltext keeps
        // text within 60% and 90% of those. The text therefore uses at most 36% of the label
        // height and 72% of its width.
        _fitlabeltext(_level_lbl, (int) (_level_lbl.getHeight() * 0.6), (int) (_level_lbl.getWidth() * 0.8), false, false);
        _restart_btn.Initialize(ba, "Restart_btn");
        _hint_btn.Initialize(ba, "Hint_btn");
        _pause_btn.Initialize(ba, "Pause_btn");
        _undo_btn.Initialize(ba, "undo_btn");
        _play_panel.AddView(_restart_btn.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(20),
                Common.PerXToCurrent(10.0F, ba), Common.PerXToCurrent(10.0F, ba));
        _play_panel.AddView(_pause_btn.getObject(), Common.PerXToCurrent(90.0F, ba) - Common.DipToCurrent(10),
                Common.DipToCurrent(20), Common.PerXToCurrent(10.0F, ba), Common.PerXToCurrent(10.0F, ba));
        _play_panel.AddView(_undo_btn.getObject(), Common.DipToCurrent(10), Common.PerYToCurrent(80.0F, ba),
                Common.PerXToCurrent(10.0F, ba), Common.PerXToCurrent(10.0F, ba));
        _pause_btn.SetBackgroundImageNew(Common.LoadBitmapResize(File.getDirAssets(), "settings.png",
                _pause_btn.getWidth(), _pause_btn.getHeight(), true).getObject());
        _restart_btn.SetBackgroundImageNew(Common.LoadBitmapResize(File.getDirAssets(), "restart.png",
                _restart_btn.getWidth(), _restart_btn.getHeight(), true).getObject());
        _undo_btn.SetBackgroundImageNew(Common.LoadBitmapResize(File.getDirAssets(), "undo.png", _undo_btn.getWidth(),
                _undo_btn.getHeight(), true).getObject());
        _undocount_lbl.Initialize(ba, "");
        _undocount_lbl.setTypeface(_undofont.getObject());
        _undocount_lbl.setGravity(Gravity.CENTER);
        // The badge is a square half the button's width, with its left edge two thirds of the way
        // across the button and its top aligned with the button's top.
        _play_panel.AddView(_undocount_lbl.getObject(), (int) (_undo_btn.getLeft() + _undo_btn.getWidth() / 1.5),
                _undo_btn.getTop(), (int) (_undo_btn.getWidth() / 2.0), (int) (_undo_btn.getWidth() / 2.0));
        _undocount_lbl.setTextColor(Color.WHITE);
        _undocount_lbl.setText(BA.ObjectToCharSequence("99"));
        ColorDrawable _badge = new ColorDrawable();
        // A corner radius equal to the label's height rounds the badge fully.
        _badge.Initialize(-976101, _undocount_lbl.getHeight());
        _undocount_lbl.setBackground(_badge.getObject());
        // The font is sized for the two-digit text "99" so that any count of up to two digits
        // fits; the real count then replaces it.
        _fitlabeltext(_undocount_lbl, (int) (_undocount_lbl.getHeight() * 0.8), _undocount_lbl.getWidth(), false, false);
        _undocount_lbl.setText(BA.ObjectToCharSequence(Integer.valueOf(_undocount)));
        return "";
    }

    // restores the z-order: back halves, rod, front halves, effects on top
    public String _rearrangetube(_tube _t) throws Exception {
        // Back halves are raised first so the rod panel covers them, then the front halves go over
        // the rod, so hoops look threaded on it. The particle view is raised last to stay above
        // everything.
        int _last = _t.pieces.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            ((puzzle) _t.pieces.Get(_i))._backpanel.BringToFront();
        }
        _pnl[_t.index].BringToFront();
        _last = _t.pieces.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            ((puzzle) _t.pieces.Get(_i))._frontpanel.BringToFront();
        }
        _ps.BringToFront();
        return "";
    }

    /**
     * Takes the top hoop off _selectedtube by zeroing the highest non-zero slot and removing the
     * last list entry. Example: [1, 2, 2, 0] becomes [1, 2, 0, 0]. Slots and the pieces list must
     * stay in step, with list order matching slot order from bottom to top, and this must run
     * while _selectedtube still names the source tube.
     */
    public String _removetoppiece() throws Exception {
        for (int _i = _selectedtube.colours.length - 1; _i >= 0; _i--) {
            if (_selectedtube.colours[_i] != 0) {
                _selectedtube.colours[_i] = 0;
                break;
            }
        }
        _selectedtube.pieces.RemoveAt(_selectedtube.pieces.getSize() - 1);
        return "";
    }

    /**
     * Starts the restart sequence and returns at its first wait.
     */
    public void _restart_btn_click() throws Exception {
        new ResumableSub_Restart_btn_Click(this).resume(ba, null);
    }

    /**
     * Keeps the screen on and raises the "NewLvl" event with an empty map.
     */
    public String _restartcurrentlevel() throws Exception {
        _setkeepscreenon(true);
        utils._raisehoopstackevent(ba, "NewLvl", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) null));
        return "";
    }

    /**
     * Hides the cover and spinner shown by _load_video_ad and clears _loading_video, so the page
     * can be closed again.
     */
    public String _rewardad_failedtoreceivead(String _errorcode) throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Failed To Receive Vidoe, Check Internet"), true);
        if (_progressbar1.IsInitialized()) {
            _progressbar1.setVisible(false);
        }
        if (_protection_pnl.IsInitialized()) {
            _protection_pnl.setVisible(false);
        }
        _loading_video = false;
        return "";
    }

    /**
     * When a video arrives, the cover comes down, and the ad is shown at once if the helper
     * reports it ready.
     */
    public String _rewardad_receivead() throws Exception {
        if (_progressbar1.IsInitialized()) {
            _progressbar1.setVisible(false);
        }
        if (_protection_pnl.IsInitialized()) {
            _protection_pnl.setVisible(false);
        }
        _loading_video = false;
        _showrewardedad();
        return "";
    }

    /**
     * Adds 2 undo credits, updates the badge, saves the count and raises a "Rewrd" event. A reward
     * that arrives before startup finishes is ignored.
     */
    public String _rewardad_rewarded(Object _item) throws Exception {
        if (_gameready) {
            _undocount += 2;
            _undocount_lbl.setText(BA.ObjectToCharSequence(Integer.valueOf(_undocount)));
            _playsound("gothint");
            Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(2) + " undo added"), true);
            _savingsstore._put("undocount", _undocount);
            utils._raisehoopstackevent(ba, "Rewrd", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) null));
        }
        return "";
    }

    // picks the top piece of the tube at the given point
    public String _selectpieceat(int _x, int _y) throws Exception {
        // The first tube whose widened region holds the point and that has hoops is chosen, and
        // its top hoop is the last list entry. On a miss only _selected is cleared; _selectedtube
        // keeps its old value.
        int _limit = _stackgrid.Tubes.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            if (_isinregion(_x, _y, _t.region) && _t.pieces.getSize() > 0) {
                _selected = (puzzle) _t.pieces.Get(_t.pieces.getSize() - 1);
                _selectedtube = _t;
                return "";
            }
        }
        _selected = null;
        return "";
    }

    /**
     * Sets up a dithered paint for bitmap drawing and the identity mapping 0..7 from colour code
     * minus one to hoop image.
     */
    public String _initializepaint() throws Exception {
        _paint.Initialize();
        _paint.SetDither(true);
        _index_lst.Initialize();
        for (int _i = 0; _i <= 7; _i++) {
            _index_lst.Add(_i);
        }
        return "";
    }

    /**
     * Sizes and places the tube regions. utils._getlayoutdimensions gives the tubes per row. Tube
     * width is the screen width divided by the first row's count plus one, capped at 16% of the
     * width. Each slot adds FloorHeight (24% of the tube width) on top of 76% of the tube width.
     * Example: tWidth 160 with 4 slots gives FloorHeight 38 and tHeight int(121.6 + 152) = 273.
     * Each region is centred on its point, so _layoutpiececoordinates must yield at least one
     * point per tube.
     */
    public String _layouttubes() throws Exception {
        int _count = _stackgrid.Tubes.getSize();
        int[] _rows = utils._getlayoutdimensions(ba, _count);
        _stackgrid.tWidth = (int) Common.Min(Common.PerXToCurrent(100.0F, ba) / (double) (_rows[0] + 1),
                Common.PerXToCurrent(16.0F, ba));
        _stackgrid.FloorHeight = (int) (_stackgrid.tWidth * 0.24);
        _stackgrid.tHeight = (int) (_stackgrid.tWidth * 0.76 + _stackgrid.FloorHeight * _stackgrid.maxColors);
        List _coords = _layoutpiececoordinates(_rows, _stackgrid.tHeight);
        int _last = _count - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _tube _t = (_tube) _stackgrid.Tubes.Get(_i);
            _point _p = (_point) _coords.Get(_i);
            _t.region.Initialize((int) (_p.x - _stackgrid.tWidth / 2.0), (int) (_p.y - _stackgrid.tHeight / 2.0), 1, 1);
            _t.region.setWidth(_stackgrid.tWidth);
            _t.region.setHeight(_stackgrid.tHeight);
        }
        return "";
    }

    /**
     * Shows the rate prompt on odd launch counts from 3 (3, 5, 7, …) when the player has not
     * rated, is past level index 5 and has not seen it yet in this run.
     */
    public String _checkrateprompt() throws Exception {
        int _count = _usedcount;
        if (_count > 2 && _count % 2 == 1 && Common.Not(_notif_shown) && Common.Not(_ratedflag)
                && _currentlevel > 5) {
            _popup._showrateprompt();
            _notif_shown = true;
        }
        return "";
    }

    /**
     * Shows the rewarded ad only if the helper reports it ready; otherwise nothing happens.
     */
    public String _showrewardedad() throws Exception {
        if (_ads._isrewardedadready()) {
            _ads._showrewardedad();
        }
        return "";
    }

    /**
     * Every event is consumed. A piece is moved either by dragging and releasing over a tube, or,
     * when it stays lifted after release, by a second touch-down where it should go.
     */
    public boolean _touchpad_touch(Object _viewtag, int _action, float _x, float _y, Object _motionevent) throws Exception {
        // After the level is solved, the board ignores input until New_Level clears
        // _missionsolved.
        if (_missionsolved) {
            return true;
        }
        if (_action == MotionEvent.ACTION_DOWN) {
            // _lock_click stays set from touch-down to touch-up, so the button handlers give up
            // during a gesture.
            _lock_click = true;
            // A hoop that is already lifted is placed by this touch-down at the touch point, and
            // the lock is released at once.
            if (_selected != null && _selected._lifted) {
                _droppieceat((int) _x, (int) _y);
                _lock_click = false;
                return true;
            }
            _selectpieceat((int) _x, (int) _y);
            if (_selected == null) {
                return true;
            }
            // Hoops in a completed tube can't be picked up.
            if (_selectedtube.solved) {
                _selected = null;
                return true;
            }
            _selected._on_touchdown(_x, _y);
            _playsound("click");
        }
        if (_action == MotionEvent.ACTION_MOVE) {
            if (_selected == null) {
                return true;
            }
            // When the hoop's own move handler returns false, nothing more is done for this move
            // event.
            if (!_selected._on_touchmove(_x, _y)) {
                return true;
            }
        }
        if (_action == MotionEvent.ACTION_UP) {
            _lock_click = false;
            if (_selected == null) {
                return true;
            }
            // A hoop that is still lifted after touch-up stays where it is and waits for the
            // placing touch.
            if (_selected._lifted) {
                return true;
            }
            // The hoop's own touch-up handler runs first, then _droppiece judges the drop from the
            // hoop's panel position.
            _selected._on_touchup();
            _droppiece();
        }
        return true;
    }

    /** The cover over the board consumes every touch, so the board can't be played beneath it. */
    public boolean _protection_touch(Object _viewtag, int _action, float _x, float _y, Object _motionevent) throws Exception {
        return true;
    }

    /**
     * Undoes the newest recorded move by sending the hoop from its current tube (_activetube) back
     * to the tube it left (the move's Tube). The hoop is first animated over 50 ms to 20 dip above
     * its current tube's top, with the front half half a hoop lower, and then dropped into the
     * source tube's first empty slot. One credit is spent and saved; at zero or below, the badge
     * shows "+".
     */
    public String _undolastmove() throws Exception {
        // Nothing happens when the history is empty or uninitialised. The history is cleared on
        // each new level and each completed tube, so undo can't reach back past those.
        if (!Common.Not(_undohistory.IsInitialized()) && _undohistory.getSize() != 0) {
            _move _m = (_move) _undohistory.Get(_undohistory.getSize() - 1);
            _selected = _m.Piece;
            _selectedtube = _m.Tube;
            int _slot = _firstemptyslot(_selectedtube);
            _selected._backpanel.SetLayoutAnimated(50,
                    _selected._backpanel.getLeft(),
                    _selected._activetube.region.getTop() - Common.DipToCurrent(20),
                    _selected._backpanel.getWidth(),
                    _selected._backpanel.getHeight());
            _selected._frontpanel.SetLayoutAnimated(50, _selected._frontpanel.getLeft(),
                    (int) (_selected._activetube.region.getTop() - Common.DipToCurrent(20) + _selected._pieceheight / 2.0),
                    _selected._frontpanel.getWidth(),
                    _selected._frontpanel.getHeight());
            _selectedtube.colours[_slot] = _selected._colour;
            _selectedtube.pieces.Add(_selected);
            // Clears the top slot of the tube the hoop is leaving, the same way _removetoppiece
            // does for the source of a drop.
            for (int _i = _selected._activetube.colours.length - 1; _i >= 0; _i--) {
                if (_selected._activetube.colours[_i] != 0) {
                    _selected._activetube.colours[_i] = 0;
                    break;
                }
            }
            _selected._activetube.pieces.RemoveAt(_selected._activetube.pieces.getSize() - 1);
            // _activetube is switched only after that tube has been emptied, because the two steps
            // above read it.
            _selected._activetube = _selectedtube;
            _selected._droptoslot(_slot);
            // The used record is dropped, so the next undo reaches the move before it.
            _undohistory.RemoveAt(_undohistory.getSize() - 1);
            _undocount--;
            _undocount_lbl.setText(BA.ObjectToCharSequence(Integer.valueOf(_undocount)));
            if (_undocount <= 0) {
                _undocount_lbl.setText(BA.ObjectToCharSequence("+"));
            }
            _savingsstore._put("undocount", _undocount);
            return "";
        }
        return "";
    }

    public void _undo_btn_click() throws Exception {
        new ResumableSub_undo_btn_Click(this).resume(ba, null);
    }

    /**
     * Entry point for calls by name from other modules. Only the four listed subs are dispatched,
     * matched by their upper-case names; any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        if (BA.fastSubCompare(_sub, "LOAD_VIDEO_AD")) {
            return _load_video_ad();
        }
        if (BA.fastSubCompare(_sub, "PLAYSOUND")) {
            return _playsound((String) _args[0]);
        }
        if (BA.fastSubCompare(_sub, "REARRANGETUBE")) {
            return _rearrangetube((_tube) _args[0]);
        }
        if (BA.fastSubCompare(_sub, "RESTARTCURRENTLEVEL")) {
            return _restartcurrentlevel();
        }
        return BA.SubDelegator.SubNotFound;
    }

    public void _complete(boolean _success) throws Exception {}

    public String _hint_btn_click() throws Exception {
        return "";
    }

    public void _iad_adclosed() throws Exception {}

    public String _iad_failedtoreceivead(String _errorcode) throws Exception {
        return "";
    }

    public void _mobileads_ready() throws Exception {}

    public String _newgame_click() throws Exception {
        return "";
    }

    public String _nextlevel_click() throws Exception {
        return "";
    }

    public String _save_level() throws Exception {
        return "";
    }

    public String _prepareboard() throws Exception {
        return "";
    }

    public String _preparehud() throws Exception {
        return "";
    }

    /**
     * Runs the undo button as a resumable state machine: each return leaves resume, and after a
     * Sleep the framework calls resume again from the saved state. Clicks are dropped within 200
     * ms of the last click, while a finger is down or once the level is solved. After a 100 ms
     * click animation, the undo itself runs, or the offer popup opens when no credits are left.
     */
    public static class ResumableSub_undo_btn_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_undo_btn_Click(b4xmainpage parent) {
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
                        continue;
                    case 1:
                        state = 6;
                        // A tap 150 ms after the last button click is dropped, while one 250 ms
                        // after it goes on.
                        if (DateTime.getNow() - parent._last_click < 200L) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (parent._lock_click) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        return;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (parent._missionsolved) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        return;
                    case 18:
                        {
                            state = 19;
                            parent._last_click = DateTime.getNow();
                            ConcreteViewWrapper _btn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                    (View) parent._undo_btn.getObject());
                            utils._animateclick(ba, _btn, Common.PerXToCurrent(4.0F, ba), true);
                            // The click animation plays during this 100 ms pause; resuming goes
                            // through state 28 to state 19.
                            Common.Sleep(ba, this, 100);
                            state = 28;
                            return;
                        }
                    case 19:
                        state = 22;
                        // With a hoop held up for tap-to-place, the undo tap only puts the hoop
                        // back and spends no credit.
                        if (parent._selected != null && parent._selected._lifted) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        parent._selected._returntoplace();
                        parent._selected._lifted = false;
                        parent._selected = null;
                        return;
                    case 22:
                        state = 27;
                        // When there are no credits left, the undo offer popup opens instead of
                        // undoing.
                        if (parent._undocount <= 0) {
                            state = 24;
                            continue;
                        }
                        state = 26;
                        continue;
                    case 24:
                        state = 27;
                        parent._popup._showundooffer();
                        continue;
                    case 26:
                        state = 27;
                        parent._undolastmove();
                        continue;
                    case 27:
                        state = -1;
                        continue;
                    case 28:
                        state = 19;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Uses the same guards as undo, with a 500 ms gap. After the click animation the level is
     * cleared and rebuilt from its string, and a "RestartLvl" event with the level number is
     * raised.
     */
    public static class ResumableSub_Restart_btn_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_Restart_btn_Click(b4xmainpage parent) {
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
                        continue;
                    case 1:
                        state = 6;
                        if (DateTime.getNow() - parent._last_click < 500L) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (parent._lock_click) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        return;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (parent._missionsolved) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        return;
                    case 18:
                        {
                            state = -1;
                            // The touch pad is hidden for the click pause and the rebuild, and
                            // shown again once New_Level has returned.
                            parent._touch_pad.setVisible(false);
                            parent._last_click = DateTime.getNow();
                            ConcreteViewWrapper _btn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                    (View) parent._restart_btn.getObject());
                            utils._animateclick(ba, _btn, Common.PerXToCurrent(4.0F, ba), false);
                            Common.Sleep(ba, this, 100);
                            state = 19;
                            return;
                        }
                    case 19:
                        state = -1;
                        parent._clearlevel();
                        parent._new_level();
                        parent._touch_pad.setVisible(true);
                        utils._raisehoopstackevent(ba, "RestartLvl",
                                Common.createMap(new Object[]{"Level_No", parent._currentlevel}));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Uses the same guards and 500 ms gap as restart; after the click animation the pause menu
     * popup opens.
     */
    public static class ResumableSub_Pause_btn_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_Pause_btn_Click(b4xmainpage parent) {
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
                        continue;
                    case 1:
                        state = 6;
                        if (DateTime.getNow() - parent._last_click < 500L) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        return;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (parent._lock_click) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        return;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (parent._missionsolved) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        return;
                    case 18:
                        {
                            state = -1;
                            parent._last_click = DateTime.getNow();
                            ConcreteViewWrapper _btn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                    (View) parent._pause_btn.getObject());
                            utils._animateclick(ba, _btn, Common.PerXToCurrent(4.0F, ba), false);
                            Common.Sleep(ba, this, 100);
                            state = 19;
                            return;
                        }
                    case 19:
                        state = -1;
                        parent._popup._showpausemenu();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the level at _currentlevel as a state machine. It may first show an interstitial and
     * wait for it to close. It then hides the play panel, parses and lays out the level, creates
     * one hoop view per filled slot, draws each tube and fades the panel in over one second. The
     * loop counters and limits are fields because resume is left and re-entered.
     */
    public static class ResumableSub_New_Level extends BA.ResumableSub {
        int limit15;
        int limit18;
        int step15;
        int step18;
        int _t = 0;
        _tube _tube = null;
        int _c = 0;
        int _clr = 0;
        puzzle _pzl = null;
        b4xmainpage parent;

        public ResumableSub_New_Level(b4xmainpage parent) {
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
                        continue;
                    case 1:
                        state = 22;
                        // show an interstitial when one is ready and enough time has passed
                        if (parent._iad.IsInitialized() && parent._iad.getReady()) {
                            // With _gaptoshow at 70 seconds, an ad that is ready 30 seconds after
                            // the last one is kept for a later level.
                            if (DateTime.getNow() - parent._levelopentime >= parent._gaptoshow) {
                                state = 3;
                            }
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The cover and spinner block the board while the ad is showing.
                        parent._protection_pnl.setVisible(true);
                        continue;
                    case 4:
                        state = 9;
                        if (parent._progressbar1.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 9;
                        parent._progressbar1.setVisible(true);
                        continue;
                    case 9:
                        state = 10;
                        parent._iad.Show(ba);
                        // Suspends until the interstitial raises its AdClosed event; state 55
                        // leads back to state 10, which removes the cover.
                        Common.WaitFor("iad_adclosed", ba, this, null);
                        state = 55;
                        return;
                    case 10:
                        state = 15;
                        if (parent._protection_pnl.IsInitialized()) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        parent._protection_pnl.setVisible(false);
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 21;
                        if (parent._progressbar1.IsInitialized()) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 21;
                        parent._progressbar1.setVisible(false);
                        continue;
                    case 21:
                        state = 22;
                        // The gap starts again only when an ad was shown.
                        parent._levelopentime = DateTime.getNow();
                        continue;
                    case 22:
                        state = 23;
                        parent._play_panel.setVisible(false);
                        continue;
                    case 23:
                        state = 28;
                        // Past the last level, the game wraps back to the first: with 500 levels,
                        // index 500 becomes 0.
                        if (parent._currentlevel >= parent._levels_lst.getSize()) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 28;
                        parent._currentlevel = 0;
                        continue;
                    case 28:
                        state = 29;
                        parent._stackgrid = parent._parselevel2(BA.ObjectToString(parent._levels_lst.Get(parent._currentlevel)));
                        // The label shows a 1-based number, so index 0 reads "Level-1".
                        parent._level_lbl.setText(BA.ObjectToCharSequence("Level-"
                                + BA.NumberToString(parent._currentlevel + 1)));
                        parent._layouttubes();
                        continue;
                    case 29:
                        state = 42;
                        step15 = 1;
                        limit15 = parent._stackgrid.Tubes.getSize() - 1;
                        _t = 0;
                        state = 56;
                        continue;
                    case 31:
                        state = 32;
                        _tube = (_tube) parent._stackgrid.Tubes.Get(_t);
                        _tube.pieces.Initialize();
                        continue;
                    case 32:
                        state = 41;
                        step18 = 1;
                        limit18 = _tube.colours.length - 1;
                        _c = 0;
                        state = 58;
                        continue;
                    case 34:
                        state = 35;
                        _clr = _tube.colours[_c];
                        continue;
                    case 35:
                        state = 40;
                        // Empty slots get no hoop view.
                        if (_clr == 0) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 59;
                        continue;
                    case 40:
                        {
                            state = 59;
                            _pzl = new puzzle();
                            // The image index comes from _index_lst, so colour code 3 uses image
                            // _index_lst[2]. Colour codes must be 1..8 because the list has eight
                            // entries.
                            _pzl._initialize(ba, parent._play_panel, _clr,
                                    (int) BA.ObjectToNumber(parent._index_lst.Get(_clr - 1)),
                                    _tube);
                            _pzl._backpanel.setLeft(_tube.region.getLeft());
                            _pzl._frontpanel.setLeft(_tube.region.getLeft());
                            // Slot c sits c floors above the tube bottom. With region bottom 1200,
                            // hoop height 60, FloorHeight 38 and c = 2, the back half's top is
                            // 1200 − 60 − 76 = 1064, and the front half starts at 1094.
                            _pzl._backpanel.setTop(_tube.region.getBottom() - _pzl._pieceheight
                                    - parent._stackgrid.FloorHeight * _c);
                            _pzl._frontpanel.setTop((int) (_pzl._backpanel.getTop() + _pzl._pieceheight / 2.0));
                            _tube.pieces.Add(_pzl);
                            continue;
                        }
                    case 41:
                        state = 57;
                        // Once the tube's hoops exist, its plate and rod are drawn and the layers
                        // are ordered.
                        parent._drawtube(_tube);
                        parent._rearrangetube(_tube);
                        continue;
                    case 42:
                        state = 43;
                        // A new level starts with no undo history and unsolved.
                        parent._undohistory.Initialize();
                        parent._missionsolved = false;
                        parent._play_panel.SetVisibleAnimated(1000, true);
                        continue;
                    case 43:
                        state = 48;
                        // Interstitials are preloaded only from level index 3 on.
                        if (parent._currentlevel > 2) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 48;
                        parent._loadinterstitial();
                        continue;
                    case 48:
                        state = 49;
                        continue;
                    case 49:
                        state = 54;
                        // Only FinishLevel sets _levelcleared, so the rate prompt never appears
                        // on the first level shown after launch.
                        if (parent._levelcleared) {
                            state = 51;
                        }
                        continue;
                    case 51:
                        state = 54;
                        parent._checkrateprompt();
                        continue;
                    case 54:
                        state = -1;
                        parent._setkeepscreenon(true);
                        continue;
                    case 55:
                        state = 10;
                        continue;
                    case 56:
                        state = 42;
                        if (step15 > 0 && _t <= limit15 || step15 < 0 && _t >= limit15) {
                            state = 31;
                        }
                        continue;
                    case 57:
                        state = 56;
                        _t = _t + 0 + step15;
                        continue;
                    case 58:
                        state = 41;
                        if (step18 > 0 && _c <= limit18 || step18 < 0 && _c >= limit18) {
                            state = 34;
                        }
                        continue;
                    case 59:
                        state = 58;
                        _c = _c + 0 + step18;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Turns music and effects on by default and then overrides them from the stored "bgm_on" and
     * "sfx_on" values. It then creates the sound pool and loads the effects across several
     * resumes, and each Sleep(0) yields to the message loop between loads.
     */
    public static class ResumableSub_InitializeAudio extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_InitializeAudio(b4xmainpage parent) {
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
                        parent._bgm_on = true;
                        parent._sfx_on = true;
                        continue;
                    case 1:
                        state = 6;
                        if (parent._savingsstore._containskey("bgm_on")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._bgm_on = BA.ObjectToBoolean(parent._savingsstore._get("bgm_on"));
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (parent._savingsstore._containskey("sfx_on")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        parent._sfx_on = BA.ObjectToBoolean(parent._savingsstore._get("sfx_on"));
                        continue;
                    case 12:
                        state = -1;
                        // The pool plays at most 5 sounds at once. It exists before the first wait,
                        // as B4XPage_Created pauses its music stream right after starting this sub.
                        parent._audio.Initialize(5);
                        Common.Sleep(ba, this, 0);
                        state = 13;
                        return;
                    case 13:
                        state = -1;
                        parent._complete_id = parent._audio.Load(File.getDirAssets(), "eraseline.mp3");
                        Common.Sleep(ba, this, 0);
                        state = 14;
                        return;
                    case 14:
                        state = -1;
                        parent._click_id = parent._audio.Load(File.getDirAssets(), "click.ogg");
                        Common.Sleep(ba, this, 0);
                        state = 15;
                        return;
                    case 15:
                        state = -1;
                        parent._unlock_id = parent._audio.Load(File.getDirAssets(), "unlock.ogg");
                        parent._gothint_id = parent._audio.Load(File.getDirAssets(), "gothint.ogg");
                        Common.Sleep(ba, this, 0);
                        state = 16;
                        return;
                    case 16:
                        state = -1;
                        parent._hitdown_id = parent._audio.Load(File.getDirAssets(), "hit.ogg");
                        parent._falsedrp_id = parent._audio.Load(File.getDirAssets(), "falsedrop.ogg");
                        parent._truedrp_id = parent._audio.Load(File.getDirAssets(), "truedrop.ogg");
                        parent._pkgclear_id = parent._audio.Load(File.getDirAssets(), "pkgclear.ogg");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts services and stores. Analytics starts only when Play Services are available. On first
     * run the "levels" file is copied from the assets into internal storage, then checked every
     * 100 ms until it exists. Both key-value stores open, settings load and the ads helper starts.
     * Consent is requested and its form shown when needed, and the banner and interstitial are
     * created only after Mobile Ads reports ready.
     */
    public static class ResumableSub_Initialize2 extends BA.ResumableSub {
        boolean _success = false;
        AdViewWrapper.MobileAdsWrapper _mobilads = null;
        b4xmainpage parent;

        public ResumableSub_Initialize2(b4xmainpage parent) {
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
                        continue;
                    case 1:
                        state = 6;
                        if (parent._analytics.getIsGooglePlayServicesAvailable()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._analytics.Initialize();
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 14;
                        // The copy happens only when the internal "levels" file is absent, so an
                        // existing file is kept.
                        if (!File.Exists(File.getDirInternal(), "levels")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        File.Copy(File.getDirAssets(), "levels", File.getDirInternal(), "levels");
                        continue;
                    case 10:
                        state = 13;
                        if (!File.Exists(File.getDirInternal(), "levels")) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        // After each 100 ms wait, the flow goes through state 25 back to state 10
                        // to check again.
                        state = 10;
                        Common.Sleep(ba, this, 100);
                        state = 25;
                        return;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        parent._levelstore._initialize(ba, File.getDirInternal(), "levels");
                        parent._savingsstore._initialize(ba, File.getDirInternal(), "savings");
                        parent._loadsettings();
                        parent._ads._initialize(ba);
                        continue;
                    case 15:
                        state = 18;
                        // Consent information is refreshed only while its state is UNKNOWN or
                        // REQUIRED; any other state goes straight to state 18.
                        if (!parent._ads._getconsentstate().equals("UNKNOWN")
                                && !parent._ads._getconsentstate().equals("REQUIRED")) {
                            continue;
                        }
                        state = 17;
                        continue;
                    case 17:
                        state = 18;
                        Common.WaitFor("complete", ba, this, parent._ads._requestconsentinformation(false));
                        state = 26;
                        return;
                    case 18:
                        state = 21;
                        if (parent._ads._getconsentstate().equals("REQUIRED")
                                && parent._ads._isconsentformavailable()) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 21;
                        Common.WaitFor("complete", ba, this, parent._ads._showconsentform());
                        state = 27;
                        return;
                    case 21:
                        state = 24;
                        // Without permission to request ads, Mobile Ads is never started, and no
                        // banner or interstitial is created.
                        if (parent._ads._canrequestads()) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        _mobilads = new AdViewWrapper.MobileAdsWrapper();
                        Common.WaitFor("mobileads_ready", ba, this, _mobilads.Initialize(ba));
                        state = 28;
                        return;
                    case 24:
                        state = -1;
                        continue;
                    case 25:
                        state = 10;
                        continue;
                    case 26:
                        state = 18;
                        _success = (Boolean) result[0];
                        continue;
                    case 27:
                        state = 21;
                        _success = (Boolean) result[0];
                        continue;
                    case 28:
                        state = 24;
                        parent._initializeads();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Runs after a solved level. It waits 4 seconds for the fireworks, clears the board, advances
     * and saves the level index, reshuffles the colour-to-image mapping, marks a cleared level,
     * builds the next level and raises "ClearLvl" with the new number. The saved index may pass
     * the end of the list, and New_Level then wraps it to 0.
     */
    public static class ResumableSub_FinishLevel extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_FinishLevel(b4xmainpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        Common.Sleep(ba, this, 4000);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._clearlevel();
                        parent._currentlevel++;
                        parent._savingsstore._put("currentlevel", parent._currentlevel);
                        // Shuffling gives each colour a new hoop image on the next level.
                        utils._shufflelist(ba, parent._index_lst);
                        parent._levelcleared = true;
                        parent._new_level();
                        utils._raisehoopstackevent(ba, "ClearLvl",
                                Common.createMap(new Object[]{"Level_No", parent._currentlevel}));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows a yes/no popup and waits for its "complete" result; state 5 stores the result and
     * state 1 reads it. A yes hides the play panel.
     */
    public static class ResumableSub_exit_level extends BA.ResumableSub {
        Common.ResumableSubWrapper _rs = null;
        boolean _res = false;
        b4xmainpage parent;

        public ResumableSub_exit_level(b4xmainpage parent) {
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
                        parent._popup._showconfirm("Do you want to exit?", "CONFIRM");
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._popup._waitforresult();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_res) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._play_panel.setVisible(false);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _res = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Uses the same confirmation flow, but a yes closes this page through b4xpages.
     */
    public static class ResumableSub_exit_activity extends BA.ResumableSub {
        Common.ResumableSubWrapper _rs = null;
        boolean _res = false;
        b4xmainpage parent;

        public ResumableSub_exit_activity(b4xmainpage parent) {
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
                        parent._popup._showconfirm("Do you want to exit?", "CONFIRM");
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._popup._waitforresult();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_res) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        b4xpages._closepage(ba, parent);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _res = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the page in a fixed order across resumes. After a 10 ms pause, the logo view is
     * hidden and the play panel and its canvas are added (state 11). Next come the 15 tube panels,
     * then the spinner, generator, audio, popup, touch-blocking cover, 15-second awake timer,
     * level list, paint, effects, touch pad and controls (state 4). The touch pad is added after
     * the tube panels and the particle view. After 2 more seconds the logo panel is hidden, the
     * first level is built and _gameready is set.
     */
    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        int limit10;
        int step10;
        int _i = 0;
        Reflection _r = null;
        Reflection _r2 = null;
        b4xmainpage parent;
        B4XViewWrapper _root1;

        public ResumableSub_B4XPage_Created(b4xmainpage parent, B4XViewWrapper _root1) {
            this.parent = parent;
            this._root1 = _root1;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._rootview = _root1;
                        Common.Sleep(ba, this, 10);
                        state = 11;
                        return;
                    case 1:
                        state = 4;
                        step10 = 1;
                        // Tube panels start at 1 × 1 at the origin; _drawtube later moves each one
                        // onto its tube.
                        limit10 = parent._pnl.length - 1;
                        _i = 0;
                        state = 12;
                        continue;
                    case 3:
                        state = 13;
                        parent._pnl[_i].Initialize(ba, "");
                        parent._play_panel.AddView(parent._pnl[_i].getObject(), 0, 0, 1, 1);
                        continue;
                    case 4:
                        {
                            state = 5;
                            parent._progressbar1.Initialize(ba, "");
                            parent._progressbar1.setIndeterminate(true);
                            parent._progressbar1.setVisible(false);
                            parent._rootview.AddView(parent._progressbar1.getObject(), Common.PerXToCurrent(40.0F, ba),
                                    Common.PerYToCurrent(60.0F, ba), Common.PerXToCurrent(20.0F, ba),
                                    Common.PerXToCurrent(20.0F, ba));
                            parent._generator.Initialize(utils._getcontext(ba));
                            parent._initializeaudio();
                            parent._popup._initialize(ba,
                                    (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(),
                                    (BALayout) parent._rootview.getObject()));
                            parent._protection_pnl.Initialize(ba, "");
                            parent._rootview.AddView(parent._protection_pnl.getObject(), 0, 0,
                                    Common.PerXToCurrent(100.0F, ba), Common.PerYToCurrent(100.0F, ba));
                            parent._protection_pnl.setVisible(false);
                            _r = new Reflection();
                            _r.Target = parent._protection_pnl.getObject();
                            _r.SetOnTouchListener(ba, "protection_Touch");
                            parent._awake_timer.Initialize(ba, "awake", 15000L);
                            parent._awake_timer.setEnabled(true);
                            // The "levels" entry of the level store is taken as the list of level
                            // strings.
                            parent._levels_lst = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) parent._levelstore._get("levels"));
                            parent._initializepaint();
                            parent._initializeeffects();
                            parent._touch_pad.Initialize(ba, "");
                            parent._play_panel.AddView(parent._touch_pad.getObject(), 0, 0,
                                    Common.PerXToCurrent(100.0F, ba), Common.PerYToCurrent(100.0F, ba));
                            _r = new Reflection();
                            _r.Target = parent._touch_pad.getObject();
                            _r.SetOnTouchListener(ba, "TouchPad_Touch");
                            parent._prepareboard();
                            parent._preparehud();
                            parent._createcontrols();
                            parent._loadtubeimages();
                            continue;
                        }
                    case 5:
                        state = 10;
                        if (Common.Not(parent._bgm_on)) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 10;
                        parent._audio.Pause(parent._bkgrnd_id);
                        continue;
                    case 10:
                        state = -1;
                        _r2 = new Reflection();
                        _r2.Target = _r2.GetActivity(ba);
                        // The hardware volume keys then adjust the media stream.
                        _r2.RunMethod2("setVolumeControlStream", BA.NumberToString(AudioManager.STREAM_MUSIC), "java.lang.int");
                        parent._setkeepscreenon(true);
                        Common.Sleep(ba, this, 2000);
                        state = 14;
                        return;
                    case 11:
                        state = 1;
                        Common.CallSubNew(ba, main.getObject(), "hideLogoView");
                        parent._gameready = false;
                        parent._play_panel.Initialize(ba, "");
                        parent._rootview.AddView(parent._play_panel.getObject(), Common.PerXToCurrent(0.0F, ba), 0,
                                Common.PerXToCurrent(100.0F, ba), Common.PerYToCurrent(100.0F, ba));
                        parent._play_panel.setVisible(false);
                        parent._c.Initialize(parent._play_panel.getObject());
                        // Bitmap filtering smooths the scaled plate images drawn on this canvas.
                        utils._setcanvasdrawflags(ba, parent._c, Paint.FILTER_BITMAP_FLAG);
                        continue;
                    case 12:
                        state = 4;
                        if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                            state = 3;
                        }
                        continue;
                    case 13:
                        state = 12;
                        _i = _i + 0 + step10;
                        continue;
                    case 14:
                        state = -1;
                        Common.CallSubNew(ba, main.getObject(), "hideLogoPanel");
                        parent._new_level();
                        parent._play_panel.SetVisibleAnimated(1000, true);
                        // Only from here on do the close request, the rewarded-ad callback and the
                        // disappear handler act.
                        parent._gameready = true;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Decides the answer to a back-key close request, which is false on every path, so the page
     * never closes here. Before startup finishes, or while a video loads, the key is ignored.
     * Otherwise the exit confirmation starts, and it closes the page itself on a yes.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (Common.Not(parent._gameready)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        if (parent._loading_video) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 10:
                        state = 13;
                        // When a popup is open, back only closes that popup.
                        if (parent._popup._isvisible) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        parent._popup._close(true);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 13:
                        state = -1;
                        parent._exit_activity();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Record for a banner size: the native size object and its pixel width and height.
     */
    public static class _adsize {
        public boolean IsInitialized;
        public Object Native;
        public int Width;
        public int height;

        public void Initialize() {
            IsInitialized = true;
            Native = new Object();
            Width = 0;
            height = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Screen point, used for tube centres.
     */
    public static class _point {
        public boolean IsInitialized;
        public float x;
        public float y;

        public void Initialize() {
            IsInitialized = true;
            x = 0.0F;
            y = 0.0F;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One undo entry: the hoop that moved and the tube it left. Initialize fills both with fresh
     * objects, which _addmoverecord replaces at once.
     */
    public static class _move {
        public boolean IsInitialized;
        public puzzle Piece;
        public _tube Tube;

        public void Initialize() {
            IsInitialized = true;
            Tube = new _tube();
            Piece = new puzzle();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One parsed level: its tubes in string order, the slots per tube (maxColors) and the solution
     * move count. It also holds the pixel sizes set by _layouttubes: tube width and height, and
     * FloorHeight, the height added per slot.
     */
    public static class _grid {
        public int FloorHeight;
        public boolean IsInitialized;
        public List Tubes;
        public int maxColors;
        public int solMoves;
        public int tHeight;
        public int tWidth;

        public void Initialize() {
            IsInitialized = true;
            Tubes = new List();
            tWidth = 0;
            tHeight = 0;
            FloorHeight = 0;
            solMoves = 0;
            maxColors = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One tube. colours holds a code per slot from the bottom (slot 0) up, with 0 meaning empty,
     * and pieces holds the hoop views in the same order. index picks its panel in _pnl, region is
     * its screen box and solved marks a completed tube. Initialize leaves colours empty, and
     * _parselevel2 sets its real length.
     */
    public static class _tube {
        public boolean IsInitialized;
        public int[] colours;
        public int index;
        public List pieces;
        public CanvasWrapper.RectWrapper region;
        public boolean solved;

        public void Initialize() {
            IsInitialized = true;
            index = 0;
            region = new CanvasWrapper.RectWrapper();
            colours = new int[0];
            pieces = new List();
            solved = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
