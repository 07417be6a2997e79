/*
 * Loads historylog.txt into a list of date, time and message entries and presents them as a
 * three-column Swing table, with the last line of the file as row 0. setHistory must be called to
 * load data; until then the table has no rows.
 */
package stat.ols.offline.core.aplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class HistoryTableModel extends AbstractTableModel {
    private Logger errorLog = Logger.getLogger(this.getClass().getName());
    private final String fileLogName = "historylog.txt";
    private String[] glowki = {"Data", "Godzina", "Operacja"};
    private int rowCount;
    private int columnCount = 3;
    private List<HistoryItem> el = new ArrayList<HistoryItem>(20);

    /**
     * A missing file or a read error is logged and rowCount keeps its previous value. el is not
     * cleared first, so each call adds the file's lines to the entries already held.
     */
    public void setHistory() {
        String[] parts = { " "," "," " };
        String line = "";
        try (BufferedReader fr = new BufferedReader(new FileReader(fileLogName))) {
             while(fr.ready()) {
                line = fr.readLine();
                // Fixed layout: columns 0-9 date, 11-19 time, 20 onward message. A line shorter
                // than 20 characters, such as a blank one, holds no entry and is skipped.
                if (line.length() < 20) {
                    continue;
                }
                parts[0] = line.substring(0, 10);
                // substring(11, 20) skips character 10, the separator, and takes nine characters.
                // For example, a 25-character line gives 10 date characters, 9 time characters and
                // a 5-character message.
                parts[1] = line.substring(11, 20);
                parts[2] = line.substring(20);
                // Inserting at index 0 reverses file order. Each field gets a leading space before
                // display.
                el.add(0, new HistoryItem(" " + parts[0], " " + parts[1], " " + parts[2]));
             }
             // rowCount is set only after the whole file is read, so it matches the list once
             // loading succeeds.
             rowCount = el.size();
        }
        catch(FileNotFoundException ex) {
            errorLog.fatal("Błąd io", ex);
        }
        catch(IOException ex) {
            errorLog.fatal("Błąd io", ex);
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * An unknown column returns "ERROR!!!"; a row index past the list throws from List.get.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch(columnIndex) {
            case 0:
                return el.get(rowIndex).getData();
            case 1:
                return el.get(rowIndex).getGodzina();
            case 2:
                return el.get(rowIndex).getKomunikat();
        }
        return "ERROR!!!";
    }

    @Override
    public String getColumnName(int column) {
        return glowki[column];
    }

    private class HistoryItem {
        private String data;
        private String godzina;
        private String komunikat;

        public HistoryItem(String _data, String _godzina, String _kom) {
            this.data = _data;
            this.godzina = _godzina;
            this.komunikat = _kom;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getGodzina() {
            return godzina;
        }

        public void setGodzina(String godzina) {
            this.godzina = godzina;
        }

        public String getKomunikat() {
            return komunikat;
        }

        public void setKomunikat(String komunikat) {
            this.komunikat = komunikat;
        }

    }

}
