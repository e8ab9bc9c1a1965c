package com.bk.arts.art;

import yesman.epicfight.skill.SkillSlot;

/** The slot holding the skill a stamped weapon casts. */
public enum ArtSkillSlot implements SkillSlot { ART }
