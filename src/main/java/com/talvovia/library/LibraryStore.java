/*
 * Keeps the user's named expressions and functions in two static, name-sorted maps. Every change
 * is mirrored both to the calculator engine and to an XML file in the app's private "library"
 * directory. reload reads that file into the maps, then hands the whole library to the engine in
 * one call. storeEntry and removeEntry change one map, update the engine for that single name, and
 * rewrite the whole file. An entry is a function only when its args is non-null. Import and export
 * copy the same library.xml to and from an outside file through CustomKeysFileIo.
 */
package com.talvovia.library;

import android.content.Context;
import android.util.Xml;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.codec.ExpressionCodec;
import com.talvovia.common.AppContextHolder;
import com.talvovia.io.CustomKeysFileIo;
import com.talvovia.io.XmlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LibraryStore {

    // Use treemaps so that the entries are always sorted by name
    private final static TreeMap expressions = new TreeMap();
    /**
     * Both maps go from a name to its LibraryEntry. A name may appear in both, once as an
     * expression and once as a function.
     */
    private final static TreeMap functions = new TreeMap();

    public static void reload() {
        // Order matters: the engine receives only what the maps hold after the read.
        readLibraryFile();
        pushToEngine();
    }

    private static void pushToEngine() {
        //Push the (in memory) library to the engine
        String name;
        LibraryEntry entry;

        int exp_count = expressions.size();
        int func_count = functions.size();
        String[] exp_names, exp_bodies;
        String[] func_names, func_args, func_bodies;

        int i;
        exp_names = new String[exp_count];
        exp_bodies = new String[exp_count];
        func_names = new String[func_count];
        func_args = new String[func_count];
        func_bodies = new String[func_count];

        i = 0;
        // One index fills the parallel arrays, so position i in the names, args and bodies arrays
        // describes the same entry. Bodies are encoded before they reach the engine.
        for (Iterator it = expressions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pairs = (Map.Entry) it.next();

            name = (String) pairs.getKey();
            entry = (LibraryEntry) pairs.getValue();

            exp_names[i] = name;
            exp_bodies[i] = ExpressionCodec.encode(entry.body);
            i++;
        }

        i = 0;
        for (Iterator it = functions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pairs = (Map.Entry) it.next();

            name = (String) pairs.getKey();
            entry = (LibraryEntry) pairs.getValue();

            func_names[i] = name;
            func_args[i] = entry.args;
            func_bodies[i] = ExpressionCodec.encode(entry.body);
            i++;
        }

        CalcEngIface.loadLib(func_names, func_args, func_bodies, exp_names, exp_bodies);
    }

    static boolean addEntry(LibraryEntry entry) {
        //Add the entry to the (in memory) library
        return storeEntry(entry);
    }

    static boolean storeEntry(LibraryEntry entry) {
        //Add the entry to the (in memory) library
        boolean success;

        // Nothing is stored, sent or saved for an empty name.
        if (entry.name.equals("")) {
            success = false; // Invalid name, there's no error output
        } else {
            String encoded = ExpressionCodec.encode(entry.body);

            // A null args marks an expression, and put replaces any entry of the same name in that
            // map.
            if (entry.args == null) {
                expressions.put(entry.name, entry);
                CalcEngIface.setLibExp(entry.name, encoded);

            } else {
                functions.put(entry.name, entry);
                CalcEngIface.setLibFunc(entry.name, entry.args, encoded);

            }
            // The result is the file save's, so false can come back after the map and engine
            // already hold the new entry.
            success = saveLibraryFile(); // Store to file on change
        }

        return success;
    }

    static void removeEntry(LibraryEntry entry) {
        if (entry.args == null) {
            // Only the map chosen by args is touched, so an expression and a function sharing the
            // name are removed separately.
            expressions.remove(entry.name);
            CalcEngIface.removeLibExp(entry.name);
        } else {
            functions.remove(entry.name);
            CalcEngIface.removeLibFunc(entry.name);
        }
        // The save result is ignored, and removing a name not in the map still rewrites the file.
        saveLibraryFile();
    }

    private static boolean saveLibraryFile() {
        boolean success = false;

        // getDir creates the private directory when it does not exist yet.
        File directory = AppContextHolder.context.getDir("library", Context.MODE_PRIVATE);
        File file = new File(directory, "library.xml");

        try {
            // Opening the writer empties any existing file. The whole library is then rewritten,
            // expressions before functions, each in name order, with text passed through
            // XmlHelper.escape.
            PrintWriter writer = new PrintWriter(file, "UTF-8");
            writer.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            writer.println("<library version=\"0\">");

            LibraryEntry entry;

            // Write all expressions
            for (Iterator it = expressions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry pairs = (Map.Entry) it.next();

                entry = (LibraryEntry) pairs.getValue();

                writer.println("\t<exp>");
                writer.println("\t\t<name>" + XmlHelper.escape(entry.name) + "</name>");
                writer.println("\t\t<key_label>" + XmlHelper.escape(entry.keyLabel) + "</key_label>");
                writer.println("\t\t<body>" + XmlHelper.escape(entry.body) + "</body>");
                writer.println("\t</exp>");
            }

            // Write all functions
            for (Iterator it = functions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry pairs = (Map.Entry) it.next();

                entry = (LibraryEntry) pairs.getValue();

                writer.println("\t<func>");
                writer.println("\t\t<name>" + XmlHelper.escape(entry.name) + "</name>");
                writer.println("\t\t<key_label>" + XmlHelper.escape(entry.keyLabel) + "</key_label>");
                writer.println("\t\t<args>" + XmlHelper.escape(entry.args) + "</args>");
                writer.println("\t\t<body>" + XmlHelper.escape(entry.body) + "</body>");
                writer.println("\t</func>");
            }

            writer.println("</library>");
            writer.close();

            success = true;

        } catch (UnsupportedEncodingException ex) {
            // success stays false
        } catch (FileNotFoundException ex) {
            // success stays false
        }

        // False when the file cannot be opened or UTF-8 is unsupported.
        return success;
    }

    /**
     * Returns the live map itself, so callers see later changes without asking again.
     */
    static TreeMap getExpressions() {
        return expressions;
    }

    static TreeMap getFunctions() {
        return functions;
    }

    private static void readLibraryFile() {
        // Entries read are added on top of what the maps already hold. Nothing is cleared first,
        // so names absent from the file stay.
        File directory = AppContextHolder.context.getDir("library", Context.MODE_PRIVATE);
        File file = new File(directory, "library.xml");

        XmlPullParser parser = Xml.newPullParser();
        try {
            FileInputStream input = new FileInputStream(file);
            try {
                parser.setFeature(
                        XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(input, null);

                // The first tag must be library; require throws otherwise and the catch below ends
                // the read.
                parser.nextTag();
                parser.require(XmlPullParser.START_TAG, null, "library");
                // The loop ends at the closing library tag, because each child element is consumed
                // up to its own end tag by the reader or skip called for it. Other events are
                // passed over.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String name = parser.getName();
                    if (name.equals("exp")) {
                        readExpression(parser);
                    } else if (name.equals("func")) {
                        readFunction(parser);
                    } else {
                        XmlHelper.skip(parser);
                    }
                }

            } finally {
                input.close();
            }
        } catch (Exception ex) {
            // A missing file or bad XML lands here, and entries parsed before the failure stay in
            // the maps.
            System.out.println("LibraryStore::readLibraryFile caught xml reading exception");
        }
    }

    private static void readExpression(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "exp");
        // Fields start as null, so a child element that never appears leaves the entry incomplete,
        // and it is dropped below.
        LibraryEntry entry = new LibraryEntry();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                entry.name = XmlHelper.readText(parser, "name");

            } else if (name.equals("key_label")) {
                entry.keyLabel = XmlHelper.readText(parser, "key_label");

            } else if (name.equals("body")) {
                entry.body = XmlHelper.readText(parser, "body");
            } else {
                // Unknown child elements, args included, are skipped, so an exp element always
                // yields an expression.
                XmlHelper.skip(parser);
            }
        }

        // Validate before adding
        if (entry.name != null && entry.keyLabel != null && entry.body != null) {
            // A later entry with the same name replaces an earlier one.
            expressions.put(entry.name, entry);
        }

        parser.require(XmlPullParser.END_TAG, null, "exp");
    }

    private static void readFunction(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "func");
        LibraryEntry entry = new LibraryEntry();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                entry.name = XmlHelper.readText(parser, "name");

            } else if (name.equals("key_label")) {
                entry.keyLabel = XmlHelper.readText(parser, "key_label");

            } else if (name.equals("args")) {
                // Only a func with args is kept, since storeEntry and saveLibraryFile tell
                // functions apart by a non-null args.
                entry.args = XmlHelper.readText(parser, "args");

            } else if (name.equals("body")) {
                entry.body = XmlHelper.readText(parser, "body");

            } else {
                XmlHelper.skip(parser);
            }
        }

        // Validate before adding
        if (entry.name != null && entry.keyLabel != null && entry.args != null && entry.body != null) {
            functions.put(entry.name, entry);
        }

        parser.require(XmlPullParser.END_TAG, null, "func");
    }

    public static ArrayList listNames() {
        // Returns a list of all names in the library
        ArrayList list = new ArrayList();

        // Expressions come first, then functions, each sorted; a name used by both appears twice.
        for (Iterator it = expressions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pairs = (Map.Entry) it.next();

            String name = (String) pairs.getKey();
            list.add(name);
        }

        for (Iterator it = functions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pairs = (Map.Entry) it.next();

            String name = (String) pairs.getKey();
            list.add(name);
        }

        return list;
    }

    /**
     * Expressions are checked before functions with the same name.
     */
    public static String getKeyLabel(String name) {
        // Returns the key label of the entry named 'name', or null if there is none.
        String keyLabel;
        LibraryEntry entry = (LibraryEntry) expressions.get(name);
        if (entry != null) {
            keyLabel = entry.keyLabel;
        } else {
            entry = (LibraryEntry) functions.get(name);
            if (entry != null) {
                keyLabel = entry.keyLabel;
            } else {
                keyLabel = null;
            }
        }
        return keyLabel;
    }

    public static boolean hasFunction(String name) {
        // returns true if there is a function with name 'name'
        return functions.containsKey(name);
    }

    static String exportLibrary() {
        File directory = AppContextHolder.context.getDir("library", Context.MODE_PRIVATE);
        // The export source is the file last written by saveLibraryFile, not the in-memory maps.
        File file = new File(directory, "library.xml");
        // ManageLibraryActivity treats a null result as failure and otherwise shows it as the
        // exported file.
        return CustomKeysFileIo.exportToFile(file, "custom_keys.mcl");
    }

    static boolean importLibrary() {

        File directory = AppContextHolder.context.getDir("library", Context.MODE_PRIVATE);
        File file = new File(directory, "library.xml");
        boolean success = CustomKeysFileIo.importFromFile(file, "custom_keys.mcl");
        // The read merges the imported entries into the maps without clearing them, so entries
        // held only in memory survive and are written back by the save.
        if (success) {
            readLibraryFile(); // Reload the imported library file
            pushToEngine(); // Push them to engine
            saveLibraryFile(); // Store to the app-sandbox
        }
        return success;
    }
}
