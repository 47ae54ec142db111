/*
 * Builds a SpannableString in which one substring gets a relative size or a colour, then sets it
 * on a TextView.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Styles the first occurrence of part inside text and shows the result.
 */
public class TextStyleUtils {

    public static void setRelativeSize(TextView textView, String text, String part, float proportion) {
        setSpan(textView, text, part, new RelativeSizeSpan(proportion));
    }

    public static void setPartColor(TextView textView, String text, String part, int color) {
        setSpan(textView, text, part, new ForegroundColorSpan(color));
    }

    private static void setSpan(TextView textView, String text, String part, Object span) {
        SpannableString spannable = new SpannableString(text);
        // Only the first match is styled. If part is absent, the plain text is still shown. For
        // example, text ¥12.5 with part ¥ gives a span from 0 to 1.
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
