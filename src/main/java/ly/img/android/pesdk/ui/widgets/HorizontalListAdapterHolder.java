/*
 * Pairs a HorizontalListView with one AdapterItem and only stores the two references it is given,
 * in final fields.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.ui.adapter.AdapterItem;

public final class HorizontalListAdapterHolder
{
    public final HorizontalListView listView;
    public final AdapterItem adapter;

    public HorizontalListAdapterHolder(HorizontalListView listView, AdapterItem adapter)
    {
        this.listView = listView;
        this.adapter = adapter;
    }
}
