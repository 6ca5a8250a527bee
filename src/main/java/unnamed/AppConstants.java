package unnamed;

/**
 * baseUrl is not final; the test points it at a dead port and back.
 */
public class AppConstants {
    /** The app's server; by default the stub server on this machine. */
    public static String baseUrl = "http://127.0.0.1:18080/";
    public static String shareSubject = "Fantasy Team Expert";
}
