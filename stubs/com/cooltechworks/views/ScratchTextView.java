// Stand-in for the scratch-view library (com.cooltechworks.views), which no registry serves: a TextView whose
// text lies under a grey cover until touch moves scratch it off. The scratched share of its area is tracked on
// a grid, reported to the listener as it grows, and the text counts as revealed once all of it is uncovered.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
    private static final int CELLS = 10;

    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint cover = new Paint();
    private int scratchedCells;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (revealed || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return true;
        }
        int before = scratchedCells;
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratch(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratch(event.getX(), event.getY());
        if (scratchedCells != before) {
            float percent = scratchedCells * 100f / (CELLS * CELLS);
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, percent);
            }
            if (scratchedCells == CELLS * CELLS) {
                revealed = true;
                if (revealListener != null) {
                    revealListener.onRevealed(this);
                }
            }
            invalidate();
        }
        return true;
    }

    // The finger's width clears the grid cell under it and the cells around it.
    private void scratch(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = (int) (x * CELLS / getWidth());
        int row = (int) (y * CELLS / getHeight());
        for (int c = Math.max(0, column - 1); c <= Math.min(CELLS - 1, column + 1); c++) {
            for (int r = Math.max(0, row - 1); r <= Math.min(CELLS - 1, row + 1); r++) {
                if (!scratched[c][r]) {
                    scratched[c][r] = true;
                    scratchedCells++;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int c = 0; c < CELLS; c++) {
            for (int r = 0; r < CELLS; r++) {
                if (!scratched[c][r]) {
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, cover);
                }
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }
}
