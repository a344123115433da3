// Stand-in for Minecraft 1.21.11's EquipmentSlotGroup (class_9274): plain, for running the mod here.
package net.minecraft;

import java.util.Set;

public enum class_9274 {
    field_49216(class_1304.values()),
    field_49217(class_1304.field_6173),
    field_49218(class_1304.field_6171),
    field_49219(class_1304.field_6173, class_1304.field_6171),
    field_49220(class_1304.field_6166),
    field_49221(class_1304.field_6172),
    field_49222(class_1304.field_6174),
    field_49223(class_1304.field_6169),
    field_49224(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169),
    field_51560(class_1304.field_48824);

    private final Set<class_1304> slots;

    class_9274(class_1304... slots) {
        this.slots = Set.of(slots);
    }

    public boolean method_57286(class_1304 slot) {
        return slots.contains(slot);
    }

    public static class_9274 method_59524(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> field_49217;
            case field_6171 -> field_49218;
            case field_6166 -> field_49220;
            case field_6172 -> field_49221;
            case field_6174 -> field_49222;
            case field_6169 -> field_49223;
            case field_48824 -> field_51560;
        };
    }
}
