/*
 * Moves an animated sprite at the speed set by initSpeed and, once it has fully left a viewWidth
 * by viewHeight area, hides it and sets isDie, after which its update no longer runs.
 */
package com.pelnelio.core;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bullet extends AnimatedSprite {
	protected float speedX=0;
	protected float speedY=0;
	protected float viewWidth=0;
	protected float viewHeight=0;
	public boolean isDie;
	
	public Bullet(final float pX, final float pY, float viewWidth, float viewHeight, final TiledTextureRegion pTextureRegion) {
		super(pX, pY,  pTextureRegion);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		isDie = false;
	}
	
	public  void initSpeed(float speedX,float speedY){
		this.speedX = speedX;
		this.speedY = speedY;
		this.setVelocity(this.speedX,this.speedY) ;
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!isDie) {
			// Left and top need the whole sprite past zero, hence minus its size; right and bottom
			// need only the top-left corner past the edge. The frame it dies in still runs the
			// parent update once.
			if (this.mX < 0-this.getWidth()) {
				this.setVisible(false);
				isDie =true;
			}else if(this.mX > this.viewWidth){
				this.setVisible(false);
				isDie =true;
			}
			
			if (this.mY < 0-this.getHeight()) {
				this.setVisible(false);
				isDie =true;
			}
			
			else if(this.mY > this.viewHeight){
				this.setVisible(false);
				isDie =true;
			}
	
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
}
