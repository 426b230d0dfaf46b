// Stand-in for the engine, written for this project: string helpers.
package org.anddev.andengine.util;

public class StringUtils {
	public static int countOccurrences(final String pString, final char pCharacter) {
		int count = 0;
		for (int i = 0; i < pString.length(); i++) {
			if (pString.charAt(i) == pCharacter) {
				count++;
			}
		}
		return count;
	}
}
