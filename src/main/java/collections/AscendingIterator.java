package collections;

/**
 * A span iterator. SafeIterableMap.iterator always creates it with direction 0, from head to tail.
 */
public final class AscendingIterator extends SafeListIterator {
      // 0 walks from head to tail, any other value from tail to head
      public final int direction;

      public AscendingIterator(Entry start, Entry end, int direction) {
            super(start, end);
            this.direction = direction;
      }
}
