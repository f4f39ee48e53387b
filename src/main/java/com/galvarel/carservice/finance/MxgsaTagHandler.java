package com.galvarel.carservice.finance;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.Locale;

/**
 * Lays out the tags of a product's process text that Html leaves to its TagHandler: a table, its
 * rows, an ordered list and a rule each end their line, and table cells are set apart by a space,
 * so a table reads row by row instead of running into one line.
 */
public class MxgsaTagHandler implements Html.TagHandler {

    public MxgsaTagHandler(Context context) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only closing tags add text, so the break or space lands after the element's content.
        if (opening) {
            return;
        }
        // Locale.ROOT makes the lower-casing the same whatever the device locale, so the name
        // comparisons below hold everywhere.
        String name = tag.toLowerCase(Locale.ROOT);
        if (name.equals("table") || name.equals("tr") || name.equals("ol") || name.equals("hr")) {
            output.append('\n');
        } else if (name.equals("td") || name.equals("th")) {
            output.append(' ');
        }
    }
}
