package com.sensetime.library.liveness.liveness;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the SenseTime liveness SDK, which no registry serves. Keeps the pictures of
 * the last check.
 */
public class MotionLivenessApi {
	private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

	private List<byte[]> lastDetectImages = new ArrayList<byte[]>();

	private MotionLivenessApi() {
	}

	public static MotionLivenessApi getInstance() {
		return INSTANCE;
	}

	/** The face pictures of the last check. */
	public List<byte[]> getLastDetectImages() {
		return lastDetectImages;
	}

	public void setLastDetectImages(List<byte[]> images) {
		lastDetectImages = images;
	}
}
