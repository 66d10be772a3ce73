package app.di;

/**
 * The user store that the user use cases are built on (UserService).
 */
public interface UserRepository {
}
