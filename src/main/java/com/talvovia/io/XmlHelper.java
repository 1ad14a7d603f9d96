package com.talvovia.io;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Small helpers for the XML files of the graph and the library.
 */
public final class XmlHelper {

    /**
     * Escapes the characters that XML gives a meaning, so the text reads back unchanged.
     */
    public static String escape(String text) {
        // Sized to the input, since escaping only adds characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            // Both quote kinds are escaped, so the result can go in an attribute value quoted
            // either way.
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the text of the element the parser stands on and moves past its end tag; an empty
     * element gives "".
     */
    public static String readText(XmlPullParser parser, String tag)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String text = "";
        // Only one text event is read. An element holding child elements fails the END_TAG check
        // below.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return text;
    }

    /**
     * Skips the element the parser stands on, with everything inside it.
     */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts the open elements, starting with the one being skipped. The parser is left on its
        // matching end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            case XmlPullParser.END_DOCUMENT:
                // A document that ends inside the element cannot be skipped.
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
