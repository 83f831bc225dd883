package ly.img.android.pesdk.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple Placeholder Adapter without items
 */
public final class PlaceholderAdapter extends RecyclerView.e_2 {
  /**
   * Wraps the parent view itself; no separate item view is inflated.
   */
  @Override
  public final RecyclerView.C_2 l(ViewGroup parent) {
    return new PlaceholderViewHolder(parent);
  }

  @Override
  public final void j(RecyclerView.C_2 holder, int position) { }

  /**
   * Always zero, so this adapter reports no items.
   */
  @Override
  public final int a() {
    return 0;
  }
}
