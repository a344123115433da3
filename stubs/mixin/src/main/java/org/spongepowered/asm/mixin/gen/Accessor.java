// Stand-in for Mixin's @Accessor annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
    String value() default "";
}
