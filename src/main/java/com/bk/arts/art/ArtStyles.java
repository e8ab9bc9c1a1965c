package com.bk.arts.art;

import yesman.epicfight.world.capabilities.item.Style;

/** The style a weapon is held in while in stance. */
public enum ArtStyles implements Style { STANCE }
