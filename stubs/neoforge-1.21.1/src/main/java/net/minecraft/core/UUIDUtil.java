// Stand-in for Minecraft 1.21.1's UUIDUtil: a UUID kept as four ints, as Minecraft stores it.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.UUID;

public final class UUIDUtil {
    /**
     * Minecraft builds this codec on Codec.INT_STREAM; this stub encodes through a list of ints
     * instead.
     */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().comapFlatMap(
            ints -> ints.size() == 4
                    ? DataResult.success(uuidFromIntArray(ints.stream().mapToInt(Integer::intValue).toArray()))
                    : DataResult.error(() -> "A UUID needs 4 ints, not " + ints.size()),
            uuid -> Arrays.stream(uuidToIntArray(uuid)).boxed().toList());

    private UUIDUtil() {
    }

    public static UUID uuidFromIntArray(int[] ints) {
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }
}
