/*
 * Economy backend used when the economy mod is present; it is always enabled and reads the mod's
 * static localMoneyBalance.
 */
package org.zalvetro.stalker.core.side.client.economy;

import ru.zixel.economy.EconomyMod;

public class EconomyManagerEX extends EconomyManager {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public double getBalance() {
        return EconomyMod.localMoneyBalance;
    }
}
