/*
 * Runs TaskExportFile's background work directly on the test thread and compares the written file
 * with the given lines.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskExportFileTest {

    @Test
    public void writesTheDocumentLineByLine() throws Exception {
        File file = File.createTempFile("sprawozdanie", ".xml");
        file.deleteOnExit();
        List<String> document = Arrays.asList("<?xml version=\"1.0\"?>", "<dw1>", "</dw1>");

        // doInBackground is called instead of execute, so the file is finished before the next
        // line reads it back.
        new TaskExportFile(file, document).doInBackground();
        assertEquals(document, Files.readAllLines(file.toPath()));
    }
}
