// Stand-in for Minecraft 1.21.11's RandomSource (class_5819): plain, over java.util.Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    long method_43055();

    double method_43058();

    int method_43048(int bound);

    float method_43057();

    static class_5819 method_43047() {
        return method_43049(new Random().nextLong());
    }

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override
            public long method_43055() {
                return random.nextLong();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }

            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }
        };
    }
}
