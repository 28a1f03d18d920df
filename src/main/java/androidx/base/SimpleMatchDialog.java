/*
 * Lists one site's candidates as plain text rows. ArrayAdapter renders each row with toString, so
 * Candidate.toString decides what is shown. Picking a row closes the dialog and then passes that
 * candidate to the listener. The next-source button is hidden unless a Runnable is given;
 * otherwise it closes the dialog and runs that Runnable.
 */
package androidx.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.tvbox.osc.jun.R;

import java.util.List;

/** The picker of a title's candidates; "next source" shows only when a Runnable for it is given. */
public final class SimpleMatchDialog extends Dialog {
    public interface OnPickListener {
        void onPick(SimpleMatchSession.Candidate row);
    }

    public SimpleMatchDialog(Context context, List<SimpleMatchSession.Candidate> rows, OnPickListener listener, Runnable nextSource) {
        super(context);
        setContentView(R.layout.dialog_simple_match);
        setTitle(R.string.simple_pick_title);
        ListView list = findViewById(R.id.mGridView);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onPick(rows.get(position));
        });
        View next = findViewById(R.id.tvChangeSource);
        if (nextSource == null) {
            next.setVisibility(View.GONE);
        } else {
            next.setOnClickListener(v -> {
                dismiss();
                nextSource.run();
            });
        }
    }
}
