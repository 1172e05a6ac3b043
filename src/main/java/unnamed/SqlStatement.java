package unnamed;

/**
 * Compiled SQL statement; each method runs it and returns a different result kind.
 */
public interface SqlStatement extends SqlProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();

    String simpleQueryForString();

    long simpleQueryForLong();
}
