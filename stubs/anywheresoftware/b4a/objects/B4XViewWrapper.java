// Stand-in for the B4A runtime's B4XView and XUI (outside code that no registry serves): any view,
// handled through the plain view wrapper.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ViewWrapper<View> view() {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject());
    }

    public void AddView(View child, int left, int top, int width, int height) {
        AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject()).AddView(child, left, top, width, height);
    }

    public int getWidth() {
        return view().getWidth();
    }

    public int getHeight() {
        return view().getHeight();
    }

    /**
     * The duration is ignored in this stub and the view jumps to its new place, unlike B4A, which
     * animates the move.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        view().SetLayoutAnimated(duration, left, top, width, height);
    }

    public void setColor(int color) {
        view().setColor(color);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    /** A scroll view's content height: the height of the panel inside it. */
    public int getScrollViewContentHeight() {
        return ((android.view.ViewGroup) getObject()).getChildAt(0).getLayoutParams().height;
    }

    public void setScrollViewContentHeight(int height) {
        View inner = ((android.view.ViewGroup) getObject()).getChildAt(0);
        android.view.ViewGroup.LayoutParams p = inner.getLayoutParams();
        p.height = height;
        inner.setLayoutParams(p);
    }

    public void SetBitmap(Bitmap bitmap) {
        ((ImageView) getObject()).setImageBitmap(bitmap);
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public boolean getIsB4J() {
            return false;
        }
    }
}
