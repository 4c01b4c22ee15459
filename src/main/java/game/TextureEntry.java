package game;

class TextureEntry extends GameBase2
{
	/**
	 * Pixel size divided by scale gives the size at 1x. Scale is 1, 2 or 3.
	 */
	public f.j_2 image;
	public float scale;
	public String name;
}
