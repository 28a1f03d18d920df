package androidx.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.tvbox.osc.jun.R;

import java.util.List;

/** The picker of a title's candidates; "next source" shows only when a Runnable for it is given. */
public final class ff0 extends Dialog {
    public interface a {
        void a(SimpleMatchSession.Candidate row);
    }

    public ff0(Context context, List<SimpleMatchSession.Candidate> rows, a onPick, Runnable nextSource) {
        super(context);
        setContentView(R.layout.dialog_simple_match);
        setTitle(R.string.simple_pick_title);
        ListView list = findViewById(R.id.mGridView);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onPick.a(rows.get(position));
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
