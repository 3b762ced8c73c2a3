// Stand-in for Forge's config Property: one typed value of a Configuration.
package net.minecraftforge.common.config;

/**
 * Keeps no default, comment, bounds or changed flag, all of which Forge's Property holds.
 */
public class Property {
    private final String name;
    private final Type type;
    private String value;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getString() {
        return value;
    }

    public int getInt() {
        return getInt(0);
    }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean getBoolean(boolean fallback) {
        String v = value.trim();
        return "true".equalsIgnoreCase(v) ? true : "false".equalsIgnoreCase(v) ? false : fallback;
    }

    public boolean getBoolean() {
        return getBoolean(false);
    }

    public double getDouble(double fallback) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void set(String value) {
        this.value = value;
    }

    public void set(int value) {
        this.value = Integer.toString(value);
    }

    public void set(boolean value) {
        this.value = Boolean.toString(value);
    }

    public void set(double value) {
        this.value = Double.toString(value);
    }

    public enum Type {
        /**
         * Forge's Type also has COLOR and MOD_ID, written as C and M.
         */
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char letter;

        Type(char letter) {
            this.letter = letter;
        }

        static Type of(char letter) {
            for (Type type : values()) {
                if (type.letter == letter) {
                    return type;
                }
            }
            return STRING;
        }
    }

    public Property setValue(boolean value) {
        set(value);
        return this;
    }
}
