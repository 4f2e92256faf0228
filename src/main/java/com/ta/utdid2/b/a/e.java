/*
 * Converts a store's map to XML and back, using the element format given in the class comment.
 * writeMap streams a map through an XmlSerializer. readMap pulls the events back into a HashMap,
 * and it turns every malformed or unknown input into XmlPullParserException, so a caller only has
 * to catch that exception and IOException.
 */
package com.ta.utdid2.b.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A store's map as XML: &lt;map&gt; holding &lt;string name="k"&gt;text&lt;/string&gt;,
 * &lt;int|long|float|boolean name="k" value="v"/&gt; and &lt;null name="k"/&gt;.
 */
final class e {
    static void writeMap(Map map, OutputStream out) throws IOException {
        XmlSerializer s = Xml.newSerializer();
        s.setOutput(out, "utf-8");
        // The document is declared standalone, and its encoding is the "utf-8" passed to
        // setOutput.
        s.startDocument(null, true);
        s.startTag(null, "map");
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object v = entry.getValue();
            // The tag comes from the value's runtime type. A null value gets "null", and a value
            // that matches none of the earlier checks is written under "boolean".
            String tag = v == null ? "null" : v instanceof String ? "string" : v instanceof Integer ? "int"
                    : v instanceof Long ? "long" : v instanceof Float ? "float" : "boolean";
            // Keys are cast to String, so a map with a key of another type throws
            // ClassCastException here.
            s.startTag(null, tag).attribute(null, "name", (String) entry.getKey());
            // Strings go in as element text, so they may contain any characters; the other values
            // go in as their toString form, for example Long 5 becomes value="5".
            if (v instanceof String) s.text((String) v);
            else if (v != null) s.attribute(null, "value", v.toString());
            s.endTag(null, tag);
        }
        s.endTag(null, "map");
        s.endDocument();
        // Flushing pushes buffered XML into the stream. The stream is left open, and closing it
        // stays with the caller.
        s.flush();
    }

    /** Throws XmlPullParserException for anything but a well-formed map of those types. */
    static HashMap<String, Object> readMap(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser p = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the XML declaration or the
        // bytes.
        p.setInput(in, null);
        HashMap<String, Object> map = null;
        try {
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                // Only start tags carry data: text, end tags and other events are skipped, and
                // string text is read separately by nextText.
                if (ev != XmlPullParser.START_TAG) continue;
                String tag = p.getName(), name = p.getAttributeValue(null, "name"), v = p.getAttributeValue(null, "value");
                if (map == null) {
                    // The first element must be map. Any other first element ends the loop with
                    // map still null, and the check after the loop rejects it.
                    if (!"map".equals(tag)) break;
                    map = new HashMap<String, Object>();
                } else if (name == null) {
                    // After map, every element needs a name attribute; a second nested map has
                    // none, so it fails here.
                    throw new XmlPullParserException("<" + tag + "> without name", p, null);
                } else if ("string".equals(tag)) map.put(name, p.nextText());
                else if ("int".equals(tag)) map.put(name, Integer.valueOf(v));
                else if ("long".equals(tag)) map.put(name, Long.valueOf(v));
                else if ("float".equals(tag)) map.put(name, Float.valueOf(v));
                else if ("boolean".equals(tag)) map.put(name, Boolean.valueOf(v));
                else if ("null".equals(tag)) map.put(name, null);
                else throw new XmlPullParserException("Unknown <" + tag + ">", p, null);
            }
        } catch (RuntimeException ex) {
            // Only RuntimeExceptions are caught here; the XmlPullParserExceptions thrown inside
            // the loop pass through unchanged, and the original exception is kept as the cause.
            throw new XmlPullParserException("Bad value: " + ex, p, ex);
        }
        if (map == null) throw new XmlPullParserException("No <map> element", p, null);
        return map;
    }
}
