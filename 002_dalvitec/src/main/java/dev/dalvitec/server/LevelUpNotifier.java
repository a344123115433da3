/*
 * Sends a level-up notice to one player. The notification setting picks how: "off" sends nothing.
 * Any other value sends a LevelUpSealPayload, with the cinematic flag set only for "seal" or
 * "actionbar". Non-cinematic values also get a translatable text message that names the identity
 * tier when one was unlocked, or the new level otherwise.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.network.LevelUpSealPayload;
import dev.dalvitec.platform.net.ModNetwork;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class LevelUpNotifier {
    private LevelUpNotifier() {
    }

    public static void notify(
        class_3222 player,
        class_1799 item,
        int newLevel,
        LegacyTier legacyTier,
        boolean identityUnlocked
    ) {
        String delivery = ServerConfig.LEVEL_UP_NOTIFICATION.get();
        // The match is exact and case-sensitive, so a value such as "Off" or "chat" does not stop
        // here and is handled as non-cinematic.
        if (delivery.equals("off")) return;
        boolean cinematic = delivery.equals("seal") || delivery.equals("actionbar");
        ModNetwork.sendToPlayer(player, new LevelUpSealPayload(
            class_7923.field_41178.method_10221(item.method_7909()).toString(),
            item.method_7964().getString(),
            newLevel,
            legacyTier,
            identityUnlocked,
            cinematic
        ));
        // Cinematic deliveries stop after the payload; every other value gets both the payload and
        // the text message below.
        if (cinematic) return;
        class_2561 message = identityUnlocked
            ? class_2561.method_43469(
                "message.dalvitec.identity_unlocked",
                item.method_7964(),
                class_2561.method_43471("tooltip.dalvitec.identity." + legacyTier.serializedName())
            )
            : class_2561.method_43469(
                "message.dalvitec.level_up",
                item.method_7964(),
                newLevel
            );
        player.method_7353(message, false);
    }
}
