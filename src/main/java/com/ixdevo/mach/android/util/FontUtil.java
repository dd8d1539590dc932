/*
 * Loads bundled TTF fonts from the app's assets and keeps each Typeface in its own static field
 * after the first load, so later calls return the same object. getTypeface maps the integer codes
 * 100 to 106 onto the individual getters and returns null for any other code. The Context is used
 * only to reach the assets the first time each font is loaded.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {
	private static Typeface latoRegular;
	private static Typeface misoRegular;
	//Farr_Regular
	private static Typeface farrRegular;
	//Bariol_Light
	private static Typeface bariolLight;
	//Bariol_Regular
	private static Typeface bariolRegular;
	private static Typeface verdana;
	private static Typeface shareTechMono;
	
	public static Typeface getTypeface(Context ctx , int type){
		Typeface typeface = null;
		
		// The codes map as follows: 100 Lato, 101 Miso, 102 Farr, 103 Bariol Light, 104 Bariol
		// Regular, 105 Verdana and 106 Share Tech Mono.
		switch (type) {
		case 100:
			typeface = getLatoRegular(ctx);
			break;
		case 101:
			typeface = getMisoRegular(ctx);
			break;
		case 102:
			typeface = getFarrRegular(ctx);
			break;
		case 103:
			typeface = getBariolLight(ctx);
			break;
		case 104:
			typeface = getBariolRegular(ctx);
			break;
		case 105:
			typeface = getVerdana(ctx);
			break;
		case 106:
			typeface = getShareTechMono(ctx);
			break;
		default:
			break;
		}
		
		return typeface;
	}
	
	
	/**
	 * Typeface.createFromAsset throws when the asset path does not exist. The field then stays
	 * null, so the next call tries the load again.
	 */
	public static Typeface getMisoRegular(Context ctx) {
		if (misoRegular == null) {
			misoRegular = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Miso_Regular.ttf");
		}
		return misoRegular;
	}
	
	
	public static Typeface getLatoRegular(Context ctx) {
		if (latoRegular == null) {
			latoRegular = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Lato_Regular.ttf");
		}
		return latoRegular;
	}
	
	public static Typeface getFarrRegular(Context ctx) {
		if (farrRegular == null) {
			farrRegular = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Farr_Regular.ttf");
		}
		return farrRegular;
	}
	
	
	public static Typeface getBariolLight(Context ctx) {
		if (bariolLight == null) {
			bariolLight = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Bariol_Light.ttf");
		}
		return bariolLight;
	}
	
	
	public static Typeface getBariolRegular(Context ctx) {
		if (bariolRegular == null) {
			bariolRegular = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Bariol_Regular.ttf");
		}
		return bariolRegular;
	}
	
	
	public static Typeface getVerdana(Context ctx) {
		if (verdana == null) {
			verdana = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Verdana.ttf");
		}
		return verdana;
	}

	
	public static Typeface getShareTechMono(Context ctx) {
		if (shareTechMono == null) {
			shareTechMono = Typeface.createFromAsset(ctx.getAssets(),
                    "font/Share_TechMono.ttf");
		}
		return shareTechMono;
	}
	
	

}
