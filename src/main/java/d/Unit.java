package d;

/*
 * 値を返さない関数の戻り値を表すシングルトンです。
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
