/*
 * Swing file-chooser filter that lets through every directory and each file whose lowercased name
 * ends with a dot followed by one of the given extensions, compared in lower case.
 */
package stat.ols.offline.core.aplication;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter on file extensions, ignoring case; folders always pass so the user can
 * browse.
 */
public class ExtensionFileFilter extends FileFilter {

    private String description;
    /**
     * Entries are given without the leading dot, because accept adds it, so "xml" matches and
     * ".xml" would need a name ending in "..xml".
     */
    private String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (String extension : extensions) {
            // Example: "Dane.XML" lowercases to "dane.xml", which ends with "." + "xml" and
            // passes, while a file named just "xml" has no dot before the suffix and fails.
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
