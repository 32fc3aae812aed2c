// Stand-in for RxJava's observer (f.a.a.g.a): f = onNext, c = onComplete, onError.
package f.a.a.g;

public abstract class a<T> {
    public abstract void f(T t);

    public abstract void c();

    public abstract void onError(Throwable e);
}
