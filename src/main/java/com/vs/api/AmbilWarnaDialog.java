/*
 * Builds a colour-picker dialog around one shared HSV array. The seek bar writes the hue, touches
 * on the square write saturation and value, and each change repaints the square and the new-colour
 * swatch through updateViews. The old-colour swatch is painted once from the starting colour and
 * never changes. OK turns the current HSV into a colour for onOk, while Cancel and dismissing the
 * dialog both call onCancel; show must be called to display it.
 */
package com.vs.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.rm.brokenmenu.launcher.free.R;

/**
 * Colour picker: the seek bar sets the hue, a touch on the square sets saturation (across) and
 * brightness (down); the new colour shows beside the old one. OK hands the new colour on.
 */
public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    /**
     * Hue is in degrees and saturation and value run from 0 to 1, in the layout Color.colorToHSV
     * fills.
     */
    private final float[] hsv = new float[3];
    private final View viewSatBri;
    private final View viewNewColor;
    private final AlertDialog dialog;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
        viewSatBri = view.findViewById(R.id.ambilwarna_viewSatBri);
        viewNewColor = view.findViewById(R.id.ambilwarna_warnaBaru);
        view.findViewById(R.id.ambilwarna_warnaLama).setBackgroundColor(color);
        SeekBar viewHue = (SeekBar) view.findViewById(R.id.ambilwarna_viewHue);
        // The listener is attached only after this call, so the truncated progress does not
        // overwrite the exact hue; 210.6 shows as 210 while hsv keeps 210.6 until the bar is
        // moved.
        viewHue.setProgress((int) hsv[0]);
        viewHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[0] = progress;
                updateViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        viewSatBri.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch positions are divided by the view size and clamped to 0..1, so dragging
                // past the square pins at its edge; a touch a quarter of the way down gives value
                // 0.75, since the top is brightest.
                hsv[1] = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
                hsv[2] = 1f - Math.max(0f, Math.min(1f, event.getY() / v.getHeight()));
                updateViews();
                return true;
            }
        });
        // Paints both views once before display, because neither listener has fired yet.
        updateViews();
        dialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    private void updateViews() {
        // The square shows only the hue at full saturation and value, so it changes with the seek
        // bar but not with touches.
        viewSatBri.setBackgroundColor(Color.HSVToColor(new float[]{hsv[0], 1f, 1f}));
        viewNewColor.setBackgroundColor(Color.HSVToColor(hsv));
    }

    public void show() {
        dialog.show();
    }
}
