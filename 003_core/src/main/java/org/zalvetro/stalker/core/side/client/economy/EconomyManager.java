/*
 * Picks the economy backend once and caches it. If the EconomyMod class can be loaded, the
 * live-balance subclass is used; otherwise this one, which is disabled and always reports 0.
 */
package org.zalvetro.stalker.core.side.client.economy;

public class EconomyManager {
    private static EconomyManager instance;
    public static EconomyManager getInstance() {
        if (instance == null) {
            try {
                // Class.forName throws when the class is absent, so the empty catch is what leads
                // to the fallback below.
                if (Class.forName("ru.zixel.economy.EconomyMod") != null) instance = new EconomyManagerEX();
            }catch (Exception ex) { }
            if (instance == null) instance = new EconomyManager();
        }
        return instance;
    }

    public boolean isEnabled() { return false; }
    public double getBalance() { return 0; }
}
