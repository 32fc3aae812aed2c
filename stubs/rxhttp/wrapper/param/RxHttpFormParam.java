// Stand-in for RxHttp's form request: its fields go in the POST body.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super(url, true);
    }
}
