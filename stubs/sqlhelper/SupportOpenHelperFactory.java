// Stands in for androidx.sqlite SupportSQLiteOpenHelper.Factory.
package sqlhelper;

public interface SupportOpenHelperFactory {
    SupportOpenHelper createOpenHelper(SupportOpenHelper.Configuration configuration);
}
