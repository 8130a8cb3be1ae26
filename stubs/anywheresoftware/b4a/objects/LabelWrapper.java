// Stand-in for the B4A runtime: a wrapped TextView (a label).
package anywheresoftware.b4a.objects;

public class LabelWrapper extends B4XViewWrapper {
}
