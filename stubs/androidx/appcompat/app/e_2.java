// AppCompat's AlertDialog and its Builder under the names the app calls (e_2, e_2.a_2), handing on to the real AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class e_2 extends AlertDialog {

    public e_2(Context context) {
        super(context);
    }

    /** The Builder: j/d set title and message, h/i the positive and e/f the negative button, a() creates, l() shows. */
    public static class a_2 {
        public final b_2 a;

        public a_2(Context context) {
            a = new b_2(context);
        }

        public a_2 j(int titleId) {
            a.e = a.context.getText(titleId);
            return this;
        }

        public a_2 d(int messageId) {
            a.g = a.context.getText(messageId);
            return this;
        }

        public a_2 h(int textId, DialogInterface.OnClickListener listener) {
            return i(a.context.getText(textId), listener);
        }

        public a_2 i(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public a_2 e(int textId, DialogInterface.OnClickListener listener) {
            return f(a.context.getText(textId), listener);
        }

        public a_2 f(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        public e_2 a() {
            e_2 dialog = new e_2(a.context);
            dialog.setTitle(a.e);
            if (a.g != null) {
                dialog.setMessage(a.g);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            dialog.setCancelable(a.n);
            dialog.setOnCancelListener(a.o);
            dialog.setOnDismissListener(a.p);
            return dialog;
        }

        public e_2 l() {
            e_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }

    /**
     * The Builder's parameters: e the title, g the message, n whether the dialog can be cancelled,
     * o and p what hears it being cancelled and dismissed.
     */
    public static class b_2 {
        public final Context context;
        public CharSequence e;
        public CharSequence g;
        public boolean n = true;
        public DialogInterface.OnCancelListener o;
        public DialogInterface.OnDismissListener p;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;

        b_2(Context context) {
            this.context = context;
        }
    }
}
