/*
 * Builds an immutable one-entry map whose key is the pair's first value and whose value is its
 * second.
 */
package d.g;

import java.util.Collections;
import java.util.Map;

import d.Pair;

class d_2 extends c_2 {
    /*
     * Pairで渡されたKey,Valueを保持した要素数1のマップを生成します。
     */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
