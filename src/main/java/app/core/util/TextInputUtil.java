package app.core.util;

/**
 * Checks names typed by the user (real name, name in class).
 */
public final class TextInputUtil {

    private TextInputUtil() {
    }

    /**
     * Index of the first character that is not a letter (Chinese included), a digit or the name
     * dot "·", or -1 when there is none.
     */
    public static int findInvalidIndex(String text) {
        if (text == null) {
            // Null counts as having no invalid character.
            return -1;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Spaces and punctuation other than "·" are rejected. "Ab1·c" gives -1, and "Ab c"
            // gives 2.
            if (!Character.isLetterOrDigit(c) && c != '·') {
                return i;
            }
        }
        return -1;
    }
}
