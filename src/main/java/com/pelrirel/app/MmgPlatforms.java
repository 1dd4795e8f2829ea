package com.pelrirel.app;

/**
 * The stores an edition is built for.
 */
public enum MmgPlatforms {
	GOOGLE, AMAZON, RIM, NOOK
}
