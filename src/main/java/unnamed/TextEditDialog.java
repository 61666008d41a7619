/*
 * A dialog with no title, a text field and a Done button. setSticker loads a TextSticker's text
 * into the field; Done passes that sticker and the edited text to the listener, then closes the
 * dialog. setSticker has to run before Done is pressed, or the listener receives a null sticker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits a text sticker's text; Done hands the sticker and the typed text to the OnApplyListener.
 */
public class TextEditDialog extends Dialog {
    public interface OnApplyListener {
        void onApply(View view, String text);
    }

    private final EditText editText;
    private TextSticker sticker;
    private OnApplyListener onApplyListener;

    public TextEditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        layout.addView(editText);
        Button done = new Button(context);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the edit is thrown away, but the dialog still closes.
                if (onApplyListener != null) {
                    onApplyListener.onApply(sticker, editText.getText().toString());
                }
                dismiss();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    public void setSticker(TextSticker sticker) {
        this.sticker = sticker;
        // A null sticker throws here, after the field has been stored but before the text field
        // changes.
        editText.setText(sticker.getText());
    }

    public void setOnApplyListener(OnApplyListener onApplyListener) {
        this.onApplyListener = onApplyListener;
    }
}
