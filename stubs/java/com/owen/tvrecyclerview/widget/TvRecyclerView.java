// Stand-in for the TvRecyclerView library (com.owen.tvrecyclerview, not on Maven Central): a RecyclerView whose
// item views take focus; focusing an item selects it and clicking it reports a click, through OnItemListener.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private OnItemListener listener;
    private View selected;

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(v -> {
                int position = getChildAdapterPosition(v);
                if (listener != null && position != NO_POSITION) listener.onItemClick(this, v, position);
            });
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == selected || listener == null) {
            selected = child;
            return;
        }
        if (selected != null && getChildAdapterPosition(selected) != NO_POSITION) {
            listener.onItemPreSelected(this, selected, getChildAdapterPosition(selected));
        }
        selected = child;
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) listener.onItemSelected(this, child, position);
    }
}
