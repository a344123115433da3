package dev.dalvitec.client;

import dev.dalvitec.core.xp.XpCurve;
import dev.dalvitec.network.ServerSettingsPayload;

/**
 * Latest server settings as seen by the client. Until the first sync arrives, current() returns
 * ServerSettingsPayload.defaults().
 */
public final class ClientServerSettings {
    /**
     * volatile so a reader on any thread sees the most recently stored payload.
     */
    private static volatile ServerSettingsPayload current = ServerSettingsPayload.defaults();

    private ClientServerSettings() {
    }

    public static ServerSettingsPayload current() {
        return current;
    }

    public static void update(ServerSettingsPayload settings) {
        current = settings;
    }

    /**
     * XP required to advance out of {@code level} under the synced server curve, or 0
     * at the level cap.
     */
    public static long requiredXp(int level) {
        // The field is read once, so the cap check and the curve both come from the same payload
        // even if update runs meanwhile.
        ServerSettingsPayload settings = current;
        if (level >= settings.maxLevel()) return 0L;
        return new XpCurve(settings.maxLevel(), settings.baseXp(), settings.growthFactor(), settings.xpTable()).requiredXp(level);
    }
}
