// Stand-in for the B4A runtime: the base of the generated classes.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() { return ba; }

        public boolean IsInitialized() { return ba != null; }

        public BA getActivityBA() { return ba == null ? null : ba.getActivityBA(); }
    }
}
