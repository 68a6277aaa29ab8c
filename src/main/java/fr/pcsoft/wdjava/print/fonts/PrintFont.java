package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.font.FontDescription;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PrintFont implements FontDescription {

    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                                };

    /**
     * Taille de la police d'écriture.
     */
    protected int size; // FONT SIZE


    /**
     * Style de la police d'écriture (1 = gras, 2 = italique, 4 = souligné, 8 = barré).
     */
    protected int style; // FONT STYLE



    /** la référence vers les données associées à la police */
    private FontMetricsBase	metrics;

    private static final int	UNITS_PER_EM = 1000;

    /**
     * The additional space between lines.
     */
    private double leading = 0.f;


    /**
     * <p>
     * Constructeur à partir des métriques de la police.
     * </p>
     */
    PrintFont( FontMetricsBase metric) {
        style = 0;
        size = 12;
        metrics = metric;
        if( metrics instanceof StandardFont)	{

            // le style est déduit de la police standard utilisée
            switch( ((StandardFont)metrics).getFontEnum())	{
                case COURIER_BOLD :
                case HELVETICA_BOLD :
                case TIMES_BOLD :
                    style |= 1;
                    break;
                case COURIER_BOLD_OBLIQUE :
                case HELVETICA_BOLD_OBLIQUE :
                case TIMES_BOLD_ITALIC :
                    style |= 1;
                    style |= 2;
                    break;
                case COURIER_OBLIQUE :
                case HELVETICA_OBLIQUE :
                case TIMES_ITALIC :
                    style |= 2;
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Constructeur principal
     *
     *
     * @param fontfamily nom de la police
     * @param fsize taille de la police
     * @param bold gras
     * @param italic italique
     * @param underline souligné
     * @param strike barré
     * @param leadingD10 interligne
     */
    PrintFont( String		fontfamily,
               float		fsize,
               boolean		bold,
               boolean		italic,
               boolean		underline,
               boolean		strike,
               int		leadingD10
             ) {
        this( StandardFont.findFont(fontfamily,bold,italic, StandardFontType.HELVETICA));
        if( underline)
            style |= 4;
        if( strike)
            style |= 8;
        size = (int)fsize;
        leading = leadingD10;
    }



    public FontMetricsBase getMetrics()	{
        return metrics;
    }

    /**
     * Indique si la police est dynamique.
     */
    @Override
    public boolean isDynamic() {
        return false;
    }

    public void reset() {
    }

    public final void setStyle( int newStyle) {
        if( this.style == newStyle) {
            return;
        }

        // check if we change the font style
        if( metrics instanceof StandardFont) {
            metrics = StandardFont.findFont( getName(), (newStyle&1)==1, (newStyle&2)==2, null);
        }


        this.style = newStyle;
    }


    public final void setSize(float v) {
        size = (int)v;
    }

    @Override
    public final int getStyle() {
        return style;

    }

    @Override
    public int getSize() {
        return size;
    }

    public double measureWidth( String string) {
        if( StringUtils.isEmpty( string))
            return 0;

        boolean	standard = isStandard();
        double width = 0;
        int	n = string.length();
        for ( int i = 0;  i < n;  i++)
        {
            char c = string.charAt( i);
            if( standard) {
                width += metrics.getCharWidth(c);
            }
        }
        return (width*size)/UNITS_PER_EM;

    }


    private final boolean isStandard() {
        return ( metrics instanceof StandardFont);
    }

    public final double getDescent() {
        return  metrics.getBoxBottom() * (float) size / UNITS_PER_EM;
    }

    public final double getAscent() {
        return metrics.getBoxTop() * (float) size / UNITS_PER_EM;
    }

    /**
     * <p>
     * Renvoie la hauteur de ligne de la fonte (ascendante moins descendante).
     * </p>
     */
    public final double getLineHeight() {
        return getAscent() - getDescent();
    }

    public final double getUnderlineThickness() {
        return metrics.underlineThickness * size / UNITS_PER_EM;
    }
    public final double getCenterOffset() {
        return ( metrics.underlinePosition * size / -UNITS_PER_EM + (getUnderlineThickness() / 2.f));
    }

    public final double getLeading() {
        return leading;
    }

    @Override
    public String getName() {
        return metrics.getFontName();
    }

    @Override
    public boolean isItalic() {
        return ((style&2)==2);
    }

    @Override
    public boolean isBold() {
        return ((style&1)==1);
    }

    @Override
    public boolean isUnderline() {
        return ((style&4)==4);
    }

    @Override
    public boolean isStrikeThrough() {
        return ((style&8)==8);
    }


    /**
     * Fonction permettant de découper la chaine paramétrée en lignes en fonction de la
     * largeur disponible
     *
     * @param param_string chaine à découper
     * @param param_width largeur maximale d'une ligne
     * @return les lignes obtenues
     */
    public List<String> wrapText(String param_string, double param_width) {
        LinkedList<String> result = new LinkedList<String>();
        // vrai tant que la ligne courante débute après un saut de ligne : son blanc de tête est conservé
        boolean containsCarriageReturn = true;
        if( StringUtils.isEmpty(param_string)) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        StringTokenizer st = new StringTokenizer(param_string, strings[1], true);
        double currentWidth = 0;
        while( st.hasMoreTokens()) {
            String currentToken = st.nextToken();

            int len = currentToken.length();
            if( len == 1 && currentToken.charAt(0) == '\n')  {
                result.add(trimLeadingSpace(sb.toString() , containsCarriageReturn) );
                sb.setLength(0);
                containsCarriageReturn = true;
                currentWidth = 0;
                continue;
            }
            double widthToken = measureWidth( currentToken);

            if( (currentWidth + widthToken) <=  param_width) {
                sb.append(currentToken);
                currentWidth += widthToken;
            }
            else if( widthToken > param_width) {
                // le jeton est plus large qu'une ligne : découpage caractère par caractère
                if( sb.length() > 0) {
                    result.add( trimLeadingSpace(sb.toString(),containsCarriageReturn) );
                    sb.setLength(0);
                    containsCarriageReturn = false;
                    currentWidth = 0;
                }
                double currentCharsWidth = currentWidth;
                len = currentToken.length();
                for( int i = 0; i < len; i++) {
                    char currentChar = currentToken.charAt(i);
                    double w_char = measureWidth( String.valueOf(currentChar));
                    currentCharsWidth+=w_char;
                    if( currentCharsWidth > param_width) {
                        result.add( trimLeadingSpace(sb.toString(),containsCarriageReturn) );
                        sb.setLength(0);
                        containsCarriageReturn = false;
                        currentCharsWidth = w_char;
                    }
                    sb.append(currentChar);
                }
                currentWidth = currentCharsWidth;
            }
            else {
                if( sb.length() > 0) {
                    result.add( trimLeadingSpace(sb.toString(),containsCarriageReturn) );
                    sb.setLength(0);
                    containsCarriageReturn = false;
                }
                sb.append(currentToken);
                currentWidth = widthToken;
            }
        }
        if(sb.length() > 0) {
            result.add( trimLeadingSpace(sb.toString(),containsCarriageReturn) );
        }

        return result;
    }

    /**
     * <p>
     * Méthode qui supprime le blanc de debut de ligne.
     * </p>
     * <p>
     * Fonction interne pour ne pas commencer une ligne par le blanc qui suivait
     * la ligne precedente
     * </p>
     *
     * @param param_String ligne à traiter
     * @param forceLigne si vrai, la ligne est conservée telle quelle
     * @return la ligne sans son blanc de tête
     */
    private final String trimLeadingSpace(String param_String,boolean forceLigne) {
        return forceLigne==false &&
               param_String.length()>0 &&
               param_String.charAt(0)==' ' ?
               param_String.substring(1) :
               param_String;
    }

    @Override
    public boolean equals(Object obj) {
        if( obj!=null && obj instanceof PrintFont ) {
            return getName().equalsIgnoreCase(((PrintFont)obj).getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getName().toLowerCase().hashCode();
    }


    @Override
    public String toString() {
        return strings[0] + getName() + "";
    }

    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? 'l' : ')' ) : '!' ) : 'b' ) : '{' );
        }
        return new String( data ).intern();
    }

    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= 'l';
        }
        return chars;
    }
}
