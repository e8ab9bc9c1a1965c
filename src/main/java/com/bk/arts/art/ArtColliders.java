package com.bk.arts.art;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;

/** The areas weapon arts hit. */
public final class ArtColliders {
    /** A box 5 wide, 2 high and 5 deep, reaching 3.5 blocks in front of the entity and 1.5 behind. */
    public static final Collider WIDE = new OBBCollider(2.5, 1.0, 2.5, 0.0, 1.0, 1.0);

    private ArtColliders() {
    }
}
