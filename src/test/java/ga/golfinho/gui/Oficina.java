package ga.golfinho.gui;

import com.sun.star.beans.PropertyValue;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XModel;
import com.sun.star.text.ControlCharacter;
import com.sun.star.text.XText;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

import ga.golfinho.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Axuda dos tests: un LibreOffice sen ventás co seu propio perfil, ao que se conecta por UNO, e
 * o xeito de premer os botóns das ventás como faría o usuario.
 */
public final class Oficina {

    private static XComponentContext xContext;
    private static XTextDocument xDocumentoActual;

    /** Contexto do LibreOffice dos tests; arráncao a primeira vez. */
    public static synchronized XComponentContext contexto() throws Exception {
        if (xContext == null) {
            File perfil = new File("target/perfil-oficina").getAbsoluteFile();
            Process soffice = new ProcessBuilder("soffice", "--headless", "--norestore", "--nologo",
                    "-env:UserInstallation=file://" + perfil,
                    "--accept=socket,host=localhost,port=2083;urp;")
                    .redirectErrorStream(true).redirectOutput(new File("target/oficina.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(soffice::destroy));
            XComponentContext xLocal = Bootstrap.createInitialComponentContext(null);
            for (int i = 0; xContext == null; i++) {
                try {
                    xContext = UnoRuntime.queryInterface(XComponentContext.class,
                            UnoUrlResolver.create(xLocal).resolve(
                                    "uno:socket,host=localhost,port=2083;urp;StarOffice.ComponentContext"));
                } catch (NoConnectException ex) {
                    if (i == 240)
                        throw ex;
                    Thread.sleep(500);
                }
            }
        }
        return xContext;
    }

    /** Abre un documento do Writer cos parágrafos dados, que pasa a ser o documento actual. */
    public static XTextDocument documento(String... paragrafos) throws Exception {
        if (xDocumentoActual != null)
            UnoRuntime.queryInterface(XCloseable.class, xDocumentoActual).close(true);
        XComponentLoader xLoader = UnoRuntime.queryInterface(XComponentLoader.class,
                contexto().getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", contexto()));
        xDocumentoActual = UnoRuntime.queryInterface(XTextDocument.class,
                xLoader.loadComponentFromURL("private:factory/swriter", "_blank", 0, new PropertyValue[0]));
        XText xText = xDocumentoActual.getText();
        for (int i = 0; i < paragrafos.length; i++) {
            if (i > 0)
                xText.insertControlCharacter(xText.getEnd(), ControlCharacter.PARAGRAPH_BREAK, false);
            xText.insertString(xText.getEnd(), paragrafos[i], false);
        }
        UnoRuntime.queryInterface(XModel.class, xDocumentoActual).getCurrentController()
                .getFrame().activate();
        return xDocumentoActual;
    }

    /** O texto seleccionado no documento. */
    public static String seleccion(XTextDocument xTextDoc) {
        XModel xModel = UnoRuntime.queryInterface(XModel.class, xTextDoc);
        return UnoRuntime.queryInterface(XTextViewCursorSupplier.class,
                xModel.getCurrentController()).getViewCursor().getString();
    }

    /** Abre o corrector desde Main, como fai a entrada do menú, e devolve a súa ventá. */
    public static Dialogo abrirCorrector() throws Exception {
        new Main(contexto()).trigger("executar");
        esperar(() -> dialogoAberto() != null);
        return dialogoAberto();
    }

    public static Dialogo dialogoAberto() {
        List<Dialogo> abertos = abertas(Dialogo.class);
        return abertos.isEmpty() ? null : abertos.get(0);
    }

    /** As ventás desa clase que seguen abertas. */
    public static <T extends Window> List<T> abertas(Class<T> clase) {
        List<T> abertas = new ArrayList<>();
        for (Window w : Window.getWindows())
            if (clase.isInstance(w) && w.isDisplayable())
                abertas.add(clase.cast(w));
        return abertas;
    }

    /**
     * Preme, cando aparece, o botón que ten ese texto na ventá visible máis nova, e agarda a que
     * a ventá atenda o clic (un diálogo modal que abra queda aberto).
     */
    public static void premer(String strTexto) throws Exception {
        AbstractButton[] boton = new AbstractButton[1];
        esperar(() -> {
            Window[] ventas = Window.getWindows();
            for (int i = ventas.length - 1; i >= 0; i--)
                if (ventas[i].isShowing() && (boton[0] = boton(ventas[i], strTexto)) != null)
                    return true;
            return false;
        });
        SwingUtilities.invokeLater(boton[0]::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static AbstractButton boton(Container c, String strTexto) {
        for (Component f : c.getComponents()) {
            if (f instanceof AbstractButton && f.isEnabled()
                    && strTexto.equals(((AbstractButton) f).getText().trim()))
                return (AbstractButton) f;
            if (f instanceof Container && boton((Container) f, strTexto) != null)
                return boton((Container) f, strTexto);
        }
        return null;
    }

    /** Se hai un proceso GlfCore en marcha, como o busca o propio corrector. */
    public static boolean servizoActivo() {
        try {
            return new GlfCore().ComprobarServizo();
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Agarda ata 60 s a que se cumpra a condición. */
    public static void esperar(BooleanSupplier condicion) throws Exception {
        for (int i = 0; !condicion.getAsBoolean(); i++) {
            if (i == 600)
                throw new AssertionError("a condición non se cumpriu en 60 s");
            Thread.sleep(100);
        }
    }

    /** Pecha o que un test deixase aberto. */
    public static void pechar() throws Exception {
        Dialogo dialogo = dialogoAberto();
        if (dialogo != null)
            SwingUtilities.invokeAndWait(dialogo.btoCancelar::doClick);
        for (Window w : Window.getWindows())
            SwingUtilities.invokeAndWait(w::dispose);
        Main.blnDialogoAbierto = false;
        esperar(() -> !servizoActivo());
    }
}
