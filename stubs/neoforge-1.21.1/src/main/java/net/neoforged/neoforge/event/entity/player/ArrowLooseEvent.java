// Stand-in for NeoForge 21.1's ArrowLooseEvent: a player releases a drawn bow.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ArrowLooseEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final ItemStack bow;
    private final Level level;
    private final boolean hasAmmo;
    private int charge;

    public ArrowLooseEvent(Player player, ItemStack bow, Level level, int charge, boolean hasAmmo) {
        this.player = player;
        this.bow = bow;
        this.level = level;
        // Neither setCharge nor hasAmmo exists here, so handlers cannot change the charge, unlike
        // NeoForge's event.
        this.charge = charge;
        this.hasAmmo = hasAmmo;
    }

    public Player getEntity() {
        return player;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Level getLevel() {
        return level;
    }

    public int getCharge() {
        return charge;
    }
}
