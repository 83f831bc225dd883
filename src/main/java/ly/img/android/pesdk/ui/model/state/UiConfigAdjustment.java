/*
 * Settings that hold the adjustment tool list and a second list of panel items, and carry both
 * through a Parcel. The no-argument constructor fills items with thirteen AdjustOption entries,
 * each made from an id, a resource id and an ImageSource created from a resource id. It fills
 * options with an EmptyItem followed by two HistoryOption entries. writeToParcel writes the
 * Settings data first and then the two lists, and CREATOR reads them back in that same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AdjustOption;
import ly.img.android.pesdk.ui.panels.item.HistoryOption;
import ly.img.android.pesdk.ui.panels.item.EmptyItem;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigAdjustment extends Settings implements Parcelable {

    /**
     * The main list to pick up a tool
     */
    public DataSourceArrayList<AdjustOption> items;
    /**
     * Second list kept next to items; it is filled by the constructor or replaced by the list read
     * from a Parcel.
     */
    public DataSourceArrayList<PanelItem> options;

    public UiConfigAdjustment() {
        super();
        items = new DataSourceArrayList<>();
        // Entries are added in list order, not id order; for example, id 14 comes first and id 15
        // last.
        items.add(new AdjustOption(14, 2131886670,
            ImageSource.create(2131231259)));
        items.add(new AdjustOption(7, 2131886664,
            ImageSource.create(2131231150)));
        items.add(new AdjustOption(5, 2131886666,
            ImageSource.create(2131231158)));
        items.add(new AdjustOption(6, 2131886671,
            ImageSource.create(2131231210)));
        items.add(new AdjustOption(4, 2131886665,
            ImageSource.create(2131231154)));
        items.add(new AdjustOption(11, 2131886672,
            ImageSource.create(2131231217)));
        items.add(new AdjustOption(9, 2131886669,
            ImageSource.create(2131231194)));
        items.add(new AdjustOption(10, 2131886667,
            ImageSource.create(2131231161)));
        items.add(new AdjustOption(3, 2131886668,
            ImageSource.create(2131231188)));
        items.add(new AdjustOption(12, 2131886663,
            ImageSource.create(2131231147)));
        items.add(new AdjustOption(13, 2131886675,
            ImageSource.create(2131231246)));
        items.add(new AdjustOption(8, 2131886674,
            ImageSource.create(2131231235)));
        items.add(new AdjustOption(15, 2131886673,
            ImageSource.create(2131231220)));

        options = new DataSourceArrayList<>();
        options.add(new EmptyItem());
        // The two history entries differ only in their first two arguments, and both pass false as
        // the third.
        options.add(new HistoryOption(0, 2131231308, false));
        options.add(new HistoryOption(1, 2131231254, false));
    }

    public final boolean isOptional() {
        return false;
    }

    public static final Creator<UiConfigAdjustment> CREATOR = new Creator<UiConfigAdjustment>() {
        @Override
        public UiConfigAdjustment createFromParcel(Parcel in) {
            // The Parcel constructor restores only the Settings part, so items and options stay
            // null until the two reads below.
            UiConfigAdjustment uiConfigAdjustment = new UiConfigAdjustment(in);

            // Items must be read before options because writeToParcel writes them in that order;
            // swapping them would load each list with the other's data.
            uiConfigAdjustment.items = DataSourceArrayList.ParcelableListHelper.readList(
                in,
                AdjustOption.class.getClassLoader()
            );
            uiConfigAdjustment.options = DataSourceArrayList.ParcelableListHelper.readList(
                in,
                PanelItem.class.getClassLoader()
            );

            return uiConfigAdjustment;
        }

        @Override
        public UiConfigAdjustment[] newArray(int size) {
            return new UiConfigAdjustment[size];
        }
    };

    /**
     * Used by CREATOR, which fills both lists right after this constructor returns.
     */
    public UiConfigAdjustment(Parcel in) {
        super(in);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element with its type, which is why CREATOR passes a class loader
        // to each read.
        dest.writeList(items);
        dest.writeList(options);
    }

}
