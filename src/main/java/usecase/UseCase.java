/*
 * Subclasses implement execute, which takes and returns untyped objects.
 */
package usecase;

/**
 * An operation on a repository, run with its arguments object.
 */
public abstract class UseCase {
    public abstract Object execute(Object args);
}
