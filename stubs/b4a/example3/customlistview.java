// Stand-in for the B4X CustomListView library (outside code that no registry serves), in the class
// module form B4A writes: item panels stacked in a vertical ScrollView, a divider after each.
package b4a.example3;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper _sv = null;
    public List _items = null;
    public float _dividersize = 0f;

    public static class _clvitem {
        public boolean IsInitialized;
        public int Offset;
        public B4XViewWrapper Panel;
        public Object Value;

        public void Initialize() {
            IsInitialized = true;
            Offset = 0;
            Panel = new B4XViewWrapper();
            Value = null;
        }
    }

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        _sv = new B4XViewWrapper();
        _items = new List();
        _dividersize = 0f;
        return "";
    }

    /** Builds the base panel and its scroll view; the scroll view takes the base's size when laid out. */
    public String _initialize(BA _ba, Object _callback1, String _eventname1) throws Exception {
        innerInitialize(_ba);
        _items.Initialize();
        _dividersize = Common.DipToCurrent(2);
        final ScrollView scroll = new ScrollView(ba.context);
        BALayout base = new BALayout(ba.context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                BALayout.LayoutParams p = (BALayout.LayoutParams) scroll.getLayoutParams();
                p.width = MeasureSpec.getSize(widthSpec);
                p.height = MeasureSpec.getSize(heightSpec);
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        // the inner panel is as tall as its layout params say: that is the content height
        BALayout inner = new BALayout(ba.context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
            }
        };
        scroll.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        base.addView(scroll, new BALayout.LayoutParams(0, 0, 0, 0));
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), scroll);
        return "";
    }

    public B4XViewWrapper _asview() throws Exception {
        return _mbase;
    }

    public int _getsize() throws Exception {
        return _items.getSize();
    }

    public _clvitem _getrawlistitem(int _index) throws Exception {
        return (_clvitem) _items.Get(_index);
    }

    public float _getdividersize() throws Exception {
        return _dividersize;
    }

    /** Adds the panel below the last item, as wide as the list, and grows the content by it and a divider. */
    public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
        _clvitem item = new _clvitem();
        item.Initialize();
        item.Offset = _sv.getScrollViewContentHeight();
        item.Panel = _pnl;
        item.Value = _value;
        int h = _pnl.getHeight();
        BALayout inner = (BALayout) ((ScrollView) _sv.getObject()).getChildAt(0);
        inner.addView((android.view.View) _pnl.getObject(), new BALayout.LayoutParams(0, item.Offset, _mbase.getWidth(), h));
        _items.Add(item);
        _sv.setScrollViewContentHeight((int) (item.Offset + h + _dividersize));
        return "";
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
