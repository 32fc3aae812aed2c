// Stand-in for RxHttp's request without a body: its fields go in the query.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
