/*
 * Shows a fixed-size, always-on-top dialog whose panel paints a background image loaded from the
 * classpath, with a single Aceptar button placed at its bottom-right corner. The constructor
 * builds, centres and shows the window itself, so a caller only has to create an instance, as main
 * does. The dialog disposes itself either when Aceptar is pressed or when it loses activation to
 * another window.
 */
package ga.golfinho.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Información da versión.
 *
 */
public class Version extends javax.swing.JDialog {

    /**
     * The class loader resolves this path when the instance is created, before the constructor
     * body runs, so the URL is ready when initComponents wraps it in an ImageIcon.
     */
    private URL imxBackground = getClass().getClassLoader().getResource("img/fondoversion.png");

    /** Crea a xanela con información sobre a versión. */
    public Version() {
        initComponents();
        this.setLocationRelativeTo(null);
        this.setAlwaysOnTop(true);
        this.setVisible(true);
    }

    /** Inicia os panel e os botóns */
    private void initComponents() {//GEN-BEGIN:initComponents

        // PanelLogo draws the image from its top-left corner and takes its preferred size from the
        // image's dimensions.
        dVersion = new PanelLogo((new ImageIcon(imxBackground)).getImage());
        btoAceptar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sobre o Golfiño");
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(625, 308));
        setName("Opcions"); // NOI18N
        setResizable(false);
        // Losing activation closes the window, so clicking into any other window dismisses it just
        // as Aceptar does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowDeactivated(java.awt.event.WindowEvent evt) {
                formWindowDeactivated(evt);
            }
        });

        dVersion.setBackground(new java.awt.Color(255, 255, 255));
        dVersion.setAlignmentX(0.0F);
        dVersion.setAlignmentY(0.0F);
        dVersion.setMinimumSize(new java.awt.Dimension(625, 308));

        btoAceptar.setText("Aceptar");
        btoAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btoAceptarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout dVersionLayout = new org.jdesktop.layout.GroupLayout(dVersion);
        // This replaces the null layout that PanelLogo sets in its constructor, so GroupLayout can
        // place the button over the image.
        dVersion.setLayout(dVersionLayout);
        // A growable leading gap of at least 532 pixels pushes the button to the panel's right
        // edge; the vertical group below does the same with 257 pixels toward the bottom edge.
        dVersionLayout.setHorizontalGroup(
            dVersionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, dVersionLayout.createSequentialGroup()
                .addContainerGap(532, Short.MAX_VALUE)
                .add(btoAceptar)
                .addContainerGap())
        );
        dVersionLayout.setVerticalGroup(
            dVersionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, dVersionLayout.createSequentialGroup()
                .addContainerGap(257, Short.MAX_VALUE)
                .add(btoAceptar)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dVersion, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        // The panel is fixed at 294 pixels high here instead of its preferred height, while its
        // width stays at the preferred size taken from the image.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dVersion, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 294, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        // pack() sizes the dialog to the content pane, but not below the 625 by 308 minimum set
        // above.
        pack();
    }//GEN-END:initComponents

    /** Cerra a xanela se deixa de estar activa. */
    private void formWindowDeactivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowDeactivated
        this.dispose();
    }//GEN-LAST:event_formWindowDeactivated

    /** Pecha o cadro de diálogo se se preme o botón aceptar.
     * @param evt Evento.
     */
    private void btoAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btoAceptarActionPerformed
        this.dispose();
    }//GEN-LAST:event_btoAceptarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // The constructor already makes the dialog visible, so creating it is enough to show it.
        new Version();

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btoAceptar;
    /**
     * Declared as a JPanel, but it holds the PanelLogo built in initComponents.
     */
    private javax.swing.JPanel dVersion;
    // End of variables declaration//GEN-END:variables

}
