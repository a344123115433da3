// Stand-in for Minecraft 1.21.11's Block (class_2248): plain, for running the mod here.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        if (properties.id == null) {
            throw new NullPointerException("Block id not set");
        }
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return class_1747.BY_BLOCK.getOrDefault(this, class_1802.field_8162);
    }
}
