// Stand-in for Minecraft 1.21.11's DataComponentType (class_9331): plain, a component type with its codecs.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super class_9129, T> streamCodec;

    private class_9331(Codec<T> codec, class_9139<? super class_9129, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    /** The codec that saves this component, or null for one that is not saved. */
    public Codec<T> method_57875() {
        return codec;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_49658.method_10221(this);
        return id == null ? "unregistered component" : id.toString();
    }

    public static final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> streamCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Unlike Minecraft, a missing stream codec stays null here instead of being made from the
         * codec.
         */
        public class_9331<T> method_57880() {
            return new class_9331<>(codec, streamCodec);
        }
    }
}
