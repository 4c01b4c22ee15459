/*
 * Draws text from a texture cut into a grid, with one sprite for each character code from 0 to
 * 255, a width factor for each character and extra spacing between glyphs. The constructor slices
 * the page into cells in the order of the indices string. setSize and setSpacing scale the glyphs
 * and the spacing. drawString draws glyph by glyph through drawText, or calls drawStringRaw when
 * scaled is false. measureWidth supplies the width used for centered and right alignment.
 */
package game;

// Renders bitmap text with a fixed-width font
public class BitmapFont extends BitmapFont2 {
    protected Sprite[] glyphs2 = new Sprite[256];
    protected float[] advances2 = new float[256];
    protected float spacing;
    protected boolean scaled;
    protected int lineHeight2;
    protected int baseline;
    protected boolean useFixed;
    protected float scale;
    protected boolean dirty;

    // Creates a bitmap font from a fixed-width texture.
    BitmapFont(String res, int columns, int rows, String indices) {
        super(res, columns, rows, indices);
        int page = getPageIndex(res);
        int[] srcX = new int[256];
        int[] srcY = new int[256];
        // Cell size in pixels: a 100-pixel-wide page with 10 columns gives cells 10 wide.
        int width = getRegionWidthInt(page) / columns;
        int height = getRegionHeightInt(page) / rows;
        // Characters absent from indices keep cell (0,0), so they draw the top-left glyph.
        for (int i = 0; i < 256; i++) {
            srcX[i] = 0;
            srcY[i] = 0;
        }
        // Cells are assigned left to right, then down a row: with 10 columns the 11th character
        // gets u=0, v=1.
        int u = 0;
        int v = 0;
        for (int i = 0; i < indices.length(); i++) {
            int ascii = charToIndex(indices.charAt(i));
            srcX[ascii] = width * u;
            srcY[ascii] = height * v;
            if (++u >= columns) {
                v++;
                u = 0;
            }
        }
        // Every one of the 256 slots gets a sprite, including codes that map to no cell.
        for (int i = 0; i < 256; i++) {
            glyphs2[i] = createGlyph(page,
                srcX[i], srcY[i], width, height);
            glyphs2[i].centerOffset();
        }
        spacing = 0;
        for (int i = 0; i < 256; i++) {
            advances2[i] = 1.0f;
        }
        scaled = true;
        lineHeight2 = 0;
        baseline = 10;
        useFixed = false;
        scale = 1.0f;
        dirty = false;
    }

    public void setSize(float width, float height) {
        if (scaled) {
            // A negative height means uniform scaling, so height follows width.
            if (height < 0) {
                height = width;
            }
            // Returning early when nothing changes also keeps spacing from being rescaled.
            if (width == glyphs2[0].scaleX
                && height == glyphs2[0].scaleY) {
                return;
            }
            // Spacing is kept in the same units as the scaled glyphs, so it grows by the same
            // factor: going from scale 1 to 2 doubles it.
            spacing = spacing * width / glyphs2[0].scaleX;
            for (int i = 0; i < 256; i++) {
                glyphs2[i].scaleX = width;
                glyphs2[i].scaleY = height;
            }
        }
        else {
            // On the unscaled path only the factor is stored, for drawStringRaw.
            scale = width;
        }
    }

    public float measureWidth(String text) {
        float width = 0;
        for (int i = 1; i < text.length(); i++) {
            int ascii = charToIndex(text.charAt(i));
            // Each glyph adds its cell width times its scale times its advance factor.
            width += glyphs2[ascii].width * glyphs2[ascii].scaleX
                * advances2[ascii];
        }
        // Spacing is added between characters, n-1 times for n characters.
        width += spacing * (text.length() - 1);
        return width;
    }

    public void setAdvanceFor(String text, float advance) {
        for (int i = 0; i < text.length(); i++) {
            int ascii = charToIndex(text.charAt(i));
            advances2[ascii] = advance;
        }
    }

    protected void drawText(String text, float x, float y,
                            int align, int vAlign) {
        int ascii = charToIndex(text.charAt(0));
        float advance2 = glyphs2[ascii].width * glyphs2[ascii].scaleX
            * advances2[ascii];
        // An align of -1 shifts right by half the first glyph's advance, 0 centers the text on x,
        // and 1 ends it at x.
        if (align == -1) { x += advance2 / 2; }
        else if (align == 0) { x -= measureWidth(text) / 2; }
        else if (align == 1) { x -= measureWidth(text); }
        for (int i = 0; i < 256; i++) {
            glyphs2[i].offsetBy(0.0f, vAlign);
        }
        for (int i = 0; i < text.length(); i++) {
            ascii = charToIndex(text.charAt(i));
            float space = glyphs2[ascii].width * glyphs2[ascii].scaleX;
            // A factor below 1 takes half the lost width from each side of the glyph: a factor of
            // 0.9 on a glyph 10 units wide gives -0.5, which pulls both neighbours in by half a
            // unit.
            float adv = (advances2[ascii] - 1f) * space / 2;
            // The first glyph skips the leading half-gap, so the text starts at x.
            if (i > 0) { x += adv; }
            drawGlyph(glyphs2[ascii], x, y);
            x += space + adv + spacing;
        }
    }

    public void drawString(String text, float x, float y, int align, int vAlign) {
        if (scaled) { drawText(text, x, y, align, vAlign); }
        else { drawStringRaw(text, x, y, align, vAlign); }
    }

    // Maps a character to a glyph slot; characters outside the table use slot 255
    private int charToIndex(char ch) {
        if (ch < 0 || ch > 255) { ch = 255; }
        return ch;
    }

    public void setSpacing(float spacing) {
        // The argument is a fraction of a glyph width: -0.45 with a 10-wide glyph at scale 1
        // stores -4.5.
        this.spacing = spacing * glyphs2[0].width * glyphs2[0].scaleX;
    }

    protected void drawStringRaw(String text, float x, float y,
                                 int align, int vAlign) {
    }

    public void setUniformScale(float scale) {
        setSize(scale, scale);
    }


}
