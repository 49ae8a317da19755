// Stand-in for RxHttp's request entry (not served by any registry): form POSTs against the base URL the app sets.
package k.f.i;

public class p {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static r n(String path) {
        return new r(baseUrl + path);
    }
}
