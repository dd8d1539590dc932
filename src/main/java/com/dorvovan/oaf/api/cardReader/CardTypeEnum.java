package com.dorvovan.oaf.api.cardReader;

/**
 * How the card was presented.
 */
public enum CardTypeEnum {
    MAG, MAG_NO_KEY, IC, RF, COMPOSITE
}
