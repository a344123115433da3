// Stand-in for Minecraft 1.21.11's SavedDataType (class_10741): plain, a saved data's file name, constructor and codec.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public record class_10741<T extends class_18>(String id, Supplier<T> constructor, Codec<T> codec, class_4284 dataFixType) {
}
