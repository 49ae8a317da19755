/*
 * Keeps the colour as one packed int that the three bars edit in place, each bar owning the byte
 * picked by its shift. The preview repaints on every change. The ensure button dismisses the
 * dialog, then calls the listener if one is set. setColor must be called before onCreateView,
 * which reads color to set the bars.
 */
package com.quabemex.picture.vsix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.quabemex.picture.vsix.R;

/**
 * Picks a colour: three bars change the red, green and blue of the given colour, and the ensure
 * button reports the result. Without alpha the reported colour is opaque.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorListener {
        void onEnsure(int color);
    }

    /**
     * When false, the reported colour has its alpha byte forced to 0xFF. No bar ever changes the
     * alpha of the given colour.
     */
    private final boolean withAlpha;
    private int color;
    private OnColorListener listener;

    public ColorPickerDialog(boolean withAlpha) {
        this.withAlpha = withAlpha;
    }

    public ColorPickerDialog setColor(int color) {
        this.color = color;
        return this;
    }

    public ColorPickerDialog setOnColorListener(OnColorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_color_picker, container, false);
        View preview = root.findViewById(R.id.colorPreview);
        preview.setBackgroundColor(color);
        int[] barIds = {R.id.seekRed, R.id.seekGreen, R.id.seekBlue};
        for (int i = 0; i < barIds.length; i++) {
            // Red, green and blue sit at shifts 16, 8 and 0; for example i = 1 gives 16 - 8 = 8,
            // the green byte.
            int shift = 16 - 8 * i;
            SeekBar bar = root.findViewById(barIds[i]);
            // Example: for colour 0xFF336699 with shift 8, (0xFF336699 >> 8) & 0xFF = 0x66, so the
            // green bar starts at 102.
            bar.setProgress((color >> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clears this bar's byte, then ORs in the new value, leaving the other
                    // channels and alpha as they were. progress must stay within 0 to 255 or it
                    // spills into the next byte.
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        root.findViewById(R.id.btnEnsure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // OR with 0xFF000000 sets alpha to 255; for example, 0x00336699 becomes
                // 0xFF336699.
                listener.onEnsure(withAlpha ? color : color | 0xFF000000);
            }
        });
        return root;
    }
}
