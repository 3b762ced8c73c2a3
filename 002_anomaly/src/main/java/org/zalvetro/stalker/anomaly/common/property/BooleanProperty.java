package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A boolean property whose definition stores a default plus two translation keys, one for each
 * state, and whose value is a single boolean at the data path.
 */
public class BooleanProperty extends Property<Boolean> {

    private static final String PATH_TRANSLATE_TRUE = "translate:true";
    private static final String PATH_TRANSLATE_FALSE = "translate:false";

    private String translateTrue;
    private String translateFalse;

    /**
     * Leaves the translation keys null until readProperty fills them.
     */
    protected BooleanProperty() {
    }

    public BooleanProperty(String group, String name, Boolean defValue, String translateTrue, String translateFalse) {
        super(group, name, defValue);
        this.translateTrue = translateTrue;
        this.translateFalse = translateFalse;
    }

    public String getTranslateTrue() {
        return translateTrue;
    }

    public String getTranslateFalse() {
        return translateFalse;
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
        // Reads the same three keys that writeProperty writes, so a definition round-trips
        // unchanged.
        defValue = nbt.func_74767_n("default");
        translateTrue = nbt.func_74779_i(PATH_TRANSLATE_TRUE);
        translateFalse = nbt.func_74779_i(PATH_TRANSLATE_FALSE);
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
        nbt.func_74757_a("default", defValue);
        nbt.func_74778_a(PATH_TRANSLATE_TRUE, translateTrue);
        nbt.func_74778_a(PATH_TRANSLATE_FALSE, translateFalse);
    }

    @Override
    public Boolean readValue(NBTTagCompound nbt) throws Exception {
        // Unlike readProperty, this reads the value from the property's own data path instead of
        // the definition keys.
        return readUnsafeBoolean(nbt, getDataPath());
    }

    @Override
    public void writeValue(NBTTagCompound nbt, Boolean value) {
        nbt.func_74757_a(getDataPath(), value);
    }
}
