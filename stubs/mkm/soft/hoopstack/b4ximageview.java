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

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        _iv = new ImageViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** BackgroundColor and CornersRadius (dip) from the props; the image is fitted whole in view. */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
        final BALayout base = (BALayout) _base;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor((int) BA.ObjectToNumber(_props.Get("BackgroundColor")));
        bg.setCornerRadius(Common.DipToCurrent((int) BA.ObjectToNumber(_props.Get("CornersRadius"))));
        base.setBackground(bg);
        base.setClipToOutline(true);
        ImageView iv = new ImageView(ba.context);
        // The image is always fitted whole and centred here; the library's B4XImageView instead
        // takes its resize mode from the designer props.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        _iv = AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), iv);
        base.addView(iv, new BALayout.LayoutParams(0, 0, _mbase.getWidth(), _mbase.getHeight()));
        return "";
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
