/*
 * Exposes the single-entry map builder of d_2 as a public static method.
 */
package d.g;

import java.util.Map;

import d.Pair;

public final class b_2 extends f_2 {
    /**
     * Pairで渡されたデータを要素数1のMapで返します。
     */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return d_2.mapOf(pair);
    }
}
