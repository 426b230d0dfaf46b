// Stand-in for the engine, written for this project: how the lines of a text are aligned.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
