// Stand-in for the MaterialStyledDialog library class
// com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog. It shows its dialog through
// material-dialogs (com.afollestad.materialdialogs.MaterialDialog).
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Hands every setting to a material-dialogs MaterialDialog; show() skips any text or callback left
 * null and any resource id left 0, so 0 means no header image or icon.
 */
public final class MaterialStyledDialog {

    private MaterialStyledDialog() {
    }

    /**
     * Collects the settings and shows a MaterialDialog: title, icon and buttons go to the
     * MaterialDialog directly; the header image and the description go into its custom view (a
     * MaterialDialog cannot have both content text and a custom view).
     */
    public static class Builder {

        private final Context context;
        private int headerDrawableRes;
        private int iconRes;
        private CharSequence title;
        private CharSequence description;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;
        private MaterialDialog.SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderDrawable(int drawableRes) {
            this.headerDrawableRes = drawableRes;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Does nothing; the dialog is shown without extra animation. */
        public Builder withDialogAnimation(boolean withAnimation) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Builds and shows the dialog, and returns it. */
        public MaterialDialog show() {
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            if (headerDrawableRes != 0) {
                ImageView header = new ImageView(context);
                header.setAdjustViewBounds(true);
                header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                header.setImageResource(headerDrawableRes);
                body.addView(header, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (description != null) {
                TextView text = new TextView(context);
                text.setText(description);
                body.addView(text, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .customView(body, true);
            if (title != null) {
                builder.title(title);
            }
            if (iconRes != 0) {
                builder.iconRes(iconRes);
            }
            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (negativeText != null) {
                builder.negativeText(negativeText);
            }
            if (onPositive != null) {
                builder.onPositive(onPositive);
            }
            if (onNegative != null) {
                builder.onNegative(onNegative);
            }
            return builder.show();
        }
    }
}
