/*
 * A square button that changes the calendar month and repeats the change on the owner's timer
 * while it is held. It draws the owner's image for its direction when one is set, or otherwise a
 * filled arrow path. With previous true, the button uses nextImage, arrow direction 4 and the
 * maxDate bound. Otherwise it uses previousImage, direction 8 and minDate. Drawing reuses the
 * owner's arrowRect, arrowPath and arrowPaint. isEnabled stops the owner's month-change timer
 * whenever it returns false, so holding the button stops repeating at the bound.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.utils.DrawableUtils;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

class MonthArrowButton extends View {

    final WDCalendrier owner;

    /**
     * Set from precedent at construction; it chooses the image, the arrow direction and which date
     * bound applies.
     */
    private boolean previous = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn first, beneath either the image or the arrow.
        Cadre cadre = (Cadre) this.owner.arrowStyle.getAttribute(1, false);
        if (cadre != null) {
            cadre.draw(canvas, this, null);
        }
        if ((!this.previous || this.owner.nextImage == null) && (this.previous || this.owner.previousImage == null)) {
            // A disabled arrow uses this fixed colour; an enabled one takes attribute 2 of
            // arrowStyle as a WdColor.
            int couleurFleche = -3355444;
            if (isEnabled()) {
                couleurFleche = ((WdColor) this.owner.arrowStyle.getAttribute(2, true)).getArgb();
            }
            int margeFleche = UiMetrics.padding;
            // The margin is halved when both margins leave no more than one margin of width:
            // padding 8 and width 24 give 24 - 16 = 8, so the margin becomes 4.
            if (getWidth() - (margeFleche * 2) <= margeFleche) {
                margeFleche /= 2;
            }
            drawArrow(canvas, margeFleche, couleurFleche, isPressed(), this.previous ? 4 : 8);
            return;
        }
        // The image is stretched over a rectangle covering the whole view.
        this.owner.arrowRect.set(0, 0, getWidth(), getHeight());
        DrawableUtils.drawDrawable(this.previous ? this.owner.nextImage : this.owner.previousImage, canvas, this.owner.arrowRect, true);
    }

    @Override
    public boolean isEnabled() {
        // Enabled needs the view enabled, _getEtat() equal to 0, and the shown month strictly
        // before maxDate's month (previous) or after minDate's month (otherwise); a null bound
        // means no limit.
        boolean resultat = super.isEnabled();
        MonthGrid date = this.owner.getModeleDonnees();
        if (this.previous) {
            resultat = (resultat && this.owner._getEtat() == 0 && (this.owner.maxDate == null || date.getYear() < this.owner.maxDate.getYear() || (date.getYear() == this.owner.maxDate.getYear() && date.getMonth() < this.owner.maxDate.getMonth()))) ? true : false;
        } else {
            resultat = (resultat && this.owner._getEtat() == 0 && (this.owner.minDate == null || date.getYear() > this.owner.minDate.getYear() || (date.getYear() == this.owner.minDate.getYear() && date.getMonth() > this.owner.minDate.getMonth()))) ? true : false;
        }
        if (!resultat) {
            // This runs on every false result, including when onDraw or onTouchEvent asks.
            this.owner.stoppperTimerChangementMois();
        }
        return resultat;
    }

    MonthArrowButton(WDCalendrier wdCalendrier, Context context, boolean precedent) {
        super(context);
        this.owner = wdCalendrier;
        this.previous = precedent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        switch (me.getAction() & 255) {
            case 0:
                // A press starts the repeat only when enabled, but the down event is always
                // consumed so later events for the gesture reach this view.
                if (isEnabled()) {
                    setPressed(true);
                    this.owner.changerMoisParTimer(this.previous);
                }
                return true;
            case 1:
            // Code 4 is ACTION_OUTSIDE and gets the same treatment as a release: unpress and stop
            // the timer.
            case 4:
                setPressed(false);
                this.owner.stoppperTimerChangementMois();
                break;
        }
        return super.onTouchEvent(me);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the height spec alone, making the button square.
        int taille = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(taille, taille);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Redraws so the arrow shifts by pressedOffset while pressed.
        invalidate();
    }

    void drawArrow(Canvas canvas, int taillePadding, int couleur, boolean defoncer, int flecheCalendrier) {
        // Only directions 8 and 4 draw anything; any other value leaves the canvas untouched.
        if (flecheCalendrier == 8 || flecheCalendrier == 4) {
            int largeur = getWidth();
            int hauteur = getHeight();
            int largeurFleche = largeur;
            int hauteurFleche = hauteur;
            this.owner.arrowRect.set(0, 0, largeurFleche, hauteurFleche);
            this.owner.arrowRect.inset(taillePadding, taillePadding);
            if (isPressed()) {
                this.owner.arrowRect.offset(UiMetrics.pressedOffset, UiMetrics.pressedOffset);
            }
            // the arrow is drawn on a 6 x 10 grid
            double nbCellule = Math.min(((double) this.owner.arrowRect.width()) / ((double) 6), ((double) this.owner.arrowRect.height()) / ((double) 10));
            // Drawing is skipped when the unit is below 0.2; for a 30 x 40 rect the unit is min(5,
            // 4) = 4, giving an arrow 24 x 40.
            if (nbCellule >= 0.2d) {
                // Notch offsets use the truncated unit, while the overall arrow size keeps the
                // fractional one.
                int tailleCellule = (int) nbCellule;
                largeurFleche = (int) (6 * nbCellule);
                hauteurFleche = (int) (10 * nbCellule);
                Rect rect = this.owner.arrowRect;
                // Centres the arrow box inside the padded rect.
                rect.left += (this.owner.arrowRect.width() - largeurFleche) / 2;
                rect = this.owner.arrowRect;
                rect.right = largeurFleche + this.owner.arrowRect.left;
                rect = this.owner.arrowRect;
                rect.top += (this.owner.arrowRect.height() - hauteurFleche) / 2;
                rect = this.owner.arrowRect;
                rect.bottom = hauteurFleche + this.owner.arrowRect.top;
                this.owner.arrowPath.reset();
                // direction 8 mirrors the arrow horizontally
                this.owner.arrowPath.moveTo((float) (flecheCalendrier == 8 ? largeur - this.owner.arrowRect.right : this.owner.arrowRect.right), (float) (this.owner.arrowRect.top + (this.owner.arrowRect.height() / 2)));
                this.owner.arrowPath.lineTo((float) (flecheCalendrier == 8 ? largeur - (this.owner.arrowRect.left + tailleCellule) : this.owner.arrowRect.left + tailleCellule), (float) this.owner.arrowRect.top);
                this.owner.arrowPath.lineTo((float) (flecheCalendrier == 8 ? largeur - this.owner.arrowRect.left : this.owner.arrowRect.left), (float) (this.owner.arrowRect.top + tailleCellule));
                this.owner.arrowPath.lineTo((float) (flecheCalendrier == 8 ? largeur - (this.owner.arrowRect.right - (tailleCellule * 2)) : this.owner.arrowRect.right - (tailleCellule * 2)), (float) (this.owner.arrowRect.top + (this.owner.arrowRect.height() / 2)));
                this.owner.arrowPath.lineTo((float) (flecheCalendrier == 8 ? largeur - this.owner.arrowRect.left : this.owner.arrowRect.left), (float) (this.owner.arrowRect.bottom - tailleCellule));
                Path path = this.owner.arrowPath;
                // The last point's x is the mirrored left + cell for direction 8, or the
                // unmirrored value for direction 4.
                if (flecheCalendrier == 8) {
                    largeur -= this.owner.arrowRect.left + tailleCellule;
                } else {
                    largeur = this.owner.arrowRect.left + tailleCellule;
                }
                path.lineTo((float) largeur, (float) this.owner.arrowRect.bottom);
                this.owner.arrowPath.close();
                this.owner.arrowPaint.setStyle(Paint.Style.FILL);
                this.owner.arrowPaint.setColor(couleur);
                canvas.drawPath(this.owner.arrowPath, this.owner.arrowPaint);
            }
        }
    }
}
