package com.torsavel.android.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A dialog over a coloured overlay: the holder's layout (and a footer) placed by gravity. Clicks
 * on the views of the content and footer that have an id go to the OnClickListener; a tap on the
 * overlay closes the dialog when it is cancelable.
 */
public class DialogPlus {

    private final Dialog dialog;
    private final View holderView;

    private DialogPlus(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(builder.cancelable);

        FrameLayout overlay = new FrameLayout(context);
        if (builder.overlayBackgroundResource != 0) {
            overlay.setBackgroundResource(builder.overlayBackgroundResource);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        if (builder.contentBackgroundResource != 0) {
            content.setBackgroundResource(builder.contentBackgroundResource);
        } else {
            content.setBackgroundColor(Color.WHITE);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        holderView = builder.holder.getView(inflater, content);
        content.addView(holderView);
        assignClickListener(holderView, builder.onClickListener);
        if (builder.footerLayout != 0) {
            View footer = inflater.inflate(builder.footerLayout, content, false);
            content.addView(footer);
            assignClickListener(footer, builder.onClickListener);
        }
        boolean fill = builder.gravity != Gravity.CENTER;
        overlay.addView(content, new FrameLayout.LayoutParams(
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
        overlay.setOnClickListener(v -> {
            if (builder.cancelable) {
                dismiss();
            }
        });
        dialog.setContentView(overlay);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public View getHolderView() {
        return holderView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void assignClickListener(View view, final OnClickListener listener) {
        if (listener == null) {
            return;
        }
        // Pickers and lists handle their own touches.
        if (view instanceof AdapterView || view instanceof DatePicker || view instanceof TimePicker
                || view instanceof NumberPicker) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                assignClickListener(group.getChildAt(i), listener);
            }
            if (!view.isClickable()) {
                return;
            }
        }
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> listener.onClick(DialogPlus.this, v));
        }
    }

    public static class Builder {
        private final Context context;
        private ViewHolder holder;
        private int footerLayout;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable = true;
        private int overlayBackgroundResource;
        private int contentBackgroundResource;
        private OnClickListener onClickListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setFooter(int layoutId) {
            this.footerLayout = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOverlayBackgroundResource(int resource) {
            this.overlayBackgroundResource = resource;
            return this;
        }

        public Builder setContentBackgroundResource(int resource) {
            this.contentBackgroundResource = resource;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
