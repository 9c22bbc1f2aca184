/*
 * Builds a dialog menu anchored at the bottom of the screen from the values collected by a
 * Builder. The title, message and actions are pushed into a PopAlertView in the order they were
 * added, and that view becomes the dialog content. Each create() call makes a new Dialog, and
 * nothing appears until show() is called on the result.
 */
package com.obreno.android.lib.PopWindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.obreno.android.lib.PopWindow.view.PopAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕底部弹出的操作菜单：标题、说明，以及一组操作，点任一操作后菜单关闭。
 */
public class PopWindow {
    private final Dialog dialog;

    public enum PopWindowStyle {
        PopUp
    }

    private PopWindow(Activity activity, Builder builder) {
        dialog = new Dialog(activity);
        // This must run before setContentView, because Android does not allow window features to
        // be requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PopAlertView view = new PopAlertView(activity, null);
        view.setTitle(builder.title);
        view.setMessage(builder.message);
        for (PopItemAction action : builder.actions) {
            // The dialog is passed along so each row can dismiss it before running its own
            // callback.
            view.addItemAction(action, dialog);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets the view's rounded white cards and outer padding
        // show instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, together with BOTTOM gravity, make the menu span the
        // bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private PopWindowStyle style = PopWindowStyle.PopUp;
        private String title;
        private String message;
        private final List<PopItemAction> actions = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            actions.add(action);
            return this;
        }

        public PopWindow create() {
            return new PopWindow(activity, this);
        }
    }
}
