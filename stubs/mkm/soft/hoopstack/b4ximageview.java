// Stand-in for the B4X B4XImageView library (outside code that no registry serves), in the class
// module form B4A writes: an ImageView filling a base panel with a coloured, rounded background.
package mkm.soft.hoopstack;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4ximageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.b4ximageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public B4XViewWrapper _mbase = null;
    public ImageViewWrapper _iv = null;
    public Object _mcallback = null;
    public String _meventname = "";
    public boolean _round = false;
    public String _resizemode = "";

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        _iv = new ImageViewWrapper();
        _mcallback = null;
        _meventname = "";
        _round = false;
        _resizemode = "FIT";
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** Round, ResizeMode, BackgroundColor and CornersRadius (dip) from the props; missing ones keep defaults. */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
        final BALayout base = (BALayout) _base;
        _round = BA.ObjectToBoolean(prop(_props, "Round", false));
        _resizemode = BA.ObjectToString(prop(_props, "ResizeMode", "FIT"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor((int) BA.ObjectToNumber(prop(_props, "BackgroundColor", 0)));
        if (_round) {
            bg.setShape(GradientDrawable.OVAL);
        } else {
            bg.setCornerRadius(Common.DipToCurrent((int) BA.ObjectToNumber(prop(_props, "CornersRadius", 0))));
        }
        base.setBackground(bg);
        base.setClipToOutline(true);
        ImageView iv = new ImageView(ba.context);
        iv.setScaleType(scaleType(_resizemode));
        _iv = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), iv);
        base.addView(iv, new BALayout.LayoutParams(0, 0, _mbase.getWidth(), _mbase.getHeight()));
        return "";
    }

    private static Object prop(Map props, String key, Object def) {
        Object v = props.getObject() == null ? null : props.Get(key);
        return v == null ? def : v;
    }

    /** FILL stretches the image over the view; FIT and the rest keep the whole image in view. */
    private static ImageView.ScaleType scaleType(String mode) {
        return mode.equals("FILL") ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
