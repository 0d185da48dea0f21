/*
 * Builds a PopupWindow from a Builder's settings and places it above or below an anchor. The
 * Builder collects the anchor, content, gravity and look; build creates the window once, and each
 * show measures the content and works out its vertical position again. show reads the anchor and
 * the content view without null checks, so both must be set before it is called.
 */
package com.seltatra.hide.ui.widgets.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup of tips shown above or below an anchor view. */
public class TipsDialog {

    public interface OnShowListener {
        void onShow(TipsDialog tips);
    }

    private final Builder builder;
    private final PopupWindow popup;

    private TipsDialog(Builder builder) {
        this.builder = builder;
        // The fourth argument makes the window focusable at first; setFocusable below then
        // replaces that value.
        popup = new PopupWindow(builder.contentView, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        popup.setOutsideTouchable(builder.outsideTouchable);
        // Focus follows cancelable or outsideTouchable, so with both false the popup does not take
        // focus.
        popup.setFocusable(builder.cancelable || builder.outsideTouchable);
        // setElevation takes pixels, so a shadow means an elevation of 8 px.
        popup.setElevation(builder.shadow ? 8f : 0f);
    }

    public void show() {
        View anchor = builder.anchor;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Measured without limits so that its height is known before it is placed above the
        // anchor.
        builder.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Gravity.TOP puts the popup's bottom offset pixels above the anchor; any other gravity
        // puts its top offset pixels below the anchor. With the anchor at y 500, anchor height 40,
        // content height 120 and offset 10, this gives 370 or 550.
        int y = builder.gravity == Gravity.TOP
                ? location[1] - builder.contentView.getMeasuredHeight() - builder.offset
                : location[1] + anchor.getHeight() + builder.offset;
        // x is 0, so the popup starts at the window's left edge, not at the anchor's.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, y);
        if (builder.onShowListener != null) {
            builder.onShowListener.onShow(this);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        /**
         * Only Gravity.TOP places the popup above; every other value places it below.
         */
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable = true;
        private boolean arrow;
        /**
         * The default 0 is a fully transparent colour.
         */
        private int backgroundColor;
        private View contentView;
        private int offset;
        private boolean shadow;
        private boolean outsideTouchable;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private OnShowListener onShowListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** The popup's content, the given distance in pixels from the anchor. */
        public Builder contentView(View view, int offset) {
            this.contentView = view;
            this.offset = offset;
            return this;
        }

        public Builder shadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder onShowListener(OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        public TipsDialog build() {
            return new TipsDialog(this);
        }
    }
}
