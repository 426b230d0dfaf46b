/*
 * Moves an animated sprite at the speed set by initSpeed and bounces it off the edges of a
 * viewWidth by viewHeight area, each axis on its own, until isDie stops its update.
 */
package com.pelnelio.core;

import com.pelvirix.facechainv094a.MainActivity;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Ball extends AnimatedSprite {
	protected float speedX=0;
	protected float speedY=0;
	protected float viewWidth=0;
	protected float viewHeight=0;
	public boolean isDie;
	public MainActivity.BallType mType;
	
	public Ball(float pX, float pY, float viewWidth, float viewHeight, TiledTextureRegion pTextureRegion, MainActivity.BallType _ballType) {
		super(pX, pY,  pTextureRegion);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		isDie = false;
		mType = _ballType;
	}
	
	public  void initSpeed(float speedX,float speedY){
		this.speedX = speedX;
		this.speedY = speedY;
		this.setVelocity(this.speedX,this.speedY) ;
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!isDie) {
			// Sets the velocity sign from the speed magnitude rather than flipping it, so a sprite
			// still past an edge on the next frame keeps heading back in; e.g. speedX=-3 at mX=-1
			// gives +3.
			if (mX < 0) {
				this.setVelocityX(Math.abs(speedX));
			}else if(mX+ getWidth() > this.viewWidth){
				this.setVelocityX(Math.abs(speedX)*(-1));
			}
			
			if (mY < 0) {
				this.setVelocityY(Math.abs(speedY));
			}
			
			else if(mY+ getHeight() > this.viewHeight){
				this.setVelocityY(Math.abs(speedY)*(-1));
			}
	
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
}
