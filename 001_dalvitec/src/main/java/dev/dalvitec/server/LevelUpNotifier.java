/*
 * Turns a weapon level-up into feedback for that one player, according to the level-up
 * notification setting. Every mode except "off" sends a seal payload to the player. The payload
 * carries the item's registry id, display name, level, tier, new-identity flag and a cinematic
 * flag. Modes other than "seal" and "actionbar" also post a chat line.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.network.LevelUpSealPayload;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Notifies only the accomplishing player using the configured routing policy. */
public final class LevelUpNotifier {
    private LevelUpNotifier() {
    }

    public static void notify(
            ServerPlayer player,
            ItemStack weapon,
            int weaponLevel,
            LegacyTier legacyTier,
            boolean newIdentity
    ) {
        String mode = ServerConfig.LEVEL_UP_NOTIFICATION.get();
        if (mode.equals("off")) {
            return;
        }

        // The comparison is exact and case-sensitive. Any value other than "off", "seal" or
        // "actionbar", including an unrecognised one, is non-cinematic and so also gets the chat
        // line.
        boolean cinematic = mode.equals("seal") || mode.equals("actionbar");
        PacketDistributor.sendToPlayer(
                player,
                new LevelUpSealPayload(
                        BuiltInRegistries.ITEM.getKey(weapon.getItem()).toString(),
                        weapon.getHoverName().getString(),
                        weaponLevel,
                        legacyTier,
                        newIdentity,
                        cinematic
                )
        );

        if (cinematic) {
            return;
        }

        // A new identity names the tier through a tooltip key built from the tier's serialized
        // name. Otherwise the plain level-up message reports the numeric level.
        Component text = newIdentity
                ? Component.translatable(
                "message.dalvitec.identity_unlocked", weapon.getHoverName(),
                Component.translatable("tooltip.dalvitec.identity." + legacyTier.serializedName())
        )
                : Component.translatable(
                "message.dalvitec.level_up", weapon.getHoverName(), weaponLevel
        );
        // Passing false sends the message to chat rather than the action bar.
        player.displayClientMessage(text, false);
    }
}
