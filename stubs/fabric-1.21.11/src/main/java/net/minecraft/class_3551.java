// Stand-in for Minecraft 1.21.11's DataFixers (class_3551): plain; no vanilla data fixes are simulated, data passes unchanged.
package net.minecraft;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

public final class class_3551 {
    private static final DataFixer FIXER = new DataFixer() {
        @Override
        public <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion) {
            return input;
        }
    };

    private class_3551() {
    }

    public static DataFixer method_15450() {
        return FIXER;
    }
}
