// Example: the Fabric build in the stand-in, doing the loader's and the game's part and no more.
package dev.dalvitec.example;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.platform.event.DamageEvents;

import java.nio.file.Files;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class FabricExample {
    private FabricExample() {
    }

    /**
     * Launches the loader, builds a server, one server player and a client bound to it, kills 14
     * zombies while printing the held stack's progress and the HUD text after each, then runs
     * /weaponlevel get and prints the player's chat.
     */
    public static void main(String[] args) throws Exception {
        // Set before launch(); createTempDirectory gives a new empty directory on each run, so no
        // config from an earlier run is found.
        FabricLoaderImpl.INSTANCE.setConfigDir(Files.createTempDirectory("dalvitec-example"));
        FabricLoaderImpl.INSTANCE.launch();
        MinecraftServer server = new MinecraftServer();
        class_3218 level = server.method_30002();
        class_3222 player = server.method_3760().method_14570(new GameProfile(UUID.randomUUID(), "Steve"));
        player.setPermissionLevel(2);
        class_310 client = class_310.method_1551();
        // The client world is set before the client player, whose constructor takes it; that
        // player wraps the server player's field_13987, binding this client to the server player.
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player.method_7334(), new class_634(player.field_13987));
        player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));

        // One zombie at a time: the next is spawned only after the hit loop for the previous one
        // ends.
        for (int kill = 1; kill <= 14; kill++) {
            class_1309 zombie = class_1299.field_6051.method_5883(level);
            level.method_8649(zombie);
            // Because of the &&, attack runs only on a living zombie; any result other than
            // class_1269.field_5811 stops hitting this zombie, dead or not.
            while (zombie.method_5805() && player.field_13987.attack(zombie) == class_1269.field_5811) {
                class_1282 source = new class_1282(player, player);
                // The calls dalvitec's LivingEntityDamageMixin makes in hurtServer and actuallyHurt.
                float amount = DamageEvents.modifyIncoming(zombie, source, (float) WeaponDamage.mainHandDamage(player.method_6047()));
                // The zombie takes the amount returned by modifyIncoming, not the raw main-hand
                // damage, and both events after it report that same amount.
                zombie.method_64397(level, source, amount);
                DamageEvents.fireMitigated(zombie, source, amount);
                DamageEvents.fireApplied(zombie, source, amount);
            }
            WeaponProgress progress = player.method_6047().method_58694(WeaponComponents.PROGRESS.get());
            client.method_1574(); // the payloads sent to the client arrive
            Thread.sleep(200); // the popups fade in
            // A new class_332 for each kill, so the printed texts come from this render only.
            class_332 screen = new class_332(client);
            client.field_1705.method_1753(screen, class_9779.field_51955);
            System.out.printf("Zombie %d killed: sword level %d, %d XP into the level, %d XP in total; on screen: %s%n",
                    kill, progress.level(), progress.currentXp(), progress.totalXp(),
                    screen.texts.stream().map(class_332.Text::text).toList());
            server.method_3748();
        }

        server.method_3734().method_44252(player.method_64396(), "/weaponlevel get");
        System.out.println("Chat:");
        player.chat.forEach(line -> System.out.println("  " + line.getString()));
    }
}
