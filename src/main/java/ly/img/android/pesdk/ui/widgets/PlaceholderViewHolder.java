/*
 * A RecyclerView holder that wraps whatever view it is given; its toString always returns the
 * literal text null.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder
{
    @Override
    public final String toString()
    {
        return "null";
    }

    public PlaceholderViewHolder(View view)
    {
        super(view);
    }
}
