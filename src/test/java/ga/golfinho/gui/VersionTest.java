/*
 * Opens the about window through its main method, checks its title and that its first content
 * component is a showing logo panel, and closes it with Aceptar.
 */
package ga.golfinho.gui;

import static ga.golfinho.gui.Oficina.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class VersionTest {

    @Test
    public void amosaOFondoEPechaConAceptar() throws Exception {
        Version.main(new String[0]);
        Version v = abertas(Version.class).get(0);
        assertEquals("Sobre o Golfi\u00f1o", v.getTitle());
        assertTrue(v.getContentPane().getComponent(0) instanceof PanelLogo);
        assertTrue(v.getContentPane().getComponent(0).isShowing());

        premer("Aceptar");
        esperar(() -> !v.isDisplayable());
    }
}
