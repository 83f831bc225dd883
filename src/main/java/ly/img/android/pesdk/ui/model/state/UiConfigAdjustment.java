package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AdjustmentItem;
import ly.img.android.pesdk.ui.panels.item.ChoiceItem;
import ly.img.android.pesdk.ui.panels.item.EmptyItem;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Adjustment UI settings: the tool list and its option list. Both are parceled after the
 * superclass data, items first.
 */
public class UiConfigAdjustment extends Settings implements Parcelable {

    /**
     * The main list to pick up a tool
     */
    public DataSourceArrayList<AdjustmentItem> items;
    /**
     * Starts with one empty item followed by two choices.
     */
    public DataSourceArrayList<PanelItem> options;

    public UiConfigAdjustment() {
        super();
        items = new DataSourceArrayList<>();
        // The list keeps insertion order, which does not follow the numeric first arguments.
        items.add(new AdjustmentItem(14, 2131886670,
            ImageSource.create(2131231259), 0));
        items.add(new AdjustmentItem(7, 2131886664,
            ImageSource.create(2131231150), 0));
        items.add(new AdjustmentItem(5, 2131886666,
            ImageSource.create(2131231158), 0));
        items.add(new AdjustmentItem(6, 2131886671,
            ImageSource.create(2131231210), 0));
        items.add(new AdjustmentItem(4, 2131886665,
            ImageSource.create(2131231154), 0));
        items.add(new AdjustmentItem(11, 2131886672,
            ImageSource.create(2131231217), 0));
        items.add(new AdjustmentItem(9, 2131886669,
            ImageSource.create(2131231194), 0));
        items.add(new AdjustmentItem(10, 2131886667,
            ImageSource.create(2131231161), 0));
        items.add(new AdjustmentItem(3, 2131886668,
            ImageSource.create(2131231188), 0));
        items.add(new AdjustmentItem(12, 2131886663,
            ImageSource.create(2131231147), 0));
        items.add(new AdjustmentItem(13, 2131886675,
            ImageSource.create(2131231246), 0));
        items.add(new AdjustmentItem(8, 2131886674,
            ImageSource.create(2131231235), 0));
        items.add(new AdjustmentItem(15, 2131886673,
            ImageSource.create(2131231220), 0));

        options = new DataSourceArrayList<>();
        options.add(new EmptyItem());
        options.add(new ChoiceItem(0, 2131231308));
        options.add(new ChoiceItem(1, 2131231254));
    }

    public final boolean isOptional() {
        return false;
    }

    public static final Creator<UiConfigAdjustment> CREATOR = new Creator<UiConfigAdjustment>() {
        @Override
        public UiConfigAdjustment createFromParcel(Parcel in) {
            // Only superclass data is read here. items and options stay null until the two reads
            // below.
            UiConfigAdjustment uiConfigAdjustment = new UiConfigAdjustment(in);

            uiConfigAdjustment.items = DataSourceArrayList.ParcelableListHelper.readList(
                in,
                AdjustmentItem.class.getClassLoader()
            );
            // Must come after items, matching the write order in writeToParcel.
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
     * Leaves items and options null; only CREATOR assigns them.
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
        // Superclass data goes first, matching the read order in CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeList(items);
        // Options come after items; swapping only one side would mix up the two lists.
        dest.writeList(options);
    }

}
