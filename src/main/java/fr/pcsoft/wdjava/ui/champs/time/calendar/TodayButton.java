/*
 * Button whose touch-down calls the calendar's onClicBtnAjourdhui, or opens the current activity's
 * context menu when the selection mode is multiple. It paints the frame from the calendar's
 * today-button style, then its text. While pressed, it overlays a faint fill in the selection
 * style's background color. It counts as enabled only when the calendar's state is 0.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;

class TodayButton
extends TextView {
    final WDCalendrier calendar;

    protected void onDraw(Canvas canvas) {
        Cadre background = (Cadre)this.calendar.todayButtonStyle.getAttribute(1, false);
        if (background != null) {
            background.draw(canvas, this, null);
        }
        super.onDraw(canvas);
        if (this.isPressed() && this.calendar.selectionStyle != null) {
            // The shared paint's alpha is saved and restored so other drawing with it is
            // unaffected; 40 out of 255 gives a faint tint.
            int current_alpha = this.calendar.paint.getAlpha();
            this.calendar.paint.setColor(((WdColor)this.calendar.selectionStyle.getAttribute(3, true)).getArgb());
            this.calendar.paint.setAlpha(40);
            this.calendar.paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.calendar.paint);
            this.calendar.paint.setAlpha(current_alpha);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masked action 0 is ACTION_DOWN, 1 ACTION_UP and 4 ACTION_OUTSIDE; the action fires on
        // the press itself, not on release.
        switch(event.getAction() & 255) {
        case 0: {
            this.setPressed(true);
            // Mode 2 is SelectionModel.MODE_MULTIPLE.
            if(this.calendar.selection.getMode() == 2) {
                ActivityTracker.getCurrentActivity().openContextMenu(this);
                break;
            }

            this.calendar.onClicBtnAjourdhui();
            break;
        }
        case 1:
        case 4: {
            this.setPressed(false);
        }
        }

        return super.onTouchEvent(event);
    }

    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Repaints on every pressed-state change so the tint appears and disappears with the
        // touch.
        this.invalidate();
    }

    public boolean isEnabled() {
        return super.isEnabled() && this.calendar._getEtat() == 0;
    }

    public TodayButton(WDCalendrier calendar, Context context) {
        super(context);
        this.calendar = calendar;
        this.setClickable(true);
    }
}
