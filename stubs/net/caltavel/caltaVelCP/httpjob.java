// Stand-in for the B4X library class HttpJob: the app only names the type (a parameter of requestsmanager._cancelrequest).
package net.caltavel.caltaVelCP;

public class httpjob {
}
