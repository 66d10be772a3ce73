package y3;

import kotlinx.coroutines.channels.Channel;

/**
 * Wraps the Channel passed in at construction.
 */
public final class a_2 {
    public final Channel a;

    public a_2(Channel channel) {
        a = channel;
    }
}
