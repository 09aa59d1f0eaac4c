// Stand-in for the particle renderer's effect system (outside code that no registry serves): a plain
// transparent view that keeps its effects and whether regular drawing is on; it draws nothing.
package mkm.effectsystem;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class EffectSystem extends ViewWrapper<View> {
    private final ArrayList<Object> effects = new ArrayList<Object>();
    private boolean drawing;
    private int delay;

    public void Initialize(BA ba) {
        View v = new View(ba.context);
        v.setBackgroundColor(Color.TRANSPARENT);
        innerInitialize(ba, "", v);
        effects.clear();
        drawing = false;
    }

    public void AddEffect(Object effect) {
        effects.add(effect);
    }

    public void StartRegularDraw(BA ba, int delay) {
        this.delay = delay;
        drawing = true;
    }

    public void StopRegularDraw() {
        drawing = false;
    }
}
