/*
 * Replacement for the colour picker library, which is not served here, under the names that
 * Edit_Activity calls. b_2 builds its dialog: a row of `density` colours spread around the hue
 * wheel and, when asked, a hex entry field. Touching a colour or typing a valid hex code selects
 * it; the positive button hands the last selected colour and the offered colours on.
 */
package a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class b_2 {

    private final Context context;
    private int selectedColor;
    private int density;
    private boolean showHexField;
    private int hexTextColor;
    private a.d changedListener;
    private a.e selectedListener;
    private String positiveText;
    private a_2 positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    public b_2 a(a.c_2.a_2 wheelType) {
        return this;
    }

    public b_2 b(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(a.d listener) {
        changedListener = listener;
        return this;
    }

    public b_2 a(a.e listener) {
        selectedListener = listener;
        return this;
    }

    public b_2 a(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public b_2 a(boolean showHexField) {
        this.showHexField = showHexField;
        return this;
    }

    public b_2 c(int color) {
        hexTextColor = color;
        return this;
    }

    private void select(int color) {
        selectedColor = color;
        changedListener.a(color);
        selectedListener.a(color);
    }

    public AlertDialog a() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout swatches = new LinearLayout(context);
        int swatchHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        final Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    select(color);
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, swatchHeight, 1f));
        }
        root.addView(swatches);
        if (showHexField) {
            EditText hexField = new EditText(context);
            hexField.setTextColor(hexTextColor);
            hexField.setText(String.format("#%08X", selectedColor));
            hexField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    String hex = s.toString().trim();
                    try {
                        select(Color.parseColor(hex.startsWith("#") ? hex : "#" + hex));
                    } catch (IllegalArgumentException e) {
                        // not a colour yet: the selection stays
                    }
                }
            });
            root.addView(hexField);
        }
        return new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.a(dialog, selectedColor, colors);
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
