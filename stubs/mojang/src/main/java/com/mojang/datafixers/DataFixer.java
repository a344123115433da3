// Working replacement of DataFixerUpper's DataFixer: updates stored data between data versions (the host hands one in).
package com.mojang.datafixers;

import com.mojang.serialization.Dynamic;

public interface DataFixer {
    <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion);
}
