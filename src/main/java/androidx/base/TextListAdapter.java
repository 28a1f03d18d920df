/*
 * Shows a list of strings in a RecyclerView, one item_q3 view per entry, and passes clicks to a
 * single listener along with the clicked position. setItems replaces the whole list and redraws
 * everything.
 */
package androidx.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemChildClickListener {
        void onItemChildClick(TextListAdapter adapter, View view, int position);
    }

    public final int kind;
    /**
     * Belongs to the adapter; setItems copies into it, so later changes to the caller's list are
     * not seen.
     */
    public final List<String> items = new ArrayList<>();
    public OnItemChildClickListener onItemChildClickListener;

    public TextListAdapter(int kind) {
        this.kind = kind;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because ViewHolder is abstract; item_q3's root view
        // must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_q3, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the view is bound, so it stays
            // correct after items are inserted or removed. A negative position, as for a view
            // being removed, is ignored.
            if (onItemChildClickListener != null && holder.getAdapterPosition() >= 0) onItemChildClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
