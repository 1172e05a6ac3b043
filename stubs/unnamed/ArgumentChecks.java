/*
 * Replacement for okhttputils' argument checks (the library isn't served), under the name the
 * copy TextRequest gives it.
 */
package unnamed;

public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
