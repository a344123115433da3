// Stand-in for Minecraft 1.21.11's Player (class_1657): plain, profile, inventory, menus, game mode and the messages shown to it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory;
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private int containerCounter;
    protected class_1934 gameMode = class_1934.field_9215;
    protected int permissionLevel;
    /** What the player was shown in chat, and above the hotbar. */
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    public class_1657(class_1937 level, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
        this.uuid = profile.id();
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory, this);
        this.field_7512 = field_7498;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_68878() {
        return gameMode == class_1934.field_9220;
    }

    public class_12096 method_75004() {
        return class_12096.ofLevel(permissionLevel);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.name());
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_7391() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            inventory.method_5447(inventory.field_7545, stack);
        } else {
            super.method_5673(slot, stack);
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /** Drops a stack at the player's feet; null for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean includeThrowerName) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_73183(), method_23317(), method_23318(), method_23321(), stack);
        if (method_73183() instanceof class_3218 level) {
            level.method_8649(item);
        }
        return item;
    }

    /** Opens a menu: the next container id, the menu the provider makes, held as the open menu. */
    public OptionalInt method_17355(class_3908 provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        // The open menu is replaced without closing it, unlike Minecraft, which closes a
        // non-inventory menu first.
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        return OptionalInt.of(containerCounter);
    }

    /** Without keepInventory, everything the player carries falls to the ground. */
    @Override
    protected void method_16078(class_3218 level) {
        if (level.method_64395().method_76185(class_1928.field_19389)) {
            return;
        }
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                method_7328(stack, true);
                inventory.method_5447(slot, class_1799.field_8037);
            }
        }
    }
}
