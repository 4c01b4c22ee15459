package game;

// Base class for an animated playing piece on the screen
public class Domino extends GameBase2 {

    private int tileId;
    public boolean flipped;
    public boolean selected;
    public float posX, posY;
    public float angle, scale, offsetX, offsetY;
    public float spanX, spanY, baseX, baseY;
    public float moveX, moveY;
    public float alpha;
    public float brightness;
    public double timeout;

    // Create a playing piece with the given unique ID
    Domino(int tileId) {
        reset();
        setId(tileId);
    }

    // Whether the point lies inside a width x height box centered on the
    // piece and rotated by its angle.
    public boolean containsPoint(float x, float y,
                                 float width, float height) {
        float relX = x - posX;
        float relY = y - posY;
        // angle is in degrees.
        double theta = ((double)angle) * Math.PI / 180.0;
        // The offset is rotated into the piece's frame and folded by abs, so one half-size test
        // covers all four sides; points on the edge count as inside.
        double localX = Math.abs(((double)relX) * Math.cos(theta) + ((double)relY) * Math.sin(theta));
        double localY = Math.abs(((double)-relX) * Math.sin(theta) + ((double)relY) * Math.cos(theta));
        return localX <= width * 0.5f && localY <= height * 0.5f;
    }

    // Reads fields into this object, in order
    public void readFrom(PackedCodec codec) {
        int tileId = codec.readInt();
        // reset runs first, so fields absent from the stream return to their defaults.
        reset();
        setId(tileId);
        flipped = codec.readBoolean();
        selected = codec.readBoolean();
        if (hasExtraA()) {
            // Values are fixed-point hundredths, and writeTo truncates, so 12.345 is stored as
            // 1234 and reads back as 12.34.
            posX = ((float)codec.readInt()) / 100;
            posY = ((float)codec.readInt()) / 100;
        }
        if (hasExtraB()) {
            angle = ((float)codec.readInt()) / 100;
            scale = ((float)codec.readInt()) / 100;
        }
        if (hasExtraC()) {
            offsetX = ((float)codec.readInt()) / 100;
            offsetY = ((float)codec.readInt()) / 100;
        }
    }

    // Restores default values.
    public void reset() {
        this.flipped = false;
        this.selected = false;
        this.posX = this.posY = 0;
        this.baseX = this.baseY = 0;
        this.spanX = this.spanY = 0;
        // These default to 1 because UiSkin uses them as sprite scale factors.
        this.offsetX = this.offsetY = 1;
        this.moveX = this.moveY = 0;
        this.angle = 0;
        this.timeout = -1;
        this.brightness = 1.0f;
        this.alpha = 1.0f;
        this.scale = 1.0f;
    }

    // Writes fields from this object, in order
    public void writeTo(PackedCodec codec) {
        codec.writeInt(this.tileId);
        codec.writeBoolean(this.flipped);
        codec.writeBoolean(this.selected);
        if (hasExtraA()) {
            codec.writeInt(Math.round(100 * this.posX));
            codec.writeInt(Math.round(100 * this.posY));
        }
        if (hasExtraB()) {
            codec.writeInt(Math.round(100 * this.angle));
            codec.writeInt(Math.round(100 * this.scale));
        }
        if (hasExtraC()) {
            codec.writeInt(Math.round(100 * this.offsetX));
            codec.writeInt(Math.round(100 * this.offsetY));
        }
    }

    // Whether (X, Y) are read and written
    protected boolean hasExtraA() {
        // The base class stores only the id and two flags; subclasses override these methods to
        // add field pairs, in the same order on read and write.
        return false;
    }

    // Whether (Angle, Scale) are read and written
    protected boolean hasExtraB() {
        return false;
    }

    // Whether (OffsetX, OffsetY) are read and written
    protected boolean hasExtraC() {
        return false;
    }

    // Sets the internal tile id for this tile
    public void setId(int id) {
        this.tileId = id;
    }

    // Returns the current tile id
    public int getId() {
        return this.tileId;
    }


}
