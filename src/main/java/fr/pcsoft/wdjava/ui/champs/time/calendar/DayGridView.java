/*
 * Paints one month as a row of seven weekday headers above a 6 x 7 grid of day cells taken from
 * its MonthGrid model. A tap on a cell becomes a SelectJourTask posted to the main thread. The
 * view is split into seven equal rows, and row 0 holds the headers. While a cell is drawn, its
 * date and row are written to owner.drawnDate and owner.drawnRow, so style lookups that read those
 * fields see that cell. Touches go to the owner first, and a drag past touchSlop turns a press
 * into a scroll, so that release selects nothing.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.style.VisualStyle;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

class DayGridView extends View {
    MonthGrid model = null;
    /**
     * NONE, then DOWN on press, then SCROLL once the finger moves far enough; only a release while
     * still DOWN selects a day.
     */
    private TouchState stateTouch = TouchState.NONE;

    int downX = 0;

    int downY = 0;

    final WDCalendrier owner;

    /**
     * week is the grid row 0–5 and day the column 0–6; a null cell is left blank.
     */
    private void drawDay(Canvas canvas, SimpleDate date, int week, int day) {
        if (date == null) {
            return;
        }
        this.owner.drawnDate = date;
        this.owner.drawnRow = week;
        int width = getCellWidth();
        int height = getCellHeight();
        int left = getCellWidth() * day;
        int top = getCellHeight() * week;
        VisualStyle style = this.owner.getStyle(date, week);
        // The style is looked up first; then days of another month are skipped unless
        // showOtherMonthDays is set.
        if (date.getMonth() != this.model.getMonth() && !this.owner.showOtherMonthDays) {
            return;
        }
        Cadre cadre = (Cadre) style.getAttribute(1, true);
        if (cadre != null) {
            WdColor couleurCadre = (WdColor) style.getAttribute(3, true);
            if (couleurCadre != null) {
                cadre.setColor(couleurCadre.getArgb());
            }
            cadre.draw(canvas, left, top, width, height, null);
            // When the border has no colour of its own, the colour applied for this cell is reset
            // to 0 so it does not carry over to the next cell.
            if (!(couleurCadre == null || cadre.isColorDefined())) {
                cadre.setColor(0);
            }
        }
        this.owner.drawText(canvas, String.valueOf(date.getDay()), style, left, top, width, height);
        this.owner.drawnDate = null;
    }

    public DayGridView(WDCalendrier wdCalendrier, Context context) {
        super(context);
        this.owner = wdCalendrier;
        this.model = new MonthGrid(null);
    }

    private void drawDayHeader(Canvas canvas, int day, int columnIndex) {
        int width = getCellWidth();
        int height = getCellHeight();
        int left = getCellWidth() * columnIndex;
        Cadre cadre = (Cadre) this.owner.dayHeaderStyle.getAttribute(1, true);
        if (cadre != null) {
            WdColor couleurCadre = (WdColor) this.owner.dayHeaderStyle.getAttribute(3, true);
            if (couleurCadre != null) {
                cadre.setColor(couleurCadre.getArgb());
            }
            cadre.draw(canvas, left, 0, width, height, null);
        }
        // the longest day label that fits in the cell
        String libelle = width >= this.owner.longDayNameWidth + 10 ? TimeUtils.getDayName(day) : width >= this.owner.shortDayNameWidth + 10 ? TimeUtils.getShortDayName(day, false) : TimeUtils.getDayInitial(day).toUpperCase();
        this.owner.drawText(canvas, libelle, this.owner.dayHeaderStyle, left, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 7; i++) {
            // Weekday numbers wrap into 1–7: with firstDayOfWeek 2, column 6 gives 8, and 8 % 7 =
            // 1; a sum of exactly 7 stays 7.
            int day = this.owner.firstDayOfWeek + i;
            if (day > 7) {
                day %= 7;
            }
            drawDayHeader(canvas, day, i);
        }
        // the day grid starts below the header row
        canvas.translate(0.0f, (float) getCellHeight());
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                drawDay(canvas, getModel().getCell(row, column), row, column);
            }
        }
    }

    private SimpleDate getDayAt(int x, int y) {
        // The -1 skips the header row: with height 700, each cell is 100, so y = 250 gives 2 - 1 =
        // grid row 1.
        return getModel().getCell((y / getCellHeight()) - 1, x / getCellWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Masking with 255 keeps the action code: 0 down, 1 up, 2 move.
        int action = event.getAction() & 255;
        this.owner.onTouch(this, event);
        if (action == 0) {
            this.downX = x;
            this.downY = y;
            this.stateTouch = TouchState.DOWN;
        } else if (action == 1) {
            if (this.stateTouch == TouchState.DOWN) {
                // The day is taken at the release point, not the press point.
                MainThreadHandler.post(new SelectJourTask(this, getDayAt(x, y)));
            }
            this.stateTouch = TouchState.NONE;
        } else if (action == 2) {
            float diffX = (float) (this.downX - x);
            float diffY = (float) (this.downY - y);
            // Straight-line distance from the press point; moving 3 and 4 pixels gives 5.
            if (((float) Math.sqrt((double) ((diffX * diffX) + (diffY * diffY)))) >= UiMetrics.touchSlop) {
                this.stateTouch = TouchState.SCROLL;
            }
        }
        return true;
    }

    int getCellWidth() {
        // Integer division: width 705 gives cells of 100, and the remaining 5 pixels are not used.
        return getWidth() / 7;
    }

    int getCellHeight() {
        return getHeight() / 7;
    }

    public final void setModel(MonthGrid model) {
        this.model = model;
    }

    /**
     * Empties the current model's cells but keeps the model object.
     */
    public final void reset() {
        if (this.model != null) {
            this.model.clearCells();
        }
    }

    public final MonthGrid getModel() {
        return this.model;
    }
}
