// Stand-in for the B4X library code module XUI Views utils: the app only names the type (module-reference fields).
package net.caltavel.caltaVelCP;

public class xuiviewsutils {
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
