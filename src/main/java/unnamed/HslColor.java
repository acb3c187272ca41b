/*
 * Holds hue, saturation and lightness as public floats, plus a static helper for HSL-to-RGB
 * conversion.
 */
package unnamed;

public final class HslColor
{
	
	public float hue;
	
	public float saturation;
	
	public float lightness;
	
	/**
	 * Hue, saturation and lightness are taken as given.
	 */
	public HslColor(float h, float s, float l) {
			hue = h;
			saturation = s;
			lightness = l;
	}
	
	/**
	 * Returns one RGB channel from the two HSL bounds with hue in 0..1, wrapped by at most one
	 * step; e.g. lum1 0.2, lum2 0.8 and hue 0.1 give 0.2 + 0.6 × 0.6 = 0.56.
	 */
	static double hueToChannel(double lum1, double lum2, double hue)
	{
		double lPrime = lum1, hPrime = lum2;
		double h = hue;

		if (h < 0.0) h += 1.0;
		if (h > 1.0) h -= 1.0;
			
		if (6 * h < 1) return lPrime + (hPrime - lPrime) * 6 * h;
		else if (2 * h < 1) return hPrime;
		else if (3 * h < 2) return lPrime + ((2.0 / 3.0) - h) * (hPrime - lPrime) * 6;
		return lPrime;
	}

}
