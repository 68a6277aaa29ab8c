package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.drawing.svg.RecyclableDrawable;
import fr.pcsoft.wdjava.ui.font.FontSetter;
import fr.pcsoft.wdjava.ui.drawing.DrawableFactory;
import fr.pcsoft.wdjava.ui.drawing.DrawableParams;
import fr.pcsoft.wdjava.ui.utils.DrawableUtils;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

/**
 * Vue Android permettant d'afficher une jauge circulaire.
 *
 */
final class CircularGaugeView extends View 
{	
	// Chaînes encodées utilisées par la vue.
	private final static String[] strings = 
			new String[]{
				CircularGaugeView.decode(CircularGaugeView.prepare("")),
    			CircularGaugeView.decode(CircularGaugeView.prepare(""))
			};
	
	/**
	 * La jauge circulaire correspondante.
	 */
	final WDJaugeCirculaire gauge;
	// Mémorise le rayon final sur lequel se baser en fonction de l'espace disponible.
	private int radius = 0;
	// Mémorise les coordonnées du centre final sur lequel se baser en fonction de l'espace disponible.
	private int centerX = 0,centerY = 0;
	// Rectangle utile lors du dessin des images et de la mesure du texte.
	private Rect bounds = new Rect();
	// Rectangle utile lors du dessin des arcs.
	private RectF arcBounds = new RectF();
	// Potentiel points d'un polygone.
	private double [] shapePoints = null;
	private Paint paint = new Paint();
	private Path clipPath = null;
	private int textHeight = 0;
	private Path path = new Path();

	/**
	 * Libère les ressources associées au champ.
	 */
	public final void release() 
	{
		bounds = null;
		arcBounds = null;
		paint = null;
		clipPath = null;
		path = null;
	}

	/**
	 * Crée une vue de jauge circulaire.
	 *
	 * @param gauge_  La jauge circulaire correspondante.
	 * @param context_ Le contexte Android associé à cette vue.
	 */
	CircularGaugeView(WDJaugeCirculaire gauge_, Context context_) 
	{
		super(context_);		
		gauge = gauge_;
		paint.setAntiAlias(true);
		paint.setStrokeWidth(WDJaugeCirculaire.borderWidth);
	}

	/**
	 * Calcule l'ordonnée opposée d'un rayon pour un angle.
	 *
	 * @param angle_  L'angle exprimé en degré.
	 * @param radius_ Le rayon de longueur.
	 *
	 * @return L'ordonnée opposée à ce rayon.
	 */
	private int computeY(double angle_, int radius_) 
	{
		return centerY + (int) Math.floor((Math.sin(Math.toRadians(angle_)) * radius_) + .5);
	}

	/**
	 * Calcule l'abscisse opposée d'un rayon pour un angle.
	 *
	 * @param angle_  L'angle exprimé en degré.
	 * @param radius_ Le rayon de longueur.
	 *
	 * @return L'abscisse opposée à ce rayon.
	 */
	private int computeX(double angle_, int radius_) 
	{
		return centerX + (int) Math.floor((Math.cos(Math.toRadians(angle_)) * radius_) + .5);
	}

	/**
	 * Construit un path permettant de dessiner un polygone.
	 * <p>
	 * L'objet renvoyé sera vidé par la méthode lors de son passage en paramètre.
	 * </p>
	 *
	 * @param path_    Le path qui sera modifié par cette méthode.
	 * @param points_  La liste des points du polygone rationalisée selon le diamètre du cercle.
	 * @param angle_   L'angle de rotation de la forme.
	 * @param offset_  L'éloignement du polygone par rapport au centre.
	 * @param width_   La hauteur du polygone.
	 * @param length_  La largeur du polygone.
	 */
	private void buildPolygon(Path path_, double[] points_, double angle_, double offset_, double width_, int length_) 
	{
		final int count = points_.length;
		DebugAssert.assertEquals(count % 2, 0, CircularGaugeView.strings[1]);
		path_.reset();
		// Informations de calcul lors de la rotation.
		double x, y, rotated_x, rotated_y, absolute_x, absolute_y, angleRadian_;
		// Acquiert l'angle de rotation en radian.
		angleRadian_ = Math.toRadians(angle_);
		for (int i = 0; i < count; i += 2) 
		{
			// Calcule le point apparent du polygone.
			x = ((points_[i]) * (offset_ + width_)) - offset_;
			y = (points_[i + 1]) * length_;
			// Réalise la rotation dans le repère du canvas.
			rotated_x = (Math.cos(angleRadian_) * x) - (Math.sin(angleRadian_) * y);
			rotated_y = (Math.sin(angleRadian_) * x) + (Math.cos(angleRadian_) * y);
			// Calcule le point dans le repère global.
			absolute_x = rotated_x + centerX;
			absolute_y = rotated_y + centerY;
			// Ajoute le point au path.
			if (i == 0) 
			{
				path_.moveTo((int) absolute_x, (int) absolute_y);
			}
			else 
			{
				path_.lineTo((int) absolute_x, (int) absolute_y);
			}
		}
		path_.close();
	}

	/**
	 * Renvoie la liste des points définissant le pointer.
	 * <p>
	 * Cette liste est rationalisée selon le pourcentage du rayon de la taille du pointeur.
	 * </p>
	 *
	 * @return La liste des points du pointeur rationalisée selon le diamètre.
	 */
	private double[] getPointerShape() 
	{
		// Liste les formes supportées.
		switch (gauge.needleShape) 
		{
			default:
				if (shapePoints == null) 
				{
					shapePoints = new double[]{
						0, -.5,
						1, -.5,
						1, .5,
						0, .5
					};
				}
				return shapePoints;
			case 2:
				if (shapePoints == null) 
				{
					shapePoints = new double[]{
						0, -.5,
						.95, -.5,
						1, 0,
						.95f, .5,
						0, .5
					};
				}
				return shapePoints;
			case 3:
				if (shapePoints == null) 
				{
					shapePoints = new double[]{
						0, -.5,
						.85, -.5,
						1, 0,
						.85, .5,
						0, .5
					};
				}
				return shapePoints;
			case 1:
				if (shapePoints == null) 
				{
					shapePoints = new double[]{
						0, -.5,
						1, 0,
						0, .5
					};
				}
				return shapePoints;
			case 4:
				if (shapePoints == null) 
				{
					shapePoints = new double[]{
						0, -.5,
						1, 0,
						0, .5,
						-.25f, 0
					};
				}
				return shapePoints;
		}
	}
	
	/**
	 * Dessine les graduations.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	private void drawTicks(Canvas canvas_) 
	{
		paint.setStyle(Paint.Style.STROKE);
		// Calcule les angles absolus des positions minimales et maximales de la jauge.
		double minAbsoluteAngle = getAngle(gauge.minValue), maxAbsoluteAngle = getAngle(gauge.maxValue);
		double majorTickInterval = getTickInterval();
		double minorTickInterval = getSubStep(majorTickInterval);
		int scaleLineWidth = getScaleWidth();
		int fillLineWidth = getTrackWidth();
		// Épaisseur des graduations.
		int majorTickLineWidth = UiMetrics.lineWidthLarge;
		int minorTickLineWidth = UiMetrics.lineWidthMedium;
		int decimalTickLineWidth = UiMetrics.lineWidthSmall;
		// Ajuste les épaisseurs selon le style de la jauge.
		if ((gauge.styleFlags & 4) > 0){
			minorTickLineWidth = UiMetrics.lineWidthLarge;
		}
		if ((gauge.styleFlags & 0x20)>0){
			majorTickLineWidth = decimalTickLineWidth;
			minorTickLineWidth = majorTickLineWidth;
		}
		boolean valuesOnly = (gauge.styleFlags & 1)>0 ? true : false;
		boolean onlyLinearValues = (gauge.styleFlags & 2) > 0 && minorTickInterval>0;
		// Informations de dessin.
		double angle,last_angle;

		if (valuesOnly){
			drawTick(canvas_,minAbsoluteAngle,majorTickLineWidth,scaleLineWidth,gauge.majorTickColor);
			drawTick(canvas_,maxAbsoluteAngle,majorTickLineWidth,scaleLineWidth,gauge.majorTickColor);
		}
		
		// On parcourt tout les "strictes" points d'Unités.
		for (double x = gauge.minValue; x < gauge.maxValue; x+=majorTickInterval){
			
			angle = getAngle(x);
			
			if (valuesOnly){
				drawTick(canvas_, angle , minorTickLineWidth , scaleLineWidth, gauge.majorTickColor);
			}
			
			if (onlyLinearValues){
				// Parcours les graduations décimales de la liste.
				for (double y = x; y < (x+majorTickInterval);y+=minorTickInterval){
					if (!(valuesOnly && (y==x || y==(x+majorTickInterval)))){
						last_angle = getAngle(y);
						drawTick(canvas_,last_angle,decimalTickLineWidth,fillLineWidth,gauge.minorTickColor);
					}
				}
			}
		}
		
		// Affiche les valeurs si elles sont demandées.
		if ((gauge.styleFlags & 0x10000) > 0) 
		{
			
			this.paint.setColor(((WdColor) gauge.textStyle.getAttribute(2, true)).getArgb());
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);

			// Espace les valeurs lorsque la jauge est trop petite.
			double tick = majorTickInterval,k;
			if (radius < this.textHeight * 3){
				tick*=5;
			} else if(radius < this.textHeight * 5){
				tick*=2;
			}
			
			double intValue = -1;
			double last = 0;
			
			for(k = gauge.minValue; k<=gauge.maxValue;){
				if (Math.abs(k-gauge.maxValue)<(tick/1e10)){
					k = gauge.maxValue;
				}
				int crt = (int)k;
				if (intValue!=crt || intValue == -1){
					drawLabel(canvas_,k);
				}
				last = k;
				k+=tick;
				intValue = crt;
			}
			
			if (last != gauge.maxValue && ((gauge.maxValue-last)>(majorTickInterval*.2))){
				drawLabel(canvas_,gauge.maxValue);
			}
		}
	}

	/**
	 * Dessine une graduation.
	 * @param canvas_		Le canvas permettant de dessiner.
	 * @param angle_		L'angle de la graduation.
	 * @param tickWidth_	L'épaisseur de la graduation.
	 * @param length_		La longeur de la graduation.
	 * @param color_		La couleur de la graduation.
	 */
	private void drawTick(Canvas canvas_, double angle_, int tickWidth_, int length_, int color_) 
	{
		this.paint.setColor(color_);
		// Modifie l'épaisseur de la graduation.
		this.paint.setStrokeWidth(tickWidth_);
		// Trace un segment dans le prolongement de la jauge.
		final int radius = (int) (this.radius * getOuterRadius());

		final int x0 = computeX(angle_, radius);
		final int y0 = computeY(angle_, radius);

		final int x1 = computeX(angle_, radius - length_);
		final int y1 = computeY(angle_, radius - length_);

		canvas_.drawLine(x0, y0, x1, y1, paint);
	}

	/**
	 * Dessine un arc selon un angle de départ et un angle de fin.
	 *
	 * @param canvas_	   Le canvas permettant de dessiner.
	 * @param strokeWidth_ La largeur de l'arc à dessiner.
	 * @param startAngle_  L'angle de départ de dessin de l'arc.
	 * @param endAngle_    L'angle de fin de dessin de l'arc.
	 */
	private void drawArc(Canvas canvas_, int strokeWidth_, int startAngle_, int endAngle_) 
	{
		this.paint.setStrokeWidth(strokeWidth_);
		this.paint.setColor(gauge.minorTickColor);
		int sweepAngle = endAngle_ - startAngle_;
		if (sweepAngle == 0) 
		{
			return;
		}
		// Dessine l'enveloppe de l'arc.
		final double scaleRadius = getOuterRadius();
		int length = (int) (radius * scaleRadius);
		this.arcBounds.set(centerX - length, centerY - length, centerX + length, centerY + length);
		canvas_.drawArc(arcBounds, startAngle_, sweepAngle, false, paint);
		// Dessine l'arc intérieur, décalé de l'épaisseur de la piste.
		length = (int) (radius * scaleRadius) - getTrackWidth();
		this.arcBounds.set(centerX - length, centerY - length, centerX + length, centerY + length);
		canvas_.drawArc(arcBounds, startAngle_, sweepAngle, false, paint);
	}

	/**
	 * Ajoute une valeur de la jauge.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 * @param value_ La valeur de la jauge à dessiner.
	 */
	private void drawLabel(Canvas canvas_, double value_) 
	{
		final double angle = getAngle(value_);
		final String valueText = String.valueOf((int) value_);
		final int width = (int) this.paint.measureText(valueText);
		final double labelRadius = getLabelRadius();
		int x = computeX(angle, (int) (radius * labelRadius));
		int y = computeY(angle, (int) (radius * labelRadius));
		
		// Position les valeurs le long des graduations.
		if ((gauge.styleFlags & 0x40000)>0){
			// Acquiert l'angle de la tangente.
			double eq = angle + 90;
			double eqRad = Math.toRadians(eq);
			// Centre le texte sur le point d'affichage.
			int yText = y - (int) (Math.sin(eqRad) * width / 2.0);
			canvas_.save();
			float xText = x - (int) (Math.cos(eqRad) * width / 2.0);
			canvas_.rotate((int) eq, xText, yText);
			canvas_.drawText(valueText, xText, yText, paint);
			canvas_.restore();
		} else {
			canvas_.drawText(valueText, x - width / 2, y + this.textHeight / 2, paint);
		}
	}

	/**
	 * Positionne, graduations majeurs la jauge.
	 *
	 * @param value_ La valeur de la jauge.
	 *
	 * @return L'angle associé à la valeur.
	 */
	private double getAngle(double value_) 
	{
		// Si l'amplitude des valeurs est nulle, utilise l'angle de départ.
		double diff = gauge.maxValue - gauge.minValue;
		if (diff == 0) 
		{
			return gauge.startAngle;
		}
		
		// Si l'amplitude de la graduation est nulle.
		double minAbsoluteAngle = gauge.startAngle, absoluteAngle = Math.abs(gauge.endAngle - gauge.startAngle);
		if (absoluteAngle == 0) 
		{
			return minAbsoluteAngle;
		}
		
		double ratio = (value_ - gauge.minValue) / diff;
		
		ratio = ratio < 0 ? 0 : ratio;

		// Positionne l'aiguillage de la jauge.
		return minAbsoluteAngle + (absoluteAngle * (ratio > 1 ? 1 : ratio));
	}
	
	/**
	 * Vérifie que l'angle spécifié est compris dans la plage de la jauge.
	 * 
	 * @param quartile_ L'indice du quart de cercle, à partir de -135 degrés.
	 * @return Vrai si l'angle du quart de cercle est dans la plage de la jauge.
	 */
	private boolean isAngleInRange(int quartile_){
		
		boolean result = false;
		
		double angle = quartile_*90.0+-135.0;
		
		if (angle>=gauge.startAngle && angle<=gauge.endAngle){
			result = true;
		}
		
		return result;
		
	}

	/**
	 * Calcule la position du rayon où va être tracé le libellé.
	 *
	 * @return Le rayon où tracer le libellé.
	 */
	private double getLabelRadius() 
	{
		double result;
		// Recherche la position du libellé en fonction de son placement vis-à-vis de la jauge.
		if ((gauge.styleFlags & 0x20000) > 0){
			result = gauge.dialRadiusRatio;
			result-=getTickMargin()/2;
			result+=.02;
			// Réduit pour forcer la dimension d'affichage
			if ((gauge.styleFlags & 0x40000)>0){
				// Si d'après les vérifications, les éléments ne se chevauchent pas.
				int test = centerY-textHeight;
				if ((radius*result)>test && radius!=0){
					result = ((double) test)/radius;
				}
			}
		} else {
			result = (gauge.dialRadiusRatio) - ((double) (getScaleWidth()) / radius) - getTickMargin();
		}
		return result;
	}

	private double getOuterRadius(){
		// Cas où l'on modifie le diamètre d'affichage de la jauge.
		double result = gauge.dialRadiusRatio;
		if ((gauge.styleFlags  & 0x20000)>0){
			result -= getTickMargin();
		}
		return result;
	}
	
	/**
	 * Renvoie le rayon en pourcentage de réduction du diamètre d'affichage
	 * 
	 * @return La marge réservée aux libellés, rapportée au rayon.
	 */
	private double getTickMargin(){
		return textHeight*1.3/radius;
	}
	
	/**
	 * Dessine l'aiguille de la jauge.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	private void drawNeedle(Canvas canvas_) 
	{
		// Acquiert la valeur à affiché
		double angleRadian = getAngle(gauge.currentValue);
		double size = radius * gauge.needleLengthRatio, width = size * gauge.needleOffsetRatio;
		if (size < 0.0) 
		{
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		buildPolygon(path, getPointerShape(), angleRadian, width, size, gauge.needleWidth);
		
		canvas_.save();
		int effect = UiMetrics.lineWidthMedium;
		canvas_.translate(effect,effect);
		paint.setColor(Color.BLACK);
		paint.setAlpha(0x33);
		// Dessine une ombre au pointeur de la jauge
		canvas_.drawPath(path, paint);
		canvas_.restore();
		
		paint.setColor(gauge.needleColor);
		paint.setAlpha(255);
		canvas_.drawPath(path, paint);
	}

	/**
	 * Dessine la jauge circulaire.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	@Override
	protected void onDraw(Canvas canvas_) 
	{
		super.onDraw(canvas_);
		if (radius == 0) 
		{
			return;
		}
		// Dessine le fond du champ s'il est défini.
		if (gauge.backgroundPainter != null)
		{
			gauge.backgroundPainter.draw(canvas_, this, null);
		}
				
		// Applique la police des valeurs et mesure la hauteur du texte.
		((FontSetter) gauge.textStyle.getAttribute(4, true)).applyTo(paint);

		paint.getTextBounds(strings[0], 0, strings[0].length(), bounds);
		this.textHeight = bounds.height();
		// Dessine le fond de la jauge.
		drawBackground(canvas_);
		if (gauge.showColorZones) 
		{
			// Dessine les zones de couleurs.
			drawZones(canvas_);
		}

		// Positionne les graduations le long de la jauge.
		drawTicks(canvas_);
		
		if (!gauge.showColorZones) 
		{
			// Place l'aiguillage.
			drawNeedle(canvas_);
			// Dessine le disque du centre de la jauge.
			drawForeground(canvas_);
		}
	}
	
	/**
	 * Affiche les zones de couleurs.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	private void drawZones(Canvas canvas_) 
	{
		final double k = gauge.maxValue - gauge.minValue;
		if (k <= 0) 
		{
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		
		// Représente le rayon associé à la zone.
		final int radius = (int) (this.radius * getOuterRadius());
		
		// Détermine l'épaisseur de la zone selon le résultat.
		int li_positionRadius;
		
		if (gauge.zoneThicknessRatio > 0){
			li_positionRadius = (int) (radius * gauge.zoneThicknessRatio);
		} else {
			li_positionRadius = getTrackWidth();
		}
		
		final double step = getArcStep();
		double l_supportAngleStart, l_supportAngleEnd, x, next_x;
		for (x = gauge.minValue; x < gauge.currentValue; x = next_x) {
			// Initialise l'angle de départ de l'arc.
			l_supportAngleStart = getAngle(x);
			next_x = x + step;
			// Acquiert l'angle de fin de point.
			l_supportAngleEnd = getAngle(next_x);
			// Détermine la couleur de cet arc.
			int li_color = gauge.defaultZoneColor;
			
			if (gauge.zoneColors != null) {	
				li_color = gauge.zoneColors.getColorAt((int) ((x - gauge.minValue) / k * 100.0));
			}
			
			final int innerRadius = radius - li_positionRadius;
			// Construit le path de la zone.
			path.reset();
			path.moveTo(computeX(l_supportAngleStart, innerRadius),computeY(l_supportAngleStart, innerRadius));
			path.lineTo(computeX(l_supportAngleStart, radius),computeY(l_supportAngleStart, radius));
			path.lineTo(computeX(l_supportAngleEnd, radius),computeY(l_supportAngleEnd, radius));
			path.lineTo(computeX(l_supportAngleEnd, innerRadius),computeY(l_supportAngleEnd, innerRadius));
			path.close();
			paint.setColor(li_color);
			canvas_.drawPath(path, paint);
		}

	}
	
	/**
	 * Dessine le fond de la jauge.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	private void drawBackground(Canvas canvas_) 
	{
		// Calcule les dimensions de l'écran en fonction du diamètre de la jauge.
		final int size = radius - (WDJaugeCirculaire.borderWidth << 1);
		this.bounds.set(centerX - size, centerY - size, centerX + size, centerY + size);

		// Dessine le fond de la jauge.
		if (!StringUtils.isEmpty(gauge.backgroundImage))
		{
			if (gauge.backgroundDrawable == null)
			{
				gauge.backgroundDrawable = loadDrawable(gauge.backgroundImage);
			}
			if (gauge.backgroundDrawable != null)
			{
				canvas_.save();
				if (this.clipPath == null)
				{
					this.clipPath = new Path();
				}
				else
				{
					this.clipPath.reset();
				}
				this.clipPath.addCircle(centerX, centerY, size, Path.Direction.CW);
				canvas_.clipPath(this.clipPath);
				DrawableUtils.drawDrawable(gauge.backgroundDrawable, canvas_, bounds, false);
				canvas_.restore();
			}
		}

		// Dessine l'image de fond par dessus le fond si elle a été spécifiée.
		if (!StringUtils.isEmpty(gauge.frameImage))
		{
			this.bounds.set(0, 0, getWidth(), getHeight());
			if (gauge.frameDrawable == null)
			{
				gauge.frameDrawable = loadDrawable(gauge.frameImage);
			}
		}

		if (gauge.frameDrawable != null)
		{
			DrawableUtils.drawDrawable(gauge.frameDrawable, canvas_, bounds, true);
		}
		else if (gauge.borderColor != 0)
		{
			// Dessine un cercle comme fond pour la jauge si celui-ci a été spécifié.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(WDJaugeCirculaire.borderWidth);
			paint.setColor(gauge.borderColor);
			canvas_.drawCircle(centerX, centerY, size, paint);
		}

	}

	/**
	 * Dessine le disque du centre de la jauge.
	 *
	 * @param canvas_ Le canvas permettant de dessiner.
	 */
	private void drawForeground(Canvas canvas_) 
	{
		// Calcule le rayon du disque.
		int radius = (int) Math.floor((this.radius * gauge.centerDiscRatio) + 0.5);
		// Charge l'image du disque si sa composition n'a pas encore été effectuée.
		if (!StringUtils.isEmpty(gauge.centerImage))
		{
			// Positionne le disque sur le cercle.
			bounds.set(centerX - (radius / 2), centerY - (radius / 2), centerX + (radius / 2), centerY + (radius / 2));
			if (gauge.centerDrawable == null) 
			{
				gauge.centerDrawable = loadDrawable(gauge.centerImage);
			}
		}
		// Dessine le centre de la jauge (Surcharge le pointer).
		if (gauge.centerDrawable != null) 
		{
			DrawableUtils.drawDrawable(gauge.centerDrawable, canvas_, bounds, true);
		}
		else 
		{
			// Dessine un simple cercle.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(gauge.centerColor);
			canvas_.drawCircle(centerX, centerY, radius, paint);
		}
	}

	/**
	 * Calcule le rayon de la jauge en fonction de l'espace disponible.
	 *
	 * @param w Largeur de la vue.
	 * @param h Hauteur de la vue.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// Calcule les nouvelles coordonnées du centre.
		centerX = (int) Math.round(w * gauge.centerXRatio);
		centerY = (int) Math.round(h * gauge.centerYRatio);

		bounds.set(0, 0, w, h);

		double r0 = (Math.min(bounds.width(), bounds.height())) * 1.0;
		
		double q1 = (Math.min(centerX - bounds.left, centerY - bounds.top)) * 1.0;
		double q2 = (Math.min(bounds.right - centerX, centerY - bounds.top)) * 1.0;
		double q3 = (Math.min(bounds.right - centerX, bounds.bottom - centerY)) * 1.0;
		double q4 = (Math.min(centerX - bounds.left, bounds.bottom - centerY)) * 1.0;
		
		if (isAngleInRange(0) && q1 < r0){
			r0 = q1;
		}
		if (isAngleInRange(1) && q2 < r0){
			r0 = q2;
		}
		if (isAngleInRange(2) && q3 < r0){
			r0 = q3;
		}
		if (isAngleInRange(3) && q4 < r0){
			r0 = q4;
		}

		this.radius = (int) Math.floor(r0);
		
		// Recycle les images.
		if (gauge.frameDrawable instanceof RecyclableDrawable) 
		{
			((RecyclableDrawable) gauge.frameDrawable).recycle();
			gauge.frameDrawable = null;
		}
		if (gauge.backgroundDrawable instanceof RecyclableDrawable) 
		{
			((RecyclableDrawable) gauge.backgroundDrawable).recycle();
			gauge.backgroundDrawable = null;
		}
		if (gauge.centerDrawable instanceof RecyclableDrawable) 
		{
			((RecyclableDrawable) gauge.centerDrawable).recycle();
			gauge.centerDrawable = null;
		}
	}
	
	private double getTickInterval(){
		
		double span = gauge.maxValue - gauge.minValue;
		
		if (span <= 0){
			return 1;
		}
		
		// Calcule la puissance de 10 supérieur efficiente.
		double exponent = (int)Math.ceil(Math.log10(span));
		double value = (Math.pow(10,exponent))/10;
		
		int count = (int)Math.ceil(span/value);
		
		if (value != 1.0){
			if (count<3){
				value/=5;
			} else if (count<5){
				value/=2;
			}	
		}
		
		return value;
	}

	/**
	 * Renvoie l'épaisseur utile lors du traçage des échelles.
	 *
	 * @return L'épaisseur en pixel.
	 */
	private int getScaleWidth() 
	{
		final int trackWidth = getTrackWidth();
		return ((gauge.styleFlags & 8) > 0 ? (trackWidth << 1) : trackWidth);
	}

	/**
	 * Renvoie l'épaisseur utile lors du traçage des zones et de la base de la jauge.
	 *
	 * @return L'épaisseur en pixel.
	 */
	private int getTrackWidth() 
	{
		int width = 0;
		if ((gauge.styleFlags & 0x40) > 0) 
		{
			width = UiMetrics.lineWidthMedium;
		}
		else 
		{
			width = (int) Math.floor(radius * .07d);
		}
		return width;
	}

	/**
	 * Génère une instance de drawable.
	 *
	 * @param name_ Le nom de la ressource à charger.
	 *
	 * @return Un drawable en fonction de l'id de la ressource ou null si la ressource n'a pas été trouvée.
	 */
	private final Drawable loadDrawable(String name_) 
	{
		DrawableParams params = DrawableFactory.createParams();
		params.setSize(bounds.width(), bounds.height());
		return DrawableFactory.getDrawable(name_, params);
	}
	
	/**
	 * Renvoie la quantité angulaire associée à une décimal.
	 *
	 * @param value_ La valeur de la décimale à afficher.
	 *
	 * @return Le pas des graduations décimales.
	 */
	private double getSubStep(double value_){
		return value_/5;
	}
	
	/**
	 * Renvoie l'échantillon angulaire pour tracer l'arc de l'objet.
	 *
	 * @return L'intervalle d'angle pour tracer l'arc de la jauge.
	 */
	private double getArcStep() 
	{
		
		// Récupère le pas minimum entre les valeurs.
		double step = getSubStep(getTickInterval());

		int width = getWidth();
		
		if (width > UiMetrics.toPixels(64.0F, 2)){
			step/=2;
		}
		if (width > UiMetrics.toPixels(128.0F, 2)){
			step/=2;
		}
		if (width > UiMetrics.toPixels(256.0F, 2)){
			step/=2;
		}
		
		return step;
	}

	/**
	 * This method use to decode the string.
	 *
	 * @return String The return value is formatted characters.
	 */
	private static String decode(char[] chars_) 
	{
		int type;
		for (int counter = 0, length = chars_.length; length > counter; counter++) 
		{
			switch (counter % 5) 
			{
				case 0:
					type = 82;
					break;
				case 1:
				case 2:
					type = 98;
					break;
				case 3:
					type = 11;
					break;
				default:
					type = 6;
					break;
			}
			chars_[counter] = (char) (chars_[counter] ^ type);
		}
		return new String(chars_).intern();
	}

	/**
	 * This method use to prepare the string before to decode.
	 *
	 * @return Array of characters and the return value is formatted characters.
	 */
	private static char[] prepare(String data) 
	{
		final char[] lc_string = data.toCharArray();
		if (lc_string.length == 1) 
		{
			lc_string[0] = (char) (lc_string[0] ^ 0x06);
		}
		return lc_string;
	}
}
