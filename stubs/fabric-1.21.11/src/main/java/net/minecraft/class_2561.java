// Stand-in for Minecraft 1.21.11's Component (class_2561): plain, for running the mod here.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.List;

public interface class_2561 extends Message, class_5348 {
    /** The text this part holds itself: a literal, or a translation key rendered with its arguments. */
    String ownText();

    class_2583 method_10866();

    List<class_2561> method_10855();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(ownText());
        for (class_2561 sibling : method_10855()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    default class_5250 method_27661() {
        return ((class_5250) this).copyPart();
    }
}
