// Stand-in for the engine, written for this project: a text that is a menu item; nothing is drawn, so only the unselected colour is kept.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ColoredTextMenuItem extends Text implements IMenuItem {
	private final int mID;

	public ColoredTextMenuItem(final int pID, final Font pFont, final String pText, final float pSelectedRed, final float pSelectedGreen, final float pSelectedBlue, final float pUnselectedRed, final float pUnselectedGreen, final float pUnselectedBlue) {
		super(0, 0, pFont, pText, HorizontalAlign.CENTER);
		this.mID = pID;
		// The selected colour is ignored in this stub; AndEngine's item switches to it when
		// selected.
		this.setColor(pUnselectedRed, pUnselectedGreen, pUnselectedBlue);
	}

	public int getID() {
		return this.mID;
	}
}
