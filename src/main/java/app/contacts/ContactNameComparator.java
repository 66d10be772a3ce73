/*
 * Orders ContactEntry rows by name with String.compareTo, so the order is case-sensitive: "Zoe"
 * sorts before "adam".
 */
package app.contacts;

import java.util.Comparator;

/**
 * Contact comparator; kind 2 orders contact rows by name.
 */
public final class ContactNameComparator implements Comparator<ContactEntry> {
    public final int kind;

    public ContactNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ContactEntry first, ContactEntry second) {
        return first.getName().compareTo(second.getName());
    }
}
