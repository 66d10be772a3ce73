/*
 * An immutable value holder whose constructor copies its four arguments into public final fields;
 * isLocal is a boxed Boolean, so it may hold null.
 */
package account;

/**
 * What adding a user returns: the stored user's id, name, radio id and whether it is the local
 * user.
 */
public final class AccountInfo {
    public final String id;
    public final String name;
    public final String btid;
    public final Boolean isLocal;

    public AccountInfo(String id, String name, String btid, Boolean isLocal) {
        this.id = id;
        this.name = name;
        this.btid = btid;
        this.isLocal = isLocal;
    }
}
