package account;

/**
 * What adding a user returns: the stored user's id, name, radio id and whether it is the local
 * user.
 */
public final class AccountInfo {
    public final String id;
    public final String name;
    public final String description;
    public final Boolean connected;

    public AccountInfo(String id, String name, String description, Boolean connected) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.connected = connected;
    }
}
