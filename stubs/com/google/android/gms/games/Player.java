// Plain stand-in for the game services: no real service is reached.
package com.google.android.gms.games;

/** A player. Here there is only the local player, see Games.LOCAL_PLAYER_ID. */
public final class Player {
    private final String playerId;

    Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
