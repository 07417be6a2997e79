/*
 * Compares or logs the field layout of DBF files read with javadbf's DBFReader. checkStructure
 * matches a file's fields against a template's, and readStructure writes each field to the log.
 * Both methods close the streams they receive on every path, including early returns and read
 * errors, so callers must not reuse those streams afterwards.
 */
package stat.ols.offline.core.plugin.dwPlugin;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

/**
 * Checks of the field structure of imported DBF files against the templates.
 */
public class DWDBFOperations {

    private static Logger log = Logger.getLogger(DWDBFOperations.class.getName());

    /**
     * True when both files have the same fields, with the same names and types, in the same order.
     */
    public static boolean checkStructure(InputStream template, InputStream file) {
        try {
            DBFReader templateReader = new DBFReader(template);
            DBFReader fileReader = new DBFReader(file);
            // Counts are compared first, so the loop below never asks the file for a field index
            // it lacks.
            if (templateReader.getFieldCount() != fileReader.getFieldCount()) {
                return false;
            }
            for (int i = 0; i < templateReader.getFieldCount(); i++) {
                DBFField templateField = templateReader.getField(i);
                DBFField fileField = fileReader.getField(i);
                // Names are trimmed and compared without case, so a field named "kod " matches
                // "KOD", while the type bytes must be identical.
                if (!templateField.getName().trim().equalsIgnoreCase(fileField.getName().trim())
                        || templateField.getDataType() != fileField.getDataType()) {
                    return false;
                }
            }
            return true;
        } catch (DBFException ex) {
            log.error("Błąd odczytu struktury pliku DBF", ex);
            return false;
        } finally {
            close(template);
            close(file);
        }
    }

    /**
     * Zapisuje do logu strukturę pliku DBF
     */
    public static void readStructure(InputStream file) {
        try {
            DBFReader reader = new DBFReader(file);
            for (int i = 0; i < reader.getFieldCount(); i++) {
                DBFField field = reader.getField(i);
                // Each line gives index, name, type letter and length, for example "0 KOD C 5".
                log.info(String.format("%d %s %c %d", i, field.getName(), (char) field.getDataType(), field.getFieldLength()));
            }
        } catch (DBFException ex) {
            log.error("Błąd odczytu struktury pliku DBF", ex);
        } finally {
            close(file);
        }
    }

    /**
     * A failed close is only logged, so it cannot replace the result already computed.
     */
    private static void close(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ex) {
            log.error(ex);
        }
    }
}
