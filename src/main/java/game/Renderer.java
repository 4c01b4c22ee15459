package game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Renderer extends GameBase2
{
	private ShapeRenderer shapeRenderer = new ShapeRenderer();
	private SpriteBatch spriteBatch = new SpriteBatch();
	private TextureAtlas textureSet = new TextureAtlas();

	Sprite glyphTemp = new Sprite();
	private TextureRegion mesh = new TextureRegion();

	private int red;
	private int green;
	private int blue;
	private int colorBits = 0x00ffff00;

	public int width;
	public int height;

	private float scaleX;
	private float scaleY;

	private float offsetX;
	private float offsetY;
	private boolean fitToScreen = true;

	/**
	 * Recomputes scale and centering offsets, and sets width and height for either mode.
	 * Every call starts from zero offsets.
	 */
	private void fitViewport(int width, int height)
	{
		offsetX = 0;
		offsetY = 0;

		//
		// when this flag is false, the screen resolution is kept as it is
		// instead of simulating a fixed screen size
		//
		if(fitToScreen)
		{
			this.width = width;
			this.height = height;

			//
			// determine scale based on width or height
			//
			scaleX = (float)(context.width) / this.width;
			scaleY = (float)(context.height) / this.height;
			// Both axes take the smaller scale so the whole view fits on screen. For a 1280x800
			// screen and a 640x360 view, 2.0 and 2.22 become 2.0.
			if(scaleX < scaleY) scaleY = scaleX; else scaleX = scaleY;

			//
			// center the image with an offset if the aspect ratio doesn't match
			//
			offsetX = (float)(Math.ceil(0.5f * (context.width - scaleX * this.width)));
			// Half of the unused space, rounded up. In the example above, offsetX = 0 and offsetY
			// = ceil(0.5 * (800 - 720)) = 40.
			offsetY = (float)(Math.ceil(0.5f * (context.height - scaleY * this.height)));
		}
		else
		{
			scaleX = scaleY = 1.0f;
			this.width = context.width;
			this.height = context.height;
		}
	}

	public Renderer()
	{
		// Runs after the GameBase2 constructor, so context is already set when fitViewport reads
		// its size.
		setFitToScreen(true);
	}

	void drawBackground()
	{
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(
			red / 255.0f,
			green / 255.0f,
			blue / 255.0f,
			1.0f
			);

		shapeRenderer.rect(
			0,
			0,
			context.width,
			context.height
			);

		shapeRenderer.end();
	}

	void clearWith(int color)
	{
		setColor(color);
		drawBackground();
	}

	public Sprite loadSprite(String name)
	{
		Sprite glyph = new Sprite();
		int index = getPageIndex(name);
		// The glyph covers the whole page at 1x size.
		glyph.setBounds(
			index,
			0.0f,
			0.0f,
			getRegionWidthInt(index),
			getRegionHeightInt(index)
			);

		return glyph;
	}

	public void drawGlyph(Sprite glyph, float x, float y)
	{
		// don't draw invalid glyphs
		if (glyph == null) return;

		// look up the texture entry of the glyph
		TextureEntry entry = context.textures.getEntry(glyph.index);

		// verify that the texture is valid
		if(entry == null) return;

		// get the renderable image
		Texture texture = entry.image;

		// make sure that a valid entry exists
		if(texture == null) return;

		// The texture's pixel size, including the entry's resolution multiplier.
		float w = texture.getWidth();
		float h = texture.getHeight();

		mesh.setTexture(texture);

		//
		// cut the texture
		//
		float sx = glyph.x * entry.scale;
		float sy = glyph.y * entry.scale;
		float sw = (glyph.x + glyph.width) * entry.scale;
		// sw and sh are the right and bottom edges, not sizes. Glyph units are 1x, so they are
		// multiplied up to the loaded texture's pixels.
		float sh = (glyph.y + glyph.height) * entry.scale;

		//
		// convert the texture coordinates into normalized units
		//
		sx /= w; sw /= w;
		// Example: entry.scale 2, x 10, width 20 on a 256-wide texture gives 20..60 pixels, or
		// about 0.078..0.234.
		sy /= h; sh /= h;

		//
		// set the normalized texture region
		//
		mesh.setRegion(sx, sy, sw, sh);

		//
		// scale the image as needed
		//
		w = glyph.width * glyph.scaleX;
		h = glyph.height * glyph.scaleY;

		//
		// offset the image as needed
		// also, scale the image, just in case the screen resolution is higher
		//
		float ox = glyph.offsetX * glyph.scaleX * scaleX;
		float oy = glyph.offsetY * glyph.scaleY * scaleY;

		//
		// start the batch
		//
		spriteBatch.begin();

		//
		// tint the batch, using the glyph's value as alpha
		//
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, glyph.scale);
		// y grows downward in view units, so it is flipped against context.height.
		if(glyph.rotation == 0)
		{
			// draw the unrotated image at an offset position
			spriteBatch.draw(mesh,
				(scaleX * x) - ox + offsetX,
				(context.height - (y + h) * scaleY) + oy - offsetY,
				w * scaleX,
				h * scaleY
				);
		}
		else
		{
			// The pivot is the glyph offset, measured from the bottom of the drawn image. The
			// angle is negated to match the flipped y axis.
			spriteBatch.draw(mesh,
				scaleX * x + offsetX - ox,
				(context.height - (y + h) * scaleY) + oy - offsetY,
				0.0f + ox,
				(h * scaleY) + -oy,
				w * scaleX,
				h * scaleY,
				1.0f,
				1.0f,
				-glyph.normalizedAngle()
				);
		}
		// Closes the batch opened above, once for every glyph drawn.
		spriteBatch.end();
	}

	public void drawGlyphAt(Sprite glyph, int x, int y)
	{
		drawGlyph(glyph, x, y);
	}

	public int getPageIndex(String name)
	{
		// use the larger of both scales
		float scale = (scaleY > scaleX) ? scaleY : scaleX;

		// The ratio only affects the first load of a name. Later calls return the cached entry
		// whatever the scale. A scale of 2.22 picks the @2x image.
		int spriteIndex = context.textures.indexOf(name, scale);

		return spriteIndex;
	}

	public float getRegionHeight(int index)
	{
		TextureEntry entry = context.textures.getEntry(index);

		// make sure the entry is valid
		if(entry == null) return 0.0f;

		// get the texture for the page
		Texture texture = entry.image;

		// make sure the texture is valid
		if(texture == null) return 0.0f;

		// Returns 0 for an unknown index or a missing image. Otherwise gives 1x units: 512 pixels
		// at scale 2 gives 256.
		float region = texture.getHeight();

		// return the height divided by the entry's scaling multiplier
		return region / entry.scale;
	}

	public int getRegionHeightInt(int index)
	{
		return (int)getRegionHeight(index);
	}

	public float getRegionWidth(int index)
	{
		TextureEntry entry = context.textures.getEntry(index);

		// make sure the entry is valid
		if(entry == null) return 0.0f;

		// get the texture for the page
		Texture texture = entry.image;

		// make sure the texture is valid
		if(texture == null) return 0.0f;

		float region = texture.getWidth();

		// return the width divided by the entry's scaling multiplier
		return region / entry.scale;
	}

	public int getRegionWidthInt(int index)
	{
		return (int)getRegionWidth(index);
	}

	void splitRegions(String name, int xSplit, int ySplit, Sprite[] glyphs, boolean opposite)
	{
		int index = getPageIndex(name);
		float cellWidth = getRegionWidth(index) / xSplit;
		float cellHeight = getRegionHeight(index) / ySplit;
		// Cell (sx, sy) goes to glyphs[sx + sy * xSplit], so cells are stored row by row. The
		// array needs at least xSplit * ySplit slots.
		for(int sx = 0; sx < xSplit; sx++)
		{
			for(int sy = 0; sy < ySplit; sy++)
			{
				Sprite glyph = new Sprite();
				glyph.setBounds(index, sx * cellWidth, sy * cellHeight, cellWidth, cellHeight);
				glyphs[sx + sy * xSplit] = glyph;
			}
		}
	}

	public void setFitToScreen(boolean value)
	{
		fitToScreen = value;
		// The fitted view is always 640x360.
		fitViewport(640, 360);
	}

	public void setColor(int color)
	{
		// Reads color as 0xRRGGBB and ignores the top byte. 0x00FF0000 gives red 255, green 0,
		// blue 0.
		colorBits = color;
		red = (color>>16) & 0x000000FF;
		green = (color>>8) & 0x000000FF;
		blue = (color) & 0x000000FF;
	}

	public void unproject(Point point)
	{
		// Without fitting, screen coordinates already equal view coordinates.
		if(!fitToScreen) return;

		point.posX = (int)((point.posX-offsetX) / scaleX);
		// The inverse of the fit transform. With offsetY 40 and scale 2, a screen y of 440 maps to
		// 200. y is not flipped.
		point.posY = (int)((point.posY-offsetY) / scaleY);
	}

	public Sprite createGlyph(int index, int x, int y, int width, int height)
	{
		return new Sprite(index, x, y, width, height);
	}
}
