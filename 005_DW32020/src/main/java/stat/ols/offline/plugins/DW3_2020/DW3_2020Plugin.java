/*
 * Sets up the D-W3 form and moves its rows in and out. init fills the inherited fields for the row
 * class, edit dialog, panel, storage path and form identity, then registers the validation rules.
 * getSprawozdanieDocument turns each stored row into a complete XML string. It then adds one
 * fixed-content record with the removed flag for each deleted row number. The three import entry
 * points all call importFile, which shows a backup export task and then the import task, marks the
 * form unsaved, triggers validation and refreshes the table. loadRow copies one imported record
 * onto a new row.
 */
package stat.ols.offline.plugins.DW3_2020;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import stat.ols.offline.core.aplication.ActionManager;
import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginDataCollection;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckDO;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckDataUR;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckKrajObyw;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckKrajWyj;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckOD;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckPesel;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.validation.CheckStanC;
import stat.ols.offline.core.plugin.dwPlugin.validation.FieldFilled;
import stat.ols.offline.core.tasks.TasksGUILabel;
import stat.ols.offline.core.tasks.TasksGUILabelOk;
import stat.ols.offline.core.validate.Validator;
import stat.ols.offline.core.webserviceclient.SprDocItem;

/**
 * Form plugin for D-W3: sets up storage and validation, builds one XML document per row for
 * sending, and imports and exports row files.
 */
public class DW3_2020Plugin extends DWMultiRowPlugin {

    /**
     * Also used as the form symbol, so it must match the form name the plugin manager lists.
     */
    private final static String cNAME = "D-W3";
    private final static String cVERSION = "1.0";
    /**
     * Name of the root element that wraps every row document.
     */
    private final static String cXMLNAME = "dw3";
    /**
     * Stored in docID, the document type sent along with the form.
     */
    private final static int cXMLDOCTYPE = 15;

    @Override
    protected void init() {
        daneClass = Dane.class;
        editDialogClass = DW3_2020Edit.class;
        jPanelClass = DW3_2020Panel.class;
        // Rows of this form are kept under Dane/DW3_2020 in the startup directory.
        dataBasePath = String.format("%s/Dane/DW3_2020/", Directories.getStartupDir());
        symbolFormularza = cNAME;
        wersjaFormularza = cVERSION;
        docID = cXMLDOCTYPE;

        setHelp("stat/ols/offline/plugins/DW3_2020/help/jhelpset.hs", "kontrola_logiczna_d_w3");

        // Called last, after every field above is set, and applied to the inherited validator.
        prepareValidationRules(this.validator);
    }

    @Override
    public void prepareValidationRules(Validator validatorObject) {

        //required
        validatorObject.addRules("empPLEC", "PLEC", new String[0], new FieldFilled("PLEC", "PLEC"));
        validatorObject.addRules("empDATAUR", "DATAUR", new String[0], new FieldFilled("DATAUR", "DATAUR"));
        validatorObject.addRules("empSTANC", "STANC", new String[0], new FieldFilled("STANC", "STANC"));
        validatorObject.addRules("empKR", "KR", new String[0], new FieldFilled("KR", "KR"));
        validatorObject.addRules("empOBYW", "OBYW", new String[0], new FieldFilled("OBYW", "OBYW"));
        validatorObject.addRules("empOD", "OD", new String[0], new FieldFilled("OD", "OD"));
        validatorObject.addRules("empDO", "DO", new String[0], new FieldFilled("DO", "DO"));

        //check
        validatorObject.addRules("chOD", "OD", new String[0], new CheckOD(3));
        validatorObject.addRules("chDO", "DO", new String[0], new CheckDO(3));
        validatorObject.addRules("chDATAUR", "DATAUR", new String[0], new CheckDataUR());
        validatorObject.addRules("chSTANC", "STANC", new String[0], new CheckStanC());
        validatorObject.addRules("kodKR", "KR", new String[0], new CheckKrajWyj("KR"));
        validatorObject.addRules("kodOBY", "OBYW", new String[0], new CheckKrajObyw("OBYW"));
        // PESEL is the only field here without a FieldFilled rule, so it gets only the check rule.
        validatorObject.addRules("chPESEL", "PESEL", new String[0], new CheckPesel(3));
    }

    /**
     * D-W3 has no automaton.
     */
    @Override
    public void prepareAutomatons() {
    }

    /**
     * Builds one SprDocItem per live row and then one per removed LPUE. If no live rows remain, it
     * returns an empty list before the removed LPUEs are read, so no removal records are produced
     * in that case.
     */
    @Override
    public List<SprDocItem> getSprawozdanieDocument() {
        List<SprDocItem> sprDocument = new ArrayList<SprDocItem>();

        // Each item is a standalone document with its own XML declaration, so pre and post are
        // reused for every row.
        String pre = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + cXMLNAME + "><row>";

        String post = "</row></" + cXMLNAME + ">";

        DWMultiRowPluginData pData = multiRowData;
        DWMultiRowPluginDataCollection dColl = pData.getInternalCollection();

        if (dColl.isEmpty()) {
            return sprDocument;
        }

        for (IDWPluginData iData : dColl) {
            StringBuilder sb = new StringBuilder(pre);
            // The row's teryt is split at fixed positions, for example "0201011" gives woj 02,
            // powiat 01, gmi 01 and rodz 1. A teryt shorter than six characters throws here.
            sb.append(getItemAsElement("lpue", iData.getLPUE().toString()));
            sb.append(getItemAsElement("woj", ((String) iData.getValue("teryt")).substring(0, 2)));
            sb.append(getItemAsElement("powiat", ((String) iData.getValue("teryt")).substring(2, 4)));
            sb.append(getItemAsElement("gmi", ((String) iData.getValue("teryt")).substring(4, 6)));
            sb.append(getItemAsElement("rodz", ((String) iData.getValue("teryt")).substring(6)));
            // These casts expect Integer values; a null field would throw on toString.
            sb.append(getItemAsElement("plec", ((Integer) iData.getValue("PLEC")).toString()));
            sb.append(getItemAsElement("dataur", (String) iData.getValue("DATAUR")));
            sb.append(getItemAsElement("stanc", ((Integer) iData.getValue("STANC")).toString()));
            sb.append(getItemAsElement("kr", ((Integer) iData.getValue("KR")).toString()));
            sb.append(getItemAsElement("obyw", ((Integer) iData.getValue("OBYW")).toString()));
            sb.append(getItemAsElement("od", (String) iData.getValue("OD")));
            sb.append(getItemAsElement("do", (String) iData.getValue("DO")));

            // A PESEL that is null, not numeric or all zeros is sent as eleven N characters.
            String pesel = (String) iData.getValue("PESEL");
            // For example, "00000000000" parses to 0 and "12a" fails to parse, so both end up as N
            // characters. Long.parseLong(null) also throws and is caught here.
            long pe = 0L;
            try {
                pe = Long.parseLong(pesel);
            } catch (Exception ex) {
                pe = 0L;
            }
            if (pesel == null || pe == 0L) {
                sb.append(getItemAsElement("pesel", "NNNNNNNNNNN"));
            } else {
                sb.append(getItemAsElement("pesel", pesel));
            }

            sb.append(post);

            // The false flag marks a live row; the item carries the row's LPUE and the plugin's
            // teryt.
            sprDocument.add(new SprDocItem(sb.toString(), iData.getLPUE(), this.teryt, false));
        }

        // Rows deleted by the user are sent as placeholder records with the removed flag set.
        List<Integer> removedLPUEs = pData.getRemovedLPUEs();

        if (!removedLPUEs.isEmpty()) {
            for (Integer remLPUE : removedLPUEs) {
                StringBuilder sb = new StringBuilder(pre);

                sb.append(getItemAsElement("lpue", remLPUE.toString()));
                // A deleted row has no data left, so the area codes come from the plugin's own
                // teryt.
                sb.append(getItemAsElement("woj", this.teryt.substring(0, 2)));
                sb.append(getItemAsElement("powiat", this.teryt.substring(2, 4)));
                sb.append(getItemAsElement("gmi", this.teryt.substring(4, 6)));
                sb.append(getItemAsElement("rodz", this.teryt.substring(6)));
                // Every removed row gets these same constant field values; only lpue and the area
                // codes differ between records.
                sb.append(getItemAsElement("plec", "1"));
                sb.append(getItemAsElement("dataur", "01011888"));
                sb.append(getItemAsElement("stanc", "0"));
                sb.append(getItemAsElement("kr", "-1"));
                sb.append(getItemAsElement("obyw", "-1"));
                sb.append(getItemAsElement("od", "012009"));
                sb.append(getItemAsElement("do", "122009"));
                sb.append(getItemAsElement("pesel", "NNNNNNNNNNN"));
                sb.append(post);

                // The true flag marks the record as a removal.
                sprDocument.add(new SprDocItem(sb.toString(), remLPUE, this.teryt, true));
            }
        }

        return sprDocument;
    }

    /**
     * XML, DBF and TXT imports all use importFile, so the file format is not told apart here.
     */
    @Override
    public void importXML(File file) {
        importFile(file);
    }

    @Override
    public void importDBF(File file) {
        importFile(file);
    }

    @Override
    public void importTXT(File file) {
        importFile(file);
    }

    private void importFile(File file) {
        // The current rows are exported to a timestamped backup before the import replaces them.
        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();
        File bakFile = new File(String.format("%s/imports_BACKUP/dw3_%s_%s.xml", Directories.getStartupDir(), this.teryt, dateFormat.format(now)));

        // Writes the rows as they are before the import to bakFile.
        TasksGUILabel tasksGUILabel = new TasksGUILabel(new TaskExport(bakFile, multiRowData, this.teryt));
        tasksGUILabel.setVisible(true);

        TasksGUILabelOk tasksGUILabelOk = new TasksGUILabelOk(new TaskImport(file, multiRowData, this.teryt));
        tasksGUILabelOk.setVisible(true);

        // The import changes the data, so the form counts as unsaved until it is stored again.
        this.mIsSaved = false;

        // Validation runs over the imported rows, and the table is redrawn from the shared
        // multiRowData.
        ActionManager.getInstance().actionValidate();

        DWMultiRowPluginTablePanel pa = (DWMultiRowPluginTablePanel) this.getPanel();
        pa.tableChanged(null);

        this.raiseDataChengeEvent();
    }

    @Override
    public void exportXML(File file) {
        TasksGUILabelOk tasksGUILabelOk = new TasksGUILabelOk(new TaskExport(file, multiRowData, this.teryt));
        tasksGUILabelOk.setVisible(true);
    }

    /**
     * Expects every key to be present. A missing DATAUR, OD, DO or PESEL throws on toString. The
     * LPUE from the record overrides the one that addNewRow assigned.
     */
    @Override
    public void loadRow(DWMultiRowPluginData dataObject, HashMap<String, Object> row) {
        Dane newRow = (Dane) dataObject.addNewRow();

        newRow.setLPUE((Integer) row.get("LPUE"));
        newRow.setPLEC((Integer) row.get("PLEC"));
        newRow.setDATAUR(row.get("DATAUR").toString());
        newRow.setSTANC((Integer) row.get("STANC"));
        newRow.setKR((Integer) row.get("KR"));
        newRow.setOBYW((Integer) row.get("OBYW"));
        newRow.setOD(row.get("OD").toString());
        newRow.setDO(row.get("DO").toString());
        // setPESEL encrypts a value of at most eleven characters and keeps a longer one as it is.
        newRow.setPESEL(row.get("PESEL").toString());
    }
}
