package dev.dalvitec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's id and logger; Fabric starts the mod through {@code fabric.DalviTecFabric}. */
public final class DalviTecMod {
    /**
     * This is also the logger name and the namespace of the key mapping category.
     */
    public static final String MOD_ID = "dalvitec";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private DalviTecMod() {
    }
}
