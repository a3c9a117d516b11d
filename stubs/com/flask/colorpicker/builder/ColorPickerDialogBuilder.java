/*
 * Replacement for the colour picker library, which is not served here, with the members that
 * Edit_Activity calls. The builder makes its dialog: a row of `density` colours spread around the
 * hue wheel and, when asked, a hex entry field. Touching a colour or typing a valid hex code
 * selects it; the positive button hands the last selected colour and the offered colours on.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private int selectedColor;
    private int density;
    private boolean showHexField;
    private int hexTextColor;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored in this stub; the library's builder uses it to choose how its
     * colour wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showHexField) {
        this.showHexField = showHexField;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        hexTextColor = color;
        return this;
    }

    private void select(int color) {
        selectedColor = color;
        changedListener.onColorChanged(color);
        selectedListener.onColorSelected(color);
    }

    public AlertDialog build() {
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
                        positiveListener.onClick(dialog, selectedColor, colors);
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
