// Stand-in for Mixin's @Mixin annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value() default {};
}
