/*
 * Iterator base that walks the entries from next through end, inclusive, in the direction given by
 * AscendingIterator's direction field, and stays valid when entries are removed during the walk.
 * supportRemove moves end and next off an entry that is being removed. nextNode returns null once
 * next has reached end, which ends the walk.
 */
package collections;

import java.util.Iterator;

public abstract class SafeListIterator extends SupportRemove implements Iterator {
      public Entry end;
      public Entry next;

      public SafeListIterator(Entry start, Entry end) {
            this.end = end;
            this.next = start;
      }

      @Override
      public final void supportRemove(Entry entry) {
            // A range that has only one entry left, and loses that entry, becomes empty.
            if(this.end == entry && entry == this.next) {
                  this.next = null;
                  this.end = null;
            }

            Entry end = this.end;
            if(end == entry) {
                  Entry stepBack;
                  // step the end one entry back against the walking direction
                  switch (((AscendingIterator) this).direction) {
                        case 0:
                              stepBack = end.previous;
                              break;
                        default:
                              stepBack = end.next;
                              break;
                  }
                  this.end = stepBack;
            }

            if(this.next == entry) {
                  // This runs after end may have moved, so the step uses the new bound; for
                  // example, with a range A..C and next at B, removing B moves next to C.
                  this.next = this.nextNode();
            }

      }

      public final Entry nextNode() {
            Entry next = this.next;
            Entry end = this.end;
            // next equal to end means the last entry in the range has just been returned; a null
            // end means the range is empty.
            if(next != end && end != null) {
                  Entry following;
                  // step one entry forward in the walking direction
                  switch (((AscendingIterator) this).direction) {
                        case 0:
                              following = next.next;
                              break;
                        default:
                              following = next.previous;
                              break;
                  }
                  return following;
            }
            return null;
      }

      @Override
      public final boolean hasNext() {
            return this.next != null;
      }

      @Override
      public final Object next() {
            Entry current = this.next;
            // The iterator moves on before it returns, so a later removal of the returned entry
            // does not change the walk.
            this.next = this.nextNode();
            return current;
      }
}
