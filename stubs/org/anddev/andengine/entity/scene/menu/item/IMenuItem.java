// Stand-in for the engine, written for this project: an item of a MenuScene.
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
