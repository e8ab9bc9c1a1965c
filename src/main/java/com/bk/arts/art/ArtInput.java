package com.bk.arts.art;

/** The inputs a client sends for its weapon art. */
public enum ArtInput { ART_PRESS, ART_RELEASE, RIGHT_CLICK }
