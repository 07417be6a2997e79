/*
 * Configures the D-W1 form plugin on top of SimpleFormPlugin and carries its data in and out. init
 * fills the superclass slots (data class Dane, panel class, storage folder under the startup
 * directory, form symbol, version, document id), then registers the validation rules and
 * automatons; load recomputes TYPG after the base load. getSprawozdanieDocument turns the current
 * Dane values into one XML string. The three import methods all go through importFile, which
 * exports a backup via TaskExport, runs TaskImport, then marks the form unsaved, reruns validation
 * and raises a data-change event. exportXML writes the same data to a chosen file through
 * TaskExport.
 */
package stat.ols.offline.plugins.DW1_2020;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stat.ols.offline.core.aplication.ActionManager;
import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.automaton.AutomatonManager;
import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.plugin.dwPlugin.automatons.Auto_typg;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPlugin;
import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPluginData;
import stat.ols.offline.core.plugin.simpleFormPlugin.automatons.SimpleFormPluginAutomatonSum;
import stat.ols.offline.core.tasks.TasksGUILabel;
import stat.ols.offline.core.tasks.TasksGUILabelOk;
import stat.ols.offline.core.teryt.TerytFace;
import stat.ols.offline.core.validate.Validator;
import stat.ols.offline.core.webserviceclient.SprDocItem;
import stat.ols.offline.plugins.DW1_2020.validation.CountForeigners;

public class DW1_2020Plugin extends SimpleFormPlugin {

	private static final String cNAME = "D-W1";
	private static final String cVERSION = "1.0";
	private static final String cXMLNAME = "dw1";
	/**
	 * Passed to the superclass as docID only; the XML root element name comes from cXMLNAME
	 * instead.
	 */
	private static final int cXMLDOCTYPE = 13;

	protected void init() {
		super.daneClass = Dane.class;
		super.jPanelClass = DW1_2020Panel.class;
		super.dataBasePath = String.format("%s/Dane/DW1_2020/", Directories.getStartupDir());
		super.symbolFormularza = cNAME;
		super.wersjaFormularza = cVERSION;
		super.docID = cXMLDOCTYPE;
		setHelp("stat/ols/offline/plugins/DW1_2020/help/jhelpset.hs", "kontrola_logiczna_d_w1");
		// Rules and automatons are registered only after the superclass fields above are set; the
		// validator passed here is the superclass field.
		prepareValidationRules(validator);
		prepareAutomatons();
	}

	/**
	 * dla kompatybilności wstecznej typu gminy
	 */
	@Override
	public void load(final String teryt) {
		// The stored TYPG is overwritten right after the base load: it is recomputed from the
		// record's teryt through Auto_typg and narrowed to a byte, so a previously saved value is
		// not kept.
		super.load(teryt);
		((Dane) dane).setTYPG(Auto_typg.getTypGminy(((Dane) dane).getTeryt()).byteValue());
	}

	/**
	 * Immitate Automaton reactions
	 */

	public void prepareAutomatons() {
		// A fresh manager is created on every call, so calling this again drops any automatons
		// registered earlier.
		automatonManager = new AutomatonManager();

		// Each sum automaton names a target field and its source fields: D1W2 with D1W3 and D1W4,
		// D1W5 with D1W6 and D1W7, D1W9 with D1W10 and D1W11.
		automatonManager.addAutomaton(new SimpleFormPluginAutomatonSum("D1W2", new String[] { "D1W3", "D1W4" }));
		automatonManager.addAutomaton(new SimpleFormPluginAutomatonSum("D1W5", new String[] { "D1W6", "D1W7" }));
		automatonManager.addAutomaton(new SimpleFormPluginAutomatonSum("D1W9", new String[] { "D1W10", "D1W11" }));
	}

	/**
	 * Validation
	 */

	public void prepareValidationRules(final Validator validatorObject) {
		// Each CountForeigners rule is keyed on its own field and is given a second field to check
		// it against (D1W6 with D1W3, D1W7 with D1W4) plus a text label.
		validatorObject.addRules("D1W6", "D1W6", new String[] {}, new CountForeigners("D1W6", "D1W3", "m\u0119\u017cczyzn"));
		validatorObject.addRules("D1W7", "D1W7", new String[] {}, new CountForeigners("D1W7", "D1W4", "kobiet"));
	}

	/**
	 * XML file construct
	 */

	public List<SprDocItem> getSprawozdanieDocument() {
		List<SprDocItem> sprDocument = new ArrayList<SprDocItem>();
		String pre = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + cXMLNAME + "><row>";
		String post = "</row></" + cXMLNAME + ">";
		SimpleFormPluginData iData = (SimpleFormPluginData) dane;
		StringBuilder sb = new StringBuilder(pre);

		// The teryt must have at least 7 characters, e.g. "0201011" gives woj 02, powiat 02, gmi
		// 01 and rodz 1; a shorter code throws StringIndexOutOfBoundsException.
		sb.append(getItemAsElement("woj", iData.getTeryt().substring(0, 2)));
		sb.append(getItemAsElement("powiat", iData.getTeryt().substring(2, 4)));
		sb.append(getItemAsElement("gmi", iData.getTeryt().substring(4, 6)));
		sb.append(getItemAsElement("rodz", iData.getTeryt().substring(6, 7)));
		// Values are read by token through Dane.getValue and unboxed, so a field still null throws
		// NullPointerException here; TYPG is a Byte and every other field an Integer, matching
		// these casts.
		sb.append(getItemAsElement("typg", Integer.toString(((Byte) iData.getValue("TYPG")))));
		sb.append(getItemAsElement("d1w1", Integer.toString((Integer) iData.getValue("D1W1"))));
		sb.append(getItemAsElement("d1w2", Integer.toString((Integer) iData.getValue("D1W2"))));
		sb.append(getItemAsElement("d1w3", Integer.toString((Integer) iData.getValue("D1W3"))));
		sb.append(getItemAsElement("d1w4", Integer.toString((Integer) iData.getValue("D1W4"))));
		sb.append(getItemAsElement("d1w5", Integer.toString((Integer) iData.getValue("D1W5"))));
		sb.append(getItemAsElement("d1w6", Integer.toString((Integer) iData.getValue("D1W6"))));
		sb.append(getItemAsElement("d1w7", Integer.toString((Integer) iData.getValue("D1W7"))));
		sb.append(getItemAsElement("d1w8", Integer.toString((Integer) iData.getValue("D1W8"))));
		sb.append(getItemAsElement("d1w9", Integer.toString((Integer) iData.getValue("D1W9"))));
		sb.append(getItemAsElement("d1w10", Integer.toString((Integer) iData.getValue("D1W10"))));
		sb.append(getItemAsElement("d1w11", Integer.toString((Integer) iData.getValue("D1W11"))));

		// The nazwa element packs contact data as "short gmina name;name surname;phone;email",
		// with the gmina taken from the configured teryt, not from the record's teryt.
		StringBuilder nazwa = new StringBuilder(
				TerytFace.getInstance().getGminaShortName(ConfigurationManager.getInstance().getTeryt()));
		nazwa.append(";");
		nazwa.append(ConfigurationManager.getInstance().getName());
		nazwa.append(" ");
		nazwa.append(ConfigurationManager.getInstance().getSurname());
		nazwa.append(";");
		nazwa.append(ConfigurationManager.getInstance().getTelefon());
		nazwa.append(";");
		nazwa.append(ConfigurationManager.getInstance().getEmail());

		sb.append(getItemAsElement("nazwa", nazwa.toString()));
		sb.append(post);
		// The result is always a one-item list holding the whole document.
		sprDocument.add(new SprDocItem(sb.toString(), 1, teryt, false));
		return sprDocument;
	}

	/**
	 * Implementacja metod importu i eksportu
	 */

	public void importXML(final File file) {
		importFile(file);
	}

	public void importDBF(final File file) {
		importFile(file);
	}

	public void importTXT(final File file) {
		importFile(file);
	}

	private void importFile(final File file) {
		// Backups go to imports_BACKUP/dw1_<teryt>_<ddMMyyyy_HHmmss>.xml under the startup
		// directory, so imports made in different seconds keep separate backup files.
		DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
		// get current date time with Date()
		Date now = new Date();
		// backup actuall data
		File bakFile = new File(
				String.format("%s/imports_BACKUP/dw1_%s_%s.xml", Directories.getStartupDir(), teryt, dateFormat.format(now)));
		// The backup export is started before the import task is even created, so it works on the
		// data held before the import.
		TasksGUILabel tasksGUILabel = new TasksGUILabel(new TaskExport(bakFile, (Dane) dane, teryt));
		tasksGUILabel.setVisible(true);
		// backup old data :end
		TasksGUILabelOk tasksGUILabelOk = new TasksGUILabelOk(new TaskImport(file, (Dane) dane, teryt));
		tasksGUILabelOk.setVisible(true);

		mIsSaved = false;
		ActionManager.getInstance().actionValidate();
		this.raiseDataChengeEvent();
	}

	public void exportXML(final File file) {
		TasksGUILabelOk tasksGUILabelOk = new TasksGUILabelOk(new TaskExport(file, (Dane) dane, teryt));
		tasksGUILabelOk.setVisible(true);
	}
}
