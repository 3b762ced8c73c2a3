// Stand-in for Forge 1.6's Configuration, the same file format as its 1.7.10 form.
package net.minecraftforge.common;

import java.io.File;

public class Configuration extends net.minecraftforge.common.config.Configuration {
    public Configuration(File file) {
        super(file);
    }
}
