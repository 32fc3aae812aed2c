// Stand-in for RxHttp (i.f.i.r): p = form POST, k = GET; relative URLs go to baseUrl (set by SdkInitializer).
package i.f.i;

public class r {
    public static String baseUrl;

    public static t p(String url) {
        return new t(url, true);
    }

    public static t k(String url) {
        return new t(url, false);
    }
}
