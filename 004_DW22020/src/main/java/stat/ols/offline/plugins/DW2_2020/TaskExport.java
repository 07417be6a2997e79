/*
 * Writes all rows of a DWMultiRowPluginData collection to an XML file on a SwingWorker thread.
 * Each Dane is copied into a JAXB Dw2.Row, and then the Dw2 root is marshalled. The error field
 * holds the outcome message: it starts as the success text and is overwritten on empty data or
 * failure. done() then publishes it as the old value of a "done" property change, and result
 * becomes true only after marshalling completes.
 */
package stat.ols.offline.plugins.DW2_2020;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginDataCollection;
import stat.ols.offline.plugins.DW2_2020.xml.Dw2;

public class TaskExport extends SwingWorker
{

    private File file;
    private DWMultiRowPluginData multiRowData;
    private String teryt;
    /**
     * Stays false unless marshal returns normally.
     */
    private Boolean result;
    private String error;

    public TaskExport(File file, DWMultiRowPluginData multiRowData, String teryt)
    {
        this.file = file;
        this.multiRowData = multiRowData;
        this.teryt = teryt;
        this.result = false;
        // The success message is set up front and replaced only on empty data or an exception, so
        // done() reports success by default.
        this.error = String.format("Wyeksportowano plik: %s", file.getName());
    }

    @Override
    protected Object doInBackground() throws Exception
    {
        // With an empty collection nothing is written and result stays false.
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
        // The message travels as the old value with null as the new value, so listeners read the
        // outcome from getOldValue.
        firePropertyChange("done", this.error, null);
    }

    public Boolean getResult()
    {
        return this.result;
    }

    private void exportXML()
    {
        // The "message" event carries the file-name text as its old value and 1 as its new value.
        firePropertyChange("message", String.format("Eksport pliku %s", this.file.getName()), 1);

        JAXBContext jc = null;
        Marshaller m = null;

        try
        {
            jc = JAXBContext.newInstance(Dw2.class);
            m = jc.createMarshaller();
            Dane2Xml();
            // The XML is written straight to the file. Any exception, including one from Dane2Xml,
            // sets the error text and leaves result false.
            m.marshal(Dane2Xml(), file);
            this.result = true;

        } catch (Exception e)
        {
            this.error = "Błąd eksportu";
            e.printStackTrace();

        }
    }

    /**
     * Null fields are replaced by 0 or by "", and STANC is narrowed to a byte.
     */
    private Dw2 Dane2Xml()
    {
        Dw2 dw2 = new Dw2();

        List<Dw2.Row> rows = dw2.getRow();

        DWMultiRowPluginDataCollection dColl = multiRowData.getInternalCollection();

        if (dColl.isEmpty())
        {
            this.error = "Nie wprowadzono żadnych sprawozdań";
            return null;
        }

        for (IDWPluginData iData : dColl)
        {
            Dw2.Row row = new Dw2.Row();

            Dane da = (Dane) iData;

            row.setLpue(da.getLPUE());
            // Location parts come from the task's teryt, not the row's. substring(6, 7) takes
            // exactly the seventh character, so teryt must be at least 7 characters long.
            row.setWoj(this.teryt.substring(0, 2));
            row.setPowiat(this.teryt.substring(2, 4));
            row.setGmi(this.teryt.substring(4, 6));
            row.setRodz(this.teryt.substring(6, 7));
            row.setPlec(da.getPLEC() == null ? 0 : da.getPLEC());
            row.setDataur(da.getDATAUR() == null ? "" : da.getDATAUR());
            row.setStanc(da.getSTANC() == null ? (byte) 0 : da.getSTANC().byteValue());
            row.setObyw(da.getOBYW() == null ? 0 : da.getOBYW()); 
            row.setOd(da.getOD() == null ? "" : da.getOD()); 
            row.setDo(da.getDO() == null ? "" : da.getDO()); 
            row.setTypg(da.getTYPG() == null ? 0 : da.getTYPG());
            row.setSterst(da.getSTERST() == null ? "" : da.getSTERST());
            
            // Same rule as in getSprawozdanieDocument: a null, unparseable or zero PESEL is
            // written as eleven N's.
            String pesel = da.getPESEL();   
            long pe = 0L;      
            try {
                pe = Long.parseLong(pesel);
            } catch(Exception ex) {
                pe = 0L;
            }
            
            if(pesel != null && pe != 0L) {
                row.setPesel(pesel);
            } else {
                row.setPesel("NNNNNNNNNNN");
            }            
            rows.add(row);
        }

        return dw2;
    }
}
