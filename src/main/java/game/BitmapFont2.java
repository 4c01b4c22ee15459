/*
 * Cuts a font texture into a grid of glyph sprites and maps each character of fontMap, in order,
 * to the cell at that position.
 */
package game;

public class BitmapFont2 extends Renderer
{
	Sprite[] glyphs = new Sprite[256];
	Sprite[] glyphIndex = new Sprite[256];
	float[] advances = new float[256];
	float lineHeight;
	float spaceWidth;

	public BitmapFont2(String name, int sizeX, int sizeY, String fontMap)
	{
		splitRegions(name, sizeX, sizeY, glyphs, false);
		lineHeight = glyphs[0].width;
		spaceWidth = glyphs[0].height;

		int mapPos;
		int charValue;
		for(mapPos = 0; mapPos < fontMap.length(); ++mapPos)
		{
			charValue = charToIndex(fontMap.charAt(mapPos));
			// Cell i is column i % sizeX, row i / sizeX, as splitRegions lays them out.
			glyphIndex[charValue] = glyphs[mapPos];
			advances[charValue] = lineHeight;
		}
	}

	private int charToIndex(char data)
	{
		// Characters from 0x100 up all share index 0xFF.
		return (
			(data >= 0x0000 && data < 0x0100)
			? data : 0x00FF
			);
	}
}
