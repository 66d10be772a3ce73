/*
 * Immutable holder of one Zone; equals is not overridden, so keys compare by identity.
 */
package chronoimpl;

import app.time.Zone;

/** A key naming a zone; INSTANCE names UTC. */
public final class ZoneKey {

    public static final ZoneKey INSTANCE = new ZoneKey(Zone.UTC);

    public final Zone zone;

    public ZoneKey(Zone zone) {
        this.zone = zone;
    }
}
