// Stand-in for the B4A runtime's Activity object (outside code that no registry serves): the root layout.
package anywheresoftware.b4a.objects;

public class ActivityWrapper extends PanelWrapper {
}
