/*
 * Immutable holder of two values with value equality; the class is Serializable, but serializing
 * succeeds only when both values are serializable.
 */
package d;

import java.io.Serializable;
import java.util.Objects;

/*
 * Pair（より一般的にはタプルと呼ばれます）は、ペアデータを格納するクラスです。
 */
public final class Pair<A,B> implements Serializable {

    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        } else if (!(obj instanceof Pair)){
            return false;
        } else {
            return Objects.equals(this.first, ((Pair<A, B>) obj).first) && Objects.equals(this.second, ((Pair<A, B>) obj).second);
        }
    }

    @Override
    public int hashCode() {
        // Null counts as 0, so Pair("a", null) hashes to 31 * 97 = 3007, which keeps hashCode
        // consistent with equals.
        int result = first != null ? first.hashCode() : 0;
        return 31 * result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
