/*
 * Shows a fixed-size dialog of four radio-button pairs, each a choice between two spelling or
 * punctuation forms, and stores the chosen form of each pair in four static boolean fields of
 * Dialogo. The constructor builds the widgets and preselects each pair from the current Dialogo
 * values, so every opening starts from the last accepted choice. Accepting copies the four
 * selections back, sets Dialogo.servicioConfigurado to false and closes the dialog. Cancelling or
 * closing the window disposes it and leaves Dialogo untouched.
 */
package ga.golfinho.gui;

import javax.swing.BorderFactory;

/**
 * Janela onde o usuário pode escolher os estilos normativos para a análise.
 *
 */
public class JDialogEstilos extends javax.swing.JDialog {

    /** Cria a janela para escollita dos estilos normativos.
     * @param parent Xanela pai.
     * @param modal Se é modal ou non.
     */
    public JDialogEstilos(java.awt.Frame parent, boolean modal) {
        // initComponents must run before centring, because setLocationRelativeTo places the window
        // from its current size, and that size only exists after pack() at the end of
        // initComponents.
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Each ButtonGroup holds one pair of radio buttons, so selecting one button of a pair
        // deselects the other; the four groups are independent of each other.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jSeparator4 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator1 = new javax.swing.JSeparator();
        opcionAO = new javax.swing.JRadioButton();
        opcionO = new javax.swing.JRadioButton();
        opcionBEL = new javax.swing.JRadioButton();
        opcionBLE = new javax.swing.JRadioButton();
        opcionARIA = new javax.swing.JRadioButton();
        opcionERIA = new javax.swing.JRadioButton();
        opcionSimple = new javax.swing.JRadioButton();
        opcionCompl = new javax.swing.JRadioButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        buttonGroup1.add(opcionAO);
        buttonGroup1.add(opcionO);

        buttonGroup2.add(opcionBEL);
        buttonGroup2.add(opcionBLE);

        buttonGroup3.add(opcionARIA);
        buttonGroup3.add(opcionERIA);

        buttonGroup4.add(opcionSimple);
        buttonGroup4.add(opcionCompl);

        // Disposing on close makes the window's close button act like Cancelar: neither handler
        // runs, so no value is written back to Dialogo.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Estilos normativos");
        // The layouts below give spare space to growable gaps and separators, but with resizing
        // disabled the dialog stays at the size pack() computes.
        setResizable(false);
        opcionAO.setText("ao");
        // The empty border and zero margin shrink each radio button to its indicator and text so
        // the two columns line up tightly; all eight buttons get the same treatment.
        opcionAO.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionAO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The first button of each pair mirrors its Dialogo flag and its partner gets the
        // negation, so exactly one of the two starts selected; with grupoOpcions1 false, opcionAO
        // starts clear and opcionO starts selected.
        opcionAO.setSelected(Dialogo.grupoOpcions1);

        opcionO.setText("\u00f3");
        opcionO.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionO.setSelected(!Dialogo.grupoOpcions1);

        opcionBEL.setText("-bel");
        opcionBEL.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionBEL.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionBEL.setSelected(Dialogo.grupoOpcions2);

        opcionBLE.setText("-ble");
        opcionBLE.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionBLE.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionBLE.setSelected(!Dialogo.grupoOpcions2);

        opcionARIA.setText("-ar\u00eda");
        opcionARIA.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionARIA.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionARIA.setSelected(Dialogo.grupoOpcions3);

        opcionERIA.setText("-er\u00eda");
        opcionERIA.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionERIA.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionERIA.setSelected(!Dialogo.grupoOpcions3);

        // In the last pair, opcionSimple is the button tied directly to grupoOpcions4, and
        // opcionCompl is selected when that flag is false.
        opcionSimple.setText("?/!");
        opcionSimple.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionSimple.setSelected(Dialogo.grupoOpcions4);

        opcionCompl.setText("\u00bf?/!\u00a1");
        opcionCompl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        opcionCompl.setMargin(new java.awt.Insets(0, 0, 0, 0));
        opcionCompl.setSelected(!Dialogo.grupoOpcions4);

        // The option panel puts the first button of each pair in a left column and its partner in
        // a right column, a fixed 102 pixels apart; each of the four separators is indented 10
        // pixels and starts 208 pixels wide but may stretch.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(opcionAO)
                            .add(opcionBEL)
                            .add(opcionARIA)
                            .add(opcionSimple))
                        .add(102, 102, 102)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(opcionCompl)
                            .add(opcionERIA)
                            .add(opcionBLE)
                            .add(opcionO)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run in pair order, each followed by its separator, which is 10 pixels high except
        // the second at 9. The top gap is flexible, so extra panel height goes above the first
        // row. The -bel/-ble row uses leading rather than baseline alignment, with -ble pushed
        // down a fixed 2 pixels and -bel by a preferred gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(opcionAO)
                    .add(opcionO))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(opcionBLE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(opcionBEL)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(opcionERIA)
                    .add(opcionARIA))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(4, 4, 4)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(opcionSimple)
                    .add(opcionCompl))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Aceptar is the only path that writes the selections back to Dialogo.
        jButton1.setText("Aceptar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Cancelar only disposes the dialog, so the stored flags keep their previous values.
        jButton2.setText("Cancelar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // The content pane stretches the option panel to full width and places the two buttons
        // below it, each fixed at 100 pixels wide and packed to the left, with the spare width
        // after them.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The option panel keeps its preferred height; a gap of at least 16 pixels separates it
        // from the buttons, which share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 16, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton2))
                .addContainerGap())
        );
        // pack() sizes the dialog to these layouts' preferred sizes, and since the dialog is not
        // resizable, that is its final size.
        pack();
    }//GEN-END:initComponents

    /** Proceso executado este xanelas se acciona o botón cancelar.
     * @param evt Evento.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The selections made in this window are dropped; the next dialog rebuilds them from
        // Dialogo.
        this.dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    /** Proceso executado despois de preme-lo botón aceptar.
     * @param evt Evento.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Only the first button of each pair is read, because its ButtonGroup makes the partner's
        // state the opposite, so one boolean per pair is enough. Choosing ó, for example, leaves
        // opcionAO clear and stores false, and the next dialog then preselects opcionO.
        Dialogo.grupoOpcions1 = opcionAO.isSelected();
        Dialogo.grupoOpcions2 = opcionBEL.isSelected();
        Dialogo.grupoOpcions3 = opcionARIA.isSelected();
        Dialogo.grupoOpcions4 = opcionSimple.isSelected();
        // This flag is cleared on every accept, even when no selection changed.
        Dialogo.servicioConfigurado = false;
        this.dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    /**
     * jButton1 is Aceptar and jButton2 is Cancelar.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;
    /**
     * The separators only draw lines under each row of options; no code reads them.
     */
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    /**
     * opcionAO, opcionBEL, opcionARIA and opcionSimple map directly to grupoOpcions1 through
     * grupoOpcions4; each of the other four is selected exactly when its partner is not.
     */
    private javax.swing.JRadioButton opcionAO;
    private javax.swing.JRadioButton opcionARIA;
    private javax.swing.JRadioButton opcionBEL;
    private javax.swing.JRadioButton opcionBLE;
    private javax.swing.JRadioButton opcionCompl;
    private javax.swing.JRadioButton opcionERIA;
    private javax.swing.JRadioButton opcionO;
    private javax.swing.JRadioButton opcionSimple;
    // End of variables declaration//GEN-END:variables

}
