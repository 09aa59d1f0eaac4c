/*
 * Represents one hoop piece as two half-height panels, a back half and a front half, placed in a
 * container panel and moved as a pair. _initialize stores the tube, index and container, then
 * _initviews sizes both panels from the page's grid and paints the upper and lower halves of a
 * hoop bitmap into them. The touch handlers lift the piece above its tube, drag it by finger
 * deltas and end the drag. _droptoslot and _returntoplace are timed animations that hold the main
 * page's _animating flag, call the page's rearrangeTube, and then settle the piece.
 */
package mkm.soft.hoopstack;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class puzzle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize fills it from this class's
     * methods, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, then resets all globals, so fields always start from
     * fresh default objects before _initialize assigns them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.puzzle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", mkm.soft.hoopstack.puzzle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _colour = 0;
/**
 * Index into the main page's _hoopbitmaps array, used to choose which bitmap is painted.
 */
public int _pieceindex = 0;
public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _frontpanel = null;
public int _piecewidth = 0;
public int _pieceheight = 0;
public anywheresoftware.b4a.objects.PanelWrapper _container = null;
/**
 * Back panel's left and top, saved at touch-down before the lift; _returntoplace reads only y.
 */
public mkm.soft.hoopstack.b4xmainpage._point _oldposition = null;
/**
 * Last touch coordinates; each move updates them, so movement is applied as a delta between
 * consecutive events.
 */
public float _touchx = 0f;
public float _touchy = 0f;
public boolean _lifted = false;
/**
 * Tube whose region gives the left edge, the top used for lifting and the bottom used for floors.
 */
public mkm.soft.hoopstack.b4xmainpage._tube _activetube = null;
public boolean _isdragging = false;
public mkm.soft.hoopstack.main _main = null;
public mkm.soft.hoopstack.utils _utils = null;
public mkm.soft.hoopstack.b4xpages _b4xpages = null;
public mkm.soft.hoopstack.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_colour = 0;
_pieceindex = 0;
_backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_frontpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_piecewidth = 0;
_pieceheight = 0;
_container = new anywheresoftware.b4a.objects.PanelWrapper();
_oldposition = new mkm.soft.hoopstack.b4xmainpage._point();
_touchx = 0f;
_touchy = 0f;
_lifted = false;
_activetube = new mkm.soft.hoopstack.b4xmainpage._tube();
_isdragging = false;
return "";
}
/**
 * The tube passed in replaces the placeholder that innerInitialize created.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _colour1,int _pieceindex1,mkm.soft.hoopstack.b4xmainpage._tube _tube) throws Exception{
innerInitialize(_ba);
_activetube = _tube;
_colour = _colour1;
_pieceindex = _pieceindex1;
_container = _pnl;
// Needs _container and _pieceindex already set: it adds the panels to the container and picks
// _hoopbitmaps[_pieceindex], so the index must lie inside that array.
_initviews();
return "";
}
/**
 * Runs the first animation phase at once and returns at the first Sleep; the caller does not wait
 * for the drop to finish.
 */
public void  _droptoslot(final int _efloor) throws Exception{
ResumableSub_dropToSlot rsub = new ResumableSub_dropToSlot(this,_efloor);
rsub.resume(ba, null);
}
/**
 * Each resume runs one case and then returns at Sleep after setting the next state; Sleep later
 * calls resume again, so the phases run 100 ms apart and then 50 ms apart.
 */
public static class ResumableSub_dropToSlot extends BA.ResumableSub {
public ResumableSub_dropToSlot(mkm.soft.hoopstack.puzzle parent,int _efloor) {
this.parent = parent;
this._efloor = _efloor;
}
mkm.soft.hoopstack.puzzle parent;
int _efloor;
int _newtop = 0;
boolean _wasanimating = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// remember the page flag so it can be restored after the animation
_wasanimating = parent._b4xpages._mainpage (ba)._animating;
parent._b4xpages._mainpage (ba)._animating = parent.__c.True;
parent.__c.CallSubNew2(ba,(Object)(parent._b4xpages._mainpage (ba)),"PlaySound",(Object)("truedrop"));
_newtop = 0;
// top position of the piece on the given floor of the tube
_newtop = (int)(parent._activetube.region.getBottom()-parent._pieceheight-parent._b4xpages._mainpage (ba)._stackgrid.FloorHeight*_efloor);
// First phase moves the piece over the tube's left edge, 20 dip above its top, taking 100 ms.
parent._backpanel.SetLayoutAnimated((int) (100),parent._activetube.region.getLeft(),(int) (parent._activetube.region.getTop()-parent.__c.DipToCurrent((int) (20))),parent._backpanel.getWidth(),parent._backpanel.getHeight());
// The front half stays half a piece below the back half's top, matching the back panel's height of
// _pieceheight/2.
parent._frontpanel.SetLayoutAnimated((int) (100),parent._activetube.region.getLeft(),(int) (parent._activetube.region.getTop()-parent.__c.DipToCurrent((int) (20))+parent._pieceheight/(double)2),parent._frontpanel.getWidth(),parent._frontpanel.getHeight());
parent.__c.Sleep(ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
// The page rearranges the tube before the short 50 ms slide down to _newtop.
parent.__c.CallSubNew2(ba,(Object)(parent._b4xpages._mainpage (ba)),"rearrangeTube",(Object)(parent._activetube));
parent._backpanel.SetLayoutAnimated((int) (50),parent._activetube.region.getLeft(),_newtop,parent._backpanel.getWidth(),parent._backpanel.getHeight());
parent._frontpanel.SetLayoutAnimated((int) (50),parent._activetube.region.getLeft(),(int) (_newtop+parent._pieceheight/(double)2),parent._frontpanel.getWidth(),parent._frontpanel.getHeight());
parent.__c.Sleep(ba,this,(int) (50));
this.state = 2;
return;
case 2:
this.state = -1;
// Restores the saved value instead of clearing the flag, so a page that was already animating
// stays marked as animating.
parent._b4xpages._mainpage (ba)._animating = _wasanimating;
if (true) break;

            }
        }
    }
}
/**
 * Brings both halves in front of the container's other views, then saves the resting position
 * before the lift animation changes it.
 */
public String  _on_touchdown(float _x,float _y) throws Exception{
if (_lifted) { 
if (true) return "";};
_backpanel.BringToFront();
_frontpanel.BringToFront();
_touchx = _x;
_touchy = _y;
_oldposition.x = (float) (_backpanel.getLeft());
_oldposition.y = (float) (_backpanel.getTop());
// lift the piece above the tube
_backpanel.SetLayoutAnimated((int) (50),_backpanel.getLeft(),(int) (_activetube.region.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),_backpanel.getWidth(),_backpanel.getHeight());
_frontpanel.SetLayoutAnimated((int) (50),_frontpanel.getLeft(),(int) (_activetube.region.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+_pieceheight/(double)2),_frontpanel.getWidth(),_frontpanel.getHeight());
// Cleared in on_touchmove once dragging starts, or by the page when a tap move ends; until then
// later touch-downs are ignored.
_lifted = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Returns False on every path. A pure tap never reaches the move code. Example: touch at (100,200)
 * and move to (130,190) is about 31.6 px; on a 720 px wide screen 5%x is 36, so dragging has not
 * yet started.
 */
public boolean  _on_touchmove(float _x,float _y) throws Exception{
// dragging starts only after the finger moved more than 5%x
if (anywheresoftware.b4a.keywords.Common.Not(_isdragging)) { 
_isdragging = (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_x-_touchx,(double) (2))+anywheresoftware.b4a.keywords.Common.Power(_y-_touchy,(double) (2)))>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),ba));};
if (anywheresoftware.b4a.keywords.Common.Not(_isdragging)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// The int cast drops any fraction of each step's delta.
_backpanel.setLeft((int) (_backpanel.getLeft()+_x-_touchx));
_backpanel.setTop((int) (_backpanel.getTop()+_y-_touchy));
_frontpanel.setLeft(_backpanel.getLeft());
// Keeps the front half right under the back half, as its top plus its height.
_frontpanel.setTop(_backpanel.getTop()+_backpanel.getHeight());
// Saved after the move so the next event's delta is measured from this point.
_touchy = _y;
_touchx = _x;
_lifted = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Ends the drag only; _lifted keeps the value set by the touch handlers.
 */
public String  _on_touchup() throws Exception{
_isdragging = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The piece is a square tWidth on each side, split into two panels of half that height.
 */
public String  _initviews() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dst = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _src1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _src2 = null;
_pieceheight = _b4xpages._mainpage (ba)._stackgrid.tWidth;
_piecewidth = _b4xpages._mainpage (ba)._stackgrid.tWidth;
_backpanel.Initialize(ba,"");
_frontpanel.Initialize(ba,"");
// Both panels start at (0,0); the animations and drag code set their real positions later.
_container.AddView((android.view.View)(_backpanel.getObject()),(int) (0),(int) (0),_b4xpages._mainpage (ba)._stackgrid.tWidth,(int) (_pieceheight/(double)2));
_container.AddView((android.view.View)(_frontpanel.getObject()),(int) (0),(int) (0),_b4xpages._mainpage (ba)._stackgrid.tWidth,(int) (_pieceheight/(double)2));
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas1.Initialize((android.view.View)(_backpanel.getObject()));
_canvas2.Initialize((android.view.View)(_frontpanel.getObject()));
_dst = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The destination is the whole panel, half a piece tall, and both panels draw into it.
_dst.Initialize((int) (0),(int) (0),_piecewidth,(int) (_pieceheight/(double)2));
// upper and lower halves of the hoop bitmap
_src1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_src2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Bitmap rects run from left, top to right, bottom: the upper half is a 20%x by 10%x strip, and
// the lower half covers rows 10%x to 20%x. Example: on a 720 px wide screen src1 is (0,0,144,72)
// and src2 is (0,72,144,144), each scaled into dst.
_src1.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba));
_src2.Initialize((int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba));
// Painted once here; the panels keep these halves while they are moved.
_b4xpages._mainpage (ba)._drawing.drawBitmap(_canvas1,_b4xpages._mainpage (ba)._hoopbitmaps[_pieceindex].getObject(),_src1.getObject(),_dst.getObject(),_b4xpages._mainpage (ba)._paint);
_b4xpages._mainpage (ba)._drawing.drawBitmap(_canvas2,_b4xpages._mainpage (ba)._hoopbitmaps[_pieceindex].getObject(),_src2.getObject(),_dst.getObject(),_b4xpages._mainpage (ba)._paint);
return "";
}
/**
 * Removes both halves from their parent, together with the bitmaps painted on them.
 */
public String  _removeviews() throws Exception{
_backpanel.RemoveView();
_frontpanel.RemoveView();
return "";
}
/**
 * Same timing and flag handling as _droptoslot, but it plays a different sound and the piece ends
 * at its saved height.
 */
public void  _returntoplace() throws Exception{
ResumableSub_returnToPlace rsub = new ResumableSub_returnToPlace(this);
rsub.resume(ba, null);
}
public static class ResumableSub_returnToPlace extends BA.ResumableSub {
public ResumableSub_returnToPlace(mkm.soft.hoopstack.puzzle parent) {
this.parent = parent;
}
mkm.soft.hoopstack.puzzle parent;
boolean _wasanimating = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// remember the page flag so it can be restored after the animation
_wasanimating = parent._b4xpages._mainpage (ba)._animating;
parent._b4xpages._mainpage (ba)._animating = parent.__c.True;
parent.__c.CallSubNew2(ba,(Object)(parent._b4xpages._mainpage (ba)),"PlaySound",(Object)("falsedrop"));
parent._backpanel.SetLayoutAnimated((int) (100),parent._activetube.region.getLeft(),(int) (parent._activetube.region.getTop()-parent.__c.DipToCurrent((int) (20))),parent._backpanel.getWidth(),parent._backpanel.getHeight());
parent._frontpanel.SetLayoutAnimated((int) (100),parent._activetube.region.getLeft(),(int) (parent._activetube.region.getTop()-parent.__c.DipToCurrent((int) (20))+parent._pieceheight/(double)2),parent._frontpanel.getWidth(),parent._frontpanel.getHeight());
parent.__c.Sleep(ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
parent.__c.CallSubNew2(ba,(Object)(parent._b4xpages._mainpage (ba)),"rearrangeTube",(Object)(parent._activetube));
// The final left edge is the tube's left and not _oldposition.x, so the piece lines up with the
// tube at the height it had before the lift.
parent._backpanel.SetLayoutAnimated((int) (50),parent._activetube.region.getLeft(),(int) (parent._oldposition.y),parent._backpanel.getWidth(),parent._backpanel.getHeight());
parent._frontpanel.SetLayoutAnimated((int) (50),parent._activetube.region.getLeft(),(int) (parent._oldposition.y+parent._pieceheight/(double)2),parent._frontpanel.getWidth(),parent._frontpanel.getHeight());
parent.__c.Sleep(ba,this,(int) (50));
this.state = 2;
return;
case 2:
this.state = -1;
parent._b4xpages._mainpage (ba)._animating = _wasanimating;
if (true) break;

            }
        }
    }
}

	/**
	 * Stores the sender and always returns SubNotFound, so this class handles no sub by name here.
	 */
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
