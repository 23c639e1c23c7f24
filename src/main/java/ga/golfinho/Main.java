package ga.golfinho;

import com.sun.star.frame.XDesktop;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.task.XJobExecutor;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import ga.golfinho.gui.Dialogo;

/**
 * Compoñente UNO que o Writer chama desde a entrada do menú "Corrector gramatical".
 * Abre a ventá do corrector sobre o documento actual.
 */
public final class Main extends WeakBase implements XJobExecutor {

    /**
     * Indica se a ventá do corrector está aberta, para non abrir outra.
     */
    public static boolean blnDialogoAbierto = false;

    private final XComponentContext xContext;

    public Main(XComponentContext xContext) {
        this.xContext = xContext;
    }

    /** Fábrica que o cargador de Java do LibreOffice pide ao rexistrar o compoñente. */
    public static XSingleComponentFactory __getComponentFactory(String strNomeImplementacion) {
        if (Main.class.getName().equals(strNomeImplementacion)) {
            return Factory.createComponentFactory(Main.class, new String[] { Main.class.getName() });
        }
        return null;
    }

    /** Chamado pola entrada do menú. */
    public void trigger(String strEvento) {
        try {
            XMultiComponentFactory xMCF = xContext.getServiceManager();
            XDesktop xDesktop = UnoRuntime.queryInterface(XDesktop.class,
                    xMCF.createInstanceWithContext("com.sun.star.frame.Desktop", xContext));
            XTextDocument xTextDoc = UnoRuntime.queryInterface(
                    XTextDocument.class, xDesktop.getCurrentComponent());

            if (xTextDoc != null && !blnDialogoAbierto) {
                blnDialogoAbierto = true;
                new Dialogo(xTextDoc, xMCF);
            }
        } catch (com.sun.star.uno.Exception ex) {
            ex.printStackTrace();
        }
    }
}
