/*
 * Shows a modal about box whose panel loops through credit lines. A Swing timer fires every 30 ms
 * and lazily builds a zoom animator for napisy[row] from a fresh Graphics of jPanel1, then feeds
 * it a rising tick. When draw returns false, tick resets to 0, the animator is dropped and row
 * moves on, wrapping to 0 after the last entry. The close button and the window-close handler both
 * stop the timer before hiding the dialog.
 */
package stat.ols.offline.core.aplication;

public class AboutDialog extends javax.swing.JDialog {

	private javax.swing.Timer napisyTimer;

	/** Creates new form AboutDialog */
	public AboutDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// Entries are shown one per animation cycle in index order, and the array length drives
		// the wrap of row; an empty entry leaves the panel blank for a whole cycle.
		napisy = new String[15];
		napisy[0] = "OfflineCore";
		napisy[1] = "wersja" + "1.2020.0";
		napisy[2] = "";
		napisy[3] = "Autorzy";
		napisy[4] = "G\u0142\u00f3wni programi\u015bci";
		napisy[5] = "Jan Nowak";
		napisy[6] = "Piotr Kowal";
		napisy[7] = "Tomasz Lis";
		napisy[8] = "Programi\u015bci";
		napisy[9] = "Krzysztof Wrona";
		napisy[10] = "Anna Sowa";
		napisy[11] = "Ewa Kruk";
		napisy[12] = "Marcin Czapla";
		napisy[13] = "";
		napisy[14] = "";

		initComponents();
		// Centring must follow initComponents, because pack there fixes the size that
		// setLocationRelativeTo positions.
		this.setLocationRelativeTo(parent);
		// Replaces the placeholder text set inside initComponents, so it has to run after that
		// call.
		lblVersion.setText("1.2020.0");
		// The first firing increments tick before drawing, so the first line starts at tick 2;
		// later lines restart from 0 and start at tick 1.
		tick = 1;
		napisyTimer = new javax.swing.Timer(30, new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (AboutZoomTxt == null) {
					// Built on the first firing of each line, so it captures the panel's Graphics
					// and size at that moment. A fresh Graphics is needed per line because the
					// animator disposes its own when it finishes. With 25 steps draw returns true
					// for ticks 1 to 75 and false at 76, so one line lasts 76 firings, about 2.3
					// s.
					AboutZoomTxt = new AboutDialogZoomAnimateText(napisy[row], 25,
							jPanel1.getGraphics(), jPanel1.getBackground(), new java.awt.Rectangle(0, 0,
									jPanel1.getWidth(), jPanel1.getHeight()));
				}
				tick++;
				// On the false frame the animator has already disposed its Graphics, so it is
				// discarded; with 15 entries row goes from 14 to 15, and the modulo brings it back
				// to 0.
				if (!AboutZoomTxt.draw(tick)) {
					tick = 0;
					AboutZoomTxt = null;
					row++;
					row %= napisy.length;
				}
			}
		});
		napisyTimer.start();

	}
	private AboutDialogAnimateText AboutTxt = null;
	/**
	 * Null means the next timer firing creates an animator for napisy[row].
	 */
	private AboutDialogZoomAnimateText AboutZoomTxt = null;
	private int tick;
	/**
	 * Index into napisy of the line being animated; it starts at 0 by default.
	 */
	private int row;
	private String[] napisy;

	/** This method is called from within the constructor to
	 * initialize the form.
	 */

	private void initComponents() {//GEN-BEGIN:initComponents
		jSeparator1 = new javax.swing.JSeparator();
		butClose = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		lblVersion = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();

		// Closing from the title bar does nothing by itself; it goes to AboutDialogWindowClosing,
		// which stops the timer first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("O programie");
		setModal(true);
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent evt) {
				AboutDialogWindowClosing(evt);
			}
		});

		butClose.setText("Zamknij");
		butClose.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				butCloseActionPerformed(evt);
			}
		});

		jLabel1.setText("(C) 2009-2020 Example Office");

		jLabel2.setFont(new java.awt.Font("Dialog", 1, 24));
		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel2.setText("Sprawozdania DW");

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel3.setText("OfflineCore wersja:");

		lblVersion.setText("1.0");

		// The animation panel prefers 376 by 181 pixels and may grow; animators size their
		// off-screen image from its actual size.
		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 376, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 181, Short.MAX_VALUE));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
				.add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				376, Short.MAX_VALUE)
				.add(layout.createSequentialGroup()
				.add(jLabel1)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 180, Short.MAX_VALUE)
				.add(butClose))
				.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 376,
				Short.MAX_VALUE)
				.add(org.jdesktop.layout.GroupLayout.LEADING,
				layout.createSequentialGroup()
				.add(jLabel3)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(lblVersion)))
				.addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap()
				.add(jLabel2)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
				.add(jLabel3)
				.add(lblVersion))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
				.add(butClose)
				.add(jLabel1))
				.addContainerGap()));
        pack();
    }//GEN-END:initComponents

	private void butCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butCloseActionPerformed
		// Stops the timer so it does not keep drawing into the panel of a dialog that is only
		// hidden, not disposed.
		napisyTimer.stop();
		setVisible(false);

	}//GEN-LAST:event_butCloseActionPerformed

	private void AboutDialogWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_AboutDialogWindowClosing
		napisyTimer.stop();
		setVisible(false);
	}//GEN-LAST:event_AboutDialogWindowClosing
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton butClose;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JLabel lblVersion;
	// End of variables declaration//GEN-END:variables
}
