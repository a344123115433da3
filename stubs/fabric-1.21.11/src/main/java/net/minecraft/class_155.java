// Stand-in for Minecraft 1.21.11's SharedConstants (class_155): plain, for running the mod here.
package net.minecraft;

public final class class_155 {
    private static final class_6489 VERSION = () -> new class_6595(4671);

    private class_155() {
    }

    public static class_6489 method_16673() {
        return VERSION;
    }
}
