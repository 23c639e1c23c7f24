package ga.golfinho.gui;

import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.text.XTextDocument;

import ga.golfinho.Main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Corrector gramatical para o OpenOffice Writer.
 * 
 * Esta clase crea a ventá do corrector gramatical.
 * 
 * 
 */
public class Dialogo extends javax.swing.JFrame {

	/**
	 * Instancia a clase que dá funcionalidade ao xestor do servizo
	 * 
	 */
	private GlfCore glfCore = new GlfCore();

	/**
	 * Variable que indica a acción que desexamos facer co contido do
	 * documento.
	 * 
	 */
	private enum EnumAccion {
		BUSCA_NORMAL, REPETIR_BUSCA, BUSCA_RESTO, NOVA_BUSCA
	};

	/**
	 * Thread para tratar o texto con OpenOffice.
	 * 
	 */
	private Thread threadTratamentoDoTexto = null;

	/**
	 * Declárase a acción que queremos facer.
	 * 
	 */
	private EnumAccion enumAccion = null;

	/**
	 * Instancia a clase que procesa o texto en OpenOffice Writer.
	 * 
	 */
	public static ProcesadorTexto procesamentoDeTexto = null;

	/**
	 * Instancia a clase que analiza o texto en OpenOffice.
	 * 
	 */
	private AnalizadorTexto analizadorTexto = null;

	/**
	 * Variable que contén o obxecto actual do OpenOffice
	 * 
	 */
	private Object objeto = null;

	/**
	 * Variable que contén o documento que se vai a tratar
	 * 
	 */
	private XTextDocument xTextDoc = null;

	/**
	 * Variable OpenOffice para trasnporte de mensaxes.
	 * 
	 */
	private XMultiComponentFactory xMCF = null;

	/**
	 * Variable que almacena a imaxe de fondo da aplicación.
	 * 
	 */
	private java.net.URL imxBackground = this.getClass().getClassLoader()
			.getResource("img/fondo.png");

	/**
	 * Variable que comproba se houbo ou non erros no proceso.
	 * 
	 */
	public static boolean blnErroNoProceso = false;

	/**
	 * Variable que almacena o parágrafo extraído do documento
	 * 
	 */
	private String strParagrafo = "";

	/**
	 * Variable que fai un reconto do total de erros atopados.
	 * 
	 */
	private int intErrosAtopados = 0;

	/**
	 * Variable que gárdala sentenza final que se obteña para ser revisada.
	 * 
	 */
	private String strSentenciaEnPalabra = null;

	/**
	 * Opcións para marcar ou desmarcar o grupo 1 do panel de correccións.
	 * 
	 */
	public static boolean grupoOpcions1 = true;

	/**
	 * Opcións para marcar ou desmarcar o grupo 2 do panel de correccións.
	 * 
	 */
	public static boolean grupoOpcions2 = false;

	/**
	 * Opcións para marcar ou desmarcar o grupo 3 do panel de correccións.
	 * 
	 */
	public static boolean grupoOpcions3 = true;

	/**
	 * Opcións para marcar ou desmarcar o grupo 4 do panel de correccións.
	 * 
	 */
	public static boolean grupoOpcions4 = true;

	/**
	 * Indica se o servizo está configurado.
	 * 
	 */
	public static boolean servicioConfigurado = true;

	/**
	 * Indica se se vai ignorar todos os erros deste parágrafo
	 * 
	 */
	public static boolean blnIgnorarTodo = false;

	/**
	 * Indica se houbo timeout no servizo do gal
	 * 
	 */
	public static boolean blnErroTimeOut = false;

	/**
	 * Tamaño do documento a chequear
	 * 
	 */
	public static int tamanhoDocumento = 0;

	/**
	 * Tamaño do documento chequeado
	 * 
	 */
	public static int tamanhoChequeado = 0;

	/**
	 * Creates new form Dialogo
	 * 
	 * @param xTextDoc
	 *            Documento de texto que se vai tratar.
	 * @param xMCF
	 *            Variable que contén o obxecto actual do OpenOffice.
	 */
	public Dialogo(XTextDocument xTextDoc, XMultiComponentFactory xMCF) {

		// Aplicar el look and feel del sistema operativo sobre la interfaz de
		// usuario.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		} catch (Exception e) {
			// On failure the default look and feel stays in use and the window opens anyway.
			System.out.println(e);
		}

		// Comprobar el estado del servicio.
		try {

			// A service that is already running is stopped, so btoComezar always starts a new one.
			if (glfCore.ComprobarServizo()) {

				glfCore.MatarServizo();

			}

		} catch (Exception ex) {
			// The window is not visible yet, so LanzarErro shows nothing here; the failure only
			// closes the window, and it is not built or shown.
			LanzarErro(ex.getMessage());
			terminateWindow();
			return;
		}

		// Iniciar los componentes en un estado predefinido.
		initComponents();

		// Inicialización de borrado de erro no proceso.
		blnErroNoProceso = false;

		// Traer a ventana al frente de la interfaz gráfica.
		toFront();

		// Cerrar ventana.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Mostramos a interfaz centrada respecto á pantalla.
		setLocationRelativeTo(null);

		// Deshabilitar botones Ignorar, Ignorar todos e cambiar.
		btoIgnorar.setEnabled(false);
		btoIgnorarTodo.setEnabled(false);
		btoCambiar.setEnabled(false);

		// Iniciar documento a chequear.
		this.xTextDoc = xTextDoc;

		// Iniciar variable para mensaxes.
		this.xMCF = xMCF;

		// Engadir o WindowsEventHandler para gestionar os eventos de cerre de
		// ventá.
		addWindowListener(new WindowEventHandler());

		// Modificar o comportamento do panel de erros cando se seleccionan
		// elementos de lista.
		lstSuxerencias.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Only the final selection is used, not the intermediate events fired while the
				// user is still dragging.
				if (event.getSource() == lstSuxerencias
						&& !event.getValueIsAdjusting()) {
					String sAux = (String) lstSuxerencias.getSelectedValue();
					// A null selection, as after setListData, leaves txtCambiar unchanged.
					if (sAux != null) {
						txtCambiar.setText(sAux);
					}
				}
			}
		});

		// Axustar o tamaño da interfaz.
		this.setSize(500, 465);

		// Mostrar a ventá da interfaz gráfica.
		this.setVisible(true);

		// Inicializar procesador de texto.
		procesamentoDeTexto = new ProcesadorTexto(xTextDoc, xMCF);

		// Inicializar analizador de texto.
		analizadorTexto = new AnalizadorTexto();

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Descriçón xenerada polo
	// Netbeans para o deseñador da ventá do corrector gramatical.">
	private void initComponents() {

		// PanelLogo paints the background image, which is why pFondo and jPanel1 below are made
		// non-opaque.
		jPanel2 = new PanelLogo(new ImageIcon(imxBackground).getImage());
		pFondo = new javax.swing.JPanel();
		lblOrixinal = new javax.swing.JLabel();
		lblObservacions = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		txaObservacions = new javax.swing.JTextArea();
		txtOrixinal = new javax.swing.JTextField();
		lblSuxerencias = new javax.swing.JLabel();
		lblCambiar = new javax.swing.JLabel();
		txtCambiar = new javax.swing.JTextField();
		jScrollPane2 = new javax.swing.JScrollPane();
		lstSuxerencias = new javax.swing.JList();
		jPanel1 = new javax.swing.JPanel();
		btoComezar = new javax.swing.JButton();
		btoIgnorarTodo = new javax.swing.JButton();
		btoCancelar = new javax.swing.JButton();
		btoCambiar = new javax.swing.JButton();
		btoEstilos = new javax.swing.JButton();
		btoIgnorar = new javax.swing.JButton();
		barraProgreso = new javax.swing.JProgressBar();
		jLabel1 = new javax.swing.JLabel();

		// The constructor replaces this with DISPOSE_ON_CLOSE after initComponents returns, so
		// closing the window runs windowClosing and terminateWindow without ending the JVM.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		java.util.ResourceBundle bundle = java.util.ResourceBundle
				.getBundle("ga/golfinho/gui/Bundle");
		setTitle(bundle.getString("Dialogo.title"));
		setForeground(java.awt.Color.white);
		// The leading slash resolves from the classpath root, the same place as imxBackground,
		// which is loaded through the class loader without a slash.
		setIconImage(new javax.swing.ImageIcon(
				getClass().getResource("/img/favicon_fondo.png")).getImage());
		setName(bundle.getString("Dialogo.name"));
		setResizable(false);
		getAccessibleContext().setAccessibleParent(this);

		jPanel2.setBackground(new java.awt.Color(255, 255, 255));
		jPanel2.setAlignmentX(40.0F);
		jPanel2.setAlignmentY(40.0F);
		jPanel2.setMaximumSize(new java.awt.Dimension(255, 256));
		jPanel2.setMinimumSize(new java.awt.Dimension(255, 256));
		jPanel2.setPreferredSize(new java.awt.Dimension(500, 465));

		pFondo.setBackground(new java.awt.Color(255, 255, 255));
		pFondo.setOpaque(false);

		pFondo.setOpaque(false);

		lblOrixinal.setText(bundle.getString("Dialogo.lblOrixinal.text"));

		lblObservacions.setText(bundle.getString("Dialogo.lblObservacions.text"));

		jScrollPane1
				.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		txaObservacions.setColumns(20);
		txaObservacions.setEditable(false);
		txaObservacions.setFont(new java.awt.Font("Tahoma", 0, 11));
		txaObservacions.setLineWrap(true);
		txaObservacions.setRows(5);
		txaObservacions.setWrapStyleWord(true);
		jScrollPane1.setViewportView(txaObservacions);

		txtOrixinal.setEditable(false);

		lblSuxerencias.setText(bundle.getString("Dialogo.lblSuxerencias.text"));

		lblCambiar.setText(bundle.getString("Dialogo.lblCambiar.text"));

		jScrollPane2.setViewportView(lstSuxerencias);

		org.jdesktop.layout.GroupLayout pFondoLayout = new org.jdesktop.layout.GroupLayout(
				pFondo);
		pFondo.setLayout(pFondoLayout);
		pFondoLayout
				.setHorizontalGroup(pFondoLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pFondoLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(pFondoLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(lblCambiar)
										.add(lblSuxerencias)
										.add(lblOrixinal)
										.add(lblObservacions)
										.add(jScrollPane2,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												278, Short.MAX_VALUE)
										.add(txtOrixinal,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												278, Short.MAX_VALUE)
										.add(jScrollPane1,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												278, Short.MAX_VALUE)
										.add(org.jdesktop.layout.GroupLayout.TRAILING,
												txtCambiar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												278, Short.MAX_VALUE))
								.addContainerGap()));
		pFondoLayout
				.setVerticalGroup(pFondoLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pFondoLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(lblOrixinal)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(txtOrixinal,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										21,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblObservacions)
								.add(8, 8, 8)
								.add(jScrollPane1,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										108, Short.MAX_VALUE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblCambiar)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(txtCambiar,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblSuxerencias)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(jScrollPane2,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										109, Short.MAX_VALUE)
								.addContainerGap()));

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));
		jPanel1.setOpaque(false);

		jPanel1.setOpaque(false);

		btoComezar.setText(bundle.getString("Dialogo.btoComezar.text"));
		btoComezar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoComezarActionPerformed(evt);
			}
		});

		btoIgnorarTodo.setText(bundle.getString("Dialogo.btoIgnorarTodo.text"));
		btoIgnorarTodo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoIgnorarTodoActionPerformed(evt);
			}
		});

		btoCancelar.setText(bundle.getString("Dialogo.btoCancelar.text"));
		btoCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoCancelarActionPerformed(evt);
			}
		});

		btoCambiar.setText(bundle.getString("Dialogo.btoCambiar.text"));
		btoCambiar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoCambiarActionPerformed(evt);
			}
		});

		btoEstilos.setText(bundle.getString("Dialogo.btoEstilos.text"));
		btoEstilos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoEstilosActionPerformed(evt);
			}
		});

		btoIgnorar.setText(bundle.getString("Dialogo.btoIgnorar.text"));
		btoIgnorar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btoIgnorarActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(btoCancelar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE)
										.add(btoComezar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE)
										.add(btoCambiar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE)
										.add(btoIgnorarTodo,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE)
										.add(org.jdesktop.layout.GroupLayout.TRAILING,
												btoIgnorar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE)
										.add(btoEstilos,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												151, Short.MAX_VALUE))
								.addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(btoComezar)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btoCambiar)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btoIgnorar)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btoIgnorarTodo)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btoCancelar)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btoEstilos)
						.addContainerGap(44, Short.MAX_VALUE)));

		barraProgreso.setBackground(new java.awt.Color(228, 228, 221));
		barraProgreso.setForeground(new java.awt.Color(102, 204, 255));

		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel1.setText(bundle.getString("Dialogo.jLabel1.text"));

		org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(
				jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(jPanel2Layout
												.createSequentialGroup()
												.add(pFondo,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED)
												.add(jPanel1,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(org.jdesktop.layout.GroupLayout.TRAILING,
												jPanel2Layout
												.createSequentialGroup()
												.add(10, 10, 10)
												.add(barraProgreso,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														366, Short.MAX_VALUE)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED)
												.add(jLabel1,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														95,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(jPanel2Layout
												.createSequentialGroup()
												.addContainerGap()
												.add(jPanel1,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(pFondo,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(barraProgreso,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(jLabel1)).addContainerGap()));

		jPanel2.getAccessibleContext()
				.setAccessibleName(
						bundle.getString("Dialogo.jPanel2.AccessibleContext.accessibleName"));
		jPanel2.getAccessibleContext()
				.setAccessibleDescription(
						bundle.getString("Dialogo.jPanel2.AccessibleContext.accessibleDescription"));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						495,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						417,
						Short.MAX_VALUE));
		pack();
	}// </editor-fold>

	/**
	 * Botón de ignorar. Este botón liberará ou eliminará o erro e buscará o
	 * seguinte erro na frase.
	 * 
	 * @param evt
	 *            Controlador do evento do butón. Este parámetro é obriatorio.
	 */
	private void btoIgnorarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btoIgnorarActionPerformed

		blnIgnorarTodo = false;

		// Poñer a barra de progreso en estado activado.
		barraProgreso.setIndeterminate(true);
		// Deshabilitar botón Cambiar.
		btoCambiar.setEnabled(false);
		// Deshabilitar botón Ignorar.
		btoIgnorar.setEnabled(false);
		// Deshabilitar botón Ignorar todos.
		btoIgnorarTodo.setEnabled(false);
		// Deter Thread do tratamento do texto.
		if (threadTratamentoDoTexto != null) {
			DeterThreadTratamentoDoTexto();
		}

		// Indicar acción a realizar.
		enumAccion = EnumAccion.BUSCA_RESTO;
		// Chamar Thread do tratamento do texto.
		ChamarThreadTratamentoDoTexto();

	}// GEN-LAST:event_btoIgnorarActionPerformed

	/**
	 * Botón de estilos. Mostra un menú de opcións onde se poderán escoller
	 * opcións sobre os estilos a mostrar.
	 * 
	 * @param evt
	 *            Controlador do evento do butón. Este parámetro é obriatorio.
	 */
	private void btoEstilosActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btoEstilosActionPerformed
		JDialog opcions = new JDialogEstilos(this, true);
		// Mostramos o menú de opcións.
		opcions.setVisible(true);

	}// GEN-LAST:event_btoEstilosActionPerformed

	/**
	 * Botón de Cambiar. Este botón ao activalo substitúe o erro na frase polo
	 * texto indicado e continúa a busca de erros.
	 * 
     * @param evt
     *            Controlador do evento do botón. Este parámetro é obligatorio.
	 */
	private void btoCambiarActionPerformed(java.awt.event.ActionEvent evt) {

		// Poñer a barra de progreso en estado activado.
		barraProgreso.setIndeterminate(true);
		// Deshabilitar botón Cambiar.
		btoCambiar.setEnabled(false);
		// Deshabilitar botón Ignorar.
		btoIgnorar.setEnabled(false);
		// Deshabilitar botón Ignorar todos.
		btoIgnorarTodo.setEnabled(false);

		// Substituir o texto por o seleccionado.
		try {
			// objeto is the range stored by MarcarErro for the error now shown. Cambiar is only
			// enabled after VisualizarErros has run with suggestions.
			procesamentoDeTexto.SubstituirTexto(objeto, txtCambiar.getText());
		} catch (com.sun.star.uno.Exception ex) {
			LanzarErro("Erro no procesamento do texto.");
			// Marcamos erro no proceso.
			blnErroNoProceso = true;
			// Pechar a interfáz gráfica.
			terminateWindow();
			return;

		}

		// REPETIR_BUSCA makes the worker go back to the start of the sentence, so the changed text
		// is analysed again.
		if (threadTratamentoDoTexto != null) {
			DeterThreadTratamentoDoTexto();
		}

		// Indicar acción a realizar.
		enumAccion = EnumAccion.REPETIR_BUSCA;
		// Chamar Thread do tratamento do texto.
		ChamarThreadTratamentoDoTexto();

	}

	/**
	 * Botón de comezar. Este botón comeza a analizar o texto do documento de
	 * OpenOffice Writer.
	 * 
     * @param evt
     *            Controlador do evento do botón. Este parámetro é obligatorio.
	 */
	private void btoComezarActionPerformed(java.awt.event.ActionEvent evt) {

		// Indicamos o estado de servizo configurado.
		servicioConfigurado = false;

		// Iniciar o servizo de chequeo gramatical.
		try {
			// A failure sets blnErroNoProceso, so the code below starts no analysis.
			glfCore.IniciarServicio();
		} catch (Exception ex) {
			LanzarErro(ex.getMessage());
			blnErroNoProceso = true;
			terminateWindow();

		}

		if (!blnErroNoProceso) {

			// Poñer a barra de progreso en estado activado.
			barraProgreso.setIndeterminate(true);
			// Deshabilitar botón Comezar.
			btoComezar.setEnabled(false);

			// Desactivamos o thread de texto se está funcionando.
			if (threadTratamentoDoTexto != null) {
				DeterThreadTratamentoDoTexto();
			}

			// Indicar acción a realizar.
			enumAccion = EnumAccion.BUSCA_NORMAL;
			// Chamar Thread do tratamento do texto.
			ChamarThreadTratamentoDoTexto();

		} else {

			// Pechar a interfáz gráfica.
			terminateWindow();

		}

	}// GEN-LAST:event_btoComezarActionPerformed

	/**
	 * Botón de cancelar. Este botón finaliza o proceso e a execución do
	 * programa.
	 * 
     * @param evt
     *            Controlador do evento do botón. Este parámetro é obligatorio.
	 */
	private void btoCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		// Pechar a interfáz gráfica.
		terminateWindow();

	}

	/**
	 * Botón de Ignorar todos. Este botón activará ignorar todos os erros dunha
	 * mesma frase.
	 * 
     * @param evt
     *            Controlador do evento do botón. Este parámetro é obligatorio.
	 */
	private void btoIgnorarTodoActionPerformed(java.awt.event.ActionEvent evt) {

		// Marcamos que imos indicar se hai que ignorar todos os erros dunha
		// mesma frase.
		blnIgnorarTodo = true;

		// Poñer a barra de progreso en estado activado.
		barraProgreso.setIndeterminate(true);
		// Deshabilitar botón Cambiar.
		btoCambiar.setEnabled(false);
		// Deshabilitar botón Ignorar.
		btoIgnorar.setEnabled(false);
		// Deshabilitar botón Ignorar todos.
		btoIgnorarTodo.setEnabled(false);
		// Deter Thread do tratamento do texto.
		if (threadTratamentoDoTexto != null) {

			DeterThreadTratamentoDoTexto();

		}

		// Indicar acción a realizar.
		enumAccion = EnumAccion.BUSCA_RESTO;
		// Chamar Thread do tratamento do texto.
		ChamarThreadTratamentoDoTexto();

	}

	/**
	 * Este método pide ao procesador de texto que recolla o texto e logo chama
	 * ao analizador.
	 * 
	 */
	private void CapturarTexto() {

		try {

			// When no paragraphs are left, RematarAnalise hands over to a new worker that asks
			// whether to restart.
			if (procesamentoDeTexto.blnHaiMaisParagrafos) {

				strParagrafo = procesamentoDeTexto.CapturarTexto();

				// Empty paragraphs are skipped by calling CapturarTexto again, one nested call for
				// each empty paragraph, until text or the end of the document is found.
				if (strParagrafo.length() > 0 && strParagrafo != "") {

					analizadorTexto.AnalizarTexto(strParagrafo);

					// blnErroNoProceso is public and static, so it is read again after the
					// analysis call instead of relying only on an exception.
					if (!blnErroNoProceso) {

						// Indicamos a acción que queremos facer.
						enumAccion = EnumAccion.BUSCA_NORMAL;

						// Chamamos ao método que se encarga de atopar erros.
						AtoparMaisErros();

					}

				} else {

					// Volvemos a lanzar o método para que vaia ata o final do
					// documento e non dispare unha execución.
					CapturarTexto();

				}

			} else {
				// Rematase a análise.
				RematarAnalise();
			}

		} catch (Exception ex) {
			LanzarErro("Erro no procesamento do texto: " + ex.getMessage());
			// Marcamos erro no proceso.
			blnErroNoProceso = true;
			// Pechar a interfáz gráfica.
			terminateWindow();

		}
	}

	/**
	 * Este método se encargará de realizar todo o proceso de chequeo e revisión
	 * de posibles erros gramaticais dos parágrafos do texto do documento.
	 * 
	 */
	private void AtoparMaisErros() {

		// When the analyser has finished the paragraph, the next paragraph is fetched whatever
		// action was asked for.
		if (!analizadorTexto.blnTextoAnalizado) {

			if (enumAccion != EnumAccion.REPETIR_BUSCA) {

				// Comprobamos o tipo de análise que queremos facer.
				if (enumAccion == EnumAccion.BUSCA_NORMAL) {
					try {
						// Buscamos erros dun parágrafo sen resto de erros sen
						// atopar.
						analizadorTexto.BuscarErros();
					} catch (Exception ex) {
						LanzarErro("Erro no procesamento do texto: "
								+ ex.getMessage());
						// Marcamos erro no proceso.
						blnErroNoProceso = true;
						// Pechar a interfáz gráfica.
						terminateWindow();
					}
				} else {
					// Buscamos o resto de erros dunha frase.
					try {
						analizadorTexto
								.AnalizarRestoSentencia(strSentenciaEnPalabra);
					} catch (Exception ex) {
						LanzarErro("Erro no procesamento do texto: "
								+ ex.getMessage());
						// Marcamos erro no proceso.
						blnErroNoProceso = true;
						// Pechar a interfáz gráfica.
						terminateWindow();
					}
				}

				// After a service timeout the service is killed and started again, and the rest of
				// the current sentence is searched again on a new worker.
				if (blnErroTimeOut) {

					// Matamos o servizo.
					try {
						glfCore.MatarServizo();
						// Lanzamos o servizo.
						glfCore.IniciarServicio();

					} catch (Exception ex) {
						LanzarErro(ex.getMessage());
						terminateWindow();

					}

					if (threadTratamentoDoTexto != null) {

						// This usually runs on the worker thread itself. interrupt() only sets
						// that thread's flag, so the current call returns once a new worker
						// with BUSCA_RESTO is started.
						DeterThreadTratamentoDoTexto();

					}

					// Indicar acción a realizar.
					enumAccion = EnumAccion.BUSCA_RESTO;
					// Chamar Thread do tratamento do texto.
					ChamarThreadTratamentoDoTexto();

					// Cleared only after the new worker has been started.
					blnErroTimeOut = false;
					return;
				}

				if (!blnErroNoProceso) {
					if (analizadorTexto.blnErro) {

						// Convertimos a sentenza en oración.
						strSentenciaEnPalabra = construirSentencia(
								analizadorTexto.strSentenciaActual,
								analizadorTexto.erro.strErro);

						// An empty result means every hit of the error text lies inside a longer
						// word. Such hits are not shown; blnIgnorarTodo is cleared and the search
						// goes on with the rest of the sentence.
						if (strSentenciaEnPalabra != "") {

							// Incrementamos o número de erros atopados.
							intErrosAtopados++;

							// Llamada á función que visualiza o erro.
							VisualizarErros(strSentenciaEnPalabra);

							// Habilitar botón Ignorar.
							btoIgnorar.setEnabled(true);
							// Habilitar botón Ignorar todos.
							btoIgnorarTodo.setEnabled(true);

						} else {

							// Desmarcamos a opción de ignorar todos.
							blnIgnorarTodo = false;

							// Si non hai erro, e todo vai correctamente
							// segumimos
							// o procesamento.
							// Desactivamos o thread de texto se está
							// funcionando.
							if (threadTratamentoDoTexto != null) {

								DeterThreadTratamentoDoTexto();

							}

							// Indicar acción a realizar.
							enumAccion = EnumAccion.BUSCA_RESTO;
							// Chamar Thread do tratamento do texto.
							ChamarThreadTratamentoDoTexto();

						}

					} else {

						// Analizado o parágrafo chamamos a recoller un novo
						// parágrafo.
						CapturarTexto();

					}
				}
			} else {

				// Imos ao comezo da sentenza.
				procesamentoDeTexto.IrComezoSentencia();

				// After a replacement the cursor goes back to the start of the sentence and the
				// text is captured again, so the changed sentence is analysed again.
				CapturarTexto();
			}
		} else {
			// Analizado o parágrafo chamamos a recoller un novo parágrafo.
			CapturarTexto();
		}

	}

	/**
	 * Este método obtén o erro cos datos do obxecto da clase Erro e visualizao
	 * en pantalla.
	 * 
     * @param strSentencia
     *            String co erro en texto.
	 */
	private void VisualizarErros(String strSentencia) {

		// Engadirmos as observacions ao área de texto.
		this.txaObservacions.setText(analizadorTexto.erro.strObservacions);

		// Engadirmos o orixinal ao lugar correspondente.
		this.txtOrixinal.setText(analizadorTexto.erro.strErro);

		// Limpar o List de suxerencias.
		lstSuxerencias.removeAll();

		// Engadirmos as suxerencias á lista de suxerencias.
		if (!analizadorTexto.erro.lstSuxerencias.isEmpty()) {

			// Establecemos a primeira suxerencia no texto a cambiar.
			this.txtCambiar.setText(analizadorTexto.erro.lstSuxerencias.get(0)
					.toString());

			lstSuxerencias.removeAll();
			// Engadimos as suxerencias á lista.
			lstSuxerencias.setListData(analizadorTexto.erro.lstSuxerencias
					.toArray());

			// Habilitar botón cambiar.
			btoCambiar.setEnabled(true);

		} else {

			// Non existe suxerencia polo que deixamos o cadro de texto baleiro.
			this.txtCambiar.setText("");

			// Placeholder entry when there are no suggestions. Selecting it copies it into
			// txtCambiar, but Cambiar stays disabled in that case.
			String noSug = "Non hai suxestións";
			List lstSuxerenciasTMP = new ArrayList();
			lstSuxerenciasTMP.add(noSug);

			lstSuxerencias.setListData(lstSuxerenciasTMP.toArray());

			// Desabilitar botón cambiar.
			btoCambiar.setEnabled(false);

		}

		// Desactivar barra de progreso.
		barraProgreso.setIndeterminate(false);

		// Marcamos o texto con erro.
		MarcarErro(strSentencia);

	}

	/**
	 * Este método se encarga de analizar o que hai que facer para rematar un
	 * proceso de chequeo e se terminou o texto.
	 * 
	 */
	public void RematarAnalise() {

		// Desactivamos o thread de texto se está funcionando.
		if (threadTratamentoDoTexto != null) {

			// RematarAnalise runs on the worker, so it releases that worker's slot before starting
			// the NOVA_BUSCA worker.
			DeterThreadTratamentoDoTexto();

		}

		// Indicamos a acción que queremos facer: Nova busca.
		enumAccion = EnumAccion.NOVA_BUSCA;
		// Chamar Thread do tratamento do texto: Nova busca.
		ChamarThreadTratamentoDoTexto();

	}

	/**
	 * Este método se encarga de seleccionar o texto a corrixir, é dicir o erro,
	 * na súa frase correspondente. Despois márcao coma erro axeitado.
	 * 
     * @param strSentencia
     *            Parágrafo convertido no texto que contén o erro.
	 */
	private void MarcarErro(String strSentencia) {
		// The marks go from widest to narrowest: the sentence, then the widened text from
		// construirSentencia, then the bare error. Only the last mark is left in place, and its
		// range is kept in objeto for btoCambiar.
		try {

			// Buscamos o índice da primeira ocurrencia do texto orixinal dende
			// o
			// principio da palabra.
			procesamentoDeTexto.MarcarTexto(analizadorTexto.strSentenciaActual,
					"", "0");
			// Each wider mark is cleared before the narrower one is set, so only one selection
			// stays visible.
			procesamentoDeTexto.DesmarcarTexto();

			// Buscamos o índice da primeira ocurrencia do texto orixinal dende
			// o
			// principio da frase.
			procesamentoDeTexto.MarcarTexto(strSentencia, "", "0");
			procesamentoDeTexto.DesmarcarTexto();

			// Buscamos o índice da primeira ocurrencia do texto orixinal con
			// erro.
			procesamentoDeTexto.MarcarTexto(analizadorTexto.erro.strErro, "",
					"0");

			// Seleccionamos o erro na frase.
			objeto = procesamentoDeTexto
					.BuscarPosicionTexto(analizadorTexto.erro.strErro);

		} catch (com.sun.star.uno.Exception ex) {
			LanzarErro("Erro no procesamento do texto.");
			// Marcamos erro no proceso.
			blnErroNoProceso = true;
			// Pechar a interfáz gráfica.
			terminateWindow();

		}
	}

	/**
	 * Método de confirmación de recomezo da análise gramatical.
	 * 
	 * @return boolean Devolve true se se selecciona Sí e false se seleccionamos
	 *         Non e non queremos que se rematen as operacións.
	 */
	public boolean ConfirmarRecomezoAnalise() {

		// Indicamos o porcentaxe analizado (xa finalizou a análise).
		jLabel1.setText("100% analizado");

		// Variable que almacenará os botóns do método JOptionPane.
		Object[] opcions = { "Si", "Non" };

		// Variable que almacenará a mensaxe que se imprimirá en pantalla.
		String strMensaxe = "";

		if (intErrosAtopados > 0) {
			strMensaxe = "Non se encontraron máis erros. Desexa iniciar a análise do documento de novo?";
		} else {
			strMensaxe = "Non se encontraron erros. Desexa iniciar a análise do documento de novo?";
		}

		// Almacénase o valor senteiro correspondente á posición do botón
		// seleccionado.
		int intOpcion = JOptionPane.showOptionDialog(this, strMensaxe,
				"Corrector Gramatical", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, /* sen icona */
				opcions, /* botóns */
				opcions[0]); /* Botón seleccionado por defecto */

		// Dicimos que non se atopou ningún error.
		intErrosAtopados = 0;

		// Volvemos a indicar o porcentaje analizado (finalizada a análise).
		jLabel1.setText("0% analizado");

		// Closing the dialog returns CLOSED_OPTION and counts as "Non".
		if (intOpcion != JOptionPane.YES_OPTION) {
			return false;
		} else {
			// Limpiamos a lista de rexistros de erros ignorados para que se
			// poidan atopar de novo.
			analizadorTexto.lstRexistroErrosIgnorados.clear();
			return true;
		}

	}

	/**
	 * Método de confirmación para comezar a análise desde o comezo do
	 * documento.
	 * 
	 * @return boolean Devolve true se se selecciona "Inicio do documento" e
	 *         false se se selecciona "Posición actual".
	 */
	public boolean ComezarDesdeOComezo() {

		// Variable que almacenará os botóns do método JOptionPane.
		Object[] opcions = { " Inicio do documento ", " Posición actual " };

		// Variable que almacenará a mensaxe que se imprimirá en pantalla.
		String strMensaxe = "Desde onde desexa iniciar a busca?";

		// Almacénase o valor senteiro correspondente á posición do botón
		// seleccionado.
		int intOpcion = JOptionPane.showOptionDialog(this, strMensaxe,
				"Corrector Gramatical", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, /* sen icona */
				opcions, /* botóns */
				opcions[0]); /* Botón seleccionado por defecto */

		// Closing this dialog counts as "Posición actual", so the search starts from the cursor.
		if (intOpcion == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Método que devolve mensaxes de erro en forma de lanzado dunha xanela
	 * OptionPane. Se non está creado o Dialogo non saca mensaxe por pantalla.
	 * 
     * @param strErro
     *            Erro en formato string.
	 */
	private void LanzarErro(String strErro) {
		// Nothing is shown while the window is hidden, for example during the constructor or after
		// terminateWindow has disposed it.
		if (this.isVisible()) {
			JOptionPane.showMessageDialog(this, strErro, "Erro",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Esta clase manexa as accións por defecto sobre a xanela cando se produce
	 * un evento de peche de xanela.
	 * 
	 */
	private class WindowEventHandler extends WindowAdapter {

		/**
		 * Executado cando a xanela entra no estado windowClosing();
		 * 
         * @param we
         *            Controlador do evento do xanela.
		 */
		@Override
		public void windowClosing(WindowEvent we) {
			// Every way of closing the window goes through terminateWindow, so the service process
			// is always ended.
			terminateWindow();

		}
	}

	/**
	 * Método executable que trata o texto.
	 * 
	 */
	public void TratamentoTexto() {

		// Comproba que tipo de acción vai ter que facer.
		switch (enumAccion) {
		case BUSCA_NORMAL: {

			// Starting from the beginning resets the analysis. Otherwise only the old marks are
			// cleared and the search goes on from the current position.
			if (ComezarDesdeOComezo()) {

				procesamentoDeTexto.VolverComezarAnalise();
			} else {

				// Limpar as marcas do texto.
				procesamentoDeTexto.DesmarcarTexto();

			}

			// Cálculo do tamaño do documento para facer o cálculo do
			// porcentaxe.
			procesamentoDeTexto.calcularTamanho();

			// Empezar a análise ao chamar a primeira función.
			CapturarTexto();

			break;
		}
		case BUSCA_RESTO: {
			// Neste caso xa hai un proceso activo de análise, é dicir xa se
			// escolleu o texto a analizar, e o único que se fai é analizar a
			// partir da operación desexada.
			AtoparMaisErros();

			break;
		}
		case REPETIR_BUSCA: {
			AtoparMaisErros();

			break;
		}
		case NOVA_BUSCA: {

			// Declining sets blnErroNoProceso and closes the window, which ends the session.
			if (ConfirmarRecomezoAnalise()) {
				procesamentoDeTexto.VolverComezarAnalise();
				// Cálculo do tamaño do documento para facer o cálculo do
				// porcentaxe.
				procesamentoDeTexto.calcularTamanho();
				// Empezar a análise ao chamar a primeira función.
				CapturarTexto();
			} else {

				// Marcamos erro no proceso.
				blnErroNoProceso = true;

				// Pechar a interfáz gráfica e rematar execución.
				terminateWindow();

			}
			break;
		}
		}

	}

	/**
	 * Método que chama a un executable que procesa o texto
	 * 
	 */
	public void ChamarThreadTratamentoDoTexto() {

		// Se o Thread xa está en marcha non se inicia ningunha execución.
		if (threadTratamentoDoTexto == null) {

			// Instanciar clase executable TratamentoDoTexto.
			threadTratamentoDoTexto = new Thread() {

				/**
				 * Executado cando se inicia o Thread.
				 * 
				 */
				@Override
				public void run() {

					// TratamentoTexto reads enumAccion as soon as it starts, so callers must set
					// enumAccion before calling ChamarThreadTratamentoDoTexto.
					TratamentoTexto();

				}

			};
			// The worker runs the whole chain CapturarTexto, AtoparMaisErros and VisualizarErros
			// until it stops at a shown error, the end of the document or an error.
			threadTratamentoDoTexto.start();

		}
	}

	/**
	 * Método que deten unha execución de tratamento de texto.
	 * 
	 */
	public void DeterThreadTratamentoDoTexto() {

		// Interrumpimos o Thread.
		threadTratamentoDoTexto.interrupt();
		// Eliminamolo.
		threadTratamentoDoTexto = null;

	}

	/**
	 * Método que reconstrúe unha frase completa para ser revisada se ten a mesma cadea de erro varias veces.
	 * 
     * @param strSentenciaActual
     *            String Sentenza actual.
     * @param strErro
     *            String Erro detectado.
	 * @return String Texto do erro cos caracteres contiguos, ou cadea baleira
	 *         se o erro non se atopa como palabra independente.
	 */
	private String construirSentencia(String strSentenciaActual, String strErro) {

		// Variable que almacena a comparación entre un texto da sentenza e o
		// erro.
		String strTextoComparado = "";
		// Array que almacena a comprobación cun caracter máis por diante e por
		// detrás.
		char[] strArray = new char[strErro.length() + 2];
		// Índice de búsqueda na sentenza.
		int intIndex = 0;
		// Variable índice de atopado da sentenza.
		int intPosicion = 0;
		// Variable que indica se a ocorrencia do erro está dentro dunha
		// palabra (caracter alfanumérico contiguo).
		boolean blnResultadoComparacion = false;
		// Variable que me di se todo fixo ben ou algo produciuse.
		boolean blnTodoCorrecto = false;

		// Finds the first occurrence of strErro that stands as a separate word and returns it with
		// one neighbouring character on each side that exists. For sentence "canto can" and error
		// "can": at 0 the window is "cant", and 't' is alphanumeric, so the search moves on; at 6
		// the window is " can", and ' ' is not alphanumeric, so " can" is returned.
		blnTodoCorrecto = true;

		// Búsqueda da cadea de erro dende o principio da sentenza cando haxa
		// máis de un erro repetido.
		do {

			// intIndex and intPosicion can point at the same occurrence twice in a row;
			// re-checking it gives the same result, so the loop still only moves forward.
			intPosicion = strSentenciaActual.indexOf(strErro, intIndex);

			// Comprobamos que o índice sexa correcto.
			if (intPosicion != -1) {
				blnTodoCorrecto = true;

				// Seleccionamos o texto orixinal ampliado.
				if (strSentenciaActual.length() > strErro.length()) {
					// The window never goes past the sentence: at position 0 only the trailing
					// character is added, at the end only the leading one, otherwise both.
					if (intPosicion == 0) {
						// Primeiros caracteres de una oración.
						strTextoComparado = strSentenciaActual.substring(0, strErro
								.length() + 1);
					} else if (strSentenciaActual.length() == intPosicion
							+ strErro.length()) {
						// Últimos caracteres de una oración.
						strTextoComparado = strSentenciaActual.substring(intPosicion
								- 1, strSentenciaActual.length());
					} else {
						strTextoComparado = strSentenciaActual.substring(
								intPosicion - 1, intPosicion + strErro.length()
										+ 1);
					}
				} else {
					// Erro ocupa a mesma lonxitude que a frase.
					strTextoComparado = strErro;
				}

				// Vector de caracteres asociada ao erro con un caracter
				// adelantado e atraso.
				strArray = strTextoComparado.toCharArray();

				// Vemos se os caracteres contiguos á cadea de erro son
				// alfanuméricos, é dicir, se o erro forma parte doutra palabra.
				try {
					// A window that starts with strErro has no leading neighbour, so only the
					// trailing character is tested.
					boolean blnComezaCoErro = strTextoComparado
							.startsWith(strErro);

					if (!blnComezaCoErro) {
						// Collemos o primeiro caracter do vector e pasámolo á
						// función esCaracter para ver se é caracter.
						blnResultadoComparacion = esCaracter(Character
								.toString(strArray[0]));
					}

					// The trailing character is tested only when the leading one did not already
					// mark the hit as part of a word.
					if (!strTextoComparado.endsWith(strErro)
							&& !blnResultadoComparacion) {
						// The trailing neighbour sits at strErro.length() without a leading
						// character and at strErro.length() + 1 with one. For " can " and "can" it
						// is index 4.
						if (blnComezaCoErro) {
							// Collemos o último caracter do vector e
							// pasámolo
							// á función esCaracter para ver se é caracter.
							blnResultadoComparacion = esCaracter(Character
									.toString(strArray[strErro.length()]));
						} else {
							// Collemos o último caracter do vector e
							// pasámolo
							// á función esCaracter para ver se é caracter.
							blnResultadoComparacion = esCaracter(Character
									.toString(strArray[strErro.length() + 1]));
						}

					}

				} catch (Exception ex) {
					// An indexing failure here only prints the trace; blnResultadoComparacion
					// keeps its last value and the loop goes on.
					ex.printStackTrace();
				}

				// Buscamos a seguinte ocurrencia desde o seguinte caracter ao anterior atopado.
				intIndex = strSentenciaActual.indexOf(strErro, intIndex + 1);

			} else {
				blnTodoCorrecto = false;
			}

		} while ((intIndex != -1) && (blnResultadoComparacion)
				&& (intPosicion != -1) && (blnTodoCorrecto));

		// Returns "" when strErro is not found, or when the search ends while every occurrence
		// checked lies inside a longer word.
		if ((!blnResultadoComparacion) && (blnTodoCorrecto)) {
			return strTextoComparado;
		} else {
			return "";
		}

	}

	/**
	 * Método que dá como resultado cierto ou falso dependendo se o caracter que
	 * se pasou é alfanumérico ou non. Isto é para comprobar se o erro atopouse
	 * nunha cadea e non nunha palabra.
	 * 
     * @param strCadea
     *            String Cadea do suposto caracter alfanumérico.
	 * @return boolean Devolve true se é alfanumérico e false se non o é.
	 */
	private boolean esCaracter(String strCadea) {

		boolean blnCaracter = true;
		// Any letter, accented ones such as "á" included, or digit is part of a word.
		Pattern patron = Pattern.compile("[\\p{L}0-9]");
		Matcher coincidencia = patron.matcher(strCadea);

		// find() on a one-character string is true exactly when that character is in the class.
		if (coincidencia.find()) {
			blnCaracter = true;

		} else {
			blnCaracter = false;

		}
		return blnCaracter;

	}

	/**
	 * Método que pecha a ventá.
	 * 
	 */
	private void terminateWindow() {

		// Marcamos que se rematou o proceso.
		Main.blnDialogoAbierto = false;

		// Liberamos os recursos consumidos pola ventá.
		dispose();

		// Runs on every close path: Cancelar, the window close button, a declined restart and
		// processing errors. It goes before stop(), which ends this method when it runs on the
		// worker thread itself.
		glfCore.matarProceso();

		// Deter a execución do Thread de tratamento do texto.
		if (threadTratamentoDoTexto != null) {
			threadTratamentoDoTexto.stop();
		}

		if (threadTratamentoDoTexto != null) {
			DeterThreadTratamentoDoTexto();
		}

	}

    /**
     * Actualiza a porcentaxe analizada segundo o tamaño do documento e o tamaño xa chequeado.
     * 
     * @param intAvance
     *            Tamaño do texto chequeado que se engade.
     */
	static void cambiarPorcentaje(int intAvance) {

		final int porcentaje;

		tamanhoChequeado = (tamanhoChequeado + intAvance);

		// For tamanhoDocumento 2000 and tamanhoChequeado 500 this gives 25. Integer division
		// rounds down, so 1999 of 2000 shows 99.
		porcentaje = (tamanhoChequeado * 100) / tamanhoDocumento;

		// Once the checked size reaches the document size the label holds at 99%. 100% is only
		// shown by ConfirmarRecomezoAnalise when the search ends.
		if (tamanhoChequeado >= tamanhoDocumento) {
			jLabel1.setText("99% analizado");
		} else {
           jLabel1.setText(porcentaje + "% analizado");
		}
		
	}
	
	/**
	 * The form designer declares these fields, and initComponents creates them all before any
	 * other code uses them.
	 */
	javax.swing.JProgressBar barraProgreso;
	javax.swing.JButton btoCambiar;
	javax.swing.JButton btoCancelar;
	javax.swing.JButton btoComezar;
	javax.swing.JButton btoEstilos;
	javax.swing.JButton btoIgnorar;
	javax.swing.JButton btoIgnorarTodo;
	/**
	 * Static so that the static cambiarPorcentaje can reach it. Each new Dialogo replaces it in
	 * initComponents, so progress always goes to the last window built.
	 */
	public static javax.swing.JLabel jLabel1;
	javax.swing.JPanel jPanel1;
	javax.swing.JPanel jPanel2;
	javax.swing.JScrollPane jScrollPane1;
	javax.swing.JScrollPane jScrollPane2;
	javax.swing.JLabel lblCambiar;
	javax.swing.JLabel lblObservacions;
	javax.swing.JLabel lblOrixinal;
	javax.swing.JLabel lblSuxerencias;
	javax.swing.JList lstSuxerencias;
	javax.swing.JPanel pFondo;
	javax.swing.JTextArea txaObservacions;
	javax.swing.JTextField txtCambiar;
	javax.swing.JTextField txtOrixinal;

}
