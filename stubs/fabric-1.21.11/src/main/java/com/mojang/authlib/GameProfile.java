// Stand-in for authlib 7's GameProfile (as Minecraft 1.21.11 uses it): plain, a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
