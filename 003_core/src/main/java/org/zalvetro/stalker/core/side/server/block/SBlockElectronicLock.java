package org.zalvetro.stalker.core.side.server.block;

import org.zalvetro.stalker.core.common.block.BlockElectronicLock;

public class SBlockElectronicLock extends BlockElectronicLock {
    public SBlockElectronicLock(Type type) {
        super(type);
    }
}
