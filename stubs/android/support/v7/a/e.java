package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog under its shrunk name, which no registry
 * serves: its builder hands on to the framework's AlertDialog.Builder.
 */
public class e {
    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a a(String[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a b(View view) {
            builder.setView(view);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog b() {
            return builder.create();
        }

        public AlertDialog c() {
            return builder.show();
        }
    }
}
