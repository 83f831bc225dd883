/*
 * A RecyclerView adapter that reports zero items, so the list shows nothing. It can still create
 * holders around the parent, and binding does nothing.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderAdapter extends RecyclerView.Adapter
{
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return l(parent);
    }

    /**
     * Wraps the parent ViewGroup itself as the holder's item view; no child view is inflated.
     */
    public final RecyclerView.ViewHolder l(ViewGroup parent)
    {
        PlaceholderViewHolder holder = new PlaceholderViewHolder(parent);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

    @Override
    public final int getItemCount()
    {
        return 0;
    }
}
