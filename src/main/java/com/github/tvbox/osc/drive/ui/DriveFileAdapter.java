/*
 * Lists drive items in a RecyclerView, one text row each, with a leading symbol chosen by the
 * item's media kind. Callers fill the public files list and must notify the adapter themselves.
 * onBindViewHolder reads files by position and sets click and long-click listeners built from this
 * adapter and the bound item. The two callbacks passed to the constructor are kept in public
 * fields so those listeners can reach them.
 */
package com.github.tvbox.osc.drive.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.ItemLongClickListener;
import androidx.base.DriveItem;
import androidx.base.MediaKind;
import androidx.base.ItemClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;

public final class DriveFileAdapter extends RecyclerView.Adapter<DriveFileAdapter.ItemHolder> {
    /**
     * Rows in display order. The adapter never changes this list, so anyone who edits it must call
     * a notify method afterwards, or getItemCount and the bound rows will disagree.
     */
    public final ArrayList<DriveItem> files = new ArrayList<>();
    public final ItemClickCallback clickCallback;

    public final ItemLongClickCallback longClickCallback;

    public DriveFileAdapter(final ItemClickCallback clickCallback, final ItemLongClickCallback longClickCallback) {
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
    }

    /** Returns the index of the item whose id equals the given one, or -1. */
    public final int indexOfItemId(final String itemId) {
        // A null or empty itemId returns NO_POSITION (-1) without scanning. Otherwise the first
        // entry with that itemId wins.
        if (itemId == null || itemId.length() == 0) return RecyclerView.NO_POSITION;
        for (int index = 0; index < files.size(); index++) {
            if (itemId.equals(files.get(index).itemId)) return index;
        }
        return RecyclerView.NO_POSITION;
    }

    @NonNull
    @Override
    public final ItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drive_file, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        DriveItem file = files.get(position);
        String prefix;
        // MediaKind.of picks the prefix. An AUDIO item named "song.mp3" shows "♫  song.mp3", and
        // any kind not listed here falls to the default and shows "▶  " before its name.
        switch (MediaKind.of(file)) {
            case DIRECTORY:
                prefix = "\uD83D\uDCC1  ";
                break;
            case AUDIO:
                prefix = "♫  ";
                break;
            case IMAGE:
                prefix = "▣  ";
                break;
            case APK:
                prefix = "APK  ";
                break;
            default:
                prefix = "▶  ";
        }
        holder.nameView.setText(new StringBuilder(prefix).append(file.name).toString());
        // Listeners are set on every bind rather than once in the holder, because holders are
        // recycled and must point at the item they now show.
        holder.itemView.setOnClickListener(new ItemClickListener(this, file, 2));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, file, 4));
    }

    public final DriveItem getItem(final int position) {
        // Positions out of range, including NO_POSITION (-1), give null instead of throwing, so
        // callers must check for null.
        return position >= 0 && position < files.size() ? files.get(position) : null;
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    public interface ItemClickCallback {
        void onItemClick(DriveItem item);
    }

    public interface ItemLongClickCallback {
        boolean onItemLongClick(DriveItem item);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ItemHolder(@NonNull final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.driveFileName);
        }
    }
}
