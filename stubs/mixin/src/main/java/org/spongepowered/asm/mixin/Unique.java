// Stand-in for Mixin's @Unique annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin;

public @interface Unique {
}
