// Stand-in for Mixin's @ModifyArg annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyArg {
    String[] method();

    At at();

    int index() default -1;
}
