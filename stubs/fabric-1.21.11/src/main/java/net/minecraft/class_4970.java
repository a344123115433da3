// Stand-in for Minecraft 1.21.11's BlockBehaviour (class_4970): plain, for running the mod here.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        return null;
    }

    public static class class_2251 {
        class_5321<class_2248> id;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectTool;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * The colour is ignored; Minecraft's Properties keeps it as the block's map colour.
         */
        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_9629(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public class_2251 method_29292() {
            this.requiresCorrectTool = true;
            return this;
        }

        /**
         * The sound type is ignored; Minecraft's Properties stores it for the block's sounds.
         */
        public class_2251 method_9626(class_2498 sound) {
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> id) {
            this.id = id;
            return this;
        }
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public boolean method_27852(class_2248 other) {
            return block == other;
        }

        /** A player using the block with an empty hand. */
        public class_1269 method_55781(class_1937 level, class_1657 player, class_3965 hit) {
            return block.method_55766((class_2680) this, level, hit.method_17777(), player, hit);
        }
    }
}
