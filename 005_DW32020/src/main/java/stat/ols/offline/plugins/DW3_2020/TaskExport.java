/*
 * Writes all rows to a dw3 XML file on a SwingWorker thread, using JAXB. The error field holds the
 * message for the user. It starts as the success text and is replaced when there is nothing to
 * export or marshalling fails. done reports it as the old value of a "done" property change with
 * null as the new value.
 */
package stat.ols.offline.plugins.DW3_2020;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginDataCollection;
import stat.ols.offline.plugins.DW3_2020.xml.Dw3;

/**
 * Background export of all rows to a dw3 XML file through JAXB; the message reported in the "done"
 * event tells the user the outcome.
 */
public class TaskExport extends SwingWorker
{

    private File file;
    private DWMultiRowPluginData multiRowData;
    private String teryt;
    /**
     * Holds the final message whatever the outcome, including success.
     */
    private String error;

    public TaskExport(File file, DWMultiRowPluginData multiRowData, String teryt)
    {
        this.file = file;
        this.multiRowData = multiRowData;
        this.teryt = teryt;
        this.error = String.format("Wyeksportowano plik: %s", file.getName());
    }

    @Override
    protected Object doInBackground() throws Exception
    {
        // With no rows, the file is not created and only the message changes.
        if (this.multiRowData.getInternalCollection().size() == 0)
        {
            this.error = "Brak danych do eksportu";
            return null;
        }

        exportXML();
        return null;
    }

    @Override
    protected void done()
    {
        // The message travels as the old value, so listeners must read getOldValue.
        firePropertyChange("done", this.error, null);
    }

    private void exportXML()
    {
        // Reports progress as a "message" event whose old value is the text and whose new value is
        // 1.
        firePropertyChange("message", String.format("Eksport pliku %s", this.file.getName()), 1);

        try
        {
            JAXBContext jc = JAXBContext.newInstance(Dw3.class);
            Marshaller m = jc.createMarshaller();
            // Any exception during marshalling, including file errors, only changes the message
            // and prints the trace.
            m.marshal(Dane2Xml(), file);
        } catch (Exception e)
        {
            this.error = "Błąd eksportu";
            e.printStackTrace();
        }
    }

    private Dw3 Dane2Xml()
    {
        Dw3 dw3 = new Dw3();

        List<Dw3.Row> rows = dw3.getRow();

        DWMultiRowPluginDataCollection dColl = multiRowData.getInternalCollection();

        for (IDWPluginData iData : dColl)
        {
            Dw3.Row row = new Dw3.Row();

            Dane da = (Dane) iData;

            row.setLpue(da.getLPUE());
            row.setWoj(this.teryt.substring(0, 2));
            row.setPowiat(this.teryt.substring(2, 4));
            row.setGmi(this.teryt.substring(4, 6));
            // Takes exactly one character here, whereas sending takes the rest of teryt from
            // position six; for "0201011" both give "1".
            row.setRodz(this.teryt.substring(6, 7));
            // Null fields are written as 0 or "" so that every row element is filled.
            row.setPlec(da.getPLEC() == null ? 0 : da.getPLEC());
            row.setDataur(da.getDATAUR() == null ? "" : da.getDATAUR());
            // STANC is narrowed to a byte for the XML type.
            row.setStanc(da.getSTANC() == null ? (byte) 0 : da.getSTANC().byteValue());
            row.setKr(da.getKR() == null ? 0 : da.getKR());
            row.setObyw(da.getOBYW() == null ? 0 : da.getOBYW());
            row.setOd(da.getOD() == null ? "" : da.getOD());
            row.setDo(da.getDO() == null ? "" : da.getDO());

            // An absent, non-numeric or zero PESEL becomes eleven N characters, as when sending.
            String pesel = da.getPESEL();
            long pe = 0L;
            try {
                pe = Long.parseLong(pesel);
            } catch (Exception ex) {
                pe = 0L;
            }
            if (pesel != null && pe != 0L) {
                row.setPesel(pesel);
            } else {
                row.setPesel("NNNNNNNNNNN");
            }
            rows.add(row);
        }

        return dw3;
    }
}
