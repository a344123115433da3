// Stand-in for Minecraft 1.21.11's AnvilMenu (class_1706): plain, no vanilla combining; taking the result uses up the inputs.
package net.minecraft;

public class class_1706 extends class_4861 {
    private int field_7776;
    private boolean field_52566;
    private final class_3915 field_7770 = class_3915.method_17403();

    public class_1706(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public class_1706(int containerId, class_1661 inventory, class_3914 access) {
        super(class_3917.field_17340, containerId, inventory, access, class_8047.method_48364()
                .method_48374(0, 27, 47, stack -> true)
                .method_48374(1, 76, 47, stack -> true)
                .method_48373(2, 134, 47)
                .method_48372());
    }

    @Override
    protected boolean method_24927(class_1657 player, boolean hasStack) {
        // Vanilla also requires enough experience levels; this ignores the player.
        return field_7770.method_17407() > 0;
    }

    @Override
    protected void method_24923(class_1657 player, class_1799 stack) {
        // Charges no levels and never damages the anvil, unlike vanilla.
        int materialCost = field_7776;
        field_22480.method_5447(0, class_1799.field_8037);
        class_1799 material = field_22480.method_5438(1);
        if (materialCost > 0 && material.method_7947() > materialCost) {
            material.method_7934(materialCost);
            field_22480.method_5447(1, material);
        } else {
            field_22480.method_5447(1, class_1799.field_8037);
        }
        field_7770.method_17404(0);
    }

    @Override
    protected boolean method_24925(class_2680 state) {
        // Any block passes; vanilla requires the anvil tag.
        return true;
    }

    /** Vanilla's repair and enchant combining is not simulated: the result stays empty. */
    @Override
    public void method_24928() {
        field_52566 = false;
        field_7776 = 0;
        field_22479.method_5447(0, class_1799.field_8037);
        field_7770.method_17404(0);
    }
}
