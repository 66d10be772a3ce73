/*
 * Long-click listener that hands its stored Contact to a ContactLongClickHandler and returns true,
 * marking the long click as consumed so no regular click follows it.
 */
package app.map;

import android.view.View;
import contactlist.ContactLongClickHandler;
import contacts.Contact;
import kotlin.jvm.functions.Function1;

public final class ContactLongClickListener implements View.OnLongClickListener {
   public final Contact contact;
   public final Function1 listener;

   public ContactLongClickListener(ContactLongClickHandler listener, Contact contact) {
      this.listener = listener;
      this.contact = contact;
   }

   @Override
   public final boolean onLongClick(View v) {
      Function1 listener = this.listener;
      Contact contact = this.contact;
      listener.invoke(contact);
      return true;
   }
}
