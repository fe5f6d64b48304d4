/*
 * Checks that Pair compares both values, hashes them as 31 times the first's hash plus the
 * second's, writes them as "(a, b)", and that b_2.mapOf turns one pair into a one-entry map.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import d.g.b_2;

import org.junit.Test;

import java.util.Map;

/**
 * d.Pair and d.g.b_2.mapOf.
 */
public class PairTest {

    @Test
    public void pairComparesValuesAndWritesThemInParentheses() {
        assertEquals(new Pair<>(1, "a"), new Pair<Object, Object>(1, "a"));
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertNotEquals(new Pair<>(1, "a"), new Pair<>(1, "b"));
        // An Integer hashes to its own value, so the pair (1, 2) gives 31 * 1 + 2 = 33.
        assertEquals(31 * 1 + 2, new Pair<>(1, 2).hashCode());
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(1, null)", new Pair<>(1, null).toString());
    }

    @Test
    public void mapOfGivesOneEntryKeepingNulls() {
        assertEquals(Map.of("k", 1), b_2.mapOf(new Pair<>("k", 1)));
        // Map.of rejects null keys and values, so the all-null pair is checked through size, get
        // and containsKey instead.
        Map<String, Object> map = b_2.mapOf(new Pair<>(null, null));
        assertEquals(1, map.size());
        assertNull(map.get(null));
        assertEquals(true, map.containsKey(null));
    }
}
