// Stand-in for Minecraft 1.21.11's EndTag (class_2491): plain, the empty tag.
package net.minecraft;

import java.io.DataOutput;

public final class class_2491 implements class_2520 {
    public static final class_2491 field_21033 = new class_2491();

    private class_2491() {
    }

    @Override
    public byte method_10711() {
        return 0;
    }

    @Override
    public void method_10713(DataOutput out) {
    }

    @Override
    public String toString() {
        return "END";
    }
}
