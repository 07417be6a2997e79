package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.junit.Test;

public class HistoryTableModelTest {

    @Test
    public void readsBackTheLastLineTheHistoryLoggerWrote() throws Exception {
        // The program's log4j.xml; both it and HistoryTableModel use historylog.txt in the
        // working directory.
        DOMConfigurator.configure(getClass().getResource("/log4j.xml"));
        Logger.getLogger("history").info("Zapis formularza D-W1 2020 0201011");
        // a blank line, as an editor leaves at the end, holds no entry
        Files.write(Paths.get("historylog.txt"), System.lineSeparator().getBytes(), StandardOpenOption.APPEND);

        // Row 0 must be the last entry written, even though a blank line follows it in the file.
        HistoryTableModel model = new HistoryTableModel();
        model.setHistory();

        // Each column keeps the spaces that surround its field in the log line. Hence the date has
        // a leading space and the time has a space on both sides.
        assertTrue(((String) model.getValueAt(0, 0)).matches(" \\d{4}-\\d{2}-\\d{2}"));
        assertTrue(((String) model.getValueAt(0, 1)).matches(" \\d{2}:\\d{2}:\\d{2} "));
        assertEquals(" Zapis formularza D-W1 2020 0201011", model.getValueAt(0, 2));
    }
}
