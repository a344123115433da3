// Stand-in for Mixin's @Shadow annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
