package com.pelnelio.core;

import org.anddev.andengine.entity.scene.menu.MenuScene;

/**
 * Menu scene for a level's result. MainActivity keeps one in mWinMenu; the result itself is shown
 * by WinLoseDialogActivity.
 */
public class ResultMenuScene extends MenuScene {
}
