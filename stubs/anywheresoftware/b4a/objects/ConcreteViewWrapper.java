// Stand-in for the B4A runtime's ConcreteViewWrapper (outside code that no registry serves): any view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
