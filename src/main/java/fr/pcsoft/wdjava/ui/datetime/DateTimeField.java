/*
 * Drives a date and time input mask on an editable field. setValue turns a pattern into a list of
 * mask tokens and a mask text for MaskedText. Each typed character is then checked by the token
 * under the caret in format, written into the mask, and parsed back into a WDDate and/or WDHeure.
 * setText goes the other way: it parses an external value by the numeric format chosen in
 * setFormatCode, pushes the internal value built by buildText to the owning field, and renders the
 * display string with formatText. All of these share tokens, the trimmed mask bounds, the
 * selection positions and the current date and time. setFormatCode has to run before setValue, and
 * setValue before any typing or parsing.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.utils.PlatformUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;
import fr.pcsoft.wdjava.ui.champs.FocusableField;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An instance serves one field and keeps mutable editing state, so it is not meant to be shared
 * between fields. When setValue receives the NO_LANGUAGE key, the mask is dropped and display goes
 * through a TextTransform instead.
 */
public class DateTimeField implements InputField {
   private static final int MIN_YEAR = 1900;
   private static final int MAX_YEAR = 2089;
   /**
    * This is the same character that parseDate and parseTime treat as an unfilled mask slot, and
    * that formatText writes for time parts that have no value.
    */
   public static final char SEPARATOR_CHAR = '_';

   // Value formats, as returned by formatCode()
   public static final int FORMAT_MASK = 0;
   /**
    * These codes are matched as bare numbers in the switches of setText and buildText, so
    * renumbering a constant means updating those switches as well.
    */
   public static final int FORMAT_YYYYMMDD = 1;
   public static final int FORMAT_SHORT = 2;
   public static final int FORMAT_MEDIUM = 3;
   public static final int FORMAT_DDMMYYYY = 4;
   public static final int FORMAT_DDMMYY = 5;
   public static final int FORMAT_MMDDYYYY = 6;
   public static final int FORMAT_MMDDYY = 7;
   /**
    * Codes 8 and 14 are the only ones for which isDateTimeFormat is true, so only they make
    * setFormatCode turn on withTime.
    */
   public static final int FORMAT_DATE_TIME = 8;
   public static final int FORMAT_HHMM = 9;
   public static final int FORMAT_HHMMSS = 10;
   public static final int FORMAT_HHMMSSCC = 11;
   public static final int FORMAT_TIME_SEPARATED = 12;
   public static final int FORMAT_DATE_SEPARATED = 13;
   public static final int FORMAT_DATE_TIME_MILLIS = 14;

   // Token types of the input mask
   private static final int TOKEN_YEAR = 0;
   /**
    * The token numbers are used literally by inputChar, addToken, parseDate and parseTime, and
    * their order matters. addToken keeps the highest date type in leftMax and the highest time
    * type in rightMax, and buildText compares rightMax with 12, 13, 14 and 17 to decide which time
    * parts the mask really covers.
    */
   private static final int TOKEN_SHORT_YEAR = 1;
   private static final int TOKEN_MONTH_NAME = 2;
   private static final int TOKEN_SHORT_MONTH_NAME = 3;
   private static final int TOKEN_MONTH = 4;
   private static final int TOKEN_MONTH_VARIABLE = 5;
   private static final int TOKEN_DAY_NAME = 6;
   private static final int TOKEN_SHORT_DAY_NAME = 7;
   private static final int TOKEN_DAY = 8;
   private static final int TOKEN_DAY_VARIABLE = 9;
   /**
    * Types 10 to 14 and 17 are the time tokens counted in rightMax. Type 16 is left out, so an
    * AM/PM slot never raises it.
    */
   private static final int TOKEN_HOUR = 10;
   private static final int TOKEN_HOUR_VARIABLE = 11;
   private static final int TOKEN_MINUTE = 12;
   private static final int TOKEN_SECOND = 13;
   private static final int TOKEN_HUNDREDTH = 14;
   private static final int TOKEN_RESERVED = 15;
   private static final int TOKEN_AM_PM = 16;
   private static final int TOKEN_MILLISECOND = 17;

   /**
    * These four keys are compared against the pattern in setValue. Three of them swap in patterns
    * from the project's language options, and the fourth switches the field to a TextTransform
    * with no mask.
    */
   public static final String FIRST_LANGUAGE;
   public static final String NO_LANGUAGE;
   public static final String BOTH_LANGUAGES;
   public static final String SECOND_LANGUAGE;
   /**
    * Holds 83 constant strings filled once by the static initializer. The code reaches entries
    * only by index, for pattern fragments, default digits, format names and regular expressions,
    * so the indices must stay stable.
    */
   private static final String[] LITERALS;
   /**
    * Holds the pattern last given to setValue. formatText scans it, isDateFormat, isDateOnlyFormat
    * and hasAmPm test it, and toString and getValue return it.
    */
   private String text = "";
   /**
    * Mask text built by addToken, one part per pattern element. tokenize cuts it down to the span
    * between the first and the last token before handing it to MaskedText.
    */
   private StringBuffer editedText;
   private boolean dateEnabled;
   /**
    * Set only by setFormatCode. When it is on, the time letters in a date pattern become time
    * tokens, and formatText writes underscores for an absent time.
    */
   private boolean withTime;
   private final int reserved;
   /**
    * Parallel to the mask text, with null for each literal character and a token repeated once for
    * each slot it covers. Name tokens of length 0 add no entry at all.
    */
   private ArrayList tokens;
   /**
    * tokenStart and tokenEnd bound the first and last token in the untrimmed token list, and
    * textStart and textEnd do the same in the untrimmed mask text. They stay at -1 until a token
    * is seen. Later code subtracts tokenStart from a token's start to find its slice in the
    * trimmed mask.
    */
   private int tokenStart;
   private int textStart;
   private int tokenEnd;
   private int textEnd;
   /**
    * Caret range proposed after each keystroke. The input handlers set it and the field reads it
    * through getSelectionStart and getSelectionEnd.
    */
   private int selectionStart;
   private int selectionEnd;
   /**
    * Current value. It is null when nothing parsable has been entered, and formatText and
    * buildText return an empty string in that case.
    */
   private WDDate date;
   private WDHeure time;
   /**
    * Numeric format from formatCode. It selects how setText parses a value and how buildText
    * serialises it. The constructor defaults it to 1 for date fields and 10 for time fields.
    */
   private int format;
   /**
    * Recomputed by hasAmPm on every setValue. It lets inputChar accept A and P keys and switches
    * hours to the 12-hour rules.
    */
   private boolean is12Hour;
   /**
    * When true, month-name fragments become name tokens with no typed slots. When false, they take
    * a two-digit numeric month slot, and formatText then also writes the month digits into the raw
    * mask value.
    */
   private boolean hasSeparator;
   /**
    * Highest date and time token type seen while tokenizing. setValue resets both to -1 before the
    * pattern is rebuilt.
    */
   private int leftMax;
   private int rightMax;
   /**
    * When not null, formatText returns the transform's output instead of a masked rendering, and
    * buildText stops filling time parts with defaults.
    */
   private TextTransform textTransform;
   private boolean forcedLanguage;
   /**
    * Owning field. It receives each rebuilt internal value through modifValeurInterne and decides
    * whether focus moves on at the end of input.
    */
   private EditableField field;
   /**
    * Holds the mask and the characters typed so far. It is null after the NO_LANGUAGE pattern or
    * after clear, and most editing methods dereference it.
    */
   private MaskedText editState;

   static {
      // Fills the string table once at class load. LITERALS is assigned only after every entry is
      // set, so no method can see a partly filled table.
      String[] literals = new String[83];
      FIRST_LANGUAGE = decryptChars(prepareChars(""));
      NO_LANGUAGE = decryptChars(prepareChars(""));
      BOTH_LANGUAGES = decryptChars(prepareChars(""));
      SECOND_LANGUAGE = decryptChars(prepareChars(""));
      literals[0] = decryptChars(prepareChars(""));
      literals[1] = decryptChars(prepareChars(""));
      literals[2] = decryptChars(prepareChars(""));
      literals[3] = decryptChars(prepareChars(""));
      literals[4] = decryptChars(prepareChars(""));
      literals[5] = decryptChars(prepareChars(""));
      literals[6] = decryptChars(prepareChars(""));
      literals[7] = decryptChars(prepareChars(""));
      literals[8] = decryptChars(prepareChars(""));
      literals[9] = decryptChars(prepareChars(""));
      literals[10] = decryptChars(prepareChars(""));
      literals[11] = decryptChars(prepareChars(""));
      literals[12] = decryptChars(prepareChars(""));
      literals[13] = decryptChars(prepareChars(""));
      literals[14] = decryptChars(prepareChars(""));
      literals[15] = decryptChars(prepareChars(""));
      literals[16] = decryptChars(prepareChars(""));
      literals[17] = decryptChars(prepareChars(""));
      literals[18] = decryptChars(prepareChars(""));
      literals[19] = decryptChars(prepareChars(""));
      literals[20] = decryptChars(prepareChars(""));
      literals[21] = decryptChars(prepareChars(""));
      literals[22] = decryptChars(prepareChars(""));
      literals[23] = decryptChars(prepareChars(""));
      literals[24] = decryptChars(prepareChars(""));
      literals[25] = decryptChars(prepareChars(""));
      literals[26] = decryptChars(prepareChars(""));
      literals[27] = decryptChars(prepareChars(""));
      literals[28] = decryptChars(prepareChars(""));
      literals[29] = decryptChars(prepareChars(""));
      literals[30] = decryptChars(prepareChars(""));
      literals[31] = decryptChars(prepareChars(""));
      literals[32] = decryptChars(prepareChars(""));
      literals[33] = decryptChars(prepareChars(""));
      literals[34] = decryptChars(prepareChars(""));
      literals[35] = decryptChars(prepareChars(""));
      literals[36] = decryptChars(prepareChars(""));
      literals[37] = decryptChars(prepareChars(""));
      literals[38] = decryptChars(prepareChars(""));
      literals[39] = decryptChars(prepareChars(""));
      literals[40] = decryptChars(prepareChars(""));
      literals[41] = decryptChars(prepareChars(""));
      literals[42] = decryptChars(prepareChars(""));
      literals[43] = decryptChars(prepareChars(""));
      literals[44] = decryptChars(prepareChars(""));
      literals[45] = decryptChars(prepareChars(""));
      literals[46] = decryptChars(prepareChars(""));
      literals[47] = decryptChars(prepareChars(""));
      literals[48] = decryptChars(prepareChars(""));
      literals[49] = decryptChars(prepareChars(""));
      literals[50] = decryptChars(prepareChars(""));
      literals[51] = decryptChars(prepareChars(""));
      literals[52] = decryptChars(prepareChars(""));
      literals[53] = decryptChars(prepareChars(""));
      literals[54] = decryptChars(prepareChars(""));
      literals[55] = decryptChars(prepareChars(""));
      literals[56] = decryptChars(prepareChars(""));
      literals[57] = decryptChars(prepareChars(""));
      literals[58] = decryptChars(prepareChars(""));
      literals[59] = decryptChars(prepareChars(""));
      literals[60] = decryptChars(prepareChars(""));
      literals[61] = decryptChars(prepareChars(""));
      literals[62] = decryptChars(prepareChars(""));
      literals[63] = decryptChars(prepareChars(""));
      literals[64] = decryptChars(prepareChars(""));
      literals[65] = decryptChars(prepareChars(""));
      literals[66] = decryptChars(prepareChars(""));
      literals[67] = decryptChars(prepareChars(""));
      literals[68] = decryptChars(prepareChars(""));
      literals[69] = decryptChars(prepareChars(""));
      literals[70] = decryptChars(prepareChars(""));
      literals[71] = decryptChars(prepareChars(""));
      literals[72] = decryptChars(prepareChars(""));
      literals[73] = decryptChars(prepareChars(""));
      literals[74] = decryptChars(prepareChars(""));
      literals[75] = decryptChars(prepareChars(""));
      literals[76] = decryptChars(prepareChars(""));
      literals[77] = decryptChars(prepareChars(""));
      literals[78] = decryptChars(prepareChars(""));
      literals[79] = decryptChars(prepareChars(""));
      literals[80] = decryptChars(prepareChars(""));
      literals[81] = decryptChars(prepareChars(""));
      literals[82] = decryptChars(prepareChars(""));
      LITERALS = literals;
   }

   /**
    * Every field is first given its default. Then dateEnabled is overwritten with the argument and
    * the format default follows it. withTime stays false until setFormatCode runs.
    */
   public DateTimeField(EditableField field, boolean dateEnabled) {
      this.editedText = new StringBuffer("");
      this.dateEnabled = true;
      this.withTime = false;
      this.reserved = 0;
      this.tokens = new ArrayList();
      this.tokenStart = -1;
      this.textStart = -1;
      this.tokenEnd = -1;
      this.textEnd = -1;
      this.selectionStart = 0;
      this.selectionEnd = 0;
      this.date = null;
      this.time = null;
      this.format = 1;
      this.is12Hour = false;
      this.hasSeparator = false;
      this.leftMax = -1;
      this.rightMax = -1;
      this.textTransform = null;
      this.forcedLanguage = false;
      this.dateEnabled = dateEnabled;
      this.field = field;
      if(this.dateEnabled) {
         this.format = 1;
      } else {
         this.format = 10;
      }

      // The mask starts empty and is only shaped when setValue calls setMask.
      this.editState = new MaskedText();
   }

   /**
    * Renders the current value as display text by walking a pattern. The pattern is this field's
    * own, or the other field's when one is given. Pattern letters become value parts, other
    * characters are copied through, and the digits that fill mask slots are collected and pushed
    * into a MaskedText. With another field, this field's own mask is refreshed first by a
    * recursive call with null, and then the value is rendered in the other field's pattern and
    * written into the other field's mask.
    */
   public String formatText(DateTimeField other) {
      if(other != null) {
         // When the other field uses a transform, only that transform's output is returned, and
         // nothing is rendered in its pattern.
         if(other.textTransform != null) {
            this.formatText((DateTimeField)null);
            return this.applyTransform(other.textTransform);
         }

         this.formatText((DateTimeField)null);
      }

      if(this.textTransform != null) {
         return this.applyTransform(this.textTransform);
      }

      // With no value the mask is emptied as well, so stale digits are not left behind for the
      // next parse.
      if(this.dateEnabled && this.date == null) {
         if(this.editState != null) {
            this.editState.setText("");
         }

         return "";
      }

      if(!this.dateEnabled && this.time == null) {
         if(this.editState != null) {
            this.editState.setText("");
         }

         return "";
      }

      // buffer receives the displayed text, rawValue the digits kept in the mask
      StringBuffer buffer = new StringBuffer();
      StringBuffer rawValue = new StringBuffer();
      String pattern;
      if(other != null) {
         pattern = other.toString();
      } else {
         pattern = this.text;
      }

      // An upper-cased copy lets the third variant of each name fragment match whatever its case,
      // while the first two variants are matched with exact case.
      String upperPattern = pattern.toUpperCase();
      StringCharacterIterator iterator = new StringCharacterIterator(pattern);
      char current = iterator.first();

      // Each matched fragment moves the iterator to its last character with setIndex, and the next
      // call at the bottom of the loop steps past it. For example, a four-character year fragment
      // at index 5 calls setIndex(8), and the loop resumes at index 9.
      while(iterator.getIndex() < iterator.getEndIndex()) {
         int position = iterator.getIndex();
         switch(current) {
         case 'A':
            // The year branch is taken for a date-only field, or whenever the AM/PM fragment does
            // not start here. Otherwise the letter starts a meridiem marker.
            if(this.dateEnabled && !this.withTime || pattern.indexOf(LITERALS[3], position) != position) {
               if(this.dateEnabled) {
                  if(pattern.indexOf(LITERALS[22], position) == position) {
                     buffer.append(this.date.getYearText());
                     rawValue.append(this.date.getYearText());
                     iterator.setIndex(position + 3);
                  } else if(pattern.indexOf(LITERALS[5], position) == position) {
                     // A two-digit year keeps the last two characters of the year text, so "2024"
                     // gives "24".
                     buffer.append(this.date.getYearText().substring(2, 4));
                     rawValue.append(this.date.getYearText().substring(2, 4));
                     iterator.setIndex(position + 1);
                  } else {
                     buffer.append('A');
                  }
               } else {
                  buffer.append('A');
                  rawValue.append(LITERALS[3]);
               }
            } else {
               // A combined date and time field with no time yet shows two placeholders, the width
               // of the AM/PM slot.
               if(this.withTime && this.time == null) {
                  buffer.append('_');
                  buffer.append('_');
               } else if(this.time.getMeridiem().equals(LITERALS[3])) {
                  buffer.append(LITERALS[3]);
                  rawValue.append(LITERALS[3]);
               } else if(this.time.getMeridiem().equals(LITERALS[2])) {
                  buffer.append(LITERALS[2]);
                  rawValue.append(LITERALS[2]);
               } else {
                  buffer.append(LITERALS[2]);
                  rawValue.append(LITERALS[2]);
               }

               iterator.setIndex(position + 1);
            }
            break;
         // An H in a date-only field is plain text. Otherwise the two-character fragment gives a
         // padded hour, and a lone H gives an unpadded one.
         case 'H':
            if(this.dateEnabled && !this.withTime) {
               buffer.append('H');
            } else if(pattern.indexOf(LITERALS[27], position) == position) {
               if(this.withTime && this.time == null) {
                  buffer.append('_');
                  buffer.append('_');
               } else {
                  buffer.append(this.time.getHourText());
                  rawValue.append(this.time.getHourText());
               }

               iterator.setIndex(position + 1);
            } else if(this.withTime && this.time == null) {
               buffer.append('_');
            } else {
               // The lone H drops the leading zero when the hour is below 10, so "07" shows as
               // "7". The raw mask value still receives both digits, because tokenize gives this
               // token two slots.
               if(Integer.parseInt(this.time.getHourText()) < 10) {
                  buffer.append(this.time.getHourText().charAt(1));
               } else {
                  buffer.append(this.time.getHourText());
               }

               rawValue.append(this.time.getHourText());
            }
            break;
         case 'J':
         case 'j':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[14], position) == position) {
                  // Day names go to the display only. tokenize makes name tokens with length 0, so
                  // the mask has no slots that their digits could fill.
                  buffer.append(StringUtils.capitalize(this.date.getDayName()));
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[29], position) == position) {
                  buffer.append(this.date.getDayName().toUpperCase());
                  iterator.setIndex(position + 3);
               } else if(upperPattern.indexOf(LITERALS[33], position) == position) {
                  buffer.append(this.date.getDayName());
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[18], position) == position) {
                  // A short name that ends in a period loses it, so "abc." is shown as "abc". The
                  // same trimming is repeated for each case variant below.
                  String dayName = StringUtils.capitalize(this.date.getShortDayName());
                  if(dayName.indexOf('.') == dayName.length() - 1) {
                     dayName = dayName.substring(0, dayName.length() - 1);
                  }

                  buffer.append(dayName);
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[4], position) == position) {
                  String dayName = this.date.getShortDayName().toUpperCase();
                  if(dayName.indexOf('.') == dayName.length() - 1) {
                     dayName = dayName.substring(0, dayName.length() - 1);
                  }

                  buffer.append(dayName);
                  iterator.setIndex(position + 2);
               } else if(upperPattern.indexOf(LITERALS[26], position) == position) {
                  String dayName = this.date.getShortDayName();
                  if(dayName.indexOf('.') == dayName.length() - 1) {
                     dayName = dayName.substring(0, dayName.length() - 1);
                  }

                  buffer.append(dayName);
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[10], position) == position) {
                  // The two-digit day text is written to both the display and the raw value,
                  // matching the two slots of a numeric day token.
                  buffer.append(this.date.getDayText());
                  rawValue.append(this.date.getDayText());
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  if(Integer.parseInt(this.date.getDayText()) < 10) {
                     buffer.append(this.date.getDayText().charAt(1));
                  } else {
                     buffer.append(this.date.getDayText());
                  }

                  rawValue.append(this.date.getDayText());
               } else {
                  buffer.append(current);
               }
            } else {
               buffer.append(current);
            }
            break;
         case 'M':
         case 'm':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[13], position) == position) {
                  // Month names fill a raw slot only when hasSeparator is false. That mirrors
                  // tokenize, which gives a name fragment a two-digit numeric month slot in that
                  // case.
                  buffer.append(StringUtils.capitalize(this.date.getMonthName()));
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[32], position) == position) {
                  buffer.append(this.date.getMonthName().toUpperCase());
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 3);
               } else if(upperPattern.indexOf(LITERALS[6], position) == position) {
                  buffer.append(this.date.getMonthName());
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[25], position) == position) {
                  String monthName = StringUtils.capitalize(this.date.getShortMonthName());
                  if(monthName.indexOf('.') == monthName.length() - 1) {
                     monthName = monthName.substring(0, monthName.length() - 1);
                  }

                  buffer.append(monthName);
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[31], position) == position) {
                  String monthName = this.date.getShortMonthName().toUpperCase();
                  if(monthName.indexOf('.') == monthName.length() - 1) {
                     monthName = monthName.substring(0, monthName.length() - 1);
                  }

                  buffer.append(monthName);
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 2);
               } else if(upperPattern.indexOf(LITERALS[23], position) == position) {
                  String monthName = this.date.getShortMonthName();
                  if(monthName.indexOf('.') == monthName.length() - 1) {
                     monthName = monthName.substring(0, monthName.length() - 1);
                  }

                  buffer.append(monthName);
                  if(!this.hasSeparator) {
                     rawValue.append(this.date.getMonthText());
                  }

                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[30], position) == position) {
                  buffer.append(this.date.getMonthText());
                  rawValue.append(this.date.getMonthText());
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf(LITERALS[11], position) == position && this.withTime) {
                  if(this.time == null) {
                     buffer.append('_');
                     buffer.append('_');
                  } else {
                     buffer.append(this.time.getMinuteText());
                     rawValue.append(this.time.getMinuteText());
                  }

                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  if(Integer.parseInt(this.date.getMonthText()) < 10) {
                     buffer.append(this.date.getMonthText().charAt(1));
                  } else {
                     buffer.append(this.date.getMonthText());
                  }

                  rawValue.append(this.date.getMonthText());
               } else {
                  buffer.append(current);
               }
            } else if(upperPattern.indexOf(LITERALS[30], position) == position) {
               buffer.append(this.time.getMinuteText());
               rawValue.append(this.time.getMinuteText());
               iterator.setIndex(position + 1);
            } else {
               buffer.append(current);
            }
            break;
         // Seconds follow the same rules as hours: plain text in a date-only field, and two
         // placeholders when a combined field has no time.
         case 'S':
            if(this.dateEnabled && !this.withTime) {
               buffer.append('S');
            } else if(pattern.indexOf(LITERALS[21], position) == position) {
               if(this.withTime && this.time == null) {
                  buffer.append('_');
                  buffer.append('_');
               } else {
                  buffer.append(this.time.getSecondText());
                  rawValue.append(this.time.getSecondText());
               }

               iterator.setIndex(position + 1);
            } else {
               buffer.append('S');
            }
            break;
         // This branch accepts the same four-digit and two-digit year forms as the A branch, under
         // other fragment literals.
         case 'Y':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[12], position) == position) {
                  buffer.append(this.date.getYearText());
                  rawValue.append(this.date.getYearText());
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[17], position) == position) {
                  buffer.append(this.date.getYearText().substring(2, 4));
                  rawValue.append(this.date.getYearText().substring(2, 4));
                  iterator.setIndex(position + 1);
               } else {
                  buffer.append('Y');
               }
            } else {
               buffer.append('Y');
            }
            break;
         // Same handling as the J branch, under a second set of fragment literals.
         case 'D':
         case 'd':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[20], position) == position) {
                  buffer.append(StringUtils.capitalize(this.date.getDayName()));
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[16], position) == position) {
                  buffer.append(this.date.getDayName().toUpperCase());
                  iterator.setIndex(position + 3);
               } else if(upperPattern.indexOf(LITERALS[8], position) == position) {
                  buffer.append(this.date.getDayName());
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[9], position) == position) {
                  buffer.append(StringUtils.capitalize(this.date.getShortDayName()));
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[19], position) == position) {
                  buffer.append(this.date.getShortDayName().toUpperCase());
                  iterator.setIndex(position + 2);
               } else if(upperPattern.indexOf(LITERALS[28], position) == position) {
                  buffer.append(this.date.getShortDayName());
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[7], position) == position) {
                  buffer.append(this.date.getDayText());
                  rawValue.append(this.date.getDayText());
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  if(Integer.parseInt(this.date.getDayText()) < 10) {
                     buffer.append(this.date.getDayText().charAt(1));
                  } else {
                     buffer.append(this.date.getDayText());
                  }

                  rawValue.append(this.date.getDayText());
               } else {
                  buffer.append(current);
               }
            } else {
               buffer.append(current);
            }
            break;
         // The three-character fragment consumes three pattern characters and shows all three
         // millisecond digits. The two-character fragment shows only the first two, so "045" gives
         // "04".
         case 'C':
            if(this.dateEnabled && !this.withTime) {
               buffer.append('C');
            } else if(pattern.indexOf(LITERALS[24], position) == position) {
               if(this.withTime && this.time == null) {
                  buffer.append('_');
                  buffer.append('_');
                  buffer.append('_');
               } else {
                  buffer.append(this.time.getMillisecondText());
                  rawValue.append(this.time.getMillisecondText());
               }

               iterator.setIndex(position + 2);
            } else if(pattern.indexOf(LITERALS[15], position) == position) {
               if(this.withTime && this.time == null) {
                  buffer.append('_');
                  buffer.append('_');
               } else {
                  buffer.append(this.time.getMillisecondText().substring(0, 2));
                  rawValue.append(this.time.getMillisecondText().substring(0, 2));
               }

               iterator.setIndex(position + 1);
            } else {
               buffer.append('C');
            }
            break;
         default:
            buffer.append(current);
         }

         current = iterator.next();
      }

      // The collected digits go to the mask of the field whose pattern was used. The fallback to
      // this field's own mask covers calls without another field and another field that has no
      // mask.
      if(other != null && other.editState != null) {
         other.editState.setText(rawValue.toString());
      } else {
         if(this.editState != null) {
            this.editState.setText(rawValue.toString());
         }
      }

      return buffer.toString();
   }

   // Checks a typed character against the token at the given position of the mask
   private String inputChar(char character, int position) {
      if(position >= 0 && position < this.tokens.size()) {
         MaskToken token = (MaskToken)this.tokens.get(position);
         // The separator keys write nothing. advanceTo jumps the selection to the next token
         // instead, so typing a separator skips the rest of a partly filled part.
         if(character != '/' && character != ' ' && character != ':') {
            // Only digits are accepted, plus A or P in either case when the pattern has an AM/PM
            // slot.
            if(!Character.isDigit(character)
                  && (!this.is12Hour || Character.toUpperCase(character) != 'P' && Character.toUpperCase(character) != 'A')) {
               return "";
            }

            if(token == null) {
               return "";
            }

            // Gives the index of the key within its token. Token starts are counted in the
            // untrimmed list and positions in the trimmed one. For example, with tokenStart 2, a
            // token starting at 5 and position 4, the offset is 1, the token's second slot.
            int offset = this.tokenStart + position - token.getStart();
            switch(token.getType()) {
            case 0:
               return this.formatDigit(character, token, position, offset);
            case 1:
               return this.formatYearDigit(character, token, position, offset);
            case 4:
            case 5:
               return this.formatMonthDigit(character, token, position, offset);
            case 8:
            case 9:
               return this.formatNumber(character, token, position, offset);
            case 10:
            case 11:
               return this.formatHourDigit(character, token, position, offset);
            case 12:
            case 13:
               return this.formatMinuteDigit(character, token, position, offset);
            case 14:
               return this.formatHundredthDigit(character, token, position, offset);
            case 16:
               return this.formatAmPmChar(character, token, position, offset);
            case 17:
               return this.formatDayDigit(character, token, position, offset);
            default:
               return "";
            }
         }

         this.advanceTo(position, token);
         return LITERALS[75];
      }

      return "";
   }

   @Override
   public void clear() {
      this.text = null;
      this.editedText = null;
      if(this.tokens != null) {
         this.tokens.clear();
         this.tokens = null;
      }

      this.date = null;
      this.time = null;
      this.field = null;
      if(this.editState != null) {
         this.editState.reset();
         this.editState = null;
      }

   }

   @Override
   public String format(EditableField control, String input, int start, int end, InputField other) {
      try {
         if(input.equals("")) {
            // After a deletion, the caret comes from MaskedText and not from the input handlers,
            // because no handler ran.
            this.editState.replaceText(start, end, input);
            if(this.dateEnabled) {
               this.date = this.parseDate(this.editState.getFormattedText());
               if(this.withTime) {
                  this.time = this.parseTime(this.editState.getFormattedText());
               }
            } else {
               this.time = this.parseTime(this.editState.getFormattedText());
            }

            // Passing true lets buildText fill time parts the mask does not cover with defaults,
            // so a pattern without seconds still gives a complete value.
            this.field.modifValeurInterne(this.buildText(true, (DateTimeField)other));
            this.selectionStart = this.editState.getCaretPosition();
            this.selectionEnd = this.editState.getCaretPosition();
         } else {
            // The selection is preset to the insertion point. The digit handlers overwrite it when
            // they accept a key or move on.
            this.selectionStart = start;
            this.selectionEnd = start;
            String inserted = this.inputChar(input.charAt(0), start);
            // A rejected key puts back the control's own selection, so the caret does not move.
            if(inserted.equals("")) {
               this.selectionStart = control.getDebutSelection();
               this.selectionEnd = control.getFinSelection();
            } else if(!inserted.equals(LITERALS[75])) {
               this.editState.replaceText(start, end, inserted);
               if(this.dateEnabled) {
                  this.date = this.parseDate(this.editState.getFormattedText());
                  if(this.withTime) {
                     this.time = this.parseTime(this.editState.getFormattedText());
                  }
               } else {
                  this.time = this.parseTime(this.editState.getFormattedText());
               }

               this.field.modifValeurInterne(this.buildText(true, (DateTimeField)other));
            }
         }
      } catch (Exception e) {
         return "";
      }

      return this.editState.getFormattedText();
   }

   /**
    * Hundredth digits are checked by formatRange against the bounds in literals[34] and
    * literals[35].
    */
   public String formatHundredthDigit(char character, MaskToken token, int position, int offset) {
      return this.formatRange(character, token, position, offset, LITERALS[34], LITERALS[35]);
   }

   // Builds the token list and the edit mask from the format pattern
   private String tokenize(String pattern) {
      // The switch mirrors the one in formatText, and both must consume the same number of
      // characters per fragment. Otherwise the raw digits formatText writes would not line up with
      // the slots built here.
      StringCharacterIterator iterator = new StringCharacterIterator(pattern);
      char current = iterator.first();

      while(iterator.getIndex() < iterator.getEndIndex()) {
         int position = iterator.getIndex();
         switch(current) {
         case 'A':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[22], position) == position) {
                  // The last two constructor arguments set the token type and its slot count, and
                  // addToken reads both to reserve mask slots.
                  this.addToken(new MaskToken(this, "", 0, 0, 4), current);
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[5], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 1, 2), current);
                  iterator.setIndex(position + 1);
               } else if(this.withTime && pattern.indexOf(LITERALS[3], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 16, 2), current);
                  iterator.setIndex(position + 1);
               } else {
                  // A letter that starts no known fragment becomes a literal mask character with a
                  // null token.
                  this.addToken((MaskToken)null, 'A');
               }
            } else if(pattern.indexOf(LITERALS[3], position) == position) {
               this.addToken(new MaskToken(this, "", 0, 16, 2), current);
               iterator.setIndex(position + 1);
            } else {
               this.addToken((MaskToken)null, 'A');
            }
            break;
         case 'H':
            if(this.dateEnabled && !this.withTime) {
               this.addToken((MaskToken)null, 'H');
            } else if(pattern.indexOf(LITERALS[27], position) == position) {
               this.addToken(new MaskToken(this, "", 0, 10, 2), current);
               iterator.setIndex(position + 1);
            } else {
               // A lone H still gets two slots, as a variable-hour token, and the iterator is not
               // advanced because only one pattern character was read.
               this.addToken(new MaskToken(this, "", 0, 11, 2), current);
            }
            break;
         case 'J':
         case 'j':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[33], position) == position
                     || pattern.indexOf(LITERALS[14], position) == position
                     || pattern.indexOf(LITERALS[78], position) == position) {
                  // Day names get length 0, so addToken reserves no slots and the user never types
                  // them. They appear only in formatText's display.
                  this.addToken(new MaskToken(this, "", 0, 6, 0), current);
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[26], position) == position
                     || pattern.indexOf(LITERALS[18], position) == position
                     || pattern.indexOf(LITERALS[82], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 7, 0), current);
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[10], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 8, 2), current);
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 9, 2), current);
               } else {
                  this.addToken((MaskToken)null, current);
               }
            } else {
               this.addToken((MaskToken)null, current);
            }
            break;
         case 'M':
         case 'm':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[6], position) == position
                     || pattern.indexOf(LITERALS[13], position) == position
                     || pattern.indexOf(LITERALS[81], position) == position) {
                  // Without a separator, a month name is edited as a two-digit numeric month. With
                  // one, it becomes a display-only name token.
                  if(!this.hasSeparator) {
                     this.addToken(new MaskToken(this, "", 0, 4, 2), current);
                  } else {
                     this.addToken(new MaskToken(this, "", 0, 2, 0), current);
                  }

                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[23], position) == position
                     || pattern.indexOf(LITERALS[25], position) == position
                     || pattern.indexOf(LITERALS[80], position) == position) {
                  if(!this.hasSeparator) {
                     this.addToken(new MaskToken(this, "", 0, 4, 2), current);
                  } else {
                     this.addToken(new MaskToken(this, "", 0, 3, 0), current);
                  }

                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[30], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 4, 2), current);
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf(LITERALS[11], position) == position && this.withTime) {
                  this.addToken(new MaskToken(this, "", 0, 12, 2), current);
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 5, 2), current);
               } else {
                  this.addToken((MaskToken)null, current);
               }
            } else if(pattern.indexOf(LITERALS[30], position) == position
                  || pattern.indexOf(LITERALS[11], position) == position) {
               this.addToken(new MaskToken(this, "", 0, 12, 2), current);
               iterator.setIndex(position + 1);
            } else {
               this.addToken((MaskToken)null, current);
            }
            break;
         case 'S':
            if(this.dateEnabled && !this.withTime) {
               this.addToken((MaskToken)null, current);
            } else if(pattern.indexOf(LITERALS[21], position) == position) {
               this.addToken(new MaskToken(this, "", 0, 13, 2), current);
               iterator.setIndex(position + 1);
            } else {
               this.addToken((MaskToken)null, current);
            }
            break;
         case 'Y':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[12], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 0, 4), current);
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[17], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 1, 2), current);
                  iterator.setIndex(position + 1);
               } else {
                  this.addToken((MaskToken)null, 'Y');
               }
            } else {
               this.addToken((MaskToken)null, 'Y');
            }
            break;
         case 'D':
         case 'd':
            if(this.dateEnabled) {
               if(pattern.indexOf(LITERALS[8], position) == position
                     || pattern.indexOf(LITERALS[20], position) == position
                     || pattern.indexOf(LITERALS[77], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 6, 0), current);
                  iterator.setIndex(position + 3);
               } else if(pattern.indexOf(LITERALS[28], position) == position
                     || pattern.indexOf(LITERALS[9], position) == position
                     || pattern.indexOf(LITERALS[79], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 7, 0), current);
                  iterator.setIndex(position + 2);
               } else if(pattern.indexOf(LITERALS[7], position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 8, 2), current);
                  iterator.setIndex(position + 1);
               } else if(pattern.indexOf("", position) == position) {
                  this.addToken(new MaskToken(this, "", 0, 9, 2), current);
               } else {
                  this.addToken((MaskToken)null, current);
               }
            } else {
               this.addToken((MaskToken)null, current);
            }
            break;
         case 'C':
            if(this.dateEnabled && !this.withTime) {
               this.addToken((MaskToken)null, current);
            } else if(pattern.indexOf(LITERALS[24], position) == position) {
               // The three-digit millisecond fragment reads three pattern characters: it moves two
               // with setIndex and one more with the loop's next call.
               this.addToken(new MaskToken(this, "", 0, 17, 3), current);
               iterator.setIndex(position + 2);
            } else if(pattern.indexOf(LITERALS[15], position) == position) {
               this.addToken(new MaskToken(this, "", 0, 14, 2), current);
               iterator.setIndex(position + 1);
            } else {
               this.addToken((MaskToken)null, current);
            }
            break;
         default:
            this.addToken((MaskToken)null, current);
         }

         current = iterator.next();
      }

      // A pattern with no tokens gives bounds of zero, so the trimming below keeps an empty list
      // and an empty mask.
      if(this.tokenStart == -1) {
         this.tokenStart = 0;
         this.textStart = 0;
      }

      if(this.tokenEnd == -1) {
         this.tokenEnd = 0;
         this.textEnd = 0;
      }

      // Keeps only the part of the mask between the first and the last token
      this.tokens = new ArrayList<>(this.tokens.subList(this.tokenStart, this.tokenEnd));
      this.editedText = new StringBuffer(this.editedText.toString().substring(this.textStart, this.textEnd));
      return this.editedText.toString();
   }

   /**
    * Parses an external value by the current format, stores it as date and/or time, pushes the
    * rebuilt internal value to the owning field, and returns the display text. Both parts are
    * reset first, so a branch that gives up early leaves the value empty.
    */
   public String setText(String value, boolean partial, DateTimeField other) {
      this.time = null;
      this.date = null;
      switch(this.format) {
      // Format 0 takes the value as mask text and parses it through the tokens, as if the user had
      // typed it.
      case 0:
         if(this.dateEnabled) {
            this.editState.setText(value);
            this.date = this.parseDate(this.editState.getFormattedText());
            break;
         }

         this.editState.setText(value);
         this.time = this.parseTime(this.editState.getFormattedText());
         break;
      case 1: {
         // extractDigits stops at the first non-digit. So "20240506" gives year 2024, month 05 and
         // day 06, while "2024-05-06" keeps only "2024" and fails the length check.
         String digits = this.extractDigits(value);
         if(digits.length() < 8) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setYear(Integer.parseInt(digits.substring(0, 4)));
         this.date.setMonth(Integer.parseInt(digits.substring(4, 6)));
         this.date.setDay(Integer.parseInt(digits.substring(6, 8)));
         break;
      }
      case 2: {
         String digits = this.extractDigits(value);
         if(digits.length() < 6) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         // A six-digit date has its year placed in the 2000s: "240506" becomes 2024-05-06.
         this.date.setYear(Integer.parseInt(digits.substring(0, 2)) + 2000);
         this.date.setMonth(Integer.parseInt(digits.substring(2, 4)));
         this.date.setDay(Integer.parseInt(digits.substring(4, 6)));
         break;
      }
      case 3:
         // The parts are read at fixed positions, and the characters at indexes 4 and 7 are never
         // checked. Any parse failure leaves the date null.
         if(value.length() < 10) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         try {
            this.date.setYear(Integer.parseInt(value.substring(0, 4)));
            this.date.setMonth(Integer.parseInt(value.substring(5, 7)));
            this.date.setDay(Integer.parseInt(value.substring(8, 10)));
         } catch (Exception e) {
            this.date = null;
         }
         break;
      case 4: {
         // Partial input is accepted here: a day alone, a day and month, or a full date. Parts
         // that are not given keep the values of a new WDDate.
         String digits = this.extractDigits(value);
         if(digits.length() < 2) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setDay(Integer.parseInt(digits.substring(0, 2)));
         if(digits.length() < 4) {
            break;
         }

         this.date.setMonth(Integer.parseInt(digits.substring(2, 4)));
         if(digits.length() >= 8) {
            this.date.setYear(Integer.parseInt(digits.substring(4, 8)));
         }
         break;
      }
      case 5: {
         String digits = this.extractDigits(value);
         if(digits.length() < 2) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setDay(Integer.parseInt(digits.substring(0, 2)));
         if(digits.length() < 4) {
            break;
         }

         this.date.setMonth(Integer.parseInt(digits.substring(2, 4)));
         if(digits.length() >= 6) {
            this.date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
         }
         break;
      }
      // Month comes first. The year is read only when at least eight digits are present.
      case 6: {
         String digits = this.extractDigits(value);
         if(digits.length() < 4) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setMonth(Integer.parseInt(digits.substring(0, 2)));
         this.date.setDay(Integer.parseInt(digits.substring(2, 4)));
         if(digits.length() >= 8) {
            this.date.setYear(Integer.parseInt(digits.substring(4, 8)));
         }
         break;
      }
      case 7: {
         String digits = this.extractDigits(value);
         if(digits.length() < 4) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setMonth(Integer.parseInt(digits.substring(0, 2)));
         this.date.setDay(Integer.parseInt(digits.substring(2, 4)));
         if(digits.length() >= 6) {
            this.date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
         }
         break;
      }
      case 8:
      case 14: {
         // Date and time share one digit run. The first eight digits are the date and the digits
         // from index 8 on are the time, so "20240506143000" gives 2024-05-06 14:30:00.
         String digits = this.extractDigits(value);
         if(digits.length() < 8) {
            this.date = null;
         } else {
            this.date = new WDDate();
            this.date.setYear(Integer.parseInt(digits.substring(0, 4)));
            this.date.setMonth(Integer.parseInt(digits.substring(4, 6)));
            this.date.setDay(Integer.parseInt(digits.substring(6, 8)));
         }

         if(digits.length() < 10) {
            this.time = null;
            break;
         }

         this.time = new WDHeure();
         // Converts a 24-hour value for a 12-hour mask. 0 becomes 12 with the literals[3] marker,
         // 12 stays 12 with literals[2], 13 to 23 drop by 12 with literals[2], and the rest keep
         // the literals[3] marker. Hour 14 thus becomes 2 with literals[2].
         if(this.is12Hour) {
            int hour = Integer.parseInt(digits.substring(8, 10));
            if(hour == 0) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[3]);
            } else if(hour == 12) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[2]);
            } else if(hour > 12) {
               this.time.setHour(hour - 12);
               this.time.setMeridiem(LITERALS[2]);
            } else {
               this.time.setHour(hour);
               this.time.setMeridiem(LITERALS[3]);
            }
         } else {
            this.time.setHour(Integer.parseInt(digits.substring(8, 10)));
         }

         // Missing minutes and seconds are set to zero.
         if(digits.length() < 12) {
            this.time.setMinute(0);
            this.time.setSecond(0);
            break;
         }

         this.time.setMinute(Integer.parseInt(digits.substring(10, 12)));
         if(digits.length() < 14) {
            this.time.setSecond(0);
            break;
         }

         this.time.setSecond(Integer.parseInt(digits.substring(12, 14)));
         // Only format 14 reads three millisecond digits, from index 14.
         if(this.format == 14) {
            if(digits.length() < 17) {
               this.time.setMillisecond(0);
               break;
            }

            this.time.setMillisecond(Integer.parseInt(digits.substring(14, 17)));
         }
         break;
      }
      case 9: {
         String digits = this.extractDigits(value);
         if(digits.length() < 2) {
            this.time = null;
            break;
         }

         this.time = new WDHeure();
         // Same 12-hour conversion as in the date-time branch, applied to the leading two digits.
         if(this.is12Hour) {
            int hour = Integer.parseInt(digits.substring(0, 2));
            if(hour == 0) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[3]);
            } else if(hour == 12) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[2]);
            } else if(hour > 12) {
               this.time.setHour(hour - 12);
               this.time.setMeridiem(LITERALS[2]);
            } else {
               this.time.setHour(hour);
               this.time.setMeridiem(LITERALS[3]);
            }
         } else {
            this.time.setHour(Integer.parseInt(digits.substring(0, 2)));
         }

         // An hour without minutes still gives a time, with minutes, seconds and milliseconds at
         // zero.
         if(digits.length() >= 4) {
            this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
         } else {
            this.time.setMinute(0);
         }

         this.time.setSecond(0);
         this.time.setMillisecond(0);
         break;
      }
      case 10: {
         String digits = this.extractDigits(value);
         if(digits.length() < 2) {
            this.time = null;
            break;
         }

         this.time = new WDHeure();
         if(this.is12Hour) {
            int hour = Integer.parseInt(digits.substring(0, 2));
            if(hour == 0) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[3]);
            } else if(hour == 12) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[2]);
            } else if(hour > 12) {
               this.time.setHour(hour - 12);
               this.time.setMeridiem(LITERALS[2]);
            } else {
               this.time.setHour(hour);
               this.time.setMeridiem(LITERALS[3]);
            }
         } else {
            this.time.setHour(Integer.parseInt(digits.substring(0, 2)));
         }

         // The parts are read as pairs of digits, and each missing pair falls back to zero, so
         // "1430" gives 14:30:00.
         if(digits.length() >= 4) {
            this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
            if(digits.length() >= 6) {
               this.time.setSecond(Integer.parseInt(digits.substring(4, 6)));
            } else {
               this.time.setSecond(0);
            }
         } else {
            this.time.setMinute(0);
            this.time.setSecond(0);
         }

         this.time.setMillisecond(0);
         break;
      }
      case 11: {
         String digits = this.extractDigits(value);
         if(digits.length() < 2) {
            this.time = null;
            break;
         }

         this.time = new WDHeure();
         if(this.is12Hour) {
            int hour = Integer.parseInt(digits.substring(0, 2));
            if(hour == 0) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[3]);
            } else if(hour == 12) {
               this.time.setHour(12);
               this.time.setMeridiem(LITERALS[2]);
            } else if(hour > 12) {
               this.time.setHour(hour - 12);
               this.time.setMeridiem(LITERALS[2]);
            } else {
               this.time.setHour(hour);
               this.time.setMeridiem(LITERALS[3]);
            }
         } else {
            this.time.setHour(Integer.parseInt(digits.substring(0, 2)));
         }

         // Four pairs are read. A run of only hour, minute and second digits leaves the
         // milliseconds at zero.
         if(digits.length() >= 4) {
            this.time.setMinute(Integer.parseInt(digits.substring(2, 4)));
            if(digits.length() >= 6) {
               this.time.setSecond(Integer.parseInt(digits.substring(4, 6)));
               if(digits.length() >= 8) {
                  this.time.setMillisecond(Integer.parseInt(digits.substring(6, 8) + ""));
               } else {
                  this.time.setMillisecond(0);
               }
            } else {
               this.time.setSecond(0);
               this.time.setMillisecond(0);
            }
         } else {
            this.time.setMinute(0);
            this.time.setSecond(0);
            this.time.setMillisecond(0);
         }
         break;
      }
      case 12:
         // The parts are read at fixed positions, with separators at indexes 2 and 5 that are
         // never checked. For example, "14:30:15" gives 14:30:15, and any parse failure leaves the
         // time null.
         if(value.length() < 2) {
            this.time = null;
            break;
         }

         try {
            this.time = new WDHeure();
            if(this.is12Hour) {
               int hour = Integer.parseInt(value.substring(0, 2));
               if(hour == 0) {
                  this.time.setHour(12);
                  this.time.setMeridiem(LITERALS[3]);
               } else if(hour == 12) {
                  this.time.setHour(12);
                  this.time.setMeridiem(LITERALS[2]);
               } else if(hour > 12) {
                  this.time.setHour(hour - 12);
                  this.time.setMeridiem(LITERALS[2]);
               } else {
                  this.time.setHour(hour);
                  this.time.setMeridiem(LITERALS[3]);
               }
            } else {
               this.time.setHour(Integer.parseInt(value.substring(0, 2)));
            }

            if(value.length() >= 5) {
               this.time.setMinute(Integer.parseInt(value.substring(3, 5)));
               if(value.length() >= 8) {
                  this.time.setSecond(Integer.parseInt(value.substring(6, 8)));
               } else {
                  this.time.setSecond(0);
               }
            } else {
               this.time.setMinute(0);
               this.time.setSecond(0);
            }

            this.time.setMillisecond(0);
         } catch (Exception e) {
            this.time = null;
         }
         break;
      // A date with the day first, read at fixed positions 0, 3 and 6. Unlike formats 3 and 12
      // there is no catch here, so a non-numeric pair throws NumberFormatException to the caller.
      case 13:
         if(value.length() < 2) {
            this.date = null;
            break;
         }

         this.date = new WDDate();
         this.date.setDay(Integer.parseInt(value.substring(0, 2)));
         if(value.length() < 5) {
            break;
         }

         this.date.setMonth(Integer.parseInt(value.substring(3, 5)));
         if(value.length() >= 10) {
            this.date.setYear(Integer.parseInt(value.substring(6, 10)));
         }
         break;
      default:
         break;
      }

      // The internal value is pushed before the display text is built. formatText also refreshes
      // the mask's raw digits.
      this.field.modifValeurInterne(this.buildText(partial, other));
      return this.formatText(other);
   }

   // Builds the internal value; when partial, time parts not covered by the mask are filled with a default
   private String buildText(boolean partial, DateTimeField other) {
      // The part coverage comes from the other field when one is given and it has no transform. A
      // transform on either field turns off default filling, so every part comes from the value.
      int maxTimeToken = this.rightMax;
      if(other != null && other != this) {
         if(other.textTransform == null) {
            maxTimeToken = other.rightMax;
         } else {
            partial = false;
         }
      } else if(this.textTransform != null) {
         partial = false;
      }

      String hourText = "";
      StringBuffer buffer = new StringBuffer("");
      // An absent value serialises to an empty string, matching what formatText shows.
      if(this.dateEnabled && this.date == null) {
         return "";
      }

      if(!this.dateEnabled && this.time == null) {
         return "";
      }

      // Brings a 12-hour time back to 24-hour text. With the literals[2] marker, hours below 12
      // gain 12, so "02" becomes "14". With the literals[3] marker, 12 becomes literals[34]. Any
      // failure keeps the hour text as stored.
      if(this.time != null) {
         hourText = this.time.getHourText();
         try {
            if(this.time.getMeridiem().equals(LITERALS[2])) {
               int hour = Integer.parseInt(this.time.getHourText());
               if(hour < 12) {
                  hourText = "" + (hour + 12);
               }
            } else if(this.time.getMeridiem().equals(LITERALS[3]) && Integer.parseInt(this.time.getHourText()) == 12) {
               hourText = LITERALS[34];
            }
         } catch (Exception e) {
         }
      }

      switch(this.format) {
      case 0:
         // Format 0 stores the mask text exactly as typed.
         buffer.append(this.editState.getFormattedText());
         break;
      case 1:
         buffer.append(this.date.getYearText());
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getDayText());
         break;
      case 2:
         buffer.append(this.date.getYearText().substring(2, 4));
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getDayText());
         break;
      case 3:
         buffer.append(this.date.getYearText());
         buffer.append('-');
         buffer.append(this.date.getMonthText());
         buffer.append('-');
         buffer.append(this.date.getDayText());
         break;
      case 4:
         buffer.append(this.date.getDayText());
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getYearText());
         break;
      case 5:
         buffer.append(this.date.getDayText());
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getYearText().substring(2, 4));
         break;
      case 6:
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getDayText());
         buffer.append(this.date.getYearText());
         break;
      case 7:
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getDayText());
         buffer.append(this.date.getYearText().substring(2, 4));
         break;
      case 8:
      case 14:
         buffer.append(this.date.getYearText());
         buffer.append(this.date.getMonthText());
         buffer.append(this.date.getDayText());
         // A date-time value whose time is absent gets the fixed suffix literals[68] after the
         // date digits.
         if(this.time == null) {
            buffer.append(LITERALS[68]);
            break;
         }

         buffer.append(hourText);
         // When partial, a part with no token in the mask is written as a default instead of the
         // stored value. For example, a mask that ends at a two-digit hour has rightMax 10, so
         // both minutes and seconds get the default.
         if(maxTimeToken < 12 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getMinuteText());
         }

         if(maxTimeToken < 13 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getSecondText());
         }

         if(this.format != 14) {
            break;
         }

         // Milliseconds count as covered only when a millisecond token, type 17, exists. Otherwise
         // they default to literals[1].
         if(maxTimeToken < 17 && partial) {
            buffer.append(LITERALS[1]);
         } else {
            buffer.append(this.time.getMillisecondText());
         }
         break;
      case 9:
         buffer.append(hourText);
         if(maxTimeToken < 12 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getMinuteText());
         }
         break;
      case 10:
         buffer.append(hourText);
         if(maxTimeToken < 12 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getMinuteText());
         }

         if(maxTimeToken < 13 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getSecondText());
         }
         break;
      case 11:
         buffer.append(hourText);
         if(maxTimeToken < 12 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getMinuteText());
         }

         if(maxTimeToken < 13 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getSecondText());
         }

         if(maxTimeToken < 14 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            // Format 11 keeps only the first two millisecond digits, as hundredths.
            buffer.append(this.time.getMillisecondText().substring(0, 2));
         }
         break;
      case 12:
         // Format 12 is the only time format with ':' separators, which matches the fixed
         // positions setText reads for it.
         buffer.append(hourText);
         buffer.append(':');
         if(maxTimeToken < 12 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getMinuteText());
         }

         buffer.append(':');
         if(maxTimeToken < 13 && partial) {
            buffer.append(LITERALS[34]);
         } else {
            buffer.append(this.time.getSecondText());
         }
         break;
      // Format 13 writes the day first, joined with dashes, the same layout setText parses for it.
      case 13:
         buffer.append(this.date.getDayText());
         buffer.append('-');
         buffer.append(this.date.getMonthText());
         buffer.append('-');
         buffer.append(this.date.getYearText());
         break;
      default:
         break;
      }

      return buffer.toString();
   }

   @Override
   public void setValue(String pattern) {
      // Clears the lists and bounds from an earlier call, so tokenize starts from an empty mask.
      if(!this.editedText.equals("")) {
         this.editedText = new StringBuffer();
         this.tokens.clear();
         this.tokenStart = this.textStart = this.tokenEnd = this.textEnd = -1;
      }

      // The project's language options supply the patterns: option (0,0) is used as the date
      // pattern and option (1,0) as the time pattern.
      WDProjet projet = WDAppelContexte.getContexte().getProjet();
      this.leftMax = -1;
      this.rightMax = -1;
      // The literals[36] key picks the pattern for the field's mode. A combined field joins the
      // date and time patterns with a space.
      if(pattern.equals(LITERALS[36])) {
         if(this.withTime) {
            pattern = projet.getOptionLinguistique(0, 0).toString() + " " + projet.getOptionLinguistique(1, 0).toString();
         } else if(this.dateEnabled) {
            pattern = projet.getOptionLinguistique(0, 0).toString();
         } else {
            pattern = projet.getOptionLinguistique(1, 0).toString();
         }
      } else if(pattern.equals(SECOND_LANGUAGE)) {
         pattern = projet.getOptionLinguistique(0, 0).toString();
         this.forcedLanguage = true;
      } else if(pattern.equals(FIRST_LANGUAGE)) {
         pattern = projet.getOptionLinguistique(1, 0).toString();
         this.forcedLanguage = true;
      } else if(pattern.equals(BOTH_LANGUAGES)) {
         String datePattern = projet.getOptionLinguistique(0, 0).toString();
         String timePattern = projet.getOptionLinguistique(1, 0).toString();
         String[] literals = LITERALS;
         // In the joined pattern, the time part's literals[30] is replaced by literals[11]. In a
         // date field tokenize reads literals[30] as a month and literals[11] as minutes when
         // withTime is on, so without the swap the time's minutes would become a second month.
         pattern = datePattern + " " + StringUtils.replace(timePattern, literals[30], literals[11]);
      } else if(pattern.equals(NO_LANGUAGE)) {
         // This key leaves the pattern, token state and 12-hour flag untouched and returns. Only
         // the mask and the transform change.
         this.editState = null;
         this.textTransform = new TextTransform();
         return;
      }

      this.text = pattern;
      // hasSeparator must be set before tokenize, which reads it to choose between month-name
      // tokens and numeric month slots.
      this.hasSeparator = this.isDateOnlyFormat() || this.isDateFormat();
      pattern = this.tokenize(pattern);
      this.editState.setMask(pattern);
      // Runs after text is set, because hasAmPm scans the stored pattern.
      this.is12Hour = this.hasAmPm();
   }

   /**
    * Parses the mask text into a time. It returns null when the text is shorter than the token
    * list, when no hour digit is present, or on any exception. A slot that is filled in full is
    * taken whole, a slot with only its first digit gives that one digit, and an empty slot gives
    * nothing.
    */
   public WDHeure parseTime(String value) {
      try {
         if(value.length() < this.tokens.size()) {
            return null;
         }

         Iterator iterator = this.tokens.iterator();
         String hour = "";
         String minute = "";
         String second = "";
         String hundredth = "";
         String meridiem = "";
         String millisecond = "";

         while(iterator.hasNext()) {
            // Multi-slot tokens appear once per slot and are read again each time. The slice is
            // the same on every pass, so the result does not change.
            MaskToken token = (MaskToken)iterator.next();
            if(token == null) {
               continue;
            }

            // Converts the token's untrimmed start to an index into the trimmed mask text before
            // slicing it.
            String part = value.substring(token.getStart() - this.tokenStart, token.getStart() - this.tokenStart + token.getLength());
            switch(token.getType()) {
            case 10:
            case 11:
               if(part.indexOf('_') == -1) {
                  hour = part;
               } else if(part.charAt(0) != '_') {
                  hour = "" + part.charAt(0);
               }

               // For a 12-hour mask, 0 becomes literals[67] and hours over 12 drop by 12, so "15"
               // becomes "3".
               if(!this.is12Hour || hour.equals("")) {
                  break;
               }

               try {
                  int hourValue = Integer.parseInt(hour);
                  if(hourValue == 0) {
                     hour = LITERALS[67];
                  } else if(hourValue > 12) {
                     hourValue -= 12;
                     hour = "" + hourValue;
                  }
               } catch (Exception e) {
                  hour = "";
               }
               break;
            case 12:
               if(part.indexOf('_') == -1) {
                  minute = part;
               } else if(part.charAt(0) != '_') {
                  minute = "" + part.charAt(0);
               }
               break;
            case 13:
               if(part.indexOf('_') == -1) {
                  second = part;
               } else if(part.charAt(0) != '_') {
                  second = "" + part.charAt(0);
               }
               break;
            case 14:
               if(part.indexOf('_') == -1) {
                  hundredth = part;
               } else if(part.charAt(0) != '_') {
                  hundredth = "" + part.charAt(0);
               }
               break;
            case 16:
               // Only an exact match to one of the two markers is kept. Anything else leaves the
               // meridiem empty.
               meridiem = part.equals(LITERALS[3]) ? LITERALS[3] : part.equals(LITERALS[2]) ? LITERALS[2] : "";
               break;
            case 17:
               if(part.indexOf('_') == -1) {
                  millisecond = part;
               } else if(part.charAt(0) != '_') {
                  millisecond = LITERALS[34] + part.charAt(0);
               } else if(part.charAt(1) != '_') {
                  millisecond = "" + part.charAt(0) + part.charAt(1);
               }
               break;
            default:
               break;
            }
         }

         // Minutes, seconds and hundredths may be missing and default to literals[34], but a time
         // is never built without an hour.
         if(hour.equals("")) {
            return null;
         }

         if(minute.equals("")) {
            minute = LITERALS[34];
         }

         if(second.equals("")) {
            second = LITERALS[34];
         }

         if(hundredth.equals("")) {
            hundredth = LITERALS[34];
         }

         WDHeure result = new WDHeure(hour + minute + second);
         result.setMeridiem(meridiem);
         int milliseconds;
         // Explicit milliseconds take priority. Otherwise hundredths are scaled by ten, so "45"
         // gives 450.
         if(!millisecond.equals("")) {
            milliseconds = Integer.parseInt(millisecond);
         } else {
            milliseconds = Integer.parseInt(hundredth) * 10;
         }

         result.setMillisecond(milliseconds);
         return result;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Maps a format name, in any case, to its numeric code. The empty name gives 0, the mask
    * format. Each other format accepts two spellings, and an unknown name fails a debug assertion
    * and falls back to 1.
    */
   public static int formatCode(String code) {
      code = code.toUpperCase();
      if(code.equals("")) {
         return 0;
      } else if(!code.equals(LITERALS[40]) && !code.equals(LITERALS[53])) {
         if(!code.equals(LITERALS[38]) && !code.equals(LITERALS[54])) {
            if(!code.equals(LITERALS[50]) && !code.equals(LITERALS[51])) {
               if(!code.equals(LITERALS[45]) && !code.equals(LITERALS[62])) {
                  if(!code.equals(LITERALS[48]) && !code.equals(LITERALS[63])) {
                     if(!code.equals(LITERALS[44]) && !code.equals(LITERALS[59])) {
                        if(!code.equals(LITERALS[41]) && !code.equals(LITERALS[52])) {
                           if(!code.equals(LITERALS[46]) && !code.equals(LITERALS[57])) {
                              if(!code.equals(LITERALS[55]) && !code.equals(LITERALS[58])) {
                                 if(!code.equals(LITERALS[60]) && !code.equals(LITERALS[61])) {
                                    if(code.equals(LITERALS[47])) {
                                       return 9;
                                    } else if(code.equals(LITERALS[49])) {
                                       return 10;
                                    } else if(code.equals(LITERALS[37])) {
                                       return 11;
                                    } else if(code.equals(LITERALS[39])) {
                                       return 12;
                                    } else {
                                       DebugAssert.fail(LITERALS[56]);
                                       return 1;
                                    }
                                 } else {
                                    return 14;
                                 }
                              } else {
                                 return 8;
                              }
                           } else {
                              return 7;
                           }
                        } else {
                           return 6;
                        }
                     } else {
                        return 5;
                     }
                  } else {
                     return 13;
                  }
               } else {
                  return 4;
               }
            } else {
               return 3;
            }
         } else {
            return 2;
         }
      } else {
         return 1;
      }
   }

   @Override
   public int getSelectionStart() {
      return this.selectionStart;
   }

   /**
    * Returns only the leading run of digits and stops at the first non-digit, so "12:30" gives
    * "12" and a value that starts with a separator gives an empty string.
    */
   public String extractDigits(String text) {
      StringBuffer digits = new StringBuffer("");
      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(!Character.isDigit(c)) {
            return digits.toString();
         }

         digits.append(c);
      }

      return digits.toString();
   }

   // First digit of a four-digit year completes the century
   public String formatDigit(char character, MaskToken token, int position, int offset) {
      if(offset == 0) {
         switch(character) {
         case '0':
            this.selectionStart = position + 3;
            this.selectionEnd = position + 4;
            return LITERALS[64] + character;
         case '1':
         case '2':
            this.selectionStart = position + 1;
            this.selectionEnd = position + 2;
            return "" + character;
         case '3':
         case '4':
         case '5':
         case '6':
         case '7':
         case '8':
         case '9':
            this.selectionStart = position + 3;
            this.selectionEnd = position + 4;
            return LITERALS[66] + character;
         default:
            break;
         }
      }

      if(offset < 3) {
         this.selectionStart = position + 1;
         this.selectionEnd = position + 2;
      } else {
         this.advanceTo(position, token);
      }

      return "" + character;
   }

   /**
    * A 12-hour variable hour uses the month rules: a leading 0 or 1 waits for a second digit, and
    * two-digit values from 1 to 12 are accepted. A fixed 12-hour hour is checked between
    * literals[65] and literals[67], and a 24-hour one between literals[34] and literals[69].
    */
   public String formatHourDigit(char character, MaskToken token, int position, int offset) {
      if(this.is12Hour) {
         if(token.getType() == 11) {
            return this.formatMonthDigit(character, token, position, offset);
         }

         return this.formatRange(character, token, position, offset, LITERALS[65], LITERALS[67]);
      }

      return this.formatRange(character, token, position, offset, LITERALS[34], LITERALS[69]);
   }

   /**
    * Appends one pattern element to the token list and the mask text, and records the highest date
    * and time token types for buildText. A null token adds a single literal entry. A real token
    * records its start in the untrimmed list and reserves one entry per slot it covers.
    */
   private void addToken(MaskToken token, char character) {
      if(token != null) {
         int type = token.getType();
         // Type 17 is handled apart from the range switch but also raises rightMax. AM/PM, type
         // 16, falls to the default and raises neither maximum.
         if(type != 17) {
            switch(type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
               this.leftMax = Math.max(this.leftMax, token.getType());
               break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
               this.rightMax = Math.max(this.rightMax, token.getType());
               break;
            default:
               break;
            }
         } else {
            this.rightMax = Math.max(this.rightMax, token.getType());
         }
      }

      if(token == null) {
         this.tokens.add((Object)null);
         // Characters that isFormatSymbol accepts take their own append path in the mask text. The
         // token list gets a single null entry for them either way.
         if(this.isFormatSymbol(character)) {
            this.editedText.append("").append(character);
         } else {
            this.editedText.append(character);
         }

         return;
      }

      switch(token.getType()) {
      case 0:
         if(this.tokenStart == -1) {
            this.tokenStart = this.tokens.size();
            this.textStart = this.editedText.length();
         }

         // The end bounds are computed before the entries are added, so they point one past this
         // token. For example, a two-slot token placed after three entries gets start 3 and
         // tokenEnd 5.
         this.tokenEnd = this.tokens.size() + token.getLength();
         this.textEnd = this.editedText.length() + token.getLength();
         token.setStart(this.tokens.size());
         this.tokens.add(token);
         this.tokens.add(token);
         this.tokens.add(token);
         this.tokens.add(token);
         this.editedText.append(LITERALS[71]);
         return;
      case 16:
         if(this.tokenStart == -1) {
            this.tokenStart = this.tokens.size();
            this.textStart = this.editedText.length();
         }

         this.tokenEnd = this.tokens.size() + token.getLength();
         this.textEnd = this.editedText.length() + token.getLength();
         token.setStart(this.tokens.size());
         this.tokens.add(token);
         this.tokens.add(token);
         this.editedText.append(LITERALS[72]);
         return;
      case 5:
      case 9:
      case 11:
         if(this.tokenStart == -1) {
            this.tokenStart = this.tokens.size();
            this.textStart = this.editedText.length();
         }

         this.tokenEnd = this.tokens.size() + token.getLength();
         this.textEnd = this.editedText.length() + token.getLength();
         token.setStart(this.tokens.size());
         this.tokens.add(token);
         this.tokens.add(token);
         this.editedText.append(LITERALS[70]);
         return;
      case 1:
      case 4:
      case 8:
      case 10:
      case 12:
      case 13:
      case 14:
      case 17:
         if(this.tokenStart == -1) {
            this.tokenStart = this.tokens.size();
            this.textStart = this.editedText.length();
         }

         this.tokenEnd = this.tokens.size() + token.getLength();
         this.textEnd = this.editedText.length() + token.getLength();
         token.setStart(this.tokens.size());
         for(int i = 0; i < token.getLength(); ++i) {
            this.tokens.add(token);
            this.editedText.append("");
         }

         return;
      // Name tokens, types 2, 3, 6 and 7, reserve nothing. They still count toward leftMax above.
      default:
         return;
      }
   }

   /**
    * Parses the mask text into a date. A missing month or year is taken from a new WDDate, and a
    * missing day defaults to literals[65]. For example, a mask with only the day typed yields that
    * day in the month and year of a new WDDate. Any exception gives null.
    */
   public WDDate parseDate(String value) {
      try {
         Iterator iterator = this.tokens.iterator();
         String day = "";
         String year = "";
         String month = "";

         // Tokens take one list entry per character; the extra entries are skipped
         while(iterator.hasNext()) {
            MaskToken token = (MaskToken)iterator.next();
            if(token == null) {
               continue;
            }

            // Each case below skips the token's remaining duplicate entries with extra next calls,
            // so each part is read once: three for the four-slot year and one for the two-slot
            // tokens.
            String part = value.substring(token.getStart() - this.tokenStart, token.getStart() - this.tokenStart + token.getLength());
            switch(token.getType()) {
            case 0:
               if(part.indexOf('_') == -1) {
                  // A complete year is taken whole. A year missing only its last digit is built
                  // from its first three characters, and any other partial year is ignored.
                  year = part;
               } else if(part.indexOf('_') == 3) {
                  year = part.substring(0, 3) + "";
               }

               iterator.next();
               iterator.next();
               iterator.next();
               break;
            case 1:
               if(part.indexOf('_') == -1) {
                  // A two-digit year counts only when both slots are filled, and it is then
                  // prefixed with literals[64].
                  year = LITERALS[64] + part;
               }

               iterator.next();
               break;
            case 4:
            case 5:
               if(part.indexOf('_') == -1) {
                  month = part;
               } else if(part.charAt(0) != '_') {
                  month = "" + part.charAt(0);
               }

               iterator.next();
               break;
            case 8:
            case 9:
               if(part.indexOf('_') == -1) {
                  day = part;
               } else if(part.charAt(0) != '_') {
                  day = "" + part.charAt(0);
               }

               iterator.next();
               break;
            default:
               break;
            }
         }

         if(day.equals("")) {
            if(this.text.indexOf("") != -1) {
               return null;
            }

            day = LITERALS[65];
         }

         // Missing parts come from the year and month text of a new WDDate, and the parts are
         // joined into one year-month-day string for WDDate.
         String monthText = month.equals("") ? this.currentMonth() : month;
         String yearText = year.equals("") ? this.currentYear() : year;
         return new WDDate(yearText + monthText + day);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Selects the next token after the current one by scanning forward for the first non-null entry
    * that is a different token. The selection then covers that token's slots. For example, with
    * entries [Y,Y,Y,Y,null,M,M], position 2 and the year token, the selection becomes 5 to 7.
    */
   private void advanceTo(int position, MaskToken token) {
      int i;
      for(i = position; i < this.tokens.size(); ++i) {
         MaskToken next = (MaskToken)this.tokens.get(i);
         if(next != null && next != token) {
            this.selectionStart = i;
            this.selectionEnd = next.getLength() + i;
            break;
         }
      }

      // No later token exists. Outside Android, and when the field asks for automatic end of
      // input, focus moves to the next control. Otherwise the caret is placed just after the
      // current token.
      if(i == this.tokens.size()) {
         if(PlatformUtils.getPlatform() != Platform.ANDROID && this.field.isFinSaisieAutomatique()) {
            ((FocusableField)this.field).transfererFocus();
         } else {
            this.selectionStart = token.getLength() + position;
            this.selectionEnd = position + token.getLength();
         }
      }

   }

   private boolean isDateTimeFormat() {
      return this.format == FORMAT_DATE_TIME || this.format == FORMAT_DATE_TIME_MILLIS;
   }

   /**
    * Reverse of formatCode, giving one name per code. Code 0 gives the empty name, and 1 or an
    * unknown code gives literals[40].
    */
   public static String formatNameOf(int format) {
      if(format != 0) {
         switch(format) {
         case 2:
            return LITERALS[38];
         case 3:
            return LITERALS[50];
         case 4:
            return LITERALS[45];
         case 5:
            return LITERALS[44];
         case 6:
            return LITERALS[41];
         case 7:
            return LITERALS[46];
         case 8:
            return LITERALS[42];
         case 9:
            return LITERALS[47];
         case 10:
            return LITERALS[49];
         case 11:
            return LITERALS[37];
         case 12:
            return LITERALS[39];
         case 13:
            return LITERALS[48];
         case 14:
            return LITERALS[43];
         default:
            return LITERALS[40];
         }
      } else {
         return "";
      }
   }

   /**
    * Month rules. A first digit of 0 or 1 waits for a second digit, while 2 to 9 stands alone as
    * the whole month and moves to the next token. A second digit is joined with the digit already
    * in the token's first slot and accepted only from 1 to 12, so '1' then '3' is rejected.
    */
   public String formatMonthDigit(char character, MaskToken token, int position, int offset) {
      try {
         if(offset == 0) {
            if(character != '0' && character != '1') {
               this.advanceTo(position, token);
               return "" + character;
            }

            this.selectionStart = position + 1;
            this.selectionEnd = position + 2;
            return "" + character;
         }

         char previous = this.editState.getFormattedText().charAt(token.getStart() - this.tokenStart);
         if(previous != '_') {
            int value = Integer.parseInt("" + previous + character);
            if(value > 0 && value <= 12) {
               this.advanceTo(position, token);
               return "" + character;
            }

            return "";
         }
      } catch (Exception e) {
      }

      // This is reached when the first slot is still empty or parsing fails. The key is rejected
      // and the caret collapses at the typed position.
      this.selectionStart = position;
      this.selectionEnd = position;
      return "";
   }

   /**
    * Day rules. A first digit from 0 to 3 waits for a second digit, and 4 to 9 stands alone and
    * moves on. A second digit must make a value from 1 to 31, so '3' then '5' is rejected.
    */
   public String formatNumber(char character, MaskToken token, int position, int offset) {
      try {
         if(offset == 0) {
            if(character != '1' && character != '2' && character != '3' && character != '0') {
               this.advanceTo(position, token);
               return "" + character;
            }

            this.selectionStart = position + 1;
            this.selectionEnd = position + 2;
            return "" + character;
         }

         char previous = this.editState.getFormattedText().charAt(token.getStart() - this.tokenStart);
         if(previous != '_') {
            int value = Integer.parseInt("" + previous + character);
            if(value > 0 && value <= 31) {
               this.advanceTo(position, token);
               return "" + character;
            }
         }
      } catch (Exception e) {
      }

      return "";
   }

   /**
    * Only the first AM/PM slot accepts a key. A or P, in either case, is replaced by the whole
    * marker, literals[3] or literals[2], and the caret moves to the next token.
    */
   public String formatAmPmChar(char character, MaskToken token, int position, int offset) {
      if(offset == 0) {
         if(Character.toUpperCase(character) == 'A') {
            this.advanceTo(position, token);
            return LITERALS[3];
         }

         if(Character.toUpperCase(character) == 'P') {
            this.advanceTo(position, token);
            return LITERALS[2];
         }
      }

      return "";
   }

   @Override
   public String toString() {
      return this.text;
   }

   // Accepts a digit when the value typed so far stays within [minimum, maximum]
   public String formatRange(char character, MaskToken token, int position, int offset, String minimum, String maximum) {
      try {
         int length = token.getLength();
         char low = minimum.charAt(offset);
         char high = maximum.charAt(offset);
         if(offset == 0) {
            if(character >= low && character <= high) {
               this.selectionStart = position + 1;
               this.selectionEnd = position + 2;
               return "" + character;
            }

            if(length == 1) {
               return "";
            }

            // Two characters were written, so a token longer than two slots skips ahead by two. A
            // two-slot token is complete and passes to the next token.
            if(length > 2) {
               this.selectionStart = position + 2;
               this.selectionEnd = position + 3;
            } else {
               this.advanceTo(position, token);
            }

            return "" + minimum.charAt(0) + character;
         }

         // The slice runs from the token's first slot up to the caret, plus the new key, padded to
         // the token's length before being compared numerically with the maximum.
         if(Integer.parseInt(StringUtils.padToLength(this.editState.getFormattedText().substring(position - offset, position) + character, length, ""))
               > Integer.parseInt(maximum)) {
            return "";
         }

         if(offset + 1 < length) {
            this.selectionStart = position + 1;
            this.selectionEnd = position + 2;
         } else {
            this.advanceTo(position, token);
         }

         return "" + character;
      } catch (Exception e) {
         return "";
      }
   }

   public WDDate getDate() {
      return this.date;
   }

   public boolean isDateFormat() {
      // Tests the stored pattern against the regular expression in literals[73]. setValue uses the
      // result, with isDateOnlyFormat, to decide hasSeparator.
      return this.text.matches(LITERALS[73]);
   }

   /**
    * The year of a freshly built WDDate. parseDate uses it as the default when no year has been
    * typed.
    */
   private String currentYear() {
      return (new WDDate()).getYearText();
   }

   public WDHeure getTime() {
      return this.time;
   }

   private boolean hasMinLength(String value) {
      int minLength;
      switch(this.format) {
      case 1:
      case 4:
      case 6:
      case 11:
      case 12:
         minLength = 8;
         break;
      case 2:
      case 5:
      case 7:
      case 10:
         minLength = 6;
         break;
      case 3:
      case 13:
         minLength = 10;
         break;
      case 8:
         minLength = 14;
         break;
      case 9:
         minLength = 4;
         break;
      case 14:
         minLength = 17;
         break;
      default:
         minLength = 0;
         break;
      }

      return value.length() >= minLength;
   }

   public final boolean isForcedLanguage() {
      return this.forcedLanguage;
   }

   @Override
   public int getSelectionEnd() {
      return this.selectionEnd;
   }

   /**
    * Parses without a second field and returns the owning field's own string, not the display text
    * formatText produced.
    */
   public String setText(String text, boolean partial) {
      this.setText(text, partial, (DateTimeField)null);
      return ((FocusableField)this.field).getString();
   }

   private String currentMonth() {
      return (new WDDate()).getMonthText();
   }

   @Override
   public int getMaxLength() {
      // The mask length bounds the input. It is 0 when a transform replaces the mask.
      return this.editState != null ? this.editState.getFormattedText().length() : 0;
   }

   public String getMaskedValue() {
      return this.editState.getFormattedText();
   }

   /**
    * Concatenates the date's string and, only when withTime is on, the time's string, then lets
    * the transform produce the display text. Absent parts contribute nothing.
    */
   private final String applyTransform(TextTransform transform) {
      StringBuilder builder = new StringBuilder();
      String timeText = "";
      String dateText;
      if(this.dateEnabled && this.date != null) {
         dateText = this.date.getString();
      } else {
         dateText = "";
      }

      StringBuilder withDate = builder.append(dateText);
      if(this.withTime) {
         if(this.time != null) {
            timeText = this.time.getString();
         }
      }

      return transform.apply(withDate.append(timeText).toString());
   }

   /**
    * Two-digit years are checked with the same bounds as hundredths, literals[34] and
    * literals[35].
    */
   public String formatYearDigit(char character, MaskToken token, int position, int offset) {
      String minimum = LITERALS[34];
      String maximum = LITERALS[35];
      return this.formatRange(character, token, position, offset, minimum, maximum);
   }

   /**
    * Minute digits are checked between literals[34] and literals[74].
    */
   public String formatMinuteDigit(char character, MaskToken token, int position, int offset) {
      return this.formatRange(character, token, position, offset, LITERALS[34], LITERALS[74]);
   }

   /**
    * Treats the pattern as 12-hour when the AM/PM fragment occurs in it. The check fails when the
    * character two places after the match is 'M', unless the match sits at the last two
    * characters. For example, in a 12-character pattern with the match at index 9, an 'M' at index
    * 11 gives false.
    */
   private boolean hasAmPm() {
      int index = this.text.indexOf(LITERALS[3]);
      if(index == -1) {
         return false;
      }

      if(index != this.text.length() - 2) {
         index += 2;
         if(this.text.charAt(index) == 'M') {
            return false;
         }
      }

      return true;
   }

   /**
    * Sets the format and withTime together. setValue must come after this call, because tokenize
    * and the literals[36] pattern choice read withTime.
    */
   public void setFormatCode(String code) {
      this.format = formatCode(code);
      this.withTime = this.isDateTimeFormat();
   }

   public boolean isDateOnlyFormat() {
      // Tests the stored pattern against the regular expression in literals[76]. It is the other
      // half of setValue's hasSeparator test.
      return this.text.matches(LITERALS[76]);
   }

   @Override
   public String getValue() {
      return this.text;
   }

   /**
    * Type 17 tokens are routed here from inputChar and are checked between literals[1] and
    * literals[0].
    */
   public String formatDayDigit(char character, MaskToken token, int position, int offset) {
      return this.formatRange(character, token, position, offset, LITERALS[1], LITERALS[0]);
   }

   /**
    * Characters treated specially when tokenize copies pattern literals into the mask text.
    */
   private boolean isFormatSymbol(char character) {
      return character == '#' || character == '\'' || character == '*' || character == '?' || character == 'A' || character == 'H' || character == 'L' || character == 'U';
   }

   /**
    * Each character is XORed with one of five fixed values chosen by its index modulo 5, in place.
    * The result is interned, so equal table entries share one String instance.
    */
   private static String decryptChars(char[] var0) {
      int var1 = var0.length;

      for(int var2 = 0; var1 > var2; ++var2) {
         int var3;
         switch(var2 % 5) {
         case 0:
            var3 = 83;
            break;
         case 1:
            var3 = 115;
            break;
         case 2:
            var3 = 41;
            break;
         case 3:
            var3 = 30;
            break;
         default:
            var3 = 125;
         }

         var0[var2] = (char)(var0[var2] ^ var3);
      }

      return (new String(var0)).intern();
   }

   /**
    * A one-character input gets an extra XOR with 0x7d before decryptChars runs, and longer inputs
    * pass through unchanged.
    */
   private static char[] prepareChars(String var0) {
      char[] var1 = var0.toCharArray();
      if(var1.length == 1) {
         var1[0] ^= 0x7d;
      }

      return var1;
   }

   @Override
   public String format(EditableField control, String input, int start, int end, boolean insertMode, boolean deletion, InputField other) {
      return null;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   public int getStatus() {
      return 0;
   }
}
