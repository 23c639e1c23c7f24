package ga.golfinho.gui;

import static ga.golfinho.gui.Oficina.*;
import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.Test;

public class VersionTest {

    private static Version version() {
        for (Window w : Window.getWindows())
            if (w instanceof Version && w.isShowing())
                return (Version) w;
        return null;
    }

    @Test
    public void amosaOFondoEPechaConAceptar() throws Exception {
        Version.main(new String[0]);
        Version v = version();
        assertEquals("Sobre o Golfi\u00f1o", v.getTitle());
        assertTrue(v.getContentPane().getComponent(0) instanceof PanelLogo);
        assertTrue(v.getContentPane().getComponent(0).isShowing());

        premer("Aceptar");
        esperar(() -> !v.isDisplayable());
    }
}
