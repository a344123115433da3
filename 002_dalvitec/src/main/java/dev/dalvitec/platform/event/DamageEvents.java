/*
 * Keeps four static listener lists, one for each damage hook, and each is filled by its register
 * method and run in registration order. The cancel check stops at the first listener that returns
 * true, and the modify step passes each listener's result on as the next one's input. The two
 * observer hooks call every listener in turn with the same amount and return nothing.
 */
package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * Damage hooks: cancel or modify incoming damage, observe the mitigated amount, and observe
 * the amount actually applied.
 */
public final class DamageEvents {
    /**
     * Appends are not checked for duplicates, so a listener registered twice runs twice.
     */
    private static final List<CancelIncoming> CANCEL_INCOMING = new ArrayList<>();
    private static final List<ModifyIncoming> MODIFY_INCOMING = new ArrayList<>();
    private static final List<MitigatedDamage> MITIGATED = new ArrayList<>();
    private static final List<AppliedDamage> APPLIED = new ArrayList<>();

    private DamageEvents() {
    }

    @FunctionalInterface
    public interface CancelIncoming {
        boolean shouldCancel(class_1309 target, class_1282 source);
    }

    @FunctionalInterface
    public interface ModifyIncoming {
        float modify(class_1309 target, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface MitigatedDamage {
        void onMitigated(class_1309 target, class_1282 source, float mitigatedDamage);
    }

    @FunctionalInterface
    public interface AppliedDamage {
        void onApplied(class_1309 target, class_1282 source, float appliedDamage);
    }

    public static void registerCancelIncoming(CancelIncoming listener) {
        CANCEL_INCOMING.add(listener);
    }

    public static void registerModifyIncoming(ModifyIncoming listener) {
        MODIFY_INCOMING.add(listener);
    }

    public static void registerMitigated(MitigatedDamage listener) {
        MITIGATED.add(listener);
    }

    public static void registerApplied(AppliedDamage listener) {
        APPLIED.add(listener);
    }

    /** Fires in registration order; returns {@code true} as soon as any listener cancels. */
    public static boolean shouldCancelIncoming(class_1309 target, class_1282 source) {
        for (CancelIncoming listener : CANCEL_INCOMING) {
            if (listener.shouldCancel(target, source)) {
                // Listeners after the one that cancels are never consulted.
                return true;
            }
        }
        // With no listeners registered, nothing is cancelled.
        return false;
    }

    /** Fires in registration order, threading the value each listener returns into the next. */
    public static float modifyIncoming(class_1309 target, class_1282 source, float amount) {
        float modified = amount;
        for (ModifyIncoming listener : MODIFY_INCOMING) {
            // For example, with an amount of 10, a listener that halves it and then one that adds
            // 2 give 7; the result is not clamped.
            modified = listener.modify(target, source, modified);
        }
        return modified;
    }

    public static void fireMitigated(class_1309 target, class_1282 source, float mitigatedDamage) {
        for (MitigatedDamage listener : MITIGATED) {
            // An exception from one listener stops the ones after it from running.
            listener.onMitigated(target, source, mitigatedDamage);
        }
    }

    public static void fireApplied(class_1309 target, class_1282 source, float appliedDamage) {
        for (AppliedDamage listener : APPLIED) {
            listener.onApplied(target, source, appliedDamage);
        }
    }
}
