// Stand-in for Minecraft 1.21.11's ListTag (class_2499): plain, for running the mod here.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeInt(size());
        for (class_2520 tag : this) {
            class_2520.write(tag, out);
        }
    }
}
