/*
 * Body of updatePosition: the user's id and the chosen position id, as ints.
 */
package com.obmebex.app.api.payloads;

public class UserUpdatePositionPayload {
    final int userId, positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
