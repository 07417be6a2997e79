/*
 * Writes one Dane record to an XML file in the background by copying it into a Dw1 object with a
 * single row and marshalling that with JAXB. doInBackground runs the export, which first fires a
 * "message" event naming the file; done then fires a "done" event whose old value is the outcome
 * text. getResult tells whether the file was written.
 */
package stat.ols.offline.plugins.DW1_2020;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.teryt.TerytFace;
import stat.ols.offline.plugins.DW1_2020.xml.Dw1;

public class TaskExport extends SwingWorker {

	private File file;
	private Dane dane;
	private String teryt;

	private Boolean result;

	private String error;

	public TaskExport(final File file, final Dane dane, final String teryt) {
		this.file = file;
		this.dane = dane;
		this.teryt = teryt;
		result = false;
		// Starts as the success message and is replaced only when marshalling fails; result turns
		// true once the file is written.
		error = String.format("Wyeksportowano plik: %s", file.getName());
	}

	@Override
	protected Object doInBackground() throws Exception {
		exportXML();
		return null;
	}

	@Override
	protected void done() {
		firePropertyChange("done", error, null);
	}

	public Boolean getResult() {
		return result;
	}

	private void exportXML() {

		firePropertyChange("message", String.format("Eksport pliku %s", file.getName()), 1);

		JAXBContext jc = null;
		Marshaller m = null;

		// Any exception, including a teryt shorter than 7 characters in Dane2Xml, leaves result
		// false and replaces the message with the error text.
		try {
			jc = JAXBContext.newInstance(Dw1.class);
			m = jc.createMarshaller();
			m.marshal(Dane2Xml(), file);
			result = true;
		} catch (Exception e) {
			error = "B\u0142\u0105d eksportu";
			e.printStackTrace();
		}
	}

	private Dw1 Dane2Xml() {
		Dw1 dw1 = new Dw1();
		Dw1.Row row = new Dw1.Row();
		row.setWoj(teryt.substring(0, 2));
		row.setPowiat(teryt.substring(2, 4));
		row.setGmi(teryt.substring(4, 6));
		row.setRodz(teryt.substring(6, 7));

		row.setD1W1(dane.getD1W1());
		row.setD1W2(dane.getD1W2());
		row.setD1W3(dane.getD1W3());
		row.setD1W4(dane.getD1W4());
		row.setD1W5(dane.getD1W5());
		row.setD1W6(dane.getD1W6());
		row.setD1W7(dane.getD1W7());
		row.setD1W8(dane.getD1W8());
		row.setD1W9(dane.getD1W9());
		row.setD1W10(dane.getD1W10());
		row.setD1W11(dane.getD1W11());
		row.setTypg(dane.getTYPG());

		// Unlike getSprawozdanieDocument in the plugin, nazwa here uses the full gmina name of
		// this record's teryt, not the short name of the configured one.
		row.setNazwa(String.format("%s;%s %s;%s;%s",
				TerytFace.getInstance().getGminaName(teryt),
				ConfigurationManager.getInstance().getName(),
				ConfigurationManager.getInstance().getSurname(),
				ConfigurationManager.getInstance().getTelefon(),
				ConfigurationManager.getInstance().getEmail()));

		dw1.setRow(row);
		return dw1;

	}

}
