package ga.golfinho.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Un panel con só unha imaxe.
 * <p>
 *      Utilízase para calquera elemento gráfico que necesite cargar unha imaxe.
 * <p>
 *
 */
public class PanelLogo extends JPanel {

    private Image img;

    /** Crea un novo panel.
     * @param img Imaxe.
     */
    public PanelLogo(Image img) {
        // The image is read at every repaint. It must not be null, because its width and height
        // are read straight away.
        this.img = img;
        Dimension size = new Dimension(img.getWidth(null),
                img.getHeight(null));
        setPreferredSize(size);
        // With a null layout, child components are not positioned automatically; the panel asks
        // its container for the size of the image.
        setLayout(null);
    }

    /** Inicializa o aspecto e a disposición do panel. */
    private void initComponents() {//GEN-BEGIN:initComponents

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(15, 22));
        setPreferredSize(new java.awt.Dimension(15, 22));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 22, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents
    
     @Override
    public void paintComponent(Graphics g) {
       // Drawn at natural size from the top-left corner, with no scaling to the panel's size.
       g.drawImage(img, 0, 0, null);
    }

}
