package com.talvovia.parser;

import android.content.Context;

import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.BracketView;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.StringView;
import com.talvovia.view.SymbolView;
import com.talvovia.view.TransposeView;

/**
 * Turns markup into a HorizontalLayout: "text" is a StringView, @name( a BracketView with that
 * prefix (@DETFUNC( has the prefix det), a plain bracket a BracketView of its kind, @transpose`` a
 * TransposeView, @LOC`NAME` a StringView of the string resource NAME, and any other character a
 * SymbolView. Raw mode keeps the text as typed, every character a SymbolView. With the decimal
 * mark Comma, a point is a SymbolView of the comma.
 */
public final class MathParser {
	/**
	 * Parses markup. With a grouping size above 0 and a thousands separator set, the whole-number
	 * digits of a number get separators between groups of that many digits; the separators write
	 * nothing to markup or text.
	 */
	public static HorizontalLayout parse(Context context, String markup, int groupingSize, boolean rawMode) {
		HorizontalLayout layout = new HorizontalLayout(context);
		layout.setDigitGroupingSize(groupingSize);
		int length = markup.length();
		int i = 0;
		while (i < length) {
			int code = markup.codePointAt(i);
			// Checked before raw mode, so the comma shows even in raw mode.
			if ((code == '.') && (SettingsActivity.getDecimalSeparator() == 1)) {
				// The point shows as the decimal mark, the comma, which SymbolView writes as the point.
				layout.addItem(new SymbolView(context, ',', false));
				i++;
				continue;
			}
			if (rawMode) {
				layout.addItem(new SymbolView(context, code, false));
				i += Character.charCount(code);
				continue;
			}
			int next;
			if (code == '"') {
				// An unclosed quote takes the rest of the markup as its text.
				int end = markup.indexOf('"', i + 1);
				if (end < 0) {
					end = length;
				}
				layout.addItem(new StringView(context, markup.substring(i + 1, end)));
				// An unclosed quote leaves i at length + 1, which ends the loop.
				i = end + 1;
			} else if ((code == '@') && ((next = parseCommand(context, layout, markup, i)) > i)) {
				i = next;
			} else if (bracketKind(code) >= 0) {
				int kind = bracketKind(code);
				// '|' is not in the list, so it always gets 2, as a closing bracket does.
				layout.addItem(new BracketView(context, null, kind, ("([{".indexOf(code) >= 0) ? 0 : 2));
				i++;
			} else if ((groupingSize > 0) && isDigit(code) && startsNumber(markup, i)) {
				i = addDigits(context, layout, markup, i, groupingSize);
			} else {
				layout.addItem(new SymbolView(context, code, Character.isLetter(code)));
				i += Character.charCount(code);
			}
		}
		return layout;
	}

	// The bracket kind of a plain bracket character, or -1.
	private static int bracketKind(int code) {
		switch (code) {
		case '(':
		case ')':
			return 0;
		case '[':
		case ']':
			return 1;
		case '{':
		case '}':
			return 2;
		case '|':
			return 4;
		default:
			return -1;
		}
	}

	/**
	 * Reads @name( or @name`argument` at start and adds its element; returns the index after it,
	 * or -1 when the text there is no command, and the @ is then an ordinary symbol.
	 */
	private static int parseCommand(Context context, HorizontalLayout layout, String markup, int start) {
		int i = start + 1;
		while ((i < markup.length()) && Character.isLetterOrDigit(markup.charAt(i))) {
			i++;
		}
		// "@" with no name, or a name that runs to the end of the markup, is no command.
		if ((i == start + 1) || (i >= markup.length())) {
			return -1;
		}
		String name = markup.substring(start + 1, i);
		if (markup.charAt(i) == '(') {
			layout.addItem(new BracketView(context, name.equals("DETFUNC") ? "det" : name, 0, 0));
			return i + 1;
		}
		if (markup.charAt(i) == '`') {
			int end = markup.indexOf('`', i + 1);
			// An argument with no closing backtick is no command.
			if (end < 0) {
				return -1;
			}
			String argument = markup.substring(i + 1, end);
			// The argument is read but not used.
			if (name.equals("transpose")) {
				layout.addItem(new TransposeView(context));
				return end + 1;
			}
			if (name.equals("LOC")) {
				int id = context.getResources().getIdentifier(argument, "string", context.getPackageName());
				// getIdentifier gives 0 when there is no such string resource, and the argument
				// text is shown instead.
				layout.addItem(new StringView(context, (id != 0) ? context.getString(id) : argument));
				return end + 1;
			}
		}
		// Any other name followed by a backtick, or a name followed by any other character, is no
		// command.
		return -1;
	}

	private static boolean isDigit(int code) {
		return (code >= '0') && (code <= '9');
	}

	// Whether the digit at index starts the whole-number part of a number.
	private static boolean startsNumber(String markup, int index) {
		if (index == 0) {
			return true;
		}
		char previous = markup.charAt(index - 1);
		// A digit after '.' is in the fraction, and one after a letter or digit belongs to a name
		// such as x2. Neither gets grouping.
		return (previous != '.') && !Character.isLetterOrDigit(previous);
	}

	// Adds the run of digits at start with group separators; returns the index after the run.
	private static int addDigits(Context context, HorizontalLayout layout, String markup, int start, int groupingSize) {
		int end = start;
		while ((end < markup.length()) && isDigit(markup.charAt(end))) {
			end++;
		}
		String separator = null;
		// Runs no longer than the group size get no separators.
		if (end - start > groupingSize) {
			switch (SettingsActivity.getThousandsSeparator()) {
			case 1:
				separator = " ";
				break;
			case 2:
				separator = ",";
				break;
			case 3:
				separator = ".";
				break;
			default:
				break;
			}
		}
		for (int i = start; i < end; i++) {
			// For "1234567" with size 3, separators go where 6 and 3 digits remain, giving 1 234
			// 567.
			if ((separator != null) && (i > start) && ((end - i) % groupingSize == 0)) {
				// Code ' ' writes nothing to markup or text; the separator is only drawn.
				layout.addItem(new SymbolView(context, ' ', separator, false));
			}
			layout.addItem(new SymbolView(context, markup.charAt(i), false));
		}
		return end;
	}
}
