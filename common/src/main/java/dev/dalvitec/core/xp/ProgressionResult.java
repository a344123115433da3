package dev.dalvitec.core.xp;

import dev.dalvitec.core.model.WeaponProgress;

/** Outcome of an XP operation. */
public record ProgressionResult(WeaponProgress progress, int levelsGained, int pointsGained) {
}
