// Stand-in for Minecraft 1.21.11's LocalPlayer (class_746): plain, the client's own player and its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_638 level, GameProfile profile, class_634 connection) {
        super(level, profile);
        this.field_3944 = connection;
    }
}
