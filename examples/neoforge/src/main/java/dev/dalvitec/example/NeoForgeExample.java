// Example: the NeoForge build in the stand-in, doing the loader's and the game's part and no more.
package dev.dalvitec.example;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.server.CombatEvents;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

public final class NeoForgeExample {
    private NeoForgeExample() {
    }

    /**
     * Does the same run as the Fabric example through NeoForge: load mods with a fresh config
     * directory, place an operator holding a diamond sword, kill 12 zombies while printing
     * progress and HUD text, then run /weaponlevel get and print the chat and both action bars.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Files.createTempDirectory("dalvitec-example"));
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Steve"));
        // The profile is made an operator before placeNewPlayer, so the player joins already
        // opped.
        server.getPlayerList().op(player.getGameProfile());
        server.getPlayerList().placeNewPlayer(player);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));

        for (int kill = 1; kill <= 12; kill++) {
            Mob zombie = EntityType.ZOMBIE.create(server.overworld());
            server.overworld().addFreshEntity(zombie);
            // Unlike the Fabric example, there is no attack() result that can end this loop; hits
            // stop only when the zombie is no longer alive.
            while (zombie.isAlive()) {
                DamageSource source = player.damageSources().playerAttack(player);
                // Each hit deals the player's attack-damage attribute value, with no per-hit
                // adjustment in this loop.
                zombie.hurt(source, (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
                CombatEvents.finishAttack(zombie, source); // the call dalvitec's mixin makes as LivingEntity.hurt returns
            }
            // Read after the hit loop, so it reflects every hit on this zombie.
            WeaponProgress progress = player.getMainHandItem().get(WeaponComponents.PROGRESS.get());
            Minecraft.getInstance().tick();
            // A new GuiGraphics for each kill, so the printed texts come from this render only.
            GuiGraphics screen = new GuiGraphics();
            Minecraft.getInstance().gui.render(screen, 0.0F);
            System.out.printf("Zombie %d killed: sword level %d, %d XP into the level, %d XP in total; on screen: %s%n",
                    kill, progress.level(), progress.currentXp(), progress.totalXp(), screen.texts);
            server.tickServer();
        }

        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/weaponlevel get");
        print("Chat", player.chat);
        print("Action bar", player.actionBar);
        print("Client action bar", Minecraft.getInstance().gui.overlayMessages);
    }

    /**
     * Prints the title, then each component's plain string indented by two spaces; an empty list
     * prints the title alone.
     */
    private static void print(String title, List<Component> lines) {
        System.out.println(title + ":");
        lines.forEach(line -> System.out.println("  " + line.getString()));
    }
}
