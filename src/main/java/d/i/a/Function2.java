package d.i.a;

/*
 * 引数を2つ取る関数です。
 */
public interface Function2<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
