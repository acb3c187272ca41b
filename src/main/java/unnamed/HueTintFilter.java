/*
 * Recolors an image in place with a single hue. The constructor takes hue and saturation from the
 * given color and builds a 256-entry lightness table, and apply maps each pixel's weighted gray
 * level through that table, then rebuilds RGB from the fixed hue and saturation.
 */
package unnamed;

import android.graphics.Color;

public final class HueTintFilter implements ImageFilter {
	private double hue;
	private double saturation;
	private double[] lookupTable;

	public HueTintFilter(int color, int brightness) {
		lookupTable = new double[256];
		hue = this.hue;
		saturation = this.saturation;
		double[] hsl = rgbToHsl(color);
		hue = hsl[0];
		saturation = hsl[2];
		// Saturation is scaled twice by the same factor, then capped at 1.
		saturation *= 0.7529411764705882;
		saturation *= 0.7529411764705882;
		saturation = saturation < 1.0 ? saturation : 1.0;
		// lightness per gray level, slightly raised and capped at 1
		for (int i = 0; i < 256; i++) {
			// For gray i the lightness is i/255, times 1 + 64/128/9 ≈ 1.056; e.g. i 128 gives
			// 0.502 × 1.056 ≈ 0.53, while i 255 goes past 1 and is capped.
			double value = rgbToHsl(Color.rgb(i, i, i))[1]
					* (1.0 + (128 - Math.abs(64)) / 128. / 9.);
			lookupTable[i] = value < 1.0 ? value : 1.0;
		}
	}

	/**
	 * Returns {hue, lightness, saturation} in that order, each in 0..1; e.g. pure red (255, 0, 0)
	 * gives {0, 0.5, 1}, and any gray gets hue and saturation 0.
	 */
	private static double[] rgbToHsl(int color) {
		double[] hsl;
		int r = (0xff0000 & color) >> 16;
		int g = (0xff00 & color) >> 8;
		int b = (0xff & color) >> 0;

		int max = Math.max(r, Math.max(g, b));
		int min = Math.min(r, Math.min(g, b));
		double lPrime = (double) (max + min) / 2. / 255.;

		if (max == min) {
			hsl = new double[] { 0, lPrime, 0 };
		} else {
			double rPrime = (double) r / 255.;
			double gPrime = (double) g / 255.;
			double bPrime = (double) b / 255.;
			double maxPrime = (double) max / 255.;
			double minPrime = (double) min / 255.;
			double d = maxPrime - minPrime;
			double h = (r == max ? (gPrime - bPrime) / d
					: g == max ? 2 + (bPrime - rPrime) / d : 4 + (rPrime - gPrime)
							/ d) / 6.;
			double s = lPrime < 0.5 ? d / (maxPrime + minPrime) : d
					/ (2 - maxPrime - minPrime);
			// h is negative when red is the maximum and blue exceeds green, so 1 is added to keep
			// it in 0..1.
			hsl = new double[] { h < 0 ? h + 1 : h, lPrime, s };
		}
		return hsl;
	}

	/**
	 * apply passes red, green and blue channel values here despite the parameter names; each is
	 * scaled by 255, truncated and passed through ImageBuffer.clamp.
	 */
	private static int hslToRgb(double h, double s, double l) {
		return Color.rgb(ImageBuffer.clamp((int) (h * 255.)),
				ImageBuffer.clamp((int) (s * 255.)),
				ImageBuffer.clamp((int) (l * 255.)));
	}

	/**
	 * Works in sixths of the hue circle: t is wrapped once into 0..6, rises from p to q over 0..1,
	 * stays at q up to 3, falls back to p over 3..4, and is p after that.
	 */
	private static double hueToChannel(double p, double q, double hh) {
		double t = hh;
		double qMinusP = q - p;
		if (t > 6.)
			t -= 6.;
		else if (t < 0.)
			t += 6.;

		if (t < 1.) {
			return p + qMinusP * t;
		} else if (t < 3.) {
			return q;
		} else if (t < 4.)
			return p + qMinusP * (4 - t);

		return p;
	}

	@Override
	public final ImageBuffer apply(ImageBuffer buf) {

		for (int y = 0; y < buf.width; ++y) {
			for (int x = 0; x < buf.height; ++x) {
				int r = buf.getPixelA(y, x);
				int g = buf.getPixelB(y, x);
				int b = buf.getPixelC(y, x);

				int pixel;

				// The weights sum to 100, so the index stays in 0..255 for channels in 0..255.
				double lPrime = lookupTable[(30 * r + 59 * g + 11 * b) / 100];

				double h = hue;
				double s = saturation;

				// Any nonzero saturation takes the colored branch; zero gives a gray at the
				// table's lightness.
				if (s > 0. || s < 0.) {
					double t0;
					if (lPrime > 0.5)
						t0 = lPrime + s - lPrime * s;
					else
						t0 = lPrime * (1. + s);
					// t0 and t1 are the upper and lower HSL bounds; e.g. lightness 0.25 and
					// saturation 0.5 give t0 0.375 and t1 0.125, and hue 0 yields channels (0.375,
					// 0.125, 0.125), about (95, 31, 31).
					double t1 = 2. * lPrime - t0;
					double r0 = hueToChannel(t1, t0, h * 6. + 2.);
					double g0 = hueToChannel(t1, t0, h * 6.);
					double b0 = hueToChannel(t1, t0, h * 6. - 2.);
					pixel = hslToRgb(r0, g0, b0);
				} else
					pixel = hslToRgb(lPrime, lPrime, lPrime);

				buf.setPixel(y, x, pixel);
			}
		}

		return buf;
	}
}
