/*
 * Keeps each saved string in its own record store named by the key, with the value always in
 * record 1. read and write each open the store, creating it if absent, and close it again. Any
 * failure is printed and swallowed, so read then gives its default and write leaves the old value.
 */
package MyGame;

import javax.microedition.rms.RecordStore;

    /* Saved Values: one record store per key, holding the value in record 1 */
public final class Storage
{
    /**
     * Gives "" when nothing is saved under the key.
     */
    public static String read(String key)
    {
        String value = "";
        try
        {
            // Opening with create set to true makes an unknown key an empty store rather than an
            // error.
            RecordStore store = RecordStore.openRecordStore(key, true);
            if(store.getNumRecords() > 0)
            {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return value;
    }

    public static void write(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte data[] = value.getBytes();
            // Record 1 is replaced when present, and a record is added only to an empty store, so
            // write alone keeps one record per store.
            if(store.getNumRecords() > 0)
            {
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
