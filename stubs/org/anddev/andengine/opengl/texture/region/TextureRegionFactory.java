// Stand-in for the engine, written for this project: decodes an image asset into a tiled region.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final Bitmap bitmap;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if (bitmap == null) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		// Only the decoded image size reaches the region; unlike AndEngine, nothing is placed into
		// pTexture at that position.
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, bitmap.getWidth(), bitmap.getHeight(), pTileColumns, pTileRows);
	}
}
