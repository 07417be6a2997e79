package stat.ols.offline.core.simplePersistence;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimplePersistenceTest {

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
        return new SimplePersistence(tmp.getRoot().getPath(), "u", "");
    }

    @Test
    public void rowWithDateSavedAfterRollbackComesBackAfterReopen() throws Exception {
        Date day = new GregorianCalendar(2020, 2, 15).getTime();
        Row row = new Row();
        row.n = 7;
        row.day = day;
        SimplePersistence db = open();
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
}
