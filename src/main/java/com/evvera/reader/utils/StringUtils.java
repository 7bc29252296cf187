package com.evvera.reader.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpety(String str) {
        return isEmpty(str);
    }

    /**
     * Word count as shown on a book: under 10000 "n字", else "x.x万字".
     */
    public static String allWordsFormat(Integer words) {
        if (words == null) {
            return "";
        }
        if (words < 10000) {
            return words + "字";
        }
        return String.format(java.util.Locale.US, "%.1f万字", words / 10000f);
    }

    /**
     * Plain text of an HTML fragment: tags dropped, common entities decoded, trimmed.
     */
    public static String getPlanText(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&").trim();
    }

    /**
     * Removes all whitespace, full-width spaces included.
     */
    public static String replaceSpace(String str) {
        return str == null ? null : str.replaceAll("[\\s\u3000]+", "");
    }
}
