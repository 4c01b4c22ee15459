/*
 * Pairs a loaded texture with its resolution scale and requested file name.
 */
package game;

import com.badlogic.gdx.graphics.Texture;

class TextureEntry extends GameBase2
{
	public Texture image;
	public float scale;
	public String name;
}
