// Stand-in for Minecraft's BaseAttribute: an attribute's name, default value and whether clients see it.
package net.minecraft.entity.ai.attributes;

public abstract class BaseAttribute implements IAttribute {
    private final String name;
    private final double defaultValue;
    private boolean shouldWatch;

    protected BaseAttribute(String name, double defaultValue) {
        // A null name is accepted here; Minecraft's constructor throws for it.
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String func_111108_a() {
        return name;
    }

    public double func_111110_b() {
        return defaultValue;
    }

    public boolean func_111111_c() {
        return shouldWatch;
    }

    public BaseAttribute func_111112_a(boolean watch) {
        this.shouldWatch = watch;
        return this;
    }
}
