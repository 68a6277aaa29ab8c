/*
 * Calendar control built from three stacked views, the month title, a pager of month grids and a
 * Today button, with its state held in this object. The pager's middle page holds the displayed
 * month's MonthGrid; when that grid changes month, onChangementMois realigns the first and last
 * pages one month before and after and fires event 118. Taps reach onSelectJour, which checks the
 * bounds and the selection mode, updates the SelectionModel, shows the day's month and posts the
 * WL selection code. Most helpers go through pager, so they need creerVue to have run.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ElementProjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.RepeatTimer;
import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.ChampView;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.font.FontSetter;
import fr.pcsoft.wdjava.ui.style.ElementStyle;
import fr.pcsoft.wdjava.ui.style.VisualStyle;

/**
 * The calendar control: a title bar with the month and its arrows, the grid of the month's days
 * (swiped from month to month) and the Today button. Its value is the selected day (YYYYMMDD).
 * The WL events reach appelPCode: 118 the month shown has changed, 124 and 120 the selection.
 */
public class WDCalendrier extends WDChamp implements MonthChangeListener, ChampView, View.OnTouchListener
{
	/** The period of the first repeats of a held arrow, in milliseconds. */
	static final int PERIODE_REPETITION = 400;

	// The styles of the days by state: the cell style picks among them (see TodayCellStyle)
	VisualStyle outOfRangeStyle, selectedStyle, weekEndStyle, holidayStyle, evenRowStyle, oddRowStyle, todayStyle, otherMonthStyle, defaultStyle;
	VisualStyle dayHeaderStyle, titleStyle, arrowStyle, todayButtonStyle, selectionStyle;
	/**
	 * The one style object that getStyle returns for every cell; it is built with this calendar
	 * passed in.
	 */
	private VisualStyle cellStyle;
	Cadre background;
	Drawable previousImage, nextImage;
	final Rect arrowRect = new Rect();
	final Path arrowPath = new Path();
	final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// The day being drawn and its row, that the cell styles read
	SimpleDate drawnDate;
	int drawnRow;
	SimpleDate minDate, maxDate;
	/** 1 Monday to 7 Sunday. */
	int firstDayOfWeek = 1;
	boolean showOtherMonthDays = true;
	int longDayNameWidth, shortDayNameWidth;
	/**
	 * Both maps stay null until setDayStyle or setDayTooltip first stores a day; a day stored
	 * twice keeps the last entry.
	 */
	Map<SimpleDate, ElementStyle> dayStyles;
	Map<SimpleDate, String> tooltips;
	final SelectionModel selection = new SelectionModel(this);

	private MonthPagerAdapter pager;
	private CaptionLayout caption;
	private TodayButton todayButton;
	/**
	 * null until changerMoisParTimer runs, and null again after stoppperTimerChangementMois.
	 */
	private RepeatTimer timer;
	private String bulle = "";
	private int etat = 0;

	public WDCalendrier()
	{
		// holidayStyle, evenRowStyle, oddRowStyle and defaultStyle get no default here and stay
		// null until they are set.
		Font police = new Font("sans-serif", 9, 0);
		cellStyle = new TodayCellStyle(this, new Cadre(1, -1, -1, 0, 0), police, new WdColor(Color.BLACK), null);
		dayHeaderStyle = new HeaderStyle(this, new Cadre(1, -1, 0xEEEEEE, 0, 0), new Font("sans-serif", 8, 1), new WdColor(0xFF555555), null);
		titleStyle = new VisualStyle(null, new Font("sans-serif", 10, 1), new WdColor(Color.WHITE), new WdColor(0xFF1565C0));
		arrowStyle = new VisualStyle(null, null, new WdColor(Color.WHITE), null);
		todayButtonStyle = new VisualStyle(new Cadre(1, -1, 0xEEEEEE, 0, 0), null, null, null);
		selectedStyle = new VisualStyle(null, null, new WdColor(Color.WHITE), new WdColor(0xFF1E88E5));
		// The same object as selectedStyle, so changing the attributes of one changes the other.
		selectionStyle = selectedStyle;
		todayStyle = new VisualStyle(null, null, new WdColor(0xFF1565C0), new WdColor(0xFFBBDEFB));
		otherMonthStyle = new VisualStyle(null, null, new WdColor(0xFFAAAAAA), null);
		weekEndStyle = new VisualStyle(null, null, new WdColor(0xFFC62828), null);
		outOfRangeStyle = new VisualStyle(null, null, new WdColor(0xFFCCCCCC), new WdColor(0xFFF2F2F2));
	}

	@Override
	protected View creerVue(Context contexte)
	{
		DecorationLayout vue = new DecorationLayout(this, contexte);
		vue.setOrientation(LinearLayout.VERTICAL);
		// A LinearLayout, like any ViewGroup, skips its own onDraw by default; turning that off
		// lets DecorationLayout's drawing run.
		vue.setWillNotDraw(false);
		caption = new CaptionLayout(this, contexte);
		pager = new MonthPagerAdapter(this, contexte);
		todayButton = new TodayButton(this, contexte);
		// Today's date in the default locale's medium format, set once at creation; it does not
		// change if the day changes afterwards.
		todayButton.setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new java.util.Date()));
		todayButton.setGravity(android.view.Gravity.CENTER);
		todayButton.setOnCreateContextMenuListener(new ContextMenuHandler(this));
		// A height of 0 with weights 1, 7 and 1 splits the height into 1/9, 7/9 and 1/9; -1 is
		// MATCH_PARENT for the width.
		vue.addView(caption, new LinearLayout.LayoutParams(-1, 0, 1));
		vue.addView(pager, new LinearLayout.LayoutParams(-1, 0, 7));
		vue.addView(todayButton, new LinearLayout.LayoutParams(-1, 0, 1));
		// The listener is registered before the first setMonthYear, so any change notice sent from
		// that call already reaches onChangementMois.
		getModeleDonnees().setListener(this);
		SimpleDate aujourdhui = SimpleDate.today();
		getModeleDonnees().setMonthYear(aujourdhui.getMonth(), aujourdhui.getYear(), firstDayOfWeek);
		return vue;
	}

	/** The grid of the month shown. */
	MonthGrid getModeleDonnees()
	{
		// pager is created in creerVue, so every caller of this method needs the view to exist.
		return pager.getMiddlePage().getModel();
	}

	/** The middle grid has changed month: the grids around it follow, the title too. */
	@Override
	public void onChangementMois()
	{
		MonthGrid courant = getModeleDonnees();
		// The neighbouring grids copy the middle grid and step one month away from it, so a swipe
		// in either direction has its month ready.
		pager.getFirstPage().getModel().copyFrom(courant).previousMonth(firstDayOfWeek);
		pager.getLastPage().getModel().copyFrom(courant).nextMonth(firstDayOfWeek);
		updateLibelleMoisCourant();
		repeindreChamp();
		// The WL event runs last, once the neighbouring grids, the title and the drawing all match
		// the new month.
		appelPCode(118);
	}

	void updateLibelleMoisCourant()
	{
		MonthGrid courant = getModeleDonnees();
		// getMonths is indexed from 0 and MonthGrid's month from 1, hence the -1: month 1 takes
		// the first month name of the default locale, capitalised, followed by a space and the
		// year.
		caption.setCaption(StringUtils.capitalize(DateFormatSymbols.getInstance().getMonths()[courant.getMonth() - 1]) + " " + courant.getYear());
	}

	void repeindreChamp()
	{
		// Before creerVue there is nothing to repaint, so the call does nothing.
		if (vue != null)
		{
			caption.invalidate();
			for (int i = 0; i < pager.getChildCount(); i++)
			{
				pager.getChildAt(i).invalidate();
			}
		}
	}

	/** Runs the WL code of the event (by its number); a calendar without WL code does nothing. */
	public void appelPCode(int evenement)
	{
	}

	/** The state of the control: 0 when it is active. */
	int _getEtat()
	{
		return etat;
	}

	@Override
	public void setEtatInitial(int etat)
	{
		this.etat = etat;
	}

	/** Selection mode: 0 none, 1 one day, 2 several days. */
	public void setModeSelection(int mode)
	{
		selection.setMode(mode);
	}

	boolean isMultiselection()
	{
		return selection.getMode() == SelectionModel.MODE_MULTIPLE;
	}

	/** The day itself when it is within the bounds, else the bound it passes. */
	SimpleDate verifBorneJour(SimpleDate jour)
	{
		// A day equal to minDate is not after it, so it passes. The day object itself is returned
		// when it is within the bounds, and onSelectJour relies on that by comparing references.
		if (minDate != null && minDate.isAfter(jour))
		{
			return minDate;
		}
		return maxDate != null && jour.isAfter(maxDate) ? maxDate : jour;
	}

	public void setBornes(SimpleDate min, SimpleDate max)
	{
		minDate = min;
		maxDate = max;
		// The bounds are stored first, so removeInvalid runs with the new bounds in place.
		selection.removeInvalid();
		repeindreChamp();
	}

	/**
	 * A day is chosen: with etendre, the days from the first selected one to it; in multiple
	 * selection a selected day is unselected and another is added. A day out of the bounds is
	 * refused. The month of the day is shown, and the WL code of the selection runs unless silencieux.
	 */
	void onSelectJour(SimpleDate jour, boolean etendre, boolean silencieux, boolean multi)
	{
		// != compares references, so any day that verifBorneJour replaced with a bound is refused,
		// as is a null day or any day while the selection mode is none.
		if (jour == null || verifBorneJour(jour) != jour || selection.getMode() == SelectionModel.MODE_NONE)
		{
			return;
		}
		SimpleDate premier = selection.getFirstSelected();
		// With etendre and a first selected day, the range from that day to this one is selected;
		// when no day is selected, etendre is ignored and the other branches decide.
		if (etendre && premier != null)
		{
			selection.selectRange(premier, jour);
		}
		else if (multi && selection.isSelected(jour))
		{
			// In multiple selection, choosing a day that is already selected removes it.
			selection.removeSelection(jour);
		}
		else
		{
			selection.addSelection(jour, multi);
		}
		getModeleDonnees().setMonthYear(jour.getMonth(), jour.getYear(), firstDayOfWeek);
		repeindreChamp();
		if (!silencieux)
		{
			// Posted to the main thread's queue, so the WL selection code runs after this call
			// returns rather than inside it.
			MainThreadHandler.post(new PCodeRunnable(this));
		}
	}

	void onClicBtnAjourdhui()
	{
		// A single, non-silent choice: the bounds still apply and the WL code runs.
		onSelectJour(SimpleDate.today(), false, false, false);
	}

	/**
	 * A period of the Today button's menu is chosen. The menu names its periods by hidden labels
	 * (ContextMenuHandler), so that no period can be told from another here: the selection stays.
	 */
	void onSelectPeriode(String periode)
	{
	}

	// Month change by the arrows

	void changerMoisParTimer(boolean suivant)
	{
		// Stopping the current timer first keeps only one timer running at a time.
		stoppperTimerChangementMois();
		timer = new RepeatTimer(new MonthRepeatTask(this, PERIODE_REPETITION, suivant));
		timer.start();
	}

	void stoppperTimerChangementMois()
	{
		if (timer != null)
		{
			// The timer is handed to a runnable on the main thread, and the field is cleared at
			// once so that a new timer can start without waiting for that runnable.
			MainThreadHandler.post(new TimerRunnable(this, timer));
			timer = null;
		}
	}

	void afficherMoisSuivant(boolean premier)
	{
		MonthGrid courant = getModeleDonnees();
		// Months are compared as year * 12 + month. For example, with maxDate in month 6 of year
		// y, month 5 of that year gives 12y+5 < 12y+6 and advances, while month 6 stops. Without a
		// maxDate there is no limit.
		if (maxDate == null || courant.getYear() * 12 + courant.getMonth() < maxDate.getYear() * 12 + maxDate.getMonth())
		{
			courant.nextMonth(firstDayOfWeek);
		}
	}

	void afficherMoisPrecedent(boolean premier)
	{
		MonthGrid courant = getModeleDonnees();
		// Mirrors afficherMoisSuivant: the grid goes back only while its month is after minDate's
		// month.
		if (minDate == null || courant.getYear() * 12 + courant.getMonth() > minDate.getYear() * 12 + minDate.getMonth())
		{
			courant.previousMonth(firstDayOfWeek);
		}
	}

	// Drawing

	/** The style of a day of the grid, which reads drawnDate and drawnRow. */
	VisualStyle getStyle(SimpleDate jour, int ligne)
	{
		// The day's selected flag is refreshed from the selection model each time the day is
		// styled.
		jour.setSelected(selection.isSelected(jour));
		// 0 means the day names have not been measured yet, so they are measured once, on the
		// first cell drawn.
		if (longDayNameWidth == 0)
		{
			mesurerNomsJours();
		}
		return cellStyle;
	}

	private void mesurerNomsJours()
	{
		appliquerStyle(dayHeaderStyle);
		for (int jour = 1; jour <= 7; jour++)
		{
			// Keeps the widest long and short day names over the seven days, in the header style's
			// font; the widths only ever grow.
			longDayNameWidth = Math.max(longDayNameWidth, (int) paint.measureText(TimeUtils.getDayName(jour)));
			shortDayNameWidth = Math.max(shortDayNameWidth, (int) paint.measureText(TimeUtils.getShortDayName(jour, false)));
		}
	}

	private void appliquerStyle(VisualStyle style)
	{
		// reset also clears the alignment and anti-aliasing left by the previous use, which is why
		// anti-aliasing is set again.
		paint.reset();
		paint.setAntiAlias(true);
		// Attribute 4 is used as the font and attribute 2 as the colour; when they are absent, the
		// default FontSetter and black apply.
		Object police = style.getAttribute(4, true);
		(police != null ? (FontSetter) police : FontSetter.getDefault()).applyTo(paint);
		WdColor couleur = (WdColor) style.getAttribute(2, true);
		paint.setColor(couleur != null ? couleur.getArgb() : Color.BLACK);
	}

	/** Draws the text centred in the rectangle, in the font and colour of the style. */
	void drawText(Canvas canvas, String texte, VisualStyle style, int gauche, int haut, int largeur, int hauteur)
	{
		appliquerStyle(style);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics mesures = paint.getFontMetrics();
		// ascent is negative, so the text's middle lands on the rectangle's middle. For example, a
		// height of 40 with ascent -15 and descent 5 gives a baseline 25 below the top, and the
		// text spans from 10 to 30.
		canvas.drawText(texte, gauche + largeur / 2f, haut + (hauteur - mesures.ascent - mesures.descent) / 2f, paint);
	}

	@Override
	public boolean onTouch(View vue, MotionEvent evenement)
	{
		// Returning false marks the event as not handled here.
		return false;
	}

	@Override
	public void setCadreExterieur(Cadre cadre, int margeGauche, int margeHaut, int margeDroite, int margeBas)
	{
		// Only the frame is kept, as the background; the margins are not stored.
		background = cadre;
	}

	// The days as WL sub-elements: CALENDRIER[date]

	@Override
	public WDObjet get(WDObjet indice)
	{
		// Each access builds a new DayCellElement for the day given as YYYYMMDD.
		return new DayCellElement(this, jourDe(indice.getString()));
	}

	private static SimpleDate jourDe(String date)
	{
		// Needs at least 8 digits: the year in characters 0-3, the month in 4-5 and the day in
		// 6-7. The month is lowered by 1 because GregorianCalendar counts months from 0. Shorter
		// or non-numeric text throws.
		return new SimpleDate(new GregorianCalendar(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))));
	}

	ElementProjet getElementProjet()
	{
		return getFenetreMere();
	}

	@Override
	public void setBulle(String bulle)
	{
		this.bulle = bulle;
	}

	WDChaine getBulle()
	{
		return new WDChaine(bulle);
	}

	void setDayStyle(SimpleDate jour, ElementStyle style)
	{
		if (dayStyles == null)
		{
			dayStyles = new HashMap<SimpleDate, ElementStyle>();
		}
		dayStyles.put(jour, style);
	}

	void setDayTooltip(SimpleDate jour, String texte)
	{
		if (tooltips == null)
		{
			tooltips = new HashMap<SimpleDate, String>();
		}
		tooltips.put(jour, texte);
	}

	// The value: the (first) selected day

	@Override
	public String getString()
	{
		SimpleDate jour = selection.getFirstSelected();
		// Zero-padded to YYYYMMDD, so month 3 and day 9 become 03 and 09; the result is empty when
		// no day is selected.
		return jour == null ? "" : String.format("%04d%02d%02d", jour.getYear(), jour.getMonth(), jour.getDay());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Silent, so setting the value from code does not run the WL selection code; the bounds
		// and the selection mode still apply.
		onSelectJour(jourDe(valeur.getString()), false, true, false);
	}
}
