// Stand-in for the data-binding runtime's adapters.TextViewBindingAdapter.
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        // Always sets Spanned; the runtime skips an equal one.
        if (!(text instanceof Spanned) && TextUtils.equals(text, old)) return;
        view.setText(text);
    }
}
