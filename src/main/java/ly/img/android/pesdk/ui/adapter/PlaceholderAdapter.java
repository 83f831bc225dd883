/*
 * RecyclerView adapter whose item count is always zero, so there are no positions to bind. If a
 * holder is still requested, the parent group itself is wrapped in a PlaceholderViewHolder.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple Placeholder Adapter without items
 */
public final class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PlaceholderViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
