/*
 * Builds the list of eReader apps once, in the constructor, by pairing two string arrays from the
 * resources index by index. Each ReaderItem can be written to a Parcel, and its name is its string
 * form, so a list that shows toString shows the name.
 */
package app.news.main.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import javax.inject.Inject;

import no.nyhetsvarsel.sognavis.R;

/**
 * The newspaper's eReader apps, listed in the app's resources, and the context that looks them up
 * and launches them.
 */
public final class ReaderAppUtils {

    public final Context context;

    public final ReaderItem[] readers;

    @Inject
    public ReaderAppUtils(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.reader_names);
        String[] packageNames = resources.getStringArray(R.array.reader_package_names);
        // The names array sets the count; a shorter package array throws
        // ArrayIndexOutOfBoundsException, and extra package entries are ignored.
        readers = new ReaderItem[names.length];
        for (int i = 0; i < names.length; i++) {
            readers[i] = new ReaderItem(names[i], packageNames[i]);
        }
    }

    /**
     * One eReader app; its name is the row text of the reader list.
     */
    public static final class ReaderItem implements Parcelable {

        public final String name;

        public final String packageName;

        public ReaderItem(String name, String packageName) {
            this.name = name;
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel: name first, then
            // package name.
            dest.writeString(name);
            dest.writeString(packageName);
        }

        public static final Creator<ReaderItem> CREATOR = new Creator<ReaderItem>() {
            @Override
            public ReaderItem createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // name.
                return new ReaderItem(source.readString(), source.readString());
            }

            @Override
            public ReaderItem[] newArray(int size) {
                return new ReaderItem[size];
            }
        };
    }
}
