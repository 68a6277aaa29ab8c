/*
 * Static helpers for 32-bit colors packed as 0xAARRGGBB. They extract and pack channels, convert
 * to and from HSL and a BGR layout, blend colors, shift brightness, parse text colors and pick
 * palette colors. HSL values are whole numbers: hue 0 to 359, saturation and luminosity 0 to 100.
 * rgbToHsl returns them as hue, saturation, luminosity, but hslToRgb takes hue, luminosity,
 * saturation, so callers must reorder them. Palette requests go through getPaletteColor, which
 * picks the array and may advance the shared nextPaletteIndex, and then getColorFromPalette, which
 * varies luminosity past the end of the array. WdColor objects come from getColor, which keeps
 * weak references in the shared COLOR_CACHE so that equal argb values reuse one instance while it
 * is still reachable.
 */
package fr.pcsoft.wdjava.ui.color;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.HexUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/** Outils de gestion des couleurs */
public class ColorUtils
{
	/** Aucune palette */
	public final static int PALETTE_TYPE_NONE = 0;
	/** Palette par defaut */
	public final static int PALETTE_TYPE_DEFAULT = 1;
	/** Palette de contraste */
	public final static int PALETTE_TYPE_CONTRAST = 2;
	/** Palette via gabarit */
	public final static int PALETTE_TYPE_GABARIT = 3;
	/** Nombre de variations éclaircies avant les variations assombries */
	private static final int LIGHTER_VARIATION_COUNT = 2;
	/** Nombre de variations de luminosité d'une palette */
	private static final int PALETTE_VARIATION_COUNT = 11;
	/** Pas de luminosité entre deux variations */
	private static final double LUMINOSITY_STEP = 4.5;
	/** Bornes de luminosité des variations */
	private static final double MIN_LUMINOSITY = 10.0;
	/**
	 * Luminosity variations computed by getColorFromPalette are clamped into [MIN_LUMINOSITY,
	 * MAX_LUMINOSITY] when the palette is not permuted; both bounds are on the 0 to 100 HSL scale.
	 */
	private static final double MAX_LUMINOSITY = 92.0;
	/** Bornes de luminosité des variations en palette de contraste */
	private static final double CONTRAST_MIN_LUMINOSITY = 80.0;
	/**
	 * Used instead of the bounds above when getColorFromPalette permutes the palette, so every
	 * contrast color ends with a luminosity of at least 80, even on the first pass through the
	 * array.
	 */
	private static final double CONTRAST_MAX_LUMINOSITY = 99.0;

	/** Chaînes chiffrées */
	private static final String[] ENCODED_STRINGS = {
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))
	};
	/** Palette utilisée pour les types de palette non gérés */
	private static final int[] PALETTE_FALLBACK_COLORS = {};
	/** Palette par défaut et de contraste */
	private static final int[] PALETTE_COLORS = {};

	/**
	 * Position used by getPaletteColor when it receives index 0. Each such call reads it and then
	 * increments it, so consecutive automatic requests walk through the palette in order. No
	 * method here resets it.
	 */
	private static int nextPaletteIndex = 0;

	// Cache des couleurs (valeur argb => référence faible sur la couleur)
	public final static HashMap COLOR_CACHE = new HashMap(16);

	/**
	 * méthode permettant de modifier une couleur en jouant sur différentes caractéristiques
	 */	
	public final static int adjustColor( int pColor, int pHue, int pSaturation, int pLuminosite ) {
		
		// rgbToHsl returns { hue, saturation, luminosity }, so below hsl[1] is saturation and
		// hsl[2] is luminosity.
		int[] hsl = rgbToHsl(pColor);

		// The double modulo keeps the hue in 0 to 359 for negative shifts too: 350 + 20 gives 10,
		// while 10 - 30 gives -20 % 360 = -20, then 340.
		hsl[0] = ((hsl[0] + pHue) % 360 + 360) % 360;
		// Saturation and luminosity are clamped to 0..100 rather than wrapped, so a shift of +50
		// on 80 gives 100.
		hsl[1] = Math.min(100, Math.max(0, hsl[1] + pSaturation));
		hsl[2] = Math.min(100, Math.max(0, hsl[2] + pLuminosite));

		// hslToRgb takes luminosity before saturation, hence the swapped indices. Its result is
		// always opaque, so only its low 24 bits are kept and the alpha of pColor is put back.
		return (pColor&0xff000000)|(hslToRgb(hsl[0], hsl[2], hsl[1])&0xffffff);
	}
	
	/**
	 * Accepts three forms after upper-casing. The first is '#' followed by hex digits. The second
	 * starts with ENCODED_STRINGS[43] and is followed by three components. The third is a whole
	 * string matched in a table of pairs. Anything else reports an error through WDErreurManager
	 * and returns 0. The argument must not be null, because it is upper-cased before the emptiness
	 * test. Successful results are always opaque.
	 */
	public final static int parseColor(String chaineCouleur ) {
		// Table keys are compared with this upper-cased copy, so matching ignores the case of the
		// input.
		String chaineEnMajuscule = chaineCouleur.toUpperCase();
		int n = chaineEnMajuscule.length();
		if( StringUtils.isEmpty(chaineEnMajuscule) == false) {
			if (chaineEnMajuscule.charAt(0) == '#') {
				if (n == 4) {
					StringBuilder sb = new StringBuilder(2);
					char charActuel = chaineEnMajuscule.charAt(1);
					sb.append(charActuel);
					sb.append(charActuel);
					int r = (int ) HexUtils.parseHex(sb.toString());
					charActuel = chaineEnMajuscule.charAt(2);
					sb.setCharAt(0,charActuel);
					sb.setCharAt(1,charActuel);
					sb.append(charActuel);
					sb.append(charActuel);
					int g = (int ) HexUtils.parseHex(sb.toString());
					charActuel = chaineEnMajuscule.charAt(3);
					sb.setCharAt(0,charActuel);
					sb.setCharAt(1,charActuel);
					sb.append(charActuel);
					sb.append(charActuel);
					int b = (int ) HexUtils.parseHex(sb.toString());
					return packArgb(r, g, b, 0xff);
				} else if (n == 7) {
					return packArgb(
									(int ) HexUtils
											.parseHex(chaineEnMajuscule.substring(1, 3)),(int ) HexUtils.parseHex(chaineEnMajuscule.substring(3, 5)),(int ) HexUtils.parseHex(chaineEnMajuscule.substring(5, 7)), 0xff);
				}
			}
			else if (chaineEnMajuscule.startsWith(ENCODED_STRINGS[43])) {
				// Decimal digits gather in sb until a non-digit ends the number; index selects
				// which of the three components is being filled.
				int[] rgb = new int[3];
				StringBuilder sb = new StringBuilder(3);
				// Scanning starts at index 4, just after the prefix tested above.
				for (int i = 4, index = 0; i < n; i++) {
					char c = chaineEnMajuscule.charAt(i);
					if (Character.isDigit(c)) {
						sb.append(c);
					} else {
						rgb[index] = ConversionUtils.parseInt(sb.toString());
						
						// A percent sign scales the number to 0..255, so 50% gives (int) 127.5 =
						// 127. The scan then steps past the sign, so the separator that follows is
						// what gets checked below.
						if (c == '%') {
							rgb[index] = (int) ((rgb[index] / 100.0) * 0xff);
							i += 1;
							// A percent sign at the very end leaves no closing parenthesis, so the
							// loop stops and the input goes to the error path.
							if (i == n) {
								break;
							}
						}
						// Only two commas are accepted. A third comma, or any other character in
						// that position, breaks out to the error path.
						if (chaineEnMajuscule.charAt(i) == ',' && index < 2) {
							sb.setLength(0);
							index += 1;
						} else if (chaineEnMajuscule.charAt(i) == ')' && index == 2 && i == n - 1) {
							// packArgb keeps only the low 8 bits of each value, so a component of
							// 300 comes out as 44.
							return packArgb(rgb[0], rgb[1], rgb[2], 0xff);
						} else {
							break;
						}
					}
				}
			} else {
				// Rebuilt on every call that reaches this branch. In each row, the key is compared
				// with the whole upper-cased input and the replacement is parsed again. Several
				// keys share the same replacement.
				String[][] PREDEFINED_EXCEPTIONS = new String[][] {
					{ ENCODED_STRINGS[103], ENCODED_STRINGS[190] }, 
					{ ENCODED_STRINGS[148], ENCODED_STRINGS[216] }, 
					{ ENCODED_STRINGS[106], ENCODED_STRINGS[284] }, 
					{ ENCODED_STRINGS[110], ENCODED_STRINGS[180] }, 
					{ ENCODED_STRINGS[193], ENCODED_STRINGS[213] }, 
					{ ENCODED_STRINGS[243], ENCODED_STRINGS[234] }, 
					{ ENCODED_STRINGS[188], ENCODED_STRINGS[169] }, 
					{ ENCODED_STRINGS[131], ENCODED_STRINGS[46] }, 
					{ ENCODED_STRINGS[229], ENCODED_STRINGS[105] }, 
					{ ENCODED_STRINGS[159], ENCODED_STRINGS[15] }, 
					{ ENCODED_STRINGS[231], ENCODED_STRINGS[6] }, 
					{ ENCODED_STRINGS[21], ENCODED_STRINGS[11] }, 
					{ ENCODED_STRINGS[44], ENCODED_STRINGS[126] }, 
					{ ENCODED_STRINGS[198], ENCODED_STRINGS[8] }, 
					{ ENCODED_STRINGS[217], ENCODED_STRINGS[274] }, 
					{ ENCODED_STRINGS[139], ENCODED_STRINGS[253] }, 
					{ ENCODED_STRINGS[173], ENCODED_STRINGS[83] }, 
					{ ENCODED_STRINGS[41], ENCODED_STRINGS[47] }, 
					{ ENCODED_STRINGS[36], ENCODED_STRINGS[39] }, 
					{ ENCODED_STRINGS[203], ENCODED_STRINGS[166] }, 
					{ ENCODED_STRINGS[175], ENCODED_STRINGS[284] }, 
					{ ENCODED_STRINGS[114], ENCODED_STRINGS[247] }, 
					{ ENCODED_STRINGS[266], ENCODED_STRINGS[54] }, 
					{ ENCODED_STRINGS[282], ENCODED_STRINGS[220] }, 
					{ ENCODED_STRINGS[151], ENCODED_STRINGS[252] }, 
					{ ENCODED_STRINGS[196], ENCODED_STRINGS[252] }, 
					{ ENCODED_STRINGS[102], ENCODED_STRINGS[61] }, 
					{ ENCODED_STRINGS[128], ENCODED_STRINGS[259] }, 
					{ ENCODED_STRINGS[222], ENCODED_STRINGS[283] }, 
					{ ENCODED_STRINGS[119], ENCODED_STRINGS[241] }, 
					{ ENCODED_STRINGS[60], ENCODED_STRINGS[35] }, 
					{ ENCODED_STRINGS[260], ENCODED_STRINGS[48] }, 
					{ ENCODED_STRINGS[185], ENCODED_STRINGS[270] }, 
					{ ENCODED_STRINGS[18], ENCODED_STRINGS[96] }, 
					{ ENCODED_STRINGS[26], ENCODED_STRINGS[257] }, 
					{ ENCODED_STRINGS[244], ENCODED_STRINGS[40] }, 
					{ ENCODED_STRINGS[176], ENCODED_STRINGS[32] }, 
					{ ENCODED_STRINGS[27], ENCODED_STRINGS[32] }, 
					{ ENCODED_STRINGS[63], ENCODED_STRINGS[194] }, 
					{ ENCODED_STRINGS[251], ENCODED_STRINGS[82] }, 
					{ ENCODED_STRINGS[53], ENCODED_STRINGS[261] }, 
					{ ENCODED_STRINGS[262], ENCODED_STRINGS[155] }, 
					{ ENCODED_STRINGS[123], ENCODED_STRINGS[240] }, 
					{ ENCODED_STRINGS[254], ENCODED_STRINGS[240] }, 
					{ ENCODED_STRINGS[66], ENCODED_STRINGS[101] }, 
					{ ENCODED_STRINGS[154], ENCODED_STRINGS[138] }, 
					{ ENCODED_STRINGS[286], ENCODED_STRINGS[181] }, 
					{ ENCODED_STRINGS[88], ENCODED_STRINGS[99] }, 
					{ ENCODED_STRINGS[16], ENCODED_STRINGS[248] }, 
					{ ENCODED_STRINGS[85], ENCODED_STRINGS[34] }, 
					{ ENCODED_STRINGS[174], ENCODED_STRINGS[29] }, 
					{ ENCODED_STRINGS[89], ENCODED_STRINGS[272] }, 
					{ ENCODED_STRINGS[164], ENCODED_STRINGS[227] }, 
					{ ENCODED_STRINGS[265], ENCODED_STRINGS[178] }, 
					{ ENCODED_STRINGS[97], ENCODED_STRINGS[178] }, 
					{ ENCODED_STRINGS[38], ENCODED_STRINGS[57] }, 
					{ ENCODED_STRINGS[19], ENCODED_STRINGS[157] }, 
					{ ENCODED_STRINGS[258], ENCODED_STRINGS[214] }, 
					{ ENCODED_STRINGS[90], ENCODED_STRINGS[146] }, 
					{ ENCODED_STRINGS[77], ENCODED_STRINGS[158] }, 
					{ ENCODED_STRINGS[237], ENCODED_STRINGS[12] }, 
					{ ENCODED_STRINGS[277], ENCODED_STRINGS[167] }, 
					{ ENCODED_STRINGS[69], ENCODED_STRINGS[250] }, 
					{ ENCODED_STRINGS[98], ENCODED_STRINGS[224] }, 
					{ ENCODED_STRINGS[269], ENCODED_STRINGS[87] }, 
					{ ENCODED_STRINGS[160], ENCODED_STRINGS[10] }, 
					{ ENCODED_STRINGS[95], ENCODED_STRINGS[233] }, 
					{ ENCODED_STRINGS[9], ENCODED_STRINGS[25] }, 
					{ ENCODED_STRINGS[133], ENCODED_STRINGS[209] }, 
					{ ENCODED_STRINGS[116], ENCODED_STRINGS[50] }, 
					{ ENCODED_STRINGS[152], ENCODED_STRINGS[238] }, 
					{ ENCODED_STRINGS[129], ENCODED_STRINGS[183] }, 
					{ ENCODED_STRINGS[80], ENCODED_STRINGS[212] }, 
					{ ENCODED_STRINGS[140], ENCODED_STRINGS[212] }, 
					{ ENCODED_STRINGS[246], ENCODED_STRINGS[264] }, 
					{ ENCODED_STRINGS[281], ENCODED_STRINGS[165] }, 
					{ ENCODED_STRINGS[280], ENCODED_STRINGS[78] }, 
					{ ENCODED_STRINGS[30], ENCODED_STRINGS[136] }, 
					{ ENCODED_STRINGS[186], ENCODED_STRINGS[204] }, 
					{ ENCODED_STRINGS[84], ENCODED_STRINGS[204] }, 
					{ ENCODED_STRINGS[137], ENCODED_STRINGS[215] }, 
					{ ENCODED_STRINGS[162], ENCODED_STRINGS[170] }, 
					{ ENCODED_STRINGS[135], ENCODED_STRINGS[111] }, 
					{ ENCODED_STRINGS[1], ENCODED_STRINGS[125] }, 
					{ ENCODED_STRINGS[91], ENCODED_STRINGS[211] }, 
					{ ENCODED_STRINGS[263], ENCODED_STRINGS[248] }, 
					{ ENCODED_STRINGS[81], ENCODED_STRINGS[118] }, 
					{ ENCODED_STRINGS[109], ENCODED_STRINGS[275] }, 
					{ ENCODED_STRINGS[24], ENCODED_STRINGS[207] }, 
					{ ENCODED_STRINGS[132], ENCODED_STRINGS[13] }, 
					{ ENCODED_STRINGS[271], ENCODED_STRINGS[268] }, 
					{ ENCODED_STRINGS[113], ENCODED_STRINGS[115] }, 
					{ ENCODED_STRINGS[172], ENCODED_STRINGS[68] }, 
					{ ENCODED_STRINGS[182], ENCODED_STRINGS[58] }, 
					{ ENCODED_STRINGS[236], ENCODED_STRINGS[107] }, 
					{ ENCODED_STRINGS[49], ENCODED_STRINGS[276] }, 
					{ ENCODED_STRINGS[225], ENCODED_STRINGS[3] }, 
					{ ENCODED_STRINGS[200], ENCODED_STRINGS[5] }, 
					{ ENCODED_STRINGS[153], ENCODED_STRINGS[142] }, 
					{ ENCODED_STRINGS[197], ENCODED_STRINGS[67] }, 
					{ ENCODED_STRINGS[279], ENCODED_STRINGS[0] }, 
					{ ENCODED_STRINGS[285], ENCODED_STRINGS[74] }, 
					{ ENCODED_STRINGS[64], ENCODED_STRINGS[171] }, 
					{ ENCODED_STRINGS[206], ENCODED_STRINGS[187] }, 
					{ ENCODED_STRINGS[256], ENCODED_STRINGS[267] }, 
					{ ENCODED_STRINGS[124], ENCODED_STRINGS[221] }, 
					{ ENCODED_STRINGS[147], ENCODED_STRINGS[156] }, 
					{ ENCODED_STRINGS[104], ENCODED_STRINGS[161] }, 
					{ ENCODED_STRINGS[145], ENCODED_STRINGS[121] }, 
					{ ENCODED_STRINGS[20], ENCODED_STRINGS[239] }, 
					{ ENCODED_STRINGS[179], ENCODED_STRINGS[17] }, 
					{ ENCODED_STRINGS[230], ENCODED_STRINGS[120] }, 
					{ ENCODED_STRINGS[249], ENCODED_STRINGS[184] }, 
					{ ENCODED_STRINGS[28], ENCODED_STRINGS[62] }, 
					{ ENCODED_STRINGS[94], ENCODED_STRINGS[177] }, 
					{ ENCODED_STRINGS[192], ENCODED_STRINGS[4] }, 
					{ ENCODED_STRINGS[100], ENCODED_STRINGS[189] }, 
					{ ENCODED_STRINGS[228], ENCODED_STRINGS[144] }, 
					{ ENCODED_STRINGS[23], ENCODED_STRINGS[278] }, 
					{ ENCODED_STRINGS[219], ENCODED_STRINGS[92] }, 
					{ ENCODED_STRINGS[143], ENCODED_STRINGS[2] }, 
					{ ENCODED_STRINGS[93], ENCODED_STRINGS[45] }, 
					{ ENCODED_STRINGS[245], ENCODED_STRINGS[141] }, 
					{ ENCODED_STRINGS[195], ENCODED_STRINGS[56] }, 
					{ ENCODED_STRINGS[202], ENCODED_STRINGS[117] }, 
					{ ENCODED_STRINGS[134], ENCODED_STRINGS[122] }, 
					{ ENCODED_STRINGS[210], ENCODED_STRINGS[191] }, 
					{ ENCODED_STRINGS[51], ENCODED_STRINGS[112] }, 
					{ ENCODED_STRINGS[22], ENCODED_STRINGS[33] }, 
					{ ENCODED_STRINGS[72], ENCODED_STRINGS[130] }, 
					{ ENCODED_STRINGS[71], ENCODED_STRINGS[223] }, 
					{ ENCODED_STRINGS[205], ENCODED_STRINGS[108] }, 
					{ ENCODED_STRINGS[218], ENCODED_STRINGS[108] }, 
					{ ENCODED_STRINGS[65], ENCODED_STRINGS[52] }, 
					{ ENCODED_STRINGS[79], ENCODED_STRINGS[226] }, 
					{ ENCODED_STRINGS[55], ENCODED_STRINGS[37] }, 
					{ ENCODED_STRINGS[235], ENCODED_STRINGS[76] }, 
					{ ENCODED_STRINGS[59], ENCODED_STRINGS[273] }, 
					{ ENCODED_STRINGS[14], ENCODED_STRINGS[86] }, 
					{ ENCODED_STRINGS[127], ENCODED_STRINGS[199] }, 
					{ ENCODED_STRINGS[31], ENCODED_STRINGS[208] }, 
					{ ENCODED_STRINGS[242], ENCODED_STRINGS[255] }, 
					{ ENCODED_STRINGS[7], ENCODED_STRINGS[149] }, 
					{ ENCODED_STRINGS[201], ENCODED_STRINGS[42] }, 
					{ ENCODED_STRINGS[75], ENCODED_STRINGS[150] }, 
					{ ENCODED_STRINGS[73], ENCODED_STRINGS[168] }, 
					{ ENCODED_STRINGS[70], ENCODED_STRINGS[232] }
				};
				// Linear search in which the first matching key wins.
				for (int i = 0, max = PREDEFINED_EXCEPTIONS.length; i < max; i++) {
					if (chaineEnMajuscule.equals(PREDEFINED_EXCEPTIONS[i][0])) {
						// The replacement goes through every branch of this method again, so it
						// may be in any accepted form.
						return parseColor(PREDEFINED_EXCEPTIONS[i][1]);
					}
				}
			}
		}
		// Reached for empty input, a '#' string whose length is neither 4 nor 7, a malformed
		// component list, or a string found in no table row. The caller receives 0, which is fully
		// transparent black.
		WDErreurManager.signalError(MessageBuilder.format(ENCODED_STRINGS[163], chaineCouleur));
		return 0;
	}
	
	/** Converts a HSL color to RGB */
	public static int hslToRgb(final int h, int l, int s) {
		// Expects the 0..359 and 0..100 scales produced by rgbToHsl, with luminosity before
		// saturation. The result always has alpha 0xFF.
		int r, g, b;

		// Zero saturation gives a gray: each channel is l * 255 / 100 in integer arithmetic, so l
		// = 50 gives 127.
		if (s == 0) {
			final int result = Math.max(0, Math.min(255, l * 255 / 100));
			return 0xff000000 | ((result & 0xff) << 16) | ((result & 0xff) << 8) | ((result & 0xff) << 0);
		}
		final double h1 = h;
		final double s1 = s / 100.0;
		final double l1 = l / 100.0;
		double temp2;
		// temp2 is the upper channel level and temp1 the lower one; for l <= 0.5, temp2 = l * (1 +
		// s).
		if (l1 <= 0.5) {
			temp2 = s1 * l1 + l1;
		} else {
			temp2 = l1 + s1 - (l1 * s1);
		}

		final double temp1 = 2.0 * l1 - temp2;

		// The three channels sample the hue a third of the circle apart. With h = 0, s = 100 and l
		// = 50, temp2 = 1 and temp1 = 0. Red reads hue 120 and gets 255, green reads 0 and gets 0,
		// and blue reads -120, wrapped to 240, and gets 0, giving 0xFFFF0000.
		r = hueToChannel(temp1, temp2, h1 + 120);
		g = hueToChannel(temp1, temp2, h1);
		b = hueToChannel(temp1, temp2, h1 - 120);

		return 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff) << 0);
	}

	/**
	 * Retourne une couleur assombrie
	 */
	public static final WdColor getDarkerColor(int pColor) {
		// ColorVariants.getDarker is tried first. Only a null answer triggers the fallback, which
		// subtracts 64 from each channel with a floor of 0, keeps alpha and goes through the
		// cache. For example, 0xFF8040A0 becomes 0xFF400060.
		WdColor color = ColorVariants.getDarker(pColor);
		if (color == null) {
			return getColor(packArgb(Math.max(0, getRed(pColor) - 64), Math.max(0, getGreen(pColor) - 64), Math.max(0, getBlue(pColor) - 64), getAlpha(pColor)));
		}
		return color;
	}

	/**
	 * Retourne la couleur correspondant à l'indice spécifié dans la palette 
	 */
	public final static int getColorFromPalette(int[] pPalette, int index, boolean pPermuterPalette) {
		// Negative indexes are treated as 0.
		if (index < 0) {
			index = 0;
		}
		// The empty palette is handled before any modulo by its length, which would otherwise
		// divide by zero.
		if (pPalette.length == 0) {
			// Palette vide : noir
			return 0xff000000;
		}
		// Inside the array and without permutation, the entry is returned untouched, with no HSL
		// round trip.
		if (index < pPalette.length && !pPermuterPalette) {
			return pPalette[index];
		}
		// Past the end, the index wraps to a base entry, and index / length picks one of 11
		// luminosity variations, cycling after that. With 10 entries, index 23 uses entry 3 with
		// variation 2, and index 35 uses entry 5 with variation 3.
		final int baseColor = pPalette[index % pPalette.length];
		final int[] hsl = rgbToHsl(baseColor);
		// Au-delà de la palette, on fait varier la luminosité de la couleur de base
		final int variation = index / pPalette.length % PALETTE_VARIATION_COUNT;
		if (variation == 0 && !pPermuterPalette) {
			return baseColor;
		}
		final int luminosity = hsl[2];
		double newLuminosity;
		// Variations 0 to 2 brighten by variation * 4.5, and variations 3 to 10 darken by
		// (variation - 2) * 4.5. So variation 2 adds 9 and variation 10 removes 36.
		if (variation <= LIGHTER_VARIATION_COUNT) {
			newLuminosity = luminosity + variation * LUMINOSITY_STEP;
		} else {
			newLuminosity = luminosity - (variation - LIGHTER_VARIATION_COUNT) * LUMINOSITY_STEP;
		}
		final double minLuminosity = pPermuterPalette ? CONTRAST_MIN_LUMINOSITY : MIN_LUMINOSITY;
		double maxLuminosity = pPermuterPalette ? CONTRAST_MAX_LUMINOSITY : MAX_LUMINOSITY;
		// These two steps clamp newLuminosity into [min, max]. A value at or above max becomes
		// max, a value below min becomes min, and anything between is kept.
		if (!(newLuminosity >= maxLuminosity)) {
			maxLuminosity = newLuminosity;
		}
		final double clampedLuminosity = !(maxLuminosity < minLuminosity) ? maxLuminosity : minLuminosity;
		// The cast truncates, so 54.5 becomes 54. hslToRgb returns an opaque color, so the alpha
		// of the palette entry is not carried over.
		return hslToRgb(hsl[0], (int) clampedLuminosity, hsl[1]);
	}

	/**
	 * Converts a RBG color to a HSL color
	 * 
	 * @param c couleur argb
	 * @return { teinte, saturation, luminosité }
	 */
	public static int[] rgbToHsl(final int c) {
		// Channels are scaled to 0..1, and alpha is ignored.
		final double r = (c >> 16 & 0xff) / 255.0;
		final double g = (c >> 8 & 0xff) / 255.0;
		final double b = (c >> 0 & 0xff) / 255.0;

		final double cmin = Math.min(r, Math.min(g, b));
		final double cmax = Math.max(r, Math.max(g, b));
		final double delta = cmax - cmin;
		final double sum = cmax + cmin;
		final double l = sum / 2.0;

		double h;
		double s;
		// Grays get hue and saturation 0, which also keeps the divisions by delta below from
		// seeing zero.
		if (cmax == cmin) {
			h = 0.0;
			s = 0.0;
		} else {
			// In the upper half, saturation uses delta / (2 - sum) so it stays within 0..1.
			s = l <= 0.5 ? delta / sum : delta / (2.0 - sum);
			final double deltaR = (cmax - r) / delta;
			final double deltaG = (cmax - g) / delta;
			final double deltaB = (cmax - b) / delta;
			// Pure red (r = 1, g = b = 0) gives deltaG = deltaB = 1 and h = (1 + 6 - 1) * 60 =
			// 360, which the modulo below turns into 0, so the result is { 0, 100, 50 }.
			if (r == cmax) {
				h = (deltaB + 6.0 - deltaG) * 60.0;
			} else if (g == cmax) {
				h = (deltaR + 2.0 - deltaB) * 60.0;
			} else {
				h = (deltaG + 4.0 - deltaR) * 60.0;
			}
		}

		// The red sector spans 300 to 420, and the final % 360 folds it back into 0..359. Yellow
		// (r = g = 1, b = 0) gives 420 and then 60.
		final int hue = (int) Math.round(h < 0.0 ? h + 360.0 : h) % 360;
		// Luminosity and saturation are rounded to whole percents and clamped to 0..100.
		final int luminosity = Math.max(0, Math.min((int) Math.round(l * 100.0), 100));
		return new int[] { hue, Math.max(0, Math.min((int) Math.round(s * 100.0), 100)), luminosity };
	}
	
	/**
	 * Maps a hue position to a level between temp1 and temp2. It rises over 0..60, stays flat at
	 * temp2 over 60..180, falls over 180..240 and stays at temp1 beyond. The level is then rounded
	 * and clamped to 0..255.
	 */
	private static int hueToChannel(double temp1, double temp2, double hue) {

		// One wrap is enough because hslToRgb passes values from h - 120 to h + 120 with h in
		// 0..359.
		if (hue > 360.0)
			hue = hue - 360.0;
		else if (hue < 0.0)
			hue = hue + 360.0;

		if (hue < 60.0) {
			temp1 += (temp2 - temp1) * hue / 60.0;
		} else if (hue < 180.0) {
			temp1 = temp2;
		} else if (hue < 240.0) {
			temp1 += (temp2 - temp1) * (240.0 - hue) / 60.0;
		}

		int channel = (int) Math.round(temp1 * 255.0);
		if (channel < 0) {
			channel = 0;
		} else if (channel > 255) {
			channel = 255;
		}
		return channel;
	}

	/**
	 * Retourne la couleur d'indice spécifié dans la palette du type spécifié
	 * (indice 0 : couleur suivante de la palette)
	 */
	public static final int getPaletteColor(int index, int paletteType) {
		// Indexes are 1-based, and 0 asks for the next automatic color. Index 3 reads position 2,
		// while two calls with 0 read nextPaletteIndex and then nextPaletteIndex + 1. A negative
		// index gives a negative position, which getColorFromPalette turns into 0.
		int paletteIndex = index - 1;
		if (paletteIndex == -1) {
			paletteIndex = nextPaletteIndex;
			nextPaletteIndex = paletteIndex + 1;
		}
		boolean permute = false;
		int[] palette;
		// The default type uses PALETTE_COLORS as it is, and the contrast type uses the same array
		// with permutation. The gabarit type asks the current project through AppContext. Any
		// other type, PALETTE_TYPE_NONE included, uses PALETTE_FALLBACK_COLORS.
		if (paletteType != PALETTE_TYPE_DEFAULT) {
			if (paletteType != PALETTE_TYPE_CONTRAST) {
				palette = paletteType != PALETTE_TYPE_GABARIT ? PALETTE_FALLBACK_COLORS : AppContext.getInstance().getProject().getPaletteCouleurGabarit();
			} else {
				palette = PALETTE_COLORS;
				permute = true;
			}
		} else {
			palette = PALETTE_COLORS;
		}
		return getColorFromPalette(palette, paletteIndex, permute);
	}

	/**
	 * Retourne la couleur au format #rrggbb
	 */
	public static final String toHexString(int color) {
		// Integer.toHexString gives lowercase digits without padding, so a single digit gets a
		// leading zero; 0xFF0A0B0C becomes '#0a0b0c'. Alpha is dropped.
		StringBuilder sb = new StringBuilder(7);
		sb.append('#');
		String red = Integer.toHexString(getRed(color));
		if (red.length() == 1) {
			sb.append('0');
		}
		sb.append(red);
		String green = Integer.toHexString(getGreen(color));
		if (green.length() == 1) {
			sb.append('0');
		}
		sb.append(green);
		String blue = Integer.toHexString(getBlue(color));
		if (blue.length() == 1) {
			sb.append('0');
		}
		return sb.append(blue).toString();
	}

	/**
	 * Alpha is ignored, so a fully transparent white also counts.
	 */
	public static final boolean isWhite(int color) {
		return getRed(color) == 255 && getGreen(color) == 255 && getBlue(color) == 255;
	}

	/**
	 * Retourne la couleur correspondant à la valeur argb, en passant par le cache
	 */
	public static final WdColor getColor(int argb) {
		// A cache hit needs both an entry and a referent that has not been collected. A cleared
		// reference falls through and is replaced by the put below.
		Integer key = Integer.valueOf(argb);
		WeakReference reference = (WeakReference) COLOR_CACHE.get(key);
		if (reference != null) {
			WdColor cached = (WdColor) reference.get();
			if (cached != null) {
				return cached;
			}
		}
		WdColor color = new WdColor(argb);
		COLOR_CACHE.put(key, new WeakReference<>(color));
		// Purge régulière des entrées dont la couleur a été libérée
		if (COLOR_CACHE.size() % 5 == 0) {
			Iterator iterator = COLOR_CACHE.keySet().iterator();
			while (iterator.hasNext()) {
				Integer cachedKey = (Integer) iterator.next();
				if (((WeakReference) COLOR_CACHE.get(cachedKey)).get() == null) {
					iterator.remove();
				}
			}
		}
		return color;
	}

	/**
	 * Inverse les composantes rouge, verte et bleue en conservant l'alpha
	 */
	public static int invertColor(int color) {
		// Each channel becomes 255 minus itself while alpha is kept, so 0x80102030 gives
		// 0x80EFDFCF.
		int alphaRedGreen = (getAlpha(color) & 0xff) << 24 | (255 - getRed(color) & 0xff) << 16 | (255 - getGreen(color) & 0xff) << 8;
		return (255 - getBlue(color) & 0xff) << 0 | alphaRedGreen;
	}

	/**
	 * Retourne la couleur correspondant à une valeur bgr
	 */
	public static WdColor getColorFromBgr(int bgr) {
		// WdColor.fromValue is tried first. Only when it returns null is the value read as BGR,
		// made opaque and fetched through the cache.
		WdColor color = WdColor.fromValue(bgr);
		if (color != null) {
			return color;
		}
		return getColor(bgrToArgb(bgr));
	}

	//----------------------------------------------------------------------------------
	/**
	 * Déterminer la couleur de fusion de deux couleurs
	 * @param color1 première couleur
	 * @param color2 seconde couleur
	 * @param balance rapport de fusion spécifié de 0 à 1 (0 = color1 et 1 = color2)
	 * @return la couleur fusionnée
	 */
	public static int blend(int color1, int color2, float balance)
	{
		// Dans le cas des bornes 
		if (balance == 0)
		{ 
			// The exact bounds return the argument itself, with no float rounding.
			return color1;
		}	else if (balance == 1)  {
			return color2;
		}	else	{
            // Each channel, alpha included, is interpolated linearly and truncated toward zero.
            // For example, blue 0 and 255 at balance 0.25 give (int) 63.75 = 63.
            final float invbalance = 1 - balance;
            final int rb = (int)(getBlue(color1) * invbalance + getBlue(color2) * balance);
            final int gb = (int)(getGreen(color1) * invbalance + getGreen(color2) * balance);
            
            final int red = (int)(getRed(color1) * invbalance + getRed(color2) * balance);
            final int alpha = (int)(getAlpha(color1)* invbalance + getAlpha(color2) * balance);

            // Each channel is capped at 255 before being masked and shifted into place.
            return ((alpha > 255 ? 255 : alpha)&0xff) << 24
             | ((red > 255 ? 255: red)&0xff) << 16
             | ((gb > 255 ? 255: gb)&0xff) << 8
             | ((rb > 255 ? 255: rb)&0xff);
		}
	}

	//----------------------------------------------------------------------------------
	/**
	 * Convertir la couleur en valeur bgr
	 *
	 * @param color couleur
	 * @return la valeur bgr
	 */
	public static int toColorValue(WdColor color) {
	    // Uses the same conversion as toNativeColor, so a color with zero alpha maps to
	    // 0xFFFFFFFF.
	    return toNativeColor(color.getArgb());
	}

	/**
	 * Alpha is ignored, so a transparent black also counts.
	 */
	public static final boolean isBlack(int color) {
		return getRed(color) == 0 && getGreen(color) == 0 && getBlue(color) == 0;
	}

	/**
	 * Retourne une couleur éclaircie
	 */
	public static WdColor getLighterColor(int pColor) {
		// Mirror of getDarkerColor: ColorVariants.getLighter is tried first, then a fallback adds
		// 64 per channel, capped at 255. For example, 0xFFD0A010 becomes 0xFFFFE050.
		WdColor color = ColorVariants.getLighter(pColor);
		if (color == null) {
			return getColor(packArgb(Math.min(255, getRed(pColor) + 64), Math.min(255, getGreen(pColor) + 64), Math.min(255, getBlue(pColor) + 64), getAlpha(pColor)));
		}
		return color;
	}

	//----------------------------------------------------------------------------------
	/**
	* Convertir un argb en bgr
	*/
	public static int toNativeColor(int argb) {
         // A fully transparent color returns 0xFFFFFFFF instead of a BGR value.
         if (getAlpha(argb)==0) {
             return 0xFFFFFFFF; // Blanc par défaut
         } else {
             // Green stays, red and blue swap and alpha is dropped, so 0xFF112233 becomes
             // 0x00332211.
             return (0xff00 & argb ) | ((0xff & argb ) << 16 )| ((0xff0000 & argb ) >> 16 );
         }
	}

	/**
	 * Indique si au moins une des composantes est sombre
	 */
	public static final boolean hasDarkComponent(int color) {
		// The 128 threshold is inclusive, so 0xFF808080 has a dark component while 0xFF818181 does
		// not.
		return getRed(color) <= 128 || getGreen(color) <= 128 || getBlue(color) <= 128;
	}

	/**
	 * Convertit une valeur bgr en argb en tenant compte des couleurs prédéfinies
	 */
	public static int resolveColor(int color) {
		// The values -2 and -16777215 are returned unchanged. Every other value is first offered
		// to WdColor.fromValue; if that yields nothing, it is read as BGR and made opaque by
		// bgrToArgb.
		if (color != -2 && color != -16777215) {
			WdColor predefined = WdColor.fromValue(color);
			if (predefined != null) {
				return predefined.getArgb();
			}
			color = bgrToArgb(color);
		}
		return color;
	}

	/**
	 * Fusionne deux couleurs selon un pourcentage (0 = baseColor, 100 = color)
	 */
	public static WdColor blendColors(int color, int baseColor, int pourcentage) {
		// The arguments are passed to blend in swapped order so that 0 percent keeps baseColor and
		// 100 gives color. The WdColor is built directly, so it is not taken from COLOR_CACHE.
		return new WdColor(blend(baseColor, color, pourcentage / 100.0F));
	}
	
	/**
	 * Permet de modifier la luminositée d'une couleur htlm spécifiée.
	 * 
	 * @param pColor <br>
	 *            format : 0xaarrggbb
	 * @param pPourcentage <br>
	 *            plage de valeurs : [-100 , 100]
	 * @return la couleur modifiée <br>
	 *         format : 0xaarrggbb
	 */
	public final static int shiftBrightness(int pColor, int pPourcentage) {
		// encodage de la couleur
		final int alpha = (pColor >> 24)&0xff;
		// The percent is scaled to channel units, so 20 adds 51 to each channel and -100 removes
		// 255.
		double delta = pPourcentage * 2.55;
		// The cast truncates toward zero. A channel of 10 with -10 percent gives (int) -15.5 =
		// -15, which the checks below clamp to 0.
		int red = (int) (((pColor >> 16)&0xff) + delta);
		int green = (int) (((pColor >> 8)&0xff) + delta);
		int blue = (int) ((pColor&0xff) + delta);
		// verification des bornes
		if (red < 0) {
			red = 0;
		} else if (red > 255) {
			red = 255;
		}
		if (green < 0) {
			green = 0;
		} else if (green > 255) {
			green = 255;
		}
		if (blue < 0) {
			blue = 0;
		} else if (blue > 255) {
			blue = 255;
		}
		// decodage de la couleur
		return alpha << 24 | red << 16 | green << 8 | blue & 0xff;
	}

	/**
	 * Arguments come in red, green, blue, alpha order. Each is masked to 8 bits, so values outside
	 * 0..255 wrap instead of clamping (256 gives 0); callers that need clamping do it beforehand.
	 */
	private static final int packArgb(int red, int green, int blue, int alpha) {
		return (red & 0xff) << 16 | (alpha & 0xff) << 24 | (green & 0xff) << 8 | (blue & 0xff) << 0;
	}

	public static final int getGreen(int color) {
		return color >> 8 & 0xff;
	}

	/** Indique si la couleur est le blanc ou le noir opaque */
	public static final boolean isBlackOrWhite(int color) {
		// -1 is 0xFFFFFFFF, opaque white, and -16777216 is 0xFF000000, opaque black. The same
		// colors with any other alpha do not match.
		return color == -1 || color == -16777216;
	}

	/** Convertit une valeur bgr en argb opaque */
	public static int bgrToArgb(int bgr) {
		// Red and blue swap, green stays and alpha is forced to 0xFF, so 0x00332211 becomes
		// 0xFF112233. Any high byte in bgr is discarded.
		return (bgr & 0xff0000) >> 16 | ((bgr & 0xff) << 16 | 0xff000000 | 0xff00 & bgr);
	}

	public static final int getRed(int color) {
		return color >> 16 & 0xff;
	}

	public static final int getBlue(int color) {
		return color >> 0 & 0xff;
	}

	public static final int getAlpha(int color) {
		// The mask matters most here: an opaque color is negative as an int, the arithmetic shift
		// fills with ones, and & 0xff removes them.
		return color >> 24 & 0xff;
	}

	/** Déchiffre une chaîne */
	private static String decodeString(char[] chars) {
		// Works in place on the array. The character at position i is XORed with a constant chosen
		// by i % 5, and the result is interned so that equal strings share one instance. It runs
		// during class initialization, when ENCODED_STRINGS is filled.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char letter = chars[i];
			int keyIndex = i % 5;
			chars[i] = (char) (letter ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 107 : 108 : 56 : 91 : 116));
		}
		return new String(chars).intern();
	}

	/** Prépare le tableau de caractères d'une chaîne chiffrée */
	private static char[] toCharBuffer(String s) {
		// toCharArray returns a new array, so the in-place changes made later by decodeString
		// never touch the literal. A one-character string is XORed with 0x6b here before that
		// second pass.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x6b;
		}
		return chars;
	}
}
