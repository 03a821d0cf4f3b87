package com.vellenia.TSDWIFI.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.PrivacyPolicyKnowBinding;

/**
 * App version, shared preferences, the common dialogs and the round cut of the live frames.
 */
public final class BaseUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty name, never null, when the package cannot be found.
            return "";
        }
    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String getSharedPreferences(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setSharedPreferences(Context context, String file, String key, String value) {
        // apply writes to disk in the background; a read right after already sees the value from
        // the in-memory copy.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The positive button hands the dialog to the listener; the negative one only closes it.
     */
    public static void showDialog(Context context, String title, String message, String positive,
                                  String negative, OnPositiveClickListener listener) {
        // The listener must not be null: the positive button calls it without a check.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> listener.onClick((Dialog) dialog))
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Privacy policy dialog: agreeing stores "1" under privacy_policy_state/state, so that
     * MainActivity does not show it again.
     */
    public static void showDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        PrivacyPolicyKnowBinding binding = PrivacyPolicyKnowBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        binding.btnTrue.setOnClickListener(v -> {
            // Only agreeing stores the state; closing with btnDismiss leaves it unset, so it reads
            // back as null.
            setSharedPreferences(context, "privacy_policy_state", "state", "1");
            dialog.dismiss();
        });
        binding.btnDismiss.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The centred square of the bitmap's shorter side, cut to a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Example: 640 x 480 gives width 480 and offsets -80 and 0, so 80 px are cut from each
        // side before the circle.
        return toRoundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()), true);
    }

    /**
     * The centred width x width square of the bitmap, cut to a circle when round is true.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int width, boolean round) {
        // ARGB_8888 keeps the alpha that the circle's transparent corners need.
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (round) {
            // The circle must be drawn first: SRC_IN then keeps the bitmap only where the circle
            // already has pixels.
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // No scaling: a larger bitmap gets negative offsets and is cropped, a smaller one is
        // centred with transparent borders.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (width - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    public interface OnPositiveClickListener {
        void onClick(Dialog dialog);
    }
}
