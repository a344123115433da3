// Stand-in for Minecraft 1.21.1's PlayerAdvancements: a player's progress; a completed one is announced in chat.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, holder -> new AdvancementProgress(holder.value()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.grantProgress(criterion)) {
            return false;
        }
        // Announced whenever the advancement completes; Minecraft also needs a display set to
        // announce to chat and the announceAdvancements game rule on.
        if (!wasDone && current.isDone()) {
            player.server.getPlayerList().broadcastSystemMessage(Component.translatable("chat.type.advancement.task",
                    player.getDisplayName(), Component.literal("[").append(advancement.value().title()).append("]")), false);
        }
        return true;
    }
}
