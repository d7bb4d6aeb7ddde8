// Replacement for the Toasty library (es.dmoral:toasty): coloured toasts, written from the app's calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts whose type shows as a background colour and, with an icon, a leading mark.
 * The toast's own text stays the plain message.
 */
public class Toasty {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "\u2714 " : "", 0xFF388E3C);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "\u2716 " : "", 0xFFD50000);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "! " : "", 0xFFFFA900);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return warning(context, message, duration, true);
    }

    private static Toast make(Context context, CharSequence message, int duration, String mark, int colour) {
        Toast toast = Toast.makeText(context, message, duration);
        GradientDrawable background = new GradientDrawable();
        background.setColor(colour);
        background.setCornerRadius(40);
        TextView text = new TextView(context);
        text.setText(mark + message);
        text.setTextColor(Color.WHITE);
        text.setPadding(40, 24, 40, 24);
        text.setBackground(background);
        toast.setView(text);
        return toast;
    }
}
