// Stand-in for Minecraft 1.21.11's InteractionResult (class_1269): plain, for running the mod here.
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860("SUCCESS");
    class_9860 field_52422 = new class_9860("SUCCESS_SERVER");
    class_9860 field_21466 = new class_9860("CONSUME");
    class_9857 field_5814 = new class_9857();
    class_9859 field_5811 = new class_9859();

    /**
     * Here only the success results consume the action, but in Minecraft FAIL does as well.
     */
    default boolean method_23665() {
        return this instanceof class_9860;
    }

    record class_9860(String name) implements class_1269 {
    }

    record class_9857() implements class_1269 {
    }

    record class_9859() implements class_1269 {
    }
}
