// Stand-in for Minecraft 1.21.11's NumericTag (class_2514): plain, one class for the byte, short, int, long, float and double tags.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2514(Number value) implements class_2520 {
    @Override
    public byte method_10711() {
        // Any other Number class, such as BigDecimal, falls to id 6 and is written as a double.
        return (byte) (value instanceof Byte ? 1 : value instanceof Short ? 2 : value instanceof Integer ? 3
                : value instanceof Long ? 4 : value instanceof Float ? 5 : 6);
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        switch (method_10711()) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
