// Stand-in for Minecraft 1.21.11's ServerGamePacketListenerImpl (class_3244): plain, the player's connection; it records what is sent, and takes the player's attacks and item uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_5629 {
    public final MinecraftServer server;
    public class_3222 field_14140;
    /** Every packet and payload sent to this player, in order. */
    public final List<Object> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    @Override
    public class_3222 method_32311() {
        return field_14140;
    }

    /**
     * Only recorded in sent; nothing goes out over a connection as in the game.
     */
    @Override
    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
    }

    /** The player attacks an entity: Fabric's AttackEntityCallback answers first; only on PASS does the hit follow (the caller's, with the damage mixins' calls). */
    public class_1269 attack(class_1297 target) {
        return AttackEntityCallback.EVENT.invoker().interact(field_14140, field_14140.method_73183(), class_1268.field_5808, target, null);
    }

    /** The player uses the item in a hand: Fabric's UseItemCallback answers first; on PASS an item with a use animation (a bow) is drawn. */
    public class_1269 useItem(class_1268 hand) {
        class_1269 result = UseItemCallback.EVENT.invoker().interact(field_14140, field_14140.method_73183(), hand);
        if (result != class_1269.field_5811 || field_14140.method_5998(hand).method_7976() == class_1839.field_8952) {
            return result;
        }
        field_14140.method_6019(hand);
        return class_1269.field_21466;
    }
}
