// Stand-in for Minecraft 1.21.11's NonNullList (class_2371): plain, for running the mod here.
package net.minecraft;

import java.util.ArrayList;

public class class_2371<E> extends ArrayList<E> {
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>();
    }
}
