/*
 * Checks that ExtensionFileFilter matches the final extension regardless of case and accepts
 * directories whatever their name.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtensionFileFilterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void matchesTheExtensionIgnoringCaseAndLetsFoldersThrough() throws Exception {
        // The extension is given in uppercase but must still match lowercase names.
        ExtensionFileFilter filter = new ExtensionFileFilter("Pliki XML", new String[]{"XML"});
        assertTrue(filter.accept(new File("a.xml")));
        assertTrue(filter.accept(new File("B.XML")));
        // Only the final extension counts, so .xml followed by .dbf is refused, as is a name that
        // ends in xml without a dot.
        assertFalse(filter.accept(new File("a.xml.dbf")));
        assertFalse(filter.accept(new File("axml")));
        // A real folder is created because a path that does not exist is not a directory; its .dbf
        // name shows that the extension check is skipped for folders.
        assertTrue(filter.accept(tmp.newFolder("dane.dbf")));
    }
}
