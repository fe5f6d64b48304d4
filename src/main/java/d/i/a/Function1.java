package d.i.a;

/*
 * 引数を1つ取る関数です。
 */
public interface Function1<P1, R> {
    R invoke(P1 p1);
}
