/*
 * One TypefaceCompatDelegate kept in a static field.
 */
package unnamed;

public final class TypefaceHelper {
    static final TypefaceCompatDelegate delegate = new TypefaceCompatDelegate();
}
