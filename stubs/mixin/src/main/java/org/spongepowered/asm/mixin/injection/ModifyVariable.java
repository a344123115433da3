// Stand-in for Mixin's @ModifyVariable annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
    String[] method();

    At at();

    boolean argsOnly() default false;

    int ordinal() default -1;
}
