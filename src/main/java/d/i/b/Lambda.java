package d.i.b;

/*
 * 関数オブジェクトの基底クラスです。引数の数（arity）を保持します。
 */
public abstract class Lambda {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }
}
