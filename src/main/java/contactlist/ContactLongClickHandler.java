package contactlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import contacts.Contact;

/**
 * What a long press on a contact does with it.
 */
public interface ContactLongClickHandler extends Function1<Contact, Unit> {
}
