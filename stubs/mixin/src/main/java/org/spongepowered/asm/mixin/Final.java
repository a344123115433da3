// Stand-in for Mixin's @Final annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin;

public @interface Final {
}
