// Stand-in for Forge 1.6's EventPriority.
package net.minecraftforge.event;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
