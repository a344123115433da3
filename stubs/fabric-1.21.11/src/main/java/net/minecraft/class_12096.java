// Stand-in for Minecraft 1.21.11's PermissionSet (class_12096): plain, the permissions of an operator level.
package net.minecraft;

public interface class_12096 {
    boolean hasPermission(class_12087 permission);

    static class_12096 ofLevel(int level) {
        return permission -> permission instanceof class_12087.class_12089 command
                && command.level().ordinal() <= level;
    }
}
