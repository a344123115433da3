// Stand-in for Minecraft 1.21.11's AbstractClientPlayer (class_742): plain, for running the mod here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
