// Stand-in for Minecraft 1.21.11's DamageSource (class_1282): plain, who dealt the damage and by what.
package net.minecraft;

public class class_1282 {
    private final class_1297 directEntity;
    private final class_1297 causingEntity;

    /** A hit by directEntity (the attacker, or its projectile) on behalf of causingEntity. */
    public class_1282(class_1297 directEntity, class_1297 causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public class_1297 method_5526() {
        return directEntity;
    }

    public class_1297 method_5529() {
        return causingEntity;
    }
}
