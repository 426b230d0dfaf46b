// Stand-in for the engine, written for this project: with no renderer there is no surface to size, so nothing is kept.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
