// Stands in for androidx.sqlite SupportSQLiteOpenHelper.Factory.
package sqlhelper;

import com.google.android.gms.internal.ads.nr0;

public interface SupportOpenHelperFactory {
    SupportOpenHelper createOpenHelper(nr0 configuration);
}
