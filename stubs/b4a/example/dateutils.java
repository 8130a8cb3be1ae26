// Stand-in for the B4X library code module DateUtils: the app only names the type (module-reference fields).
package b4a.example;

public class dateutils {
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
