/*
 * Computes screen rectangles and points for the table layout from context.round.players, with
 * slotRect built on arcSlot and arcSlot on fullArc. Most getters fill and return a shared Rect or
 * Vec2 field. So each call overwrites what the previous call to the same getter returned, and
 * callers must copy a result they keep.
 */
package game;

public class TableLayout extends RectMetrics {

    public static float scale = 1;

    private Rect boundsRect = new Rect(0, 0, 0, 0);
    private Rect arcRect = new Rect(0, 0, 0, 0);
    private Rect cardRect = new Rect(0, 0, 0, 0);
    private Rect handRect = new Rect(0, 0, 0, 0);
    private Rect tempRect = new Rect(0, 0, 0, 0);

    Vec2 labelPos = new Vec2(0, 0);
    Vec2 cardPos = new Vec2(0, 0);
    private Rect startArcRect = new Rect(0, 0, 0, 0);
    private Rect endArcRect = new Rect(0, 0, 0, 0);

    final Rect rightEdge = new Rect(width - 50, 0, width, 50);
    final Rect rightBox = new Rect(width - 170, 0, width - 50, 50);

    final Vec2 labelOrigin = new Vec2(rightBox.right - 30, 24);

    final float maxDistance = 400;

    final Vec2 center = new Vec2(width * 0.7f, height * 0.5f);
    final Rect panelRect = new Rect(635, 90, width - 190 + 400, 230);

    Vec2 cardCenter(int seat)
    {
        Rect r = slotRect(seat);
        // Three quarters toward the left: with the strip from 0 to 100 that is x 25.
        cardPos.x = 0.75f * r.left + 0.25f * r.right;
        cardPos.y = (r.top + r.bottom) / 2;
        return cardPos;
    }

    Rect startArc()
    {
        Rect r = startArcRect;
        r.copyFrom(slotRect(0));
        r.right = (r.left + r.right) / 2;
        return r;
    }

    Rect endArc()
    {
        Rect r = endArcRect;
        r.copyFrom(slotRect(0));
        r.left = (r.left + r.right) / 2 - 10;
        return r;
    }

    public Rect slotRect(int i)
    {
        // The seat's band from arcSlot, narrowed to the strip from x 0 to the arc's left edge at
        // 100.
        tempRect.copyFrom(arcSlot(i));
        Rect r = tempRect;
        r.right = r.left;
        r.left = 0;
        return r;
    }

    Rect arcSlot(int index)
    {
        int players = context.round.players;
        // Indices 1 to players - 1 keep their band and index 0 takes band players, so the top band
        // is never used. For example, with 3 players the arc splits into 4 bands and seat 0 gets
        // the last one.
        if (index <= 0 || index >= players)
            index = players - index;
        Rect r = cardRect;
        r.copyFrom(fullArc());
        float slotHeight = getHeight(r) / (players + 1);
        float start = r.top + index * slotHeight;
        r.top = start;
        r.bottom = start + slotHeight;
        return r;
    }

    public Rect fullArc()
    {
        int n = 4 + context.round.players;
        // 360 / n is integer division before widening. For example, 2 players give a = 60 and
        // bottom 180, and 3 players give a = 51 and bottom 207.
        float a = 360 / n;
        Rect r = arcRect;
        r.left = 100;
        r.top = 0;
        r.right = width;
        r.bottom = 360 - 3 * a;
        return r;
    }

    public Rect handArc()
    {
        handRect.copyFrom(fullArc());
        Rect r = handRect;
        r.left = 0;
        return r;
    }

    public Rect boundsArc()
    {
        Rect full = fullArc();
        Rect r = boundsRect;
        r.left = 0;
        r.top = full.bottom;
        r.right = width;
        r.bottom = height;
        return r;
    }

    public float slotCenterY(int index)
    {
        Rect r = arcSlot(index);
        float c = (r.top + r.bottom) / 2;
        return c;
    }

    Vec2 labelCenter(int seat)
    {
        Rect r = slotRect(seat);
        labelPos.x = 0.3f * r.left + 0.7f * r.right;
        labelPos.y = (r.top + r.bottom) / 2;
        return labelPos;
    }

    public static float defaultSize() { return size(); }
    public static float gap()
    {
        return 40f * scale;
    }
    public static float pad() { return 10.0f * scale; }
    public static float size()
    {
        return 80.0f * scale;
    }
}
