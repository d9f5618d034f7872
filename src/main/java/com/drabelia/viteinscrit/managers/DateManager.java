/*
 * Converts between Date objects, epoch milliseconds and French-locale strings through shared
 * static SimpleDateFormat instances. The general format both produces and parses timestamp
 * strings. The other formats only turn milliseconds into display text, and two of them pass their
 * result through WordUtils.capitalizeFully.
 */
package com.drabelia.viteinscrit.managers;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class DateManager {

    /**
     * Millisecond-precision pattern with a literal T. getDateFromString parses with this same
     * instance, so a string from the getFormatted methods reads back to the same Date in the
     * device's default time zone.
     */
    private static final SimpleDateFormat generalFormatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.FRANCE);

    private static final SimpleDateFormat formatDateDay = new SimpleDateFormat("dd", Locale.FRANCE);
    private static final SimpleDateFormat formatDateMonth = new SimpleDateFormat("MMM", Locale.FRANCE);
    private static final SimpleDateFormat formatDateDayAndMonthFullName = new SimpleDateFormat("dd MMMM", Locale.FRANCE);
    /**
     * The escaped character and the quoted h give the day, abbreviated month and year, then the
     * French word for "at", then a time written like 14h05.
     */
    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd MMM yyyy '\u00E0' HH'h'mm", Locale.FRANCE);
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("dd/MM/yyyy HH'h'mm", Locale.FRANCE);

    private DateManager() {
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentFormattedDate() {
        return generalFormatDate.format(getCurrentDate());
    }

    public static String getFormattedDateFromDate(Date date) {
        return generalFormatDate.format(date);
    }

    public static String getFormattedDateFromMillis(long millis) {
        return getFormattedDateFromDate(new Date(millis));
    }

    /**
     * Returns null for a null or empty string and also when parsing fails, so callers must handle
     * null rather than an exception.
     */
    public static Date getDateFromString(String date) {
        Date dateConverted = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                dateConverted = generalFormatDate.parse(date);
            } catch (ParseException p) {
                // unparsable date: null is returned
            }
        }
        return dateConverted;
    }

    public static String getFormmatedDateDay(long millis) {
        return formatDateDay.format(new Date(millis));
    }

    public static String getFormmatedDateMonth(long millis) {
        // capitalizeFully uppercases the first letter of each word and lowercases the rest, so the
        // lower-case French month abbreviation comes out capitalised.
        return WordUtils.capitalizeFully(formatDateMonth.format(new Date(millis)));
    }

    public static String getFormmatedDateDayAndMonthFullName(long millis) {
        return WordUtils.capitalizeFully(formatDateDayAndMonthFullName.format(new Date(millis)));
    }

    public static String getFormmatedFullDate(long millis) {
        return fullDateFormat.format(new Date(millis));
    }

    public static String getFormmatedCompactDate(long millis) {
        return compactDateFormat.format(new Date(millis));
    }


}
