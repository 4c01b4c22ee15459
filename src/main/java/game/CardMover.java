package game;

/**
 * Animates dominoes between two recorded poses. prepare* stores each piece's current position and
 * angle as the start (spanX, spanY, moveX). The caller then repositions the pieces, and snap*
 * stores those new poses as the target (baseX, baseY, moveY). layoutTargets gives each entry a
 * deadline, and interpolate eases every entry from start toward target. So prepare must run before
 * the layout and snap after it.
 */
public class CardMover extends ExpiringList {
    void snapToTarget(Domino d)
    {
        int id = d.getId();
        d.baseX = d.posX;
        d.baseY = d.posY;
        d.moveY = d.angle;
        d.posX = d.spanX;
        d.posY = d.spanY;
        d.angle = d.moveX;
    }

    void snapAll(TileSet tiles)
    {
        for (int i = 0; i < tiles.size(); i++) {
            Domino d = tiles.get(i);
            d.getId();
            d.baseX = d.posX;
            d.baseY = d.posY;
            d.moveY = d.angle;
        }
    }

    void prepareTarget(Domino d)
    {
        if (!entries.contains(d))
            entries.add(d);
        d.spanX = d.posX;
        d.spanY = d.posY;
        d.moveX = d.angle;
    }

    void prepareAll(TileSet tiles)
    {
        tiles.copyTo(entries);
        for (int i = 0; i < tiles.size(); i++)
            prepareTarget(tiles.get(i));
    }

    void layoutTargets(boolean stagger)
    {
        // Every entry's deadline is now plus probabilityB, with stagger adding delayFactor per
        // entry. Calling interpolate at once puts each piece back at its start pose before the
        // first frame.
        double t = context.timeSource.currentTimeSeconds() + context.round.probabilityB();
        for (int i = 0; i < entries.size(); i++) {
            Domino d = entries.get(i);
            d.timeout = t;
            t += (stagger ? context.round.delayFactor() : 0);
        }
        interpolate();
    }

    void removeArrived()
    {
        // Walks backwards so removeAndShift does not skip the next entry. Entries whose start and
        // target differ by under one pixel on both axes are dropped.
        for (int i = entries.size() - 1; i >= 0; i--) {
            Domino d = entries.get(i);
            if (Math.abs(d.spanX - d.baseX) < 1 && Math.abs(d.spanY - d.baseY) < 1)
                entries.removeAndShift(d);
        }
    }

    public void interpolate()
    {
        double now = context.timeSource.currentTimeSeconds();
        for (int i = 0; i < entries.size(); i++) {
            Domino d = entries.get(i);
            // u runs from 1 at the start to 0 at the deadline, so s goes from 1 to 0 and the pose
            // moves from span toward base. For example, u 0.5 gives s 0.5, the midpoint.
            float u = (float)((d.timeout - now) / context.round.probabilityB());
            if (u > 1)
                u = 1;
            if (u < 0)
                u = 0;
            // half-sine easing between the two positions
            float s = (float)(Math.sin((u - 0.5) * Math.PI) + 1.0) * 0.5f;
            float inv = 1 - s;
            if ((d.spanX != d.baseX) || d.spanY != d.baseY) {
                d.posX = inv * d.baseX + s * d.spanX;
                d.posY = inv * d.baseY + s * d.spanY;
            }
            if (d.moveX != d.moveY) {
                float moveDelta = d.moveY - d.moveX;
                // Takes the short way round, e.g. moveX 10 and moveY 350 sweep 20 degrees through
                // 360 rather than 340 degrees, and moveX 350 and moveY 10 the same 20 the other way.
                if (moveDelta > 180) {
                    d.angle = (float)(s * (d.moveX + 360) + (1.0 - s) * d.moveY);
                } else if (moveDelta < -180) {
                    d.angle = (float)(s * (d.moveX - 360) + (1.0 - s) * d.moveY);
                } else {
                    d.angle = (float)(s * d.moveX + (1.0 - s) * d.moveY);
                }
            }
        }
        expire();
    }

}
