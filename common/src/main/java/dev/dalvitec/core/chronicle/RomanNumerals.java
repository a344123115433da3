package dev.dalvitec.core.chronicle;

/**
 * Roman numerals for mastery tiers. Tiers are positive; thousands repeat M, so any positive tier has a numeral.
 */
public final class RomanNumerals {
    /**
     * Greedy over descending values, with the subtractive pairs listed, so 1994 becomes M CM XC
     * IV.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private RomanNumerals() {
    }

    public static String of(int value) {
        // Zero and negatives have no numeral.
        if (value < 1) {
            throw new IllegalArgumentException("Roman numerals start at one: " + value);
        }
        StringBuilder numeral = new StringBuilder();
        int remaining = value;
        for (int index = 0; index < VALUES.length; index++) {
            while (remaining >= VALUES[index]) {
                numeral.append(SYMBOLS[index]);
                remaining -= VALUES[index];
            }
        }
        return numeral.toString();
    }
}
