// Stand-in for Minecraft 1.21.11's Enchantment (class_1887): plain, an enchantment with its name.
package net.minecraft;

public record class_1887(class_2561 comp_2686) {
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        // The level is always appended here; Minecraft leaves it out at level 1 of a single-level
        // enchantment.
        return enchantment.comp_349().comp_2686().method_27661().method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43471("enchantment.level." + level));
    }
}
