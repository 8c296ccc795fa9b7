/*
 * Collects alert dialog settings and turns them into a ThemedAlertDialog. It also acts as a click
 * handler or an array cursor, depending on which constructor was used. With the Context
 * constructor, source holds a DialogParams and state holds a theme id. The setters fill that
 * DialogParams, and build copies it onto the dialog's DialogController. The Object[] constructor
 * makes hasNext compare state with the array length, and the BottomSheetBehavior constructor makes
 * onClick pass state to that behavior. Each method casts source to the type its own constructor
 * stored, so calling a method meant for another constructor throws ClassCastException.
 */
package app.ui;

import alert.DialogController;
import alert.DialogParams;
import alert.ItemAdapter;
import alert.ItemClickListener;
import alert.ThemedAlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import handlers.ViewClickHandler;

public final class DialogBuilder implements ViewClickHandler {
    /**
     * Holds the theme id for build under the Context constructor, the index for hasNext, or the
     * value handed to the behavior in onClick.
     */
    public int state;
    /**
     * Holds a DialogParams, an Object[] or a BottomSheetBehavior, according to the constructor. It
     * stays null after the no-argument constructor, so every other method then fails with
     * NullPointerException.
     */
    public Object source;

    public DialogBuilder(Context context) {
        // The theme is first resolved from 0 and that result is stored in state for the dialog.
        // The same value is then resolved once more to theme the wrapper context that the
        // DialogParams keeps.
        int themeId = ThemedAlertDialog.resolveTheme(context, 0);
        this.source = new DialogParams(new ContextThemeWrapper(context, ThemedAlertDialog.resolveTheme(context, themeId)));
        this.state = themeId;
    }

    public DialogBuilder(int state, Object[] source) {
        this.state = state;
        this.source = source;
    }

    public DialogBuilder(BottomSheetBehavior source, int state) {
        this.source = source;
        this.state = state;
    }

    public DialogBuilder() {}

    public DialogBuilder setTitle(CharSequence title) {
        ((DialogParams) source).title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        ((DialogParams) source).message = message;
        return this;
    }

    /**
     * Stores the button label and listener. build adds the button only when the label is non-null,
     * so a null text drops the button even if a listener is set.
     */
    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) source;
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) source;
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) source;
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        ((DialogParams) source).onCancelListener = listener;
        return this;
    }

    /**
     * Requires the Context constructor, because params.context must be the ContextThemeWrapper it
     * created and state supplies the dialog theme. Only non-null params are copied, so the
     * controller keeps its own values for anything left unset.
     */
    public ThemedAlertDialog build() {
        DialogParams params = (DialogParams) source;
        Context baseContext = params.context;
        ContextThemeWrapper themeWrapper = (ContextThemeWrapper) baseContext;
        ThemedAlertDialog dialog = new ThemedAlertDialog(themeWrapper, state);

        DialogController alertController = dialog.controller;
        // A custom title view replaces both title and icon; neither of them is applied while it is
        // set.
        if (params.customTitleView != null) {
            alertController.customTitleView = params.customTitleView;
        } else {
            if (params.title != null) {
                alertController.title = params.title;
                TextView titleView = alertController.titleView;
                if (titleView != null) {
                    titleView.setText(params.title);
                }
            }
            if (params.icon != null) {
                Drawable topPanelDrawable = params.icon;
                alertController.icon = topPanelDrawable;
                alertController.iconId = 0;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(topPanelDrawable);
                }
            }
            // A non-zero icon resource id is applied after the drawable and clears it, so when
            // both are given the resource wins.
            int topPanelResId = params.iconId;
            if (topPanelResId != 0) {
                int topPanelResId2 = topPanelResId;
                alertController.icon = null;
                alertController.iconId = topPanelResId2;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    if (topPanelResId2 != 0) {
                        iconView.setVisibility(View.VISIBLE);
                        alertController.iconView.setImageResource(alertController.iconId);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (params.message != null) {
            alertController.message = params.message;
            TextView messageView = alertController.messageView;
            if (messageView != null) {
                messageView.setText(params.message);
            }
        }
        if (params.positiveButtonText != null) {
            alertController.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            alertController.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.neutralButtonText != null) {
            alertController.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
        }
        // Either an explicit adapter or an items array turns the dialog into a list, and
        // params.inflater must then be non-null.
        if (params.items != null || params.adapter != null) {
            int selectionLayoutResId = alertController.listLayout;
            ListView listView =
                    (ListView) params.inflater.inflate(selectionLayoutResId, null);

            // Picks the row layout: the single-choice layout when isSingleChoice is set, otherwise
            // the plain list item layout. It is used only when no adapter was supplied.
            int singleChoiceResId;
            if (params.isSingleChoice) {
                singleChoiceResId = alertController.singleChoiceItemLayout;
            } else {
                singleChoiceResId = alertController.listItemLayout;
            }
            // A caller-supplied adapter takes priority over items. Otherwise each string in items
            // is bound to the android.R.id.text1 view of the chosen row layout.
            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new ItemAdapter(
                        params.context,
                        singleChoiceResId,
                        android.R.id.text1,
                        params.items
                );
            }
            alertController.adapter = adapter;
            alertController.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(params, alertController));
            }
            if (params.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            alertController.listView = listView;
        }
        // When the dialog is cancelable, touches outside the window are also set to cancel it;
        // otherwise setCanceledOnTouchOutside is not called.
        dialog.setCancelable(params.cancelable);
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(params.onCancelListener);
        // Any dismiss listener is cleared, and only the cancel listener from params is installed,
        // which may be null.
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Requires the BottomSheetBehavior constructor, and returns true to report the click as
     * handled.
     */
    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) source).B(state);
        return true;
    }

    /**
     * Requires the Object[] constructor. For example, state 2 with a 3-element array gives true,
     * while state 3 gives false.
     */
    public boolean hasNext() {
        return state < ((Object[]) source).length;
    }
}
