// Stand-in for Mixin's @At annotation: plain, nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();

    String target() default "";

    int opcode() default -1;

    Shift shift() default Shift.NONE;

    int ordinal() default -1;

    enum Shift {
        NONE,
        AFTER
    }
}
