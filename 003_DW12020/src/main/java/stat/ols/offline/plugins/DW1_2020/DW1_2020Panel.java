/*
 * Builds a two-column form. On the right are the gmina name, two named labels for the TERYT code
 * and the gmina type, and eleven numeric fields D1W1 to D1W11, each with its caption on the left.
 * Components go into two parallel arrays, one row per index, and a GroupLayout turns the arrays
 * into label and value columns with one baseline-aligned row per index. jumpTo hands focus
 * requests to JComponentJumper.
 */
package stat.ols.offline.plugins.DW1_2020;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import stat.ols.offline.core.aplication.JComponentJumper;
import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.teryt.TerytFace;
import stat.ols.utils.components.NumericTextField;

/**
 * Panel formularza D-W1. Komponenty nazwane jak pola klasy Dane (D1W1..D1W11, TYPG, teryt) wiąże
 * SimpleFormPluginBinder; sumy D1W2, D1W5 i D1W9 liczą automaty wtyczki.
 */
public class DW1_2020Panel extends JPanel implements IFormPluginPanel {

    /**
     * One caption per field, in field order: index i captions D1W(i+1), so the array order must
     * match the names assigned in the loop below.
     */
    private static final String[] cLABELS = {"D1W1", "D1W2 = D1W3 + D1W4", "D1W3 - mężczyźni ogółem",
        "D1W4 - kobiety ogółem", "D1W5 = D1W6 + D1W7", "D1W6 - mężczyźni z zagranicy", "D1W7 - kobiety z zagranicy",
        "D1W8", "D1W9 = D1W10 + D1W11", "D1W10", "D1W11"};

    public DW1_2020Panel(IFormPlugin plugin, String teryt) {
        initComponents(teryt);
    }

    private void initComponents(String teryt) {
        // 11 captions plus 3 header rows give 14 rows. The header rows hold the gmina name, TERYT
        // and type, and field i goes to row i + 3.
        int n = cLABELS.length + 3;
        JComponent[] left = new JComponent[n];
        JComponent[] right = new JComponent[n];
        left[0] = new JLabel("Gmina:");
        // The gmina name is looked up once from the teryt passed in. Unlike the next two labels,
        // it gets no name.
        right[0] = new JLabel(TerytFace.getInstance().getGminaName(teryt));
        left[1] = new JLabel("TERYT:");
        right[1] = new JLabel();
        // The text is left empty here; the component is named so that it can be found by that
        // name.
        right[1].setName("teryt");
        left[2] = new JLabel("Typ gminy:");
        right[2] = new JLabel();
        right[2].setName("TYPG");
        for (int i = 0; i < cLABELS.length; i++) {
            NumericTextField field = new NumericTextField(6, 0);
            // For example, i = 8 names the field D1W9. Indices 1, 4 and 8 give D1W2, D1W5 and
            // D1W9, which are made read-only next.
            field.setName("D1W" + (i + 1));
            // sums kept by the plugin's automatons
            field.setEditable(i != 1 && i != 4 && i != 8);
            left[i + 3] = new JLabel(cLABELS[i]);
            right[i + 3] = field;
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two columns, labels then values. Vertically there is one sequence
        // of rows.
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup values = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < n; i++) {
            labels.add(left[i]);
            // Value components stay at their preferred size instead of stretching to the column
            // width.
            values.add(right[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            // Each row puts the label and its value on a shared baseline, with a related gap
            // before the next row.
            rows.add(layout.createParallelGroup(GroupLayout.BASELINE).add(left[i]).add(right[i]))
                    .addPreferredGap(LayoutStyle.RELATED);
        }
        // The trailing gap may grow to Short.MAX_VALUE, so extra width goes to the right of the
        // fields rather than into them.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().add(labels)
                .addPreferredGap(LayoutStyle.UNRELATED).add(values).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // In the same way, extra height goes below the last row.
        layout.setVerticalGroup(rows.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void jumpTo(JComponent component, String name) {
        // Focus and scrolling to the named component are left to the shared JComponentJumper
        // instance.
        JComponentJumper.getInstance().jumpTo(component, name);
    }
}
