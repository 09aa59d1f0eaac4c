/*
 * Helpers for B4XView objects. They fill the empty space under a custom list view's last item, set
 * alpha, text or a stretched bitmap, trigger haptic feedback, and build label and image views in
 * code. _process_globals creates the shared _xui object, which must exist before
 * _addbottomfillerpanel or _createimageview runs, since both create panels through it.
 * _performhapticfeedback calls _initialize first, which only raises the _initialized flag once.
 */
package mkm.soft.hoopstack;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class xuiviewsutils {
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
    public Common __c = null;
    /**
     * Set true by the first _initialize call and reset only by _process_globals.
     */
    public static boolean _initialized = false;
    public static B4XViewWrapper.XUI _xui = null;
    public main _main = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
_initialized = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
// Fills the empty space below the last list item with a panel of the given colour.
public static String  _addbottomfillerpanel(BA ba,b4a.example3.customlistview _cv,int _clr) throws Exception{
b4a.example3.customlistview._clvitem _lastitm = null;
anywheresoftware.b4a.objects.B4XViewWrapper _b = null;
int _hh = 0;
// An empty list gets no filler.
if (_cv._getsize()==0) { 
return "";};
_lastitm = _cv._getrawlistitem((int) (_cv._getsize()-1));
// A filler is added only when the last item ends above the bottom of the list view.
if (_lastitm.Offset+_lastitm.Panel.getHeight()<_cv._asview().getHeight()) { 
_b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b = _xui.CreatePanel((ba.processBA == null ? ba : ba.processBA),"stub");
_b.setColor(_clr);
// Height is the gap under the last item less 3 dip: view 800, offset 600, item 150 at density 1
// gives 47.
_hh = (int) (_cv._asview().getHeight()-_lastitm.Offset-_lastitm.Panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
// On B4J the filler is 5 pixels taller.
if (_xui.getIsB4J()) { 
_hh = (int) (_hh+5);};
_b.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_cv._asview().getWidth(),_hh);
_cv._add(_b,(Object)(""));
// Removes one divider's height from the scroll content after the filler is added.
_cv._sv.setScrollViewContentHeight((int) (_cv._sv.getScrollViewContentHeight()-_cv._getdividersize()));
 };
return "";
}
public static String  _setviewalpha(BA ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,float _a) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_v.getObject())));
// Android's setAlpha runs from 0 (transparent) to 1 (opaque).
_jo.RunMethod("setAlpha",new Object[]{(Object)(_a)});
return "";
}
public static String  _performhapticfeedback(BA ba,anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_initialize(ba);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_v.getObject())));
// Uses the virtual key feedback constant, the same kind a soft key press gives.
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(android.view.HapticFeedbackConstants.VIRTUAL_KEY)});
return "";
}
public static String  _setviewtext(BA ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _txt) throws Exception{
_v.setText(BA.ObjectToCharSequence(_txt));
return "";
}
public static String  _setviewbitmap(BA ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The view must wrap an Android ImageView, or this cast fails.
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject())));
// FILL stretches the bitmap to the whole view, ignoring its aspect ratio.
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
return "";
}
/**
 * Repeat calls return at once.
 */
public static String  _initialize(BA ba) throws Exception{
if (_initialized) { 
return "";};
_initialized = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createlabelview(BA ba) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// An empty event name gives the label no event subs.
_lbl.Initialize(ba,"");
return (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject())));
}
public static b4ximageview  _createimageview(BA ba) throws Exception{
b4ximageview _iv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_iv = new b4ximageview();
// The image view is built without a designer layout: a 100×100 dip panel acts as its base, and the
// map supplies the properties a layout would: not round, FIT resizing, grey background, no corner
// radius.
_iv._initialize(ba,anywheresoftware.b4a.keywords.Common.Null,"");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel((ba.processBA == null ? ba : ba.processBA),"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_iv._designercreateview(_p.getObject(),(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Round"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)}));
return _iv;
}
}
