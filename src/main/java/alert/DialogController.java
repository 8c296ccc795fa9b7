package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.webview.MessageHandler;

/** Lays out a dialog's title, message, item list and buttons; MessageHandler runs the buttons. */
public final class DialogController {
    /**
     * Dialog state lives in public fields; installContent reads them when the dialog is created,
     * so they must be set before that.
     */
    public final Context context;
    public final DialogInterface dialog;
    public final MessageHandler handler;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int listLayout = prod.apptest.com.R.layout.alert_list;
    public final int singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    public final int listItemLayout = android.R.layout.simple_list_item_1;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;
    /** The positive, negative and neutral buttons' click messages and labels, by index -1 - which. */
    public final Message[] buttonMessages = new Message[3];
    public final CharSequence[] buttonTexts = new CharSequence[3];

    public DialogController(Context context, DialogInterface dialog) {
        this.context = context;
        this.dialog = dialog;
        // The handler gets the dialog only through a weak reference.
        this.handler = new MessageHandler(new WeakReference<>(dialog), 3);
    }

    /**
     * Only -1, -2 and -3 are valid for which; any other value falls outside the three-slot arrays
     * and throws.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[-1 - which] = text;
        // A null listener stores no message, but a non-null text still produces a button that only
        // sends message 1.
        buttonMessages[-1 - which] = listener == null ? null : handler.obtainMessage(which, listener);
    }

    public View installContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 20 dp in pixels, truncated: at density 2.0 this is 40 px on three sides and 20 px at the
        // bottom.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad / 2);
        // A custom title view takes the place of the icon and title row.
        if (customTitleView != null) {
            root.addView(customTitleView);
        } else if (title != null || icon != null || iconId != 0) {
            LinearLayout top = new LinearLayout(context);
            iconView = new ImageView(context);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (iconId != 0) {
                iconView.setImageResource(iconId);
            } else {
                // With no icon the view is hidden, so the title starts at the row's edge.
                iconView.setVisibility(View.GONE);
            }
            titleView = new TextView(context);
            titleView.setTextSize(20);
            titleView.setText(title);
            top.addView(iconView);
            top.addView(titleView);
            root.addView(top);
        }
        if (message != null) {
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, pad / 2, 0, 0);
            root.addView(messageView);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            // -1 means no item is checked.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
            }
            root.addView(listView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        // Slots run neutral, negative, positive, so with END gravity the positive button ends up
        // rightmost; slots with null text get no button.
        for (int i = 2; i >= 0; i--) {
            if (buttonTexts[i] == null) {
                continue;
            }
            Button button = new Button(context);
            button.setText(buttonTexts[i]);
            final Message click = buttonMessages[i];
            button.setOnClickListener(v -> {
                if (click != null) {
                    // A sent Message is recycled, so a copy is sent each time; this keeps the
                    // stored message valid for later clicks.
                    Message.obtain(click).sendToTarget();
                }
                // Queued after the click message, so the handler receives the listener's message
                // first.
                handler.obtainMessage(1, dialog).sendToTarget();
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        return root;
    }
}
