/*
 * Holds shared constant values; the private constructor prevents instances.
 */
package unnamed;

public final class Constants {

    public static final String EMPTY_STRING = "";

    private Constants() {
    }
}
