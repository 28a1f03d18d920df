package androidx.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;

public class q3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface a {
        void a(q3 adapter, View view, int position);
    }

    public final int kind;
    public final List<String> b = new ArrayList<>();
    public a c;

    public q3(int kind) {
        this.kind = kind;
    }

    public void setOnItemChildClickListener(a listener) {
        c = listener;
    }

    public void o(List<String> list) {
        b.clear();
        b.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_q3, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(b.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (c != null && holder.getAdapterPosition() >= 0) c.a(this, v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return b.size();
    }
}
