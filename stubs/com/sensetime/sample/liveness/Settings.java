package com.sensetime.sample.liveness;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in (stubs/) for the SenseTime liveness sample's settings, which no registry serves. The
 * difficulty and the order of the motions asked for are kept in the default preferences
 * ("difficulty", and "sequences" as comma-separated motion numbers); the stand-in LivenessActivity
 * asks for no motion, so they only travel with the intent.
 */
public enum Settings {
	INSTANCE;

	public int getDifficulty(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("difficulty", 1);
	}

	public int[] getSequencesInt(Context context) {
		String[] parts = PreferenceManager.getDefaultSharedPreferences(context).getString("sequences", "0,1,2,3").split(",");
		int[] sequences = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			sequences[i] = Integer.parseInt(parts[i].trim());
		}
		return sequences;
	}
}
