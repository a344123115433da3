// Stand-in for Minecraft 1.21.11's ItemCombinerMenu (class_4861): plain, input slots, a result slot and the player's inventory.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_3914 field_22481;
    protected final class_1657 field_22482;
    protected final class_1263 field_22480;
    protected final class_1731 field_22479 = new class_1731();

    protected class_4861(class_3917<?> menuType, int containerId, class_1661 inventory, class_3914 access,
            class_8047 slots) {
        super(menuType, containerId);
        this.field_22481 = access;
        this.field_22482 = inventory.player();
        class_1277 inputs = new class_1277(slots.inputs().size());
        inputs.listen(this::method_7609);
        this.field_22480 = inputs;
        for (class_8047.Input input : slots.inputs()) {
            method_7621(new class_1735(inputs, input.slot(), input.x(), input.y()) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return input.mayPlace().test(stack);
                }
            });
        }
        method_7621(new class_1735(field_22479, 0, slots.resultX(), slots.resultY()) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public boolean method_7674(class_1657 player) {
                return method_24927(player, method_7681());
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                method_24923(player, stack);
            }
        });
        addInventorySlots(inventory, 8, 84);
    }

    protected abstract boolean method_24927(class_1657 player, boolean hasStack);

    protected abstract void method_24923(class_1657 player, class_1799 stack);

    protected abstract boolean method_24925(class_2680 state);

    public abstract void method_24928();

    protected boolean method_48356(class_1799 stack) {
        return true;
    }

    /** An input changed: the result is worked out again. */
    public void method_7609(class_1263 container) {
        if (container == field_22480) {
            method_24928();
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The player must be within 8 blocks of the block's centre (squared distance 64);
        // Minecraft's ItemCombinerMenu instead uses the player's block interaction range plus 4.
        return field_22481.method_17396((level, pos) -> method_24925(level.method_8320(pos))
                && player.method_73189().method_1031(-pos.method_10263() - 0.5, -pos.method_10264() - 0.5,
                        -pos.method_10260() - 0.5).lengthSqr() <= 64.0, true);
    }
}
