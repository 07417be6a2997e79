/*
 * Checks that SimplePersistence keeps rows across a close and a reopen of a database in a
 * temporary folder. Two row classes map onto the same ROWS table, so one test can write with one
 * column layout and then read and write with another. The second test also confirms through
 * selectAll that failed calls leave the stored row as it was.
 */
package stat.ols.offline.core.simplePersistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimplePersistenceTest {

    /** The table as an older layout stored it, without DAY. */
    @Table(name = "ROWS")
    public static class OldRow {
        @Column
        Integer n;
    }

    /** No key column: the table holds a single row. */
    @Table(name = "ROWS")
    public static class Row {
        @Column
        Integer n;
        @Column
        Date day;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SimplePersistence open() throws Exception {
        // Each call opens a new SimplePersistence on the same folder, so a second call sees what
        // the first one saved before close. The user "u" and the empty password match the
        // selectAll call below.
        return new SimplePersistence(tmp.getRoot().getPath(), "u", "");
    }

    @Test
    public void rowWithDateSavedAfterRollbackComesBackAfterReopen() throws Exception {
        // GregorianCalendar counts months from zero, so 2 is March; the time part is local
        // midnight.
        Date day = new GregorianCalendar(2020, 2, 15).getTime();
        Row row = new Row();
        row.n = 7;
        row.day = day;
        SimplePersistence db = open();
        // An empty transaction is begun and rolled back first, so the save that follows runs after
        // a rollback and must still reach storage.
        db.beginTran();
        db.rollbackTran();
        db.save(row);
        db.close();

        db = open();
        Row loaded = new Row();
        db.load(loaded);
        db.close();
        assertEquals(Integer.valueOf(7), loaded.n);
        assertEquals(day, loaded.day);
    }

    @Test
    public void olderTableLayoutFailsLoudlyAndKeepsStoredRow() throws Exception {
        OldRow old = new OldRow();
        old.n = 5;
        SimplePersistence db = open();
        db.save(old);
        db.close();

        db = open();
        try {
            // Row expects a DAY column, which the table created from OldRow does not have.
            db.load(new Row());
            fail("loading a missing column must fail");
        } catch (SQLException expected) {
        }
        db.beginTran();
        try {
            db.save(new Row());
            fail("inserting into the older table must fail");
        } catch (Exception expected) {
            // The failed insert is rolled back before the table is read again, so the N=5 row can
            // be checked as it was stored.
            db.rollbackTran();
        }
        // selectAll takes the folder path with a trailing separator. One entry with N=5 shows that
        // neither the failed load nor the failed insert added or removed a row.
        assertEquals("[{N=5}]", SimplePersistence.selectAll(tmp.getRoot().getPath() + File.separator, "u", "", "select N from ROWS").toString());
        db.close();
    }
}
