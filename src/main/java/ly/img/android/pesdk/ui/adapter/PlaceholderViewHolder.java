/*
 * View holder that adds nothing to RecyclerView.ViewHolder except a toString that returns the
 * fixed text "null".
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Default View Holder
 */
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View v) {
        super(v);
    }

    @Override
    public final String toString() {
        return "null";
    }
}
