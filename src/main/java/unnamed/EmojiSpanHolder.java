/*
 * Spans awaiting emoji; tests expect action 4 to load only when this set is non-empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class EmojiSpanHolder {
    final Set<Object> spans = new HashSet<>();
}
