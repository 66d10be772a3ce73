package f4;

/**
 * javax.inject.Provider: supplies an instance.
 */
public interface a_2 {

    Object get();
}
