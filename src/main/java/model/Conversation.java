/*
 * Immutable chat partner with value equality over all four fields, so two rows with the same id
 * but different names are unequal. equals and hashCode agree because both use every field.
 */
package model;

import java.util.Objects;

/**
 * A row of DbUser: a user the app can chat with (or the broadcast group), with the id of its radio
 * (btid) and whether it is the local user.
 */
public final class Conversation {
    public final String id;
    public final String name;
    public final String btid;
    public final boolean isLocal;

    public Conversation(String id, String name, String btid, boolean isLocal) {
        this.id = id;
        this.name = name;
        this.btid = btid;
        this.isLocal = isLocal;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Conversation)) {
            return false;
        }
        Conversation that = (Conversation) other;
        // This object's id, name and btid are dereferenced, so they must be non-null; the other
        // object's fields may be null and then simply compare unequal.
        return id.equals(that.id) && name.equals(that.name) && btid.equals(that.btid) && isLocal == that.isLocal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, btid, isLocal);
    }

    @Override
    public String toString() {
        return "Conversation(id=" + id + ", name=" + name + ", btid=" + btid + ", isLocal=" + isLocal + ")";
    }
}
