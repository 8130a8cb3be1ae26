// Stand-in for the B4X library service HttpUtils2Service: the app only names the type (module-reference fields).
package net.caltavel.caltaVelCP;

public class httputils2service {
}
