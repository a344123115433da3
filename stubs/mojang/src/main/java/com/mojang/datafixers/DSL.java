// Working replacement of DataFixerUpper's DSL: only the TypeReference that names what a DataFixer updates.
package com.mojang.datafixers;

public interface DSL {
    interface TypeReference {
        String typeName();
    }
}
