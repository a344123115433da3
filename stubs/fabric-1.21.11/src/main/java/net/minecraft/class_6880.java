// Stand-in for Minecraft 1.21.11's Holder (class_6880): plain, a value held directly.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    record class_6881<T>(T value) implements class_6880<T> {
        @Override
        public T comp_349() {
            return value;
        }
    }
}
