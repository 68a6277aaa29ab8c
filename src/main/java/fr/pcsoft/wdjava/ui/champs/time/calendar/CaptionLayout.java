/*
 * Draws the calendar's title bar: a relative layout with a previous-month arrow pinned to the left
 * edge and a next-month arrow pinned to the right edge, and the caption text painted across the
 * bar in the calendar's title style. setCaption stores the text and invalidates the view so onDraw
 * repaints it.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.pcsoft.wdjava.ui.color.WdColor;

class CaptionLayout extends RelativeLayout {
    final WDCalendrier calendar;
    private String caption = "";

    public CaptionLayout(WDCalendrier calendar, Context context) {
        super(context);

        this.calendar = calendar;
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets the caption and
        // its background be painted at all.
        this.setWillNotDraw(false);

        MonthArrowButton btn_previous = new MonthArrowButton(calendar, context, false);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, the same sizing the next button gets.
        RelativeLayout.LayoutParams lp_previous = new RelativeLayout.LayoutParams(-2, -1);
        lp_previous.addRule(ALIGN_PARENT_LEFT);
        super.addView(btn_previous, lp_previous);

        MonthArrowButton btn_next = new MonthArrowButton(calendar, context, true);
        RelativeLayout.LayoutParams lp_next = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_next.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        super.addView(btn_next, lp_next);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.calendar.titleStyle != null) {
            // Zero, fully transparent, counts as no background, so drawColor is skipped for it.
            int bgcolor = 0;
            WdColor wdcolor = (WdColor)this.calendar.titleStyle.getAttribute(3, true);
            if(wdcolor != null) {
                bgcolor = wdcolor.getArgb();
            }

            if(bgcolor != 0) {
                canvas.drawColor(bgcolor);
            }

            // The caption is laid out in the full width and height of the bar; with no title style
            // nothing at all is painted.
            this.calendar.drawText(canvas, this.caption, this.calendar.titleStyle, 0, 0, this.getWidth(), this.getHeight());
        }
    }

    public void setCaption(String caption) {
        this.caption = caption;
        this.invalidate();
    }
}
