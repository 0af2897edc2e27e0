// Stand-in for authlib's GameProfile (a player's id and name), for running the mod here; not authlib's code.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
