// Stand-in for Minecraft 1.21.11's ServerPlayer (class_3222): plain, a player on the server with its connection and advancements.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987;
    private final class_2985 advancements;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.advancements = new class_2985(this);
        this.field_13987 = new class_3244(server, this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public void method_64398(class_2561 message) {
        chat.add(message);
    }

    public class_11560 method_72498() {
        return new class_11560(method_5667(), method_7334().name());
    }

    /**
     * Only sets the field; the game also updates the player's abilities and tells its client.
     */
    public boolean method_7336(class_1934 gameMode) {
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    /** The operator level the server grants this player (0 for none, 4 for the owner). */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    public class_2168 method_64396() {
        return new class_2168(server, this, method_7334().name(), class_12096.ofLevel(permissionLevel));
    }
}
