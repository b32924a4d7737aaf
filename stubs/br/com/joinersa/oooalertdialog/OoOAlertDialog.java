/*
 * Replaces br.com.joinersa.oooalertdialog.OoOAlertDialog (the library is not served): a dialog
 * with an image, a title, a message and two buttons; each button runs its listener, if any, and
 * closes the dialog. build() shows it.
 */
package br.com.joinersa.oooalertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OoOAlertDialog {

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private int image;
        private boolean cancelable = true;
        private Animation animation;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImage(int image) {
            this.image = image;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);

            ImageView imageView = new ImageView(activity);
            if (image != 0) {
                imageView.setImageResource(image);
            }
            content.addView(imageView);

            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            content.addView(titleView);

            TextView messageView = new TextView(activity);
            messageView.setText(message);
            content.addView(messageView);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(button(dialog, negativeText, negativeListener));
            buttons.addView(button(dialog, positiveText, positiveListener));
            content.addView(buttons);

            dialog.setContentView(content);
            dialog.show();
            if (animation == Animation.ZOOM) {
                ScaleAnimation zoom = new ScaleAnimation(0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                zoom.setDuration(300);
                content.startAnimation(zoom);
            }
            return dialog;
        }

        private Button button(Dialog dialog, String text, OnClickListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            });
            return button;
        }
    }
}
