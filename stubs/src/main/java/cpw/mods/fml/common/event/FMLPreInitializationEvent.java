// Stand-in for FML's pre-initialization event: the config dir and each mod's suggested config file.
package cpw.mods.fml.common.event;

import java.io.File;

import cpw.mods.fml.common.Loader;

public class FMLPreInitializationEvent extends FMLEvent {
    private final String modId;

    public FMLPreInitializationEvent(String modId) {
        this.modId = modId;
    }

    public File getModConfigurationDirectory() {
        return Loader.instance().getConfigDir();
    }

    public File getSuggestedConfigurationFile() {
        return new File(getModConfigurationDirectory(), modId + ".cfg");
    }
}
