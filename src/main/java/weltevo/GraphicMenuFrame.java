/*
 * The visible main window, whose buttons set WelteVo's static state and then call a fixed sequence
 * of methods on parent, the hidden WelteVo frame. Edit JPG/PNG opens a modal EditGraphic. EPUB
 * from PDF runs pdf2htmlEX on the chosen PDF in the working folder, has RemoveStyle split its
 * output into pages under BuildDir/EPUB, copies those pages to the working folder's EPUB and
 * builds the book. Book takes a cover image and then calls the cover, OPF, nav and TOC builders.
 * MCQ runs the question flow's builders. Every flow except Edit JPG/PNG copies Title and Author
 * into book_data and authorData before it calls parent.
 */
package weltevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The window the user sees. WelteVo.addStart creates it and sets parent to the WelteVo frame,
 * which stays hidden. Each button starts one flow of WelteVo.
 */
public class GraphicMenuFrame extends JFrame {

    /**
     * The EPUB from PDF, Book and MCQ handlers call methods on this field, so it must be set
     * before any of those buttons is pressed.
     */
    WelteVo parent;

    public GraphicMenuFrame() {
        initComponents();
    }

    /**
     * Copies the Title and Author fields into title and creator of both book_data and
     * authorData. Every flow calls it before it runs.
     */
    void copyTitleAuthor() {
        // The fields are read at each call, so a title changed between two presses reaches only
        // the later flow's output.
        WelteVo.book_data.title = jTextField1.getText();
        WelteVo.book_data.creator = jTextField2.getText();
        WelteVo.authorData.title = jTextField1.getText();
        WelteVo.authorData.creator = jTextField2.getText();
    }

    /**
     * Deletes the pageK.xhtml files that an earlier PDF left in dir.
     */
    void deletePages(String dir) {
        // dir must be an existing folder: listFiles returns null for a missing one, and the loop
        // then throws NullPointerException.
        for (File page : new File(dir).listFiles()) {
            // This is a prefix match on the name, so any file whose name starts with "page" is
            // removed, not only pageK.xhtml.
            if (page.getName().startsWith("page")) {
                page.delete();
            }
        }
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();

        // Closing this window ends the JVM, and the hidden WelteVo frame with it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("WelteVo");

        jLabel1.setLabelFor(jTextField1);
        jLabel1.setText("Title:");

        jLabel2.setLabelFor(jTextField2);
        jLabel2.setText("Author:");

        jButton1.setText("Edit JPG/PNG");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("EPUB from PDF");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("Book");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("MCQ");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton3)
                    .addComponent(jButton4)
                    .addComponent(jButton1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // opened as Books > Edit JPG/PNG opens it, with the hidden WelteVo as owner
        EditGraphic eg = new EditGraphic(parent, true);
        // This is assigned before setVisible because the modal dialog's setVisible does not return
        // until the dialog closes, and its choosers read frame while it is open. The field is
        // static, so the latest assignment serves every EditGraphic.
        EditGraphic.frame = parent;
        eg.setVisible(true);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PDF ", "pdf");
        j.setFileFilter(filter);
        j.setDialogTitle("EPUB from PDF");
        int returnVal = j.showOpenDialog(this);
        // On cancel nothing changes, not even the stored title and author.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File pdf = j.getSelectedFile();
        String pdfName = pdf.getName();
        // The last four characters are dropped as the ".pdf" extension: "three-pages.pdf" gives
        // "three-pages". A name shorter than four characters makes substring throw.
        WelteVo.pdfFileName = pdfName.substring(0, pdfName.length() - 4);
        copyTitleAuthor();
        String currentDirectory = System.getProperty("user.dir");
        String buildEpub = WelteVo.builddirPath + File.separator + "EPUB";
        String userEpub = currentDirectory + File.separator + "EPUB";
        // Old pages are cleared from both folders first, so a PDF with fewer pages than an earlier
        // one leaves no stale pageK behind.
        deletePages(buildEpub);
        deletePages(userEpub);
        System.out.println("GraphicMenuFrame pdf2htmlEX " + pdf.getAbsolutePath());
        try {
            // pdf2htmlEX writes <name>.html into the working folder, where RemoveStyle reads it
            ProcessBuilder builder = new ProcessBuilder("pdf2htmlEX", pdf.getAbsolutePath());
            // The run is pinned to the working folder, so its HTML lands where RemoveStyle looks
            // for it.
            builder.directory(new File(currentDirectory));
            // stderr is merged into stdout so one reader drains both. An undrained pipe can make
            // the child process block.
            builder.redirectErrorStream(true);
            Process process = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // The loop reaches end of stream only when the process closes its output, so
            // RemoveStyle normally runs after the HTML has been written.
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }
        } catch (IOException ex) {
            // If pdf2htmlEX cannot be started, the error is only logged and the flow still goes on
            // to RemoveStyle.
            System.out.println("IOException ex=" + ex.getMessage());
        }
        // RemoveStyle gets the full name with ".pdf", while pdfFileName holds it without.
        parent.RemoveStyle(pdfName);
        // RemoveStyle writes the pages into BuildDir/EPUB; the book is zipped from EPUB
        for (File page : new File(buildEpub).listFiles()) {
            if (page.getName().startsWith("page")) {
                // Each page keeps its name, so page0.xhtml in BuildDir/EPUB becomes page0.xhtml in
                // EPUB.
                WelteVo.copyFile(page.getAbsolutePath(), userEpub + File.separator + page.getName());
            }
        }
        parent.createEPubFromPdf();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG/PNG ", "jpg", "jpeg", "png");
        j.setFileFilter(filter);
        j.setDialogTitle("Book Cover Image");
        int returnVal = j.showOpenDialog(this);
        // Cancelling the cover chooser ends the Book flow before anything is written.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The path is stored before the builders run, and they read it from this static field.
        WelteVo.full_path_to_cover_image = j.getSelectedFile().getAbsolutePath();
        copyTitleAuthor();
        // The cover step comes first; BookMcqTest finds the cover image listed in package.opf and
        // the cover page in nav.
        parent.addCoverImageBook();
        parent.createOPF_Book();
        parent.createNavBook();
        parent.createTOCBook();
    }

    /**
     * There is no chooser here. BookMcqTest shows a cover chooser opening after MCQ is pressed,
     * and shows the flow going on to write package.opf, nav and toc even when that chooser is
     * cancelled.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        copyTitleAuthor();
        parent.addCoverImage();
        parent.createNavMcq();
        // createMCQOPF is static on WelteVo, so it is called on the class, not on parent.
        WelteVo.createMCQOPF();
        parent.createTOC();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * The Title text that copyTitleAuthor reads.
     */
    private javax.swing.JTextField jTextField1;
    /**
     * The Author text that copyTitleAuthor reads.
     */
    private javax.swing.JTextField jTextField2;
    // End of variables declaration
}
