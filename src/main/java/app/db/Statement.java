package app.db;

/**
 * Each implementation supports only one of executeQuery() and execute().
 */
public interface Statement extends x3.d_2 {

    x3.b_2 executeQuery();

    void execute();

    void close();
}
