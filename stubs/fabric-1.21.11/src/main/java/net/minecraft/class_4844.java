// Stand-in for Minecraft 1.21.11's UUIDUtil (class_4844): plain, a UUID saved as four ints.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.UUID;

public final class class_4844 {
    /**
     * An int list here; Minecraft uses an int stream.
     */
    public static final Codec<UUID> field_25122 = Codec.INT.listOf().comapFlatMap(
            ints -> ints.size() == 4
                    ? DataResult.success(new UUID((long) ints.get(0) << 32 | ints.get(1) & 0xFFFFFFFFL,
                            (long) ints.get(2) << 32 | ints.get(3) & 0xFFFFFFFFL))
                    : DataResult.error(() -> "A UUID needs 4 ints, got " + ints.size()),
            id -> List.of((int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                    (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()));

    private class_4844() {
    }
}
