/*
 * Server-side infection board that marks itself dirty only when a set really changes a stored
 * value, so a caller can poll takeDirty and act only after a change.
 */
package org.zalvetro.stalker.core.side.server.world.infection;

import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;

public class SInfectionBoard extends InfectionBoard {

    private boolean dirty = false;

    @Override
    public void set(InfectionType type, float value) {
        float old = get(type);
        super.set(type, value);
        // The value is read back through get, so the mark follows what the board keeps, not the
        // value passed in.
        dirty |= old != get(type);
    }

    /** Whether a value changed since the last call; clears the mark. */
    public boolean takeDirty() {
        boolean was = dirty;
        dirty = false;
        return was;
    }

}
