package androidx.coordinatorlayout.widget;

import java.util.Comparator;

import app.contacts.ContactEntry;

/**
 * Merged comparator; kind 2 orders contact rows by name.
 */
public final class j_2 implements Comparator<ContactEntry> {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ContactEntry first, ContactEntry second) {
        return first.getName().compareTo(second.getName());
    }
}
