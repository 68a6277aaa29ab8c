/*
 * Container that paints the calendar's background frame, when one is set, beneath its children
 * before drawing them.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class DecorationLayout extends LinearLayout {
    final WDCalendrier calendar;

    protected void dispatchDraw(Canvas canvas) {
        if(this.calendar.background != null) {
            this.calendar.background.draw(canvas, this, null);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Ignores the listener, so none can be attached to this layout.
     */
    public void setOnTouchListener(OnTouchListener l) {
    }

    DecorationLayout(WDCalendrier calendar, Context context) {
        super(context);
        this.calendar = calendar;
    }
}
